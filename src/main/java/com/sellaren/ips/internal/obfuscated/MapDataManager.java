/*
 * Keeps map files downloaded and current for a fixed list of map keys under one API key. Each key
 * gets a MapDownloadTask in a copy-on-write pending list. A download loop, run on a single-thread
 * executor or by the timer's refresh action, takes the task with the shortest retry delay, sleeps
 * until it is due, and asks MapUpdater to load it. Loaded tasks leave the list and their versions
 * go into a synchronized map, while retryable failures back off; changes and failures are
 * published on two subjects. Nothing downloads until start sets running, and network-available
 * events and loadMap restart the loop.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public final class MapDataManager implements PositioningMapDataCache {
	public static final Companion companion = new Companion((DefaultConstructorMarker) null);

	/**
	 * Tasks still to download. The list is copy-on-write so the loop can iterate a snapshot while
	 * loadMap, startDownloads and result handling add or remove tasks on other threads.
	 */
	private final CopyOnWriteArrayList<MapDownloadTask> pendingTasks;
	/**
	 * Map key to version for maps that have loaded; synchronized and kept in insertion order.
	 */
	private final Map<String, String> loadedMapKeysAndVersions;
	/**
	 * Same object as loadedMapKeysAndVersions, not a copy or a read-only wrapper.
	 */
	private final Map<String, String> loadedMapKeysAndVersionsView;
	private final MulticastSubject<Object> loadedMapKeysUpdated;
	private final Observable<Object> loadedMapKeysUpdatedFlow;
	private final MulticastSubject<MapLoadResult> loadFailures;
	private final Observable<MapLoadResult> loadFailuresFlow;
	private final ScheduledExecutorService executor;
	private final String apiKey;
	private final List<String> mapKeys;
	private final MapFileStore networkStatus;
	private final MapHandler mapHandler;
	private RecurringTimer recurringTimer;
	/**
	 * Volatile because downloadLoop reads it on other threads while start and stop write it.
	 */
	private volatile boolean running;
	/**
	 * Future of the loop submitted to the executor; it is cancelled with interruption before a new
	 * loop is started.
	 */
	private Future<?> refreshTask;
	private Subscription mapSubscription;
	/**
	 * Set only in start; network events within 500 ms of it take a different path in
	 * refreshOnNetwork.
	 */
	private long lastRefreshMillis;

	/**
	 * Download state for one key: the retry count and the time of the next allowed attempt, both
	 * guarded by the task's own lock. Equality uses only apiKey and mapKey, so addIfAbsent and
	 * remove match tasks by key, not by identity.
	 */
	public final class MapDownloadTask {

		private final String apiKey;
		private final String mapKey;

		private long nextAttemptMillis;
		private int attempts;

		public MapDownloadTask(String apiKey, String mapKey) {
			Preconditions.requireParameterNotNull(apiKey, "apiKey");
			Preconditions.requireParameterNotNull(mapKey, "mapKey");
			this.apiKey = apiKey;
			this.mapKey = mapKey;
		}

		public final String getApiKey() {
			return apiKey;
		}

		public final String getMapKey() {
			return mapKey;
		}

		/**
		 * Zero for a new or reset task because nextAttemptMillis starts at 0; otherwise the
		 * remaining wait, never negative.
		 */
		public final long getDelayMillis() {
			return Math.max(0L, nextAttemptMillis - System.currentTimeMillis());
		}

		/**
		 * The count is incremented first, so the first failure waits 0 ms, the second 1 s, the
		 * third 10 s, the fourth 60 s, and the fifth and later 30 min (1,800,000 ms).
		 */
		public final void scheduleRetry() {
			synchronized (this) {
				attempts++;
				int delayMillis;
				switch (attempts) {
					case 0:
					case 1:
						delayMillis = 0;
						break;
					case 2:
						delayMillis = 1000;
						break;
					case 3:
						delayMillis = 10000;
						break;
					case 4:
						delayMillis = 60000;
						break;
					default:
						delayMillis = 30 * 60 * 1000;
				}
				IpsLog log = IpsLog.INSTANCE;
				final int priority = log.getPriorities().getInfo();
				if (priority >= log.getLogLevel() && log.getLogLevel() != 0) {
					log.getPrinter().apply(priority, log.getTag(), "Will retry download of map data for map key " + getMapKey() + " in " + delayMillis + " ms");
				}

				nextAttemptMillis = System.currentTimeMillis() + (long) delayMillis;
				EmptyResult unit = EmptyResult.INSTANCE;
			}
		}

		/**
		 * Returns true only if there was a delay or attempt count to clear, which tells
		 * setRetryEnabled that a task had been waiting.
		 */
		public final boolean reset() {
			synchronized (this) {
				if (nextAttemptMillis != 0L || attempts != 0) {
					nextAttemptMillis = 0L;
					attempts = 0;
					return true;
				}
			}
			return false;
		}

		@Override
		public boolean equals(Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof MapDownloadTask)) {
				return false;
			}
			MapDownloadTask task = (MapDownloadTask) other;
			return apiKey.equals(task.apiKey) && mapKey.equals(task.mapKey);
		}

		@Override
		public int hashCode() {
			return 31 * apiKey.hashCode() + mapKey.hashCode();
		}
	}

	/**
	 * Emits load failures: NoInternetLoadResult when offline with no local map file, and
	 * FailedLoadResult for retryable errors other than not-connected.
	 */
	@Override
	public Observable<MapLoadResult> observeMapLoads() {
		return loadFailuresFlow;
	}

	/**
	 * Emits a new Object each time notifyMapKeysUpdated reports a change to the loaded keys.
	 */
	@Override
	public Observable<Object> observeErrors() {
		return loadedMapKeysUpdatedFlow;
	}

	/**
	 * If publishing throws, a warning is logged and the exception is passed to the same subject's
	 * onError.
	 */
	private final void propagateLoadFailure(MapDownloadTask task) {
		try {
			loadFailures.onNext(new MapLoadResult.NoInternetLoadResult(task.getMapKey()));
		} catch (Exception e) {
			IpsLog log = IpsLog.INSTANCE;
			int priority = log.getPriorities().getWarning();
			if (priority >= log.getLogLevel() && log.getLogLevel() != 0) {
				log.getPrinter().apply(priority, log.getTag(), "Network is unavailable. Could not propagate loadFailures");
			}
			loadFailures.onError(e);
		}
	}

	private final void notifyMapKeysUpdated() {
		loadedMapKeysUpdated.onNext(new Object());
	}

	/**
	 * Returns null instead of throwing when the handler cannot supply the SLNR file.
	 */
	@Override
	public File getMapFile(String mapKey) {
		Preconditions.requireParameterNotNull(mapKey, "mapKey");
		File file = null;
		try {
			file = this.mapHandler.getFile(mapKey, MapResource.Format.SLNR);
		} catch (Exception e) {
			// no map file available, null is returned
		}
		return file;
	}

	/**
	 * Checks only that a local SLNR file exists; it does not consult loadedMapKeysAndVersions.
	 */
	public boolean isMapLoaded(String mapKey) {
		Preconditions.requireParameterNotNull(mapKey, "mapKey");
		return getMapFile(mapKey) != null;
	}

	/**
	 * Returns the live synchronized map itself, so callers see later updates and must synchronize
	 * on it while iterating.
	 */
	@Override
	public Map<String, String> getPositioningMapKeys() {
		return loadedMapKeysAndVersionsView;
	}

	/**
	 * Exceptions carrying the not-connected code are not published; every other exception becomes
	 * a FailedLoadResult.
	 */
	private final void reportLoadFailure(MapDownloadTask task, Exception ex) {
		if (ex instanceof LogRequest) {
			if (((LogRequest) ex).getCode() == LogEventCode.MAP_HANDLER__NOT_CONNECTED_TO_NETWORK) {
				return;
			}
		}
		loadFailures.onNext(new MapLoadResult.FailedLoadResult(task.getMapKey(), ex));
	}

	/**
	 * Forces a fresh download of a key that has already loaded. Its version is removed, its file
	 * invalidated, a new task queued and every task's backoff cleared. Keys absent from the loaded
	 * map are ignored, including ones still pending.
	 */
	@Override
	public void loadMap(String mapKey) {
		Preconditions.requireParameterNotNull(mapKey, "mapKey");
		if (loadedMapKeysAndVersions.containsKey(mapKey)) {
			this.loadedMapKeysAndVersions.remove(mapKey);
			mapHandler.invalidate(mapKey, MapResource.Format.SLNR);
			pendingTasks.add(new MapDownloadTask(this.apiKey, mapKey));
			setRetryEnabled(true);
		}
	}

	/**
	 * Returns true only for Aborted, which makes downloadLoop stop. Retryable pushes the task's
	 * next attempt back and lets the loop continue; any other failure type changes nothing.
	 */
	private final boolean handleDownloadError(MapDownloadResult.Failure failure, MapDownloadTask task) {
		if (failure instanceof MapDownloadResult.Failure.Retryable) {
			IpsLog log = IpsLog.INSTANCE;
			int priority = log.getPriorities().getError();
			if (priority >= log.getLogLevel() && log.getLogLevel() != 0) {
				log.getPrinter().apply(priority, log.getTag(), "Failed to download map data for map key: " + task.getMapKey() + ".");
			}
			task.scheduleRetry();
			reportLoadFailure(task, ((MapDownloadResult.Failure.Retryable) failure).getError());
		} else if (failure instanceof MapDownloadResult.Failure.Aborted) {
			IpsLog log = IpsLog.INSTANCE;
			int priority = log.getPriorities().getError();
			if (priority >= log.getLogLevel() && log.getLogLevel() != 0) {
				log.getPrinter().apply(priority, log.getTag(), "Failed to download map data for map key: " + task.getMapKey() + ", will interrupt the attempts " + ((MapDownloadResult.Failure.Aborted) failure).getDetails());
			}
			return true;
		}
		return false;
	}

	/**
	 * Updated always records the version and notifies. Unchanged and Existing go through
	 * markLoaded, which notifies only for a key's first version, and any other Success leaves the
	 * task pending.
	 */
	private final void handleDownloadResult(MapDownloadResult.Success result, MapDownloadTask task) {
		if (result instanceof MapDownloadResult.Success.Updated) {
			this.pendingTasks.remove(task);
			this.loadedMapKeysAndVersions.put(task.getMapKey(), ((MapDownloadResult.Success.Updated) result).getVersion());
			IpsLog log = IpsLog.INSTANCE;
			final int priority = log.getPriorities().getInfo();
			if (priority >= log.getLogLevel() && log.getLogLevel() != 0) {
				log.getPrinter().apply(priority, log.getTag(), "Version updated for mapKey = " + task.getMapKey());
			}
			notifyMapKeysUpdated();
		} else {
			String mapVersion = null;
			if (result instanceof MapDownloadResult.Success.Unchanged) {
				mapVersion = ((MapDownloadResult.Success.Unchanged) result).getVersion();
			} else if (!(result instanceof MapDownloadResult.Success.Existing)) {
				return;
			} else {
				mapVersion = ((MapDownloadResult.Success.Existing) result).getVersion();
			}
			markLoaded(task, mapVersion);
		}
	}

	/**
	 * Clears every pending task's backoff. The loop is rescheduled if any task had been waiting or
	 * the caller passes true; with false and nothing waiting, nothing is scheduled.
	 */
	@Override
	public void setRetryEnabled(boolean hasPendingTasks) {
		Collection<Boolean> resetResults = new ArrayList<>(CollectionUtils.sizeOrDefault(this.pendingTasks, 10));
		for (MapDownloadTask task : this.pendingTasks) {
			resetResults.add(task.reset());
		}

		// every task is reset before checking whether any of them had been waiting
		boolean anyReset = false;
		for (Boolean wasReset : resetResults) {
			if (wasReset.booleanValue()) {
				anyReset = true;
				break;
			}
		}
		if (anyReset || hasPendingTasks) {
			scheduleRetry();
		}
	}

	/**
	 * Example: with the key absent, "v2" is recorded and subscribers are notified; with the key
	 * already at "v1", it becomes "v2" with no notification.
	 */
	private final void markLoaded(MapDownloadTask task, String version) {
		this.pendingTasks.remove(task);
		String previousVersion = this.loadedMapKeysAndVersionsView.get(task.getMapKey());
		this.loadedMapKeysAndVersions.put(task.getMapKey(), version);
		if (previousVersion == null) {
			IpsLog log = IpsLog.INSTANCE;
			int priority = log.getPriorities().getInfo();
			if (priority >= log.getLogLevel() && log.getLogLevel() != 0) {
				log.getPrinter().apply(priority, log.getTag(), "Loading existing version of mapKey = " + task.getMapKey());
			}
			notifyMapKeysUpdated();

		}
	}

	/**
	 * Network-lost events are ignored. An available event within 500 ms of start goes to
	 * resetActiveRetries, and a later one clears backoff and reschedules through
	 * setRetryEnabled(true).
	 */
	private final void refreshOnNetwork(boolean networkAvailable) {
		if (networkAvailable) {
			if (System.currentTimeMillis() - this.lastRefreshMillis < 500L) {
				PositioningMapDataCache.PositioningMapDataCacheDefaults.resetActiveRetries(this, false, 1, null);
			} else {
				setRetryEnabled(true);
			}
		}
	}

	/**
	 * Runs while started and tasks are pending: waits for the task with the shortest delay
	 * and then tries to download the latest map data for it.
	 */
	private final void downloadLoop() {
		while (this.running) {
			// Picks the smallest delay and keeps the earlier task on ties: delays 1000, 0, 0
			// select the second task.
			Iterator<MapDownloadTask> iterator = this.pendingTasks.iterator();
			MapDownloadTask task;
			if (!iterator.hasNext()) {
				task = null;
			} else {
				task = iterator.next();
				if (iterator.hasNext()) {
					long minDelay = task.getDelayMillis();
					do {
						MapDownloadTask candidate = iterator.next();
						long delay = candidate.getDelayMillis();
						if (minDelay > delay) {
							task = candidate;
							minDelay = delay;
						}
					} while (iterator.hasNext());
				}
			}
			// An empty list ends the loop, so it stops once every key has loaded.
			if (task == null) {
				return;
			}
			try {
				Thread.sleep(task.getDelayMillis());
				// Offline with no local file reports NoInternetLoadResult and ends the loop;
				// offline with a file still attempts the download.
				if (!this.networkStatus.isReady()) {
					if (!isMapLoaded(task.getMapKey())) {
						propagateLoadFailure(task);
						return;
					}
				}
				MapDownloadResult result = MapUpdater.INSTANCE.loadMap(task.getMapKey(), task.getApiKey(),
						this.mapHandler, new MapLoadedCheck(task));
				if (result instanceof MapDownloadResult.Success) {
					handleDownloadResult((MapDownloadResult.Success) result, task);
				} else if ((result instanceof MapDownloadResult.Failure) && handleDownloadError((MapDownloadResult.Failure) result, task)) {
					return;
				}
			} catch (InterruptedException e) {
				// An interrupt, such as the one cancel(true) on refreshTask delivers to the
				// executor thread, ends the loop whether or not it is logged.
				IpsLog log = IpsLog.INSTANCE;
				int priority = log.getPriorities().getError();
				if (priority >= log.getLogLevel() && log.getLogLevel() != 0) {
					log.getPrinter().apply(priority, log.getTag(), "Interrupted while waiting for to tryDownloadLatestMap for map key: " + task.getMapKey() + ", " + e);
					return;
				}
				return;
			}
		}
	}

	/**
	 * Runs on the caller's thread. It re-adds tasks for configured keys missing from the list,
	 * interrupts the executor's loop, then runs the loop here until it returns.
	 */
	private final void startDownloads() {
		for (String mapKey : this.mapKeys) {
			this.pendingTasks.addIfAbsent(new MapDownloadTask(this.apiKey, mapKey));
		}
		Future<?> future = this.refreshTask;
		if (future != null) {
			boolean mayInterruptIfRunning = true;
			future.cancel(mayInterruptIfRunning);
		}
		downloadLoop();
	}

	/**
	 * The executor has a single thread, so the new loop begins only after the cancelled one
	 * returns, and the interrupt ends that loop at its next sleep. The timer then starts with
	 * RefreshAllAction, which reruns startDownloads.
	 */
	private final void scheduleRetry() {
		if (!CollectionUtils.isNotEmpty(this.pendingTasks)) {
			return;
		}
		Future<?> future = this.refreshTask;
		if (future != null) {
			boolean mayInterruptIfRunning = true;
			future.cancel(mayInterruptIfRunning);
		}
		ScheduledExecutorService scheduledExecutorService = this.executor;
		this.refreshTask = scheduledExecutorService.submit(() -> downloadLoop());
		this.recurringTimer.start(new RefreshAllAction());
	}

	private static final void onNetworkChanged(MapDataManager manager, Boolean available) {
		manager.refreshOnNetwork(available.booleanValue());
	}

	/**
	 * The check-and-set under the lock makes repeated start calls return early; subscribing and
	 * scheduling happen outside the lock.
	 */
	@Override
	public void start() {
		synchronized (this) {
			if (!this.running) {
				this.running = true;
				EmptyResult result = EmptyResult.INSTANCE;
			} else {
				return;
			}
		}
		MapDataManager mapDataManager = this;
		this.mapSubscription = this.networkStatus.getStatus()
				.subscribe((Action1<Boolean>) (value) -> {
				                        onNetworkChanged(mapDataManager, value);
                                        });
		this.lastRefreshMillis = System.currentTimeMillis();
		scheduleRetry();
	}

	/**
	 * Loops already running exit at their next check of running, after their current sleep and
	 * download.
	 */
	@Override
	public void stop() {
		synchronized (this) {
			this.running = false;
			this.recurringTimer.stop();
			Subscription subscription = this.mapSubscription;
			if (subscription != null) {
				subscription.unsubscribe();
				EmptyResult result = EmptyResult.INSTANCE;
			}
		}
	}

	public MapDataManager(String apiKey, List<String> mapKeys, MapFileStore networkStatusHelper, MapHandler mapHandler, RecurringTimer recurringWaitTimer) {
		Preconditions.requireParameterNotNull(apiKey, "apiKey");
		Preconditions.requireParameterNotNull(mapKeys, "mapKeys");
		Preconditions.requireParameterNotNull(networkStatusHelper, "networkStatusHelper");
		Preconditions.requireParameterNotNull(mapHandler, "mapHandler");
		Preconditions.requireParameterNotNull(recurringWaitTimer, "recurringWaitTimer");
		this.apiKey = apiKey;
		this.mapKeys = mapKeys;
		this.networkStatus = networkStatusHelper;
		this.mapHandler = mapHandler;
		this.recurringTimer = recurringWaitTimer;

		this.loadedMapKeysAndVersions = Collections.synchronizedMap(new LinkedHashMap<>());
		this.loadedMapKeysAndVersionsView = this.loadedMapKeysAndVersions;
		this.loadedMapKeysUpdated = MulticastSubject.create();
		this.loadedMapKeysUpdatedFlow = this.loadedMapKeysUpdated;
		this.loadFailures = MulticastSubject.create();
		this.loadFailuresFlow = this.loadFailures;

		// One task per listed key; a duplicate key gives two equal tasks here, whereas
		// startDownloads adds only absent ones.
		Collection<MapDownloadTask> tasks = new ArrayList<>(CollectionUtils.sizeOrDefault(mapKeys, 10));
		for (String mapKey : mapKeys) {
			tasks.add(new MapDownloadTask(this.apiKey, mapKey));
		}

		this.pendingTasks = new CopyOnWriteArrayList<>(tasks);

		this.executor = Executors.newSingleThreadScheduledExecutor();

	}

	/**
	 * Passed to MapUpdater with each download. It ignores its string argument and reports whether
	 * this task's map file already exists locally.
	 */
	private final class MapLoadedCheck extends Lambda<Boolean> implements Transform<String, Boolean> {

		private final MapDownloadTask task;

		MapLoadedCheck(final MapDownloadTask task) {
			super(1);
			this.task = task;
		}

		@Override
		public final Boolean invoke(String it) {
			Preconditions.requireParameterNotNull(it, "it");
			return MapDataManager.this.isMapLoaded(task.getMapKey());
		}

	}

	/**
	 * Static entry point that RefreshAllAction calls when the timer invokes it.
	 */
	public static final void refreshAll(MapDataManager manager) {
		manager.startDownloads();
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * Timer callback whose invoke runs refreshAll on the invoking thread and returns EmptyResult.
	 */
	private final class RefreshAllAction extends Lambda implements Initializer {

		RefreshAllAction() {
			super(0);
		}

		public final void refresh() {
			refreshAll(MapDataManager.this);
		}

		@Override
		public Object invoke() {
			refresh();
			return EmptyResult.INSTANCE;
		}

	}
}
