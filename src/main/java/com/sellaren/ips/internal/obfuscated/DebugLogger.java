/*
 * Collects per-step filter values into a list of FilterState entries, but only while the static
 * enabled flag is on. startNewEntry appends a blank entry, and every setter writes into the last
 * entry in the list. So when logging is enabled, startNewEntry must come first: with an empty
 * list, getLatestEntry throws. Each setter wraps its write in a Function0 block and hands it to
 * runIfEnabled, so while the flag is off every call does nothing except its argument null checks.
 * All callers share one instance: Companion.getInstance reads a Kotlin lazy whose initializer,
 * DebugLoggerProvider, returns InstanceHolder's static logger.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DebugLogger {

   /**
    * Entries in the order startNewEntry added them. Nothing in this class removes an entry.
    */
   private List<FilterState> data = new ArrayList<>();

   /**
    * Static, so this one flag governs both the shared logger's setters and Companion.log.
    */
   private static boolean enabled = false;

   public static final Companion Companion = new Companion(null);

   /**
    * Kotlin's lazy defaults to synchronized initialization, so the provider runs once, on the
    * first getValue.
    */
   private static final kotlin.Lazy<DebugLogger> instanceLazy = kotlin.LazyKt.lazy(DebugLoggerProvider.INSTANCE);

   public static final class Companion {
      private Companion() {
      }

      public boolean isEnabled() {
         return DebugLogger.isEnabled();
      }

      /**
       * Returns the same InstanceHolder logger on every call.
       */
      public DebugLogger getInstance() {
         return (DebugLogger)DebugLogger.getInstanceLazy().getValue();
      }

      // A debug line, written only while logging is enabled.
      public void log(String tag, String message) {
         if (isEnabled()) {
            android.util.Log.d(tag, message);
         }
      }

      /**
       * The marker argument is ignored. Passing null here, as the static field does, just runs the
       * private constructor.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   static final class InstanceHolder {
      public static final InstanceHolder INSTANCE = new InstanceHolder();
      /**
       * Created when InstanceHolder is initialized, which the JVM does once, on first use through
       * getInstance.
       */
      private static final DebugLogger logger = new DebugLogger(null);

      private InstanceHolder() {
      }

      public final DebugLogger getInstance() {
         return logger;
      }
   }

   private DebugLogger() {
   }

   /**
    * Static bridge that lets the anonymous setter blocks call the private getLatestEntry.
    */
   public static final FilterState access$getLatestEntry$p(DebugLogger logger) {
      return logger.getLatestEntry();
   }

   public static final kotlin.Lazy getInstanceLazy() {
      return instanceLazy;
   }

   private final FilterState getLatestEntry() {
      // CollectionsKt.last throws NoSuchElementException on an empty list. Any enabled setter
      // called before the first startNewEntry therefore fails here.
      return (FilterState)kotlin.collections.CollectionsKt.last(data);
   }

   /**
    * Returns the live list, not a copy, so startNewEntry's add through it changes this logger's
    * state.
    */
   public static final List access$getData$p(DebugLogger logger) {
      return logger.data;
   }

   public static final boolean isEnabled() {
      return enabled;
   }

   // Runs the block only while debug logging is enabled.
   private final void runIfEnabled(Function0<Unit> block) {
      // The block runs on the caller's thread before this method returns; nothing is queued or
      // deferred.
      if (enabled) {
         block.invoke();
      }
   }

   public final void startNewEntry() {
      // Only this block, and only while the flag is on, adds entries. Every later setter targets
      // the entry added here.
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            FilterState entry = new FilterState();
            DebugLogger.access$getData$p(DebugLogger.this).add(entry);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setStateA(double[] headingBias) {
      // The null check runs before the enabled test, so a null array throws even while logging is
      // off. The other object-taking setters behave the same way.
      Intrinsics.checkNotNullParameter(headingBias, "headingBias");
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            // Hands over the array reference as given.
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setStateA(headingBias);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setStateB(double[] particleWeights) {
      Intrinsics.checkNotNullParameter(particleWeights, "particleWeights");
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setStateB(particleWeights);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   /**
    * This setter and the other single-value setters down to setN capture their argument in the
    * block. They write it to the latest entry only when runIfEnabled finds the flag on.
    */
   public final void setSigmaA(double sigmaA) {
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setSigmaA(sigmaA);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setP(double p) {
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setP(p);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setQ(double q) {
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setQ(q);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setKAndL(double k, double l) {
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            // Looks up the latest entry twice. Nothing adds an entry between the two calls, so
            // both values land in the same FilterState.
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setK(k);
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setL(l);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setD(double d) {
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setD(d);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setE(double e) {
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setE(e);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setU(double u) {
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setU(u);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setV(double v) {
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setV(v);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   // The average residual of a bias round; goes to the entry's only value no other setter writes.
   public final void logRssiAverage(double average) {
      // Tests the flag directly instead of building a block, with the same effect: it is skipped
      // while disabled, and it needs an entry to exist while enabled.
      if (enabled) {
         this.getLatestEntry().setB(average);
      }
   }

   public final void setSigmaB(double sigmaB) {
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setSigmaB(sigmaB);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setF(double f) {
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setF(f);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setC(double c) {
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setC(c);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setM(double m) {
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setM(m);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setN(double n) {
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setN(n);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   /**
    * The long is stored unchanged; no unit conversion happens here.
    */
   public final void setTimestamp(long timestamp) {
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setTimestamp(timestamp);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setFilterA(KState state) {
      Intrinsics.checkNotNullParameter(state, "state");
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            // Unlike setFilterB, this builds a new KState from the argument's mean and variance
            // instead of storing the caller's object.
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setFilterA(new KState(state.getKMean(), state.getKVar()));
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setFilterB(KState measurement) {
      Intrinsics.checkNotNullParameter(measurement, "measurement");
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            // Passes the caller's KState object itself, not a rebuilt one.
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setFilterB(measurement);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setCovarianceA(Matrix2 biasLineState) {
      Intrinsics.checkNotNullParameter(biasLineState, "biasLineState");
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setCovarianceA(biasLineState);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setCovarianceB(Matrix2 biasLineCovariance) {
      Intrinsics.checkNotNullParameter(biasLineCovariance, "biasLineCovariance");
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setCovarianceB(biasLineCovariance);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   public final void setValid(boolean valid) {
      Function0 block = (Function0)(new Function0() {
         public final void run() {
            DebugLogger.access$getLatestEntry$p(DebugLogger.this).setValid(valid);
         }

         @Override
         public Object invoke() {
            this.run();
            return Unit.INSTANCE;
         }
      });
      this.runIfEnabled(block);
   }

   /**
    * The marker argument is unused and this only delegates to the private constructor. InstanceHolder
    * calls it with null.
    */
   public DebugLogger(DefaultConstructorMarker marker) {
      this();
   }

   @Override
   public String toString() {
      // Reports only the entry count; for example three entries print as
      // SLDebugLogger{data.size()=3}.
      return "SLDebugLogger{data.size()=" + data.size() + "}";
   }
}
