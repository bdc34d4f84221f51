/*
 * Cancellation node that, when its job is cancelled, tells its owner, passing that job as a
 * ParentJobHandle, and forwards child cancellation causes to the job.
 */
package com.sellaren.ips.internal.obfuscated;

public final class CancellableContinuationHandler extends CancellingNode implements ChildHandle {
	public final CancellableChild owner;

	@Override
	public Object invoke(Object cause) {
		this.invoke((Throwable) cause);
		return EmptyResult.INSTANCE;
	}

	@Override
	public void invoke(Throwable cause) {
		this.owner.onParentCancelled((ParentJobHandle) this.getJob());
	}

	@Override
	public boolean handle(Throwable cause) {
		return this.getJob().childCancelled(cause);
	}

	public CancellableContinuationHandler(CancellableChild owner) {
		this.owner = owner;
	}
}
