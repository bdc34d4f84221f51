/*
 * Runs Bluetooth scanning as an endless cycle of scan and sleep phases. start acquires the
 * scanner's wake lock and calls scanCycle, which starts a scan whose completion callback calls
 * sleepAndRestart; that logs the sleep and schedules a wakeup that calls scanCycle again. Phase
 * lengths come from the current reporting frequency mode and the settings. Changing the mode while
 * started takes effect at once during sleep, by rescheduling the wakeup, or at the end of the
 * current scan, through the reportPending flag. stop cancels both phases and releases the scanner.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

public final class CyclicScanController implements ScanController {
   private ScanSettings settings;
   private final TimeProvider sensorTimeProvider;
   private final ScannerApi collector;
   private final SleepTimer sleepTimer;
   private final DataLogger dataLogger;
   /**
    * Marked at each scan start, so that after a mode change the remaining sleep can be read from
    * it instead of using the full sleep length.
    */
   private final ScanTimeTracker timeTracker;
   /**
    * Guards start and stop so repeated calls do nothing, and makes mode changes made before start
    * wait for the first scan cycle.
    */
   private boolean started;
   /**
    * Set when the mode changes during a scan; the next completion callback clears it and sleeps
    * only the tracker's remaining time.
    */
   private boolean reportPending;
   /**
    * Receives each scan and the unavailable notice; it may be null, in which case nothing is
    * notified.
    */
   private ScanReportListener options;
   /**
    * Read at the start of every scan cycle; it starts as MAX.
    */
   private ReportingFrequency frequencyMode;

   @Override
   public boolean isEnabled() {
      return this.collector.isBluetoothEnabled();
   }

   public ScanReportListener getListener() {
      return this.options;
   }

   @Override
   public void setListener(ReportingFrequency reportingFrequencyMode) {
      Preconditions.requireNotNull(reportingFrequencyMode, "reportingFrequencyMode");
      // Setting the same mode again is ignored, so the running cycle is not disturbed.
      if(this.frequencyMode != reportingFrequencyMode) {
         this.frequencyMode = reportingFrequencyMode;
         this.resumeOrDefer();
      }
   }

   @Override
   public void setFilter(ApplicationState applicationState) {
      Preconditions.requireNotNull(applicationState, "applicationState");
      this.collector.setApplicationState(applicationState);
   }

   private final double reportLengthFor(ReportingFrequency mode) {
      double length;
      // UNDEFINED shares the MAX lengths; any other enum value reaching default throws.
      switch(mode) {
      case UNDEFINED:
      case MAX:
         length = this.settings.getMaxReportLength();
         break;
      case HIGH:
         length = this.settings.getHighReportLength();
         break;
      case MEDIUM:
         length = this.settings.getMediumReportLength();
         break;
      case LOW:
         length = this.settings.getLowReportLength();
         break;
      default:
         throw new InternalRuntimeException();
      }

      return length;
   }

   private final double sleepLengthFor(ReportingFrequency mode) {
      double length;
      switch(mode) {
      case UNDEFINED:
      case MAX:
         length = this.settings.getMaxSleepLength();
         break;
      case HIGH:
         length = this.settings.getHighSleepLength();
         break;
      case MEDIUM:
         length = this.settings.getMediumSleepLength();
         break;
      case LOW:
         length = this.settings.getLowSleepLength();
         break;
      default:
         throw new InternalRuntimeException();
      }

      return length;
   }

   private final double roundToSeconds(double scanLength, double sleepLength) {
      double millisPerSecond = 1000;
      // Lengths are passed in milliseconds. Example: a report length of 2 and a sleep of 3 seconds
      // give 2000 and 5000, and the backoff result is divided by 1000 to return seconds.
      return new RetryBackoff((long)(scanLength * millisPerSecond), (long)((sleepLength + scanLength) * millisPerSecond), 0, 0).nextBackoff() / 1000.0;
   }

   private final CyclicScanController.ScanParameters createScanParameters(ReportingFrequency mode) {
      double reportLength = this.reportLengthFor(mode);
      double sleepLength = this.sleepLengthFor(mode);
      // The scan length is derived from the report length and the full period of report plus
      // sleep, not read from settings directly.
      double scanLength = this.roundToSeconds(reportLength, sleepLength);
      return new CyclicScanController.ScanParameters(reportLength, sleepLength, scanLength);
   }

   private final void scanCycle() {
      final CyclicScanController.ScanParameters parameters = this.createScanParameters(this.frequencyMode);
      // The tracker is marked before each scan starts; resumeOrDefer and the completion callback
      // later ask it for the remaining sleep.
      this.timeTracker.markScanStart();

      // After a scan, sleep for the pending tracker time or the regular sleep length.
      final class ScanCompleteAction extends Lambda implements Initializer {
         ScanCompleteAction() {
            super(0);
         }

         public final void execute() {
            double sleepLength;
            // A mode change during this scan replaces the sleep with the tracker's remaining time,
            // once; clearing the flag makes later cycles use the regular length.
            if(CyclicScanController.this.reportPending) {
               CyclicScanController.this.reportPending = false;
               sleepLength = CyclicScanController.this.timeTracker.getRemainingSleep();
            } else {
               sleepLength = parameters.getSleepLength();
            }

            CyclicScanController.this.sleepAndRestart(sleepLength);
         }

         @Override
         public Object invoke() {
            this.execute();
            return EmptyResult.INSTANCE;
         }
      }

      final class ScanResultHandler extends Lambda implements Transform {
         ScanResultHandler() {
            super(1);
         }

         public final void onScan(AndroidBleScan scan) {
            Preconditions.requireNotNull(scan, "scan");
            ScanReportListener listener = CyclicScanController.this.getListener();
            // The listener is read for every scan, so one set in the middle of a scan receives the
            // rest of its results.
            if(listener != null) {
               listener.onScan(scan);
            }

         }

         @Override
         public Object invoke(Object value) {
            this.onScan((AndroidBleScan)value);
            return EmptyResult.INSTANCE;
         }
      }

      // Scan length goes first and report length second; both come from the parameters computed
      // for the mode at the start of this cycle.
      this.collector.startScan(parameters.getScanLength(), parameters.getReportLength(), new ScanCompleteAction(), new ScanResultHandler());
   }

   private final void sleepAndRestart(double sleepLength) {
      // Each sleep is logged with the current sensor time before the wakeup is scheduled.
      this.dataLogger.log(new ScanSleepRecord(this.sensorTimeProvider.createState(), sleepLength));

      final class ScanCycleAction extends Lambda implements Initializer {
         ScanCycleAction() {
            super(0);
         }

         public final void execute() {
            CyclicScanController.this.scanCycle();
         }

         @Override
         public Object invoke() {
            this.execute();
            return EmptyResult.INSTANCE;
         }
      }

      this.sleepTimer.scheduleWakeup(sleepLength, new ScanCycleAction());
   }

   private final void pauseCollection() {
      this.collector.stopScan();
      this.sleepTimer.stop();
   }

   // While sleeping, restart the timer right away; during a scan, defer until the scan completes.
   private final void resumeOrDefer() {
      if(this.started) {
         if(this.sleepTimer.isRunning()) {
            // Stopping the scanner and the timer cancels the pending wakeup before a new one is
            // scheduled for the remaining sleep, so the old wakeup does not also fire.
            this.pauseCollection();

            final class ScanCycleAction extends Lambda implements Initializer {
               ScanCycleAction() {
                  super(0);
               }

               public final void execute() {
                  CyclicScanController.this.scanCycle();
               }

               @Override
               public Object invoke() {
                  this.execute();
                  return EmptyResult.INSTANCE;
               }
            }

            this.sleepTimer.scheduleWakeup(this.timeTracker.getRemainingSleep(), new ScanCycleAction());
         } else {
            this.reportPending = true;
         }

      }
   }

   private final void notifyIdle() {
      // Reports unavailability only when Bluetooth is off and a listener is set.
      if(!this.isEnabled()) {
         ScanReportListener listener = this.getListener();
         if(listener != null) {
            listener.onUnavailable();
         }
      }

   }

   @Override
   public boolean isRunning() {
      return this.collector.isScanning();
   }

   @Override
   public void setOptions(ScanReportListener options) {
      this.options = options;
   }

   @Override
   public void start() {
      if(!this.started) {
         this.started = true;
         // Bluetooth availability is checked first, but scanning starts regardless of the result.
         this.notifyIdle();
         this.collector.reset();
         this.collector.acquireWakeLock();
         this.scanCycle();
      }
   }

   @Override
   public void stop() {
      if(this.started) {
         // The scan and sleep are stopped before the wake lock and scanner are released; started
         // is cleared last.
         this.pauseCollection();
         this.collector.releaseWakeLock();
         this.collector.release();
         this.started = false;
      }
   }

   public CyclicScanController(ScanSettings settings, TimeProvider sensorTimeProvider, ScannerApi collector, SleepTimer sleepTimer, DataLogger dataLogger) {
      super();
      Preconditions.requireNotNull(settings, "settings");
      Preconditions.requireNotNull(sensorTimeProvider, "sensorTimeProvider");
      Preconditions.requireNotNull(collector, "collector");
      Preconditions.requireNotNull(sleepTimer, "sleepTimer");
      Preconditions.requireNotNull(dataLogger, "dataLogger");
      this.settings = settings;
      this.sensorTimeProvider = sensorTimeProvider;
      this.collector = collector;
      this.sleepTimer = sleepTimer;
      this.dataLogger = dataLogger;
      // Defaults to MAX until setListener picks another mode.
      this.frequencyMode = ReportingFrequency.MAX;
      this.timeTracker = new ScanTimeTracker(sensorTimeProvider);
   }

   /**
    * Value holder for one cycle's report, sleep and scan lengths in seconds; equality and hashing
    * cover all three.
    */
   private static final class ScanParameters {
      private final double reportLength;
      private final double sleepLength;
      private final double scanLength;

      public final double getReportLength() {
         return this.reportLength;
      }

      public final double getScanLength() {
         return this.scanLength;
      }

      public final double getSleepLength() {
         return this.sleepLength;
      }

      public ScanParameters(double reportLength, double sleepLength, double scanLength) {
         super();
         this.reportLength = reportLength;
         this.sleepLength = sleepLength;
         this.scanLength = scanLength;
      }

      @Override
      public boolean equals(Object other) {
         if(this == other) {
            return true;
         } else if(!(other instanceof CyclicScanController.ScanParameters)) {
            return false;
         } else {
            CyclicScanController.ScanParameters that = (CyclicScanController.ScanParameters)other;
            if(!Preconditions.areEqual(Double.valueOf(this.reportLength), Double.valueOf(that.reportLength))) {
               return false;
            } else if(!Preconditions.areEqual(Double.valueOf(this.sleepLength), Double.valueOf(that.sleepLength))) {
               return false;
            } else if(!Preconditions.areEqual(Double.valueOf(this.scanLength), Double.valueOf(that.scanLength))) {
               return false;
            } else {
               return true;
            }
         }
      }

      @Override
      public int hashCode() {
         int result = Double.hashCode(this.reportLength);
         result = result * 31 + Double.hashCode(this.sleepLength);
         result = result * 31 + Double.hashCode(this.scanLength);
         return result;
      }

      @Override
      public String toString() {
         return "ScanParameters(reportLength=" + this.reportLength + ", sleepLength=" + this.sleepLength + ", scanLength=" + this.scanLength + ')';
      }
   }
}
