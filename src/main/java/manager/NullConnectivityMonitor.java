package manager;

/** The monitor given when connectivity can't be observed (no ACCESS_NETWORK_STATE): it does nothing. */
final class NullConnectivityMonitor implements ConnectivityMonitor {

    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }
}
