/*
 * Cancellation handler that, when invoked, calls refresh on the wrapped handle and does nothing
 * with the cause.
 */
package com.sellaren.ips.internal.obfuscated;

final class DisposeOnCancelHandler extends CancelHandler {

	private final Refreshable disposableHandle;

	@Override
	public void onCancellation(Throwable cause) {
		disposableHandle.refresh();
	}

	@Override
	public String toString() {
		return "DisposeOnCancel[" + disposableHandle + "]";
	}

	@Override
	public Object invoke(Object obj) {
		onCancellation((Throwable) obj);
		return EmptyResult.INSTANCE;
	}

	public DisposeOnCancelHandler(Refreshable disposableHandle) {
		this.disposableHandle = disposableHandle;
	}

}
