/*
 * Runs registered callbacks whenever the system broadcasts a connectivity change, and reports
 * whether the active network is connected. Callbacks are added through execute and removed through
 * schedule. start subscribes to the broadcast stream, each received intent runs every callback,
 * and shutdown cancels that subscription.
 */
package com.sellaren.ips.internal.obfuscated;

import rx.Subscription;
import rx.functions.Action1;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConnectivityMonitor2 implements ManagedExecutor {
   private final Context context;
   private Subscription subscription;
   /**
    * Callbacks run in the order they were added; duplicates are kept, and each entry runs once per
    * broadcast.
    */
   private final List<Runnable> listeners;

   /**
    * Called for each broadcast received through the subscription made in start; the intent's
    * contents are ignored, and any change runs every callback.
    */
   private static final void onConnectivityChanged(ConnectivityMonitor2 this$0, Intent intent) {
      Preconditions.checkNotNullParameter(this$0, "this$0");
      this$0.notifyListeners();
   }

   private final void notifyListeners() {
      Iterator<Runnable> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         Runnable l = iterator.next();
         l.run();
      }

   }

   @Override
   public void execute(Runnable l) {
      Preconditions.checkNotNullParameter(l, "l");
      this.listeners.add(l);
   }

   @Override
   public boolean isRunning() {
      // The service may be absent or of another type, so it is tested with instanceof before the
      // cast; either case leads to false.
      Object systemService = this.context.getSystemService("connectivity");
      boolean isConnectivityManager = systemService instanceof ConnectivityManager;
      ConnectivityManager manager;
      if(isConnectivityManager) {
         manager = (ConnectivityManager)systemService;
      } else {
         manager = null;
      }

      NetworkInfo activeNetwork;
      if(manager != null) {
         activeNetwork = manager.getActiveNetworkInfo();
      } else {
         activeNetwork = null;
      }

      // Returns true only when a manager exists and its active network reports connected; no
      // manager, no active network or a disconnected one gives false.
      if(activeNetwork != null && manager != null) {
         NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
         if(activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void schedule(Runnable l) {
      Preconditions.checkNotNullParameter(l, "l");
      // List removal drops only the first matching entry, so a callback added twice stays
      // registered once.
      this.listeners.remove(l);
   }

   public ConnectivityMonitor2(Context context) {
      Preconditions.checkNotNullParameter(context, "context");
      this.context = context;
      this.listeners = new ArrayList<>();
   }

   @Override
   public void shutdown() {
      // Does nothing before start; the field is not cleared, so a later start simply replaces it.
      Subscription currentSubscription = this.subscription;
      if(currentSubscription != null) {
         currentSubscription.unsubscribe();
      }

   }

   @Override
   public void start() {
      // The returned subscription is stored so shutdown can cancel it.
      this.subscription = BroadcastObservablesKt.observeBroadcasts(this.context, "android.net.conn.CONNECTIVITY_CHANGE").subscribe((Action1<Intent>) intent -> {
          onConnectivityChanged(ConnectivityMonitor2.this, intent);
      });
   }
}
