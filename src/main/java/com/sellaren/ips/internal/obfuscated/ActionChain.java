package com.sellaren.ips.internal.obfuscated;

public class ActionChain {
	public interface ChainAction extends ListenerBroadcaster<ResultListener> {
	}

	public interface ChainOperator extends Transform<ResultListener, ResultListener> {
	}

	/**
	 * Hands an empty subscription to the listener and completes right away.
	 */
	static final ActionChain withAll = new ActionChain(new ChainAction() {

		@Override
		public void subscribe(ResultListener listener) {
			// The listener always gets onResult before onComplete.
			listener.onResult(Subscriptions.empty());
			listener.onComplete();
		}
	}, false);

	/**
	 * Hands an empty subscription to the listener and never completes.
	 */
	static final ActionChain withoutFinal = new ActionChain(new ChainAction() {
		@Override
		public void subscribe(ResultListener listener) {
			listener.onResult(Subscriptions.empty());
		}
	}, false);

	private final ChainAction chain;

	/**
	 * Both constants pass false, so they bypass the plugin hook.
	 */
	protected ActionChain(final ChainAction chain, boolean chainPlugins) {
		// optionally pass the action through the plugin hook
		this.chain = chainPlugins ? RxPlugins.wrapAction(chain) : chain;
	}
}
