/*
 * A coroutine context element that renames the current thread, while its coroutine runs, to show
 * the coroutine's name and numeric id, and later restores the old name. updateThreadContext
 * returns the previous name, and the coroutines runtime passes that value back to
 * restoreThreadContext, so the two calls pair up around each resumption. Equality and hashing
 * depend only on the id.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.ThreadContextElement;
import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
public final class CoroutineId extends AbstractCoroutineContextElement implements ThreadContextElement<String> {
   private final long id;
   /**
    * There is one shared key, so a context holds at most one CoroutineId.
    */
   public static final CoroutineId.CoroutineIdKey Key = new CoroutineId.CoroutineIdKey((DefaultConstructorMarker)null);

   public final long getId() {
      return this.id;
   }

   @Override
   public void restoreThreadContext(CoroutineContext context, String oldState) {
      Thread thread = Thread.currentThread();
      thread.setName(oldState);
   }

   @Override
   public String updateThreadContext(CoroutineContext context) {
      // Falls back to the label "coroutine" when the context has no CoroutineName or that name is
      // null.
      CoroutineName coroutineName = context.get(CoroutineName.Key);
      String coroutineLabel;
      if (coroutineName != null) {
         coroutineLabel = coroutineName.getName();
         if (coroutineLabel == null) {
            coroutineLabel = "coroutine";
         }
      } else {
         coroutineLabel = "coroutine";
      }

      Thread thread = Thread.currentThread();
      String oldName = thread.getName();
      // Text from " @" onward is an earlier suffix and is cut off, so suffixes never pile up. For
      // example, "worker-1 @old#3" with label "fetch" and id 5 becomes "worker-1 @fetch#5".
      int markerIndex = kotlin.text.StringsKt.indexOf(oldName, " @", 0, false);
      int end = markerIndex;
      if (markerIndex < 0) {
         end = oldName.length();
      }

      // The initial capacity covers the base name, the label and ten more characters for the
      // separators and the id; the builder grows if the id is longer.
      StringBuilder builder = new StringBuilder(end + coroutineLabel.length() + 10);
      String baseName = oldName.substring(0, end);
      Preconditions.checkNotNullExpressionValue(baseName, "this as java.lang.String…ing(startIndex, endIndex)");
      builder.append(baseName);
      builder.append(" @");
      builder.append(coroutineLabel);
      builder.append('#');
      builder.append(this.getId());
      String newName = builder.toString();
      Preconditions.checkNotNullExpressionValue(newName, "StringBuilder(capacity).…builderAction).toString()");
      thread.setName(newName);
      // Returns the full original name, suffix included, so restoring puts it back exactly.
      return oldName;
   }

   public CoroutineId(long id) {
      super(Key);
      this.id = id;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof CoroutineId)) {
            return false;
         }

         CoroutineId otherId = (CoroutineId)other;
         if (!(this.id == otherId.id)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      return Long.hashCode(this.id);
   }

   @Override
   public String toString() {
      return "CoroutineId(" + this.id + ')';
   }

   public static final class CoroutineIdKey implements CoroutineContext.Key<CoroutineId> {
      private CoroutineIdKey() {
      }

      public CoroutineIdKey(DefaultConstructorMarker marker) {
         this();
      }
   }
}
