/*
 * A sentinel-headed circular list that serves as its own state and reports ready at all times. In
 * debug mode it prints the job tasks it holds. The walk starts at the sentinel's next node and
 * stops when it reaches the sentinel again.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ActiveList extends SentinelNode implements StateProvider {

  @Override
  public ActiveList getState() {
    return this;
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public String toString() {
    return CoroutineDebug.isDebug() ? toStringWithLabel("Active") : super.toString();
  }

  /**
   * Nodes that are not JobTask are skipped without adding a separator, so two jobs under the label
   * Active print as List{Active}[a, b].
   */
  public final String toStringWithLabel(String label) {
    StringBuilder builder = new StringBuilder();
    builder.append("List");
    builder.append("{");
    builder.append(label);
    builder.append("}");
    builder.append("[");
    boolean first = true;
    ListNode node = (ListNode) getNext();
    while (!Preconditions.areEqual(node, ActiveList.this)) {
      if (node instanceof JobTask) {
        JobTask job = (JobTask) node;
        if (first) {
          first = false;
        } else {
          builder.append(", ");
        }
        builder.append(job);
      }
      node = node.getNextNode();
    }
    builder.append("]");
    String result = builder.toString();
    Preconditions.checkValueNotNull((Object) result, "StringBuilder().apply(builderAction).toString()");
    return result;
  }
}
