/*
 * Keeps one Glide RequestManager per androidx Lifecycle, creating it on first request and dropping
 * it when that lifecycle is destroyed. getOrCreate wires each new manager to a
 * LifecycleListenerRegistry for the lifecycle and to a FragmentDescendantsProvider, which walks
 * the fragment tree and looks up managers through the same map. The map is a plain HashMap and
 * lookups assert the main thread, so callers must stay on it.
 */
package manager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.util.Util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RequestManagerTracker {

    /**
     * An entry lives from its creation in getOrCreate until the lifecycle's ON_DESTROY reaches the
     * listener registered there.
     */
    final Map managers = new HashMap<Lifecycle, RequestManager>();

    private final RequestManagerRetriever.RequestManagerFactory requestManagerFactory;

    RequestManagerTracker(RequestManagerRetriever.RequestManagerFactory factory) {
        requestManagerFactory = factory;
    }

    RequestManager getIfPresent(Lifecycle lifecycle) {
        Util.assertMainThread();
        return (RequestManager) managers.get(lifecycle);
    }

    RequestManager getOrCreate(
            Context context,
            Glide glide,
            final Lifecycle lifecycle,
            FragmentManager childFragmentManager,
            boolean isParentVisible) {
        Util.assertMainThread();
        RequestManager result = getIfPresent(lifecycle);
        if (result == null) {
            LifecycleListenerRegistry lifecycleListenerRegistry = new LifecycleListenerRegistry(lifecycle);
            result =
                    requestManagerFactory.build(
                            glide,
                            lifecycleListenerRegistry,
                            new FragmentDescendantsProvider(childFragmentManager),
                            context);
            // Stored before the destroy listener is added. For an already destroyed lifecycle,
            // addListener calls onDestroy at once, and that removal must find the entry just put.
            managers.put(lifecycle, result);
            lifecycleListenerRegistry.addListener(
                    new LifecycleListener() {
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
                            managers.remove(lifecycle);
                        }
                    });
            // A visible parent starts the new manager right away instead of waiting for the next
            // ON_START.
            if (isParentVisible) {
                result.onStart();
            }
        }
        return result;
    }

    /**
     * Inner rather than static, so it can call the tracker's getIfPresent on the shared map.
     */
    private final class FragmentDescendantsProvider implements RequestManagerTreeNode {

        private final FragmentManager fragmentManager;

        FragmentDescendantsProvider(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        /**
         * Depth-first: each fragment's children are searched before its own manager is checked. A
         * fragment with no manager adds nothing itself, but its subtree is still searched; for
         * example, a manager-less fragment whose child has a manager contributes only the child's
         * manager.
         */
        private void collectDescendants(FragmentManager fm, Set descendants) {
            List<Fragment> thisLevelFragments = fm.getFragments();
            final int size = thisLevelFragments.size();
            for (int i = 0; i < size; i++) {
                Fragment fragment = thisLevelFragments.get(i);
                collectDescendants(fragment.getChildFragmentManager(), descendants);
                RequestManager descendant = getIfPresent(fragment.getLifecycle());
                if (descendant != null) {
                    descendants.add(descendant);
                }
            }
        }

        @NonNull
        @Override
        public Set<RequestManager> getDescendants() {
            // Built fresh on each call, so it reflects the fragment tree at call time;
            // getIfPresent requires this to run on the main thread.
            Set<RequestManager> result = new HashSet<>();
            collectDescendants(fragmentManager, result);
            return result;
        }
    }
}
