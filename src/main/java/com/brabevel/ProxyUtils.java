package com.brabevel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.ProxyInfo;

import androidx.annotation.NonNull;

import com.brabevel.core.nativecore.wrappers.Plog;

/**
 * Utility class providing helper methods related to proxy configuration.
 */
public final class ProxyUtils {

  /**
   * Retrieves the proxy URL (host and port) configured on the current active network.
   *
   * @param context Android context.
   * @return A string in the form {@code host:port} if a proxy is set, or only {@code host} if no port is configured.
   *         Returns {@code null} if there is no active network, no link properties, or no proxy information.
   */
  public static String getProxyUrl(@NonNull Context context) {
    // getActiveNetwork needs API level 23 and the ACCESS_NETWORK_STATE permission.
    ConnectivityManager connectivityManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);

    Network network = connectivityManager.getActiveNetwork();
    if (network == null) {
      Plog.v("There is no active network currently. Can't access proxy url");
      return null;
    }

    LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
    if (linkProperties == null) {
      Plog.v("LinkProperties related to active network is null. Can't access proxy url");
      return null;
    }

    ProxyInfo proxy = linkProperties.getHttpProxy();
    if (proxy == null) {
      Plog.v("Proxy information is not available. Can't access proxy url");
      return null;
    }

    // Build the proxy host (and port, if available)
    String proxyHost = proxy.getHost();
    int proxyPort = proxy.getPort();

    String proxyUrl;
    // A port of 0 counts as "no port". Host "h" with port 8080 gives "h:8080", and with port 0
    // gives just "h".
    if (proxyPort != 0) {
      // String concatenation writes the port with ASCII digits, whatever the default locale.
      proxyUrl = proxyHost + ":" + proxyPort;
    } else {
      proxyUrl = proxyHost;
    }

    return proxyUrl;
  }
}
