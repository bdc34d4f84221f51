/*
 * Periodically measures Wi-Fi round-trip distances to the access points that were 802.11mc
 * responders in the last scan, and logs each successful result. start builds one ranging request
 * and posts a runnable on a handler, and the runnable ranges and reposts itself every 400 ms.
 * Results arrive on a serial executor, are filtered to successes, converted to measurements and
 * handed to DataLogger. stop empties the handler queue, ending the loop.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.Context;
import android.net.MacAddress;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.rtt.RangingRequest;
import android.net.wifi.rtt.RangingResult;
import android.net.wifi.rtt.RangingResultCallback;
import android.net.wifi.rtt.WifiRttManager;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(28)
public final class WifiRttScanner implements Startable {
	private final Context context;
	private final String tag;
	private final WifiManager wifiManager;
	private final WifiRttManager rttManager;
	private final long intervalMs;
	private boolean started;
	private Runnable rangingRunnable;
	private final Handler handler;

	/**
	 * A missing MAC address is passed on as null; the other fields are copied as the ranging
	 * result reports them.
	 */
	private final AndroidWifiRttMeasurement convertResult(RangingResult rangingResult, ReceiveTime logRecordTime) {
		MacAddress address = rangingResult.getMacAddress();

		return new AndroidWifiRttMeasurement(logRecordTime, address == null ? null : address.toString(), rangingResult.getDistanceMm(), rangingResult.getDistanceStdDevMm(), rangingResult.getNumAttemptedMeasurements(), rangingResult.getNumSuccessfulMeasurements(), rangingResult.getRangingTimestampMillis(), rangingResult.getRssi(), rangingResult.getStatus(), null);
	}

	/**
	 * Static bridge used by the ranging callback to reach the private converter.
	 */
	public static final AndroidWifiRttMeasurement toMeasurement(WifiRttScanner scanner, RangingResult rangingResult, ReceiveTime logRecordTime) {
		return scanner.convertResult(rangingResult, logRecordTime);
	}

	private final void scheduleRanging() {
		// The responder list is read twice, once for the emptiness check and once for the request;
		// with no responders nothing is posted.
		if (!this.getRttCapableResults().isEmpty()) {
			RangingRequest req = RangingRequestBuilders.newBuilder().addAccessPoints(this.getRttCapableResults()).build();

			Preconditions.checkNotNullExpressionValue(req, "Builder().addAccessPoint\u2026bleFtmResponders).build()");

			// The request is built once here, so every later round ranges the same access points.
			this.rangingRunnable = () -> rangingLoop(this, req);

			this.handler.post(this.rangingRunnable);
		}

	}

	private final List<ScanResult> getRttCapableResults() {
		ArrayList<ScanResult> responders = null;

		// Only 802.11mc responders are kept; a missing WifiManager or scan list gives an empty
		// list.
		if (this.wifiManager != null) {
			List<ScanResult> scanResults = this.wifiManager.getScanResults();
			if (scanResults != null) {
				responders = new ArrayList<>();
				for (ScanResult scanResult : scanResults) {
					if (scanResult.is80211mcResponder()) {
						responders.add(scanResult);
					}
				}
			}
		}

		return responders == null ? CollectionUtils.emptyList() : responders;
	}

	private final void doRanging(RangingRequest req) {
		WifiRttManager manager = this.rttManager;
		// Without an RTT manager the round is skipped silently.
		if (manager == null) {
			return;
		}

		RangingResultCallback callback = new RangingResultCallback() {
			public void onRangingFailure(int reason) {
			}

			public void onRangingResults(List<RangingResult> results) {
				Preconditions.checkNotNullParameter(results, "results");
				System.out.println(results);
				ReceiveTime time = new ReceiveTime();
				ArrayList<RangingResult> successful = new ArrayList<>();

				for (RangingResult result : results) {
					// Status 0 is RangingResult.STATUS_SUCCESS; failed entries and
					// onRangingFailure are dropped, and all results of one callback share a single
					// receive time.
					if (result.getStatus() == 0) {
						successful.add(result);
					}
				}

				WifiRttScanner scanner = WifiRttScanner.this;
				for (RangingResult result : successful) {
					DataLogger.getInstance().log(WifiRttScanner.toMeasurement(scanner, result, time));
				}

			}
		};
		manager.startRanging(req, AsyncTask.SERIAL_EXECUTOR, callback);
	}

	// Runs one ranging round and schedules the next one.
	private static final void rangingLoop(WifiRttScanner this$0, RangingRequest $req) {
		Preconditions.checkNotNullParameter(this$0, "this$0");
		Preconditions.checkNotNullParameter($req, "$req");
		Handler handler = this$0.handler;
		Runnable current = this$0.rangingRunnable;
		Runnable next = null;
		if (current == null) {
			Preconditions.throwUninitializedPropertyAccessException("rangingRunnable");
			current = null;
		}

		// Clearing any queued copy of the runnable first leaves only the repost below pending.
		handler.removeCallbacks(current);
		this$0.doRanging($req);
		handler = this$0.handler;
		Runnable runnable = this$0.rangingRunnable;
		if (runnable == null) {
			Preconditions.throwUninitializedPropertyAccessException("rangingRunnable");
		} else {
			next = runnable;
		}

		handler.postDelayed(next, this$0.intervalMs);
	}

	/**
	 * The WifiManager comes from the application context and the RTT manager from the given
	 * context; either is null when the service is not of the expected type. new Handler() binds to
	 * the calling thread's Looper, so construction needs a thread that has one.
	 */
	public WifiRttScanner(Context context) {
		Preconditions.checkNotNullParameter(context, "context");
		this.context = context;
		this.tag = WifiRttScanner.class.getSimpleName();

		Object service = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		this.wifiManager = service instanceof WifiManager ? (WifiManager)service : null;

		Object rttService = context.getSystemService(Context.WIFI_RTT_RANGING_SERVICE);
		this.rttManager = rttService instanceof WifiRttManager ? (WifiRttManager)rttService : null;

		this.intervalMs = 400L;
		this.handler = new Handler();
	}

	@Override
	public void start() {
		synchronized(Boolean.valueOf(this.started)) {
			// A missing RTT manager makes start a no-op.
			if (this.started || this.rttManager == null) {
				return;
			}

			this.scheduleRanging();
			this.started = true;
			EmptyResult unit = EmptyResult.INSTANCE;
		}
	}

	@Override
	public void stop() {
		synchronized(Boolean.valueOf(this.started)) {
			if (this.started) {
				// Removing every callback on the handler ends the loop; a ranging call already
				// handed to the RTT manager is not cancelled here.
				this.handler.removeCallbacksAndMessages(null);
				this.started = false;
				EmptyResult unit = EmptyResult.INSTANCE;
				return;
			}
		}
	}
}
