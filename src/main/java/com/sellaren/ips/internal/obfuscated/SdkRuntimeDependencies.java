/*
 * Groups the SDK's runtime collaborators in one holder whose thirteen fields are final. Every
 * field is assigned exactly once, in the constructor. The three Function0 fields keep suppliers
 * rather than values, so the file, engine and time are produced only when a holder of the field
 * invokes them.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.File;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SdkRuntimeDependencies {
   private final LogSink loggingDataSource;
   /**
    * Kept as a supplier, so each invoke can return a different File.
    */
   private final Function0<File> loggingDir;
   private final DataLogger dataLogger;
   private final Function0<PositioningApiInternal> posEngineGetter;
   private final SellarenIPSImpl.Configuration2 configuration;
   private final SensorHub sensorManager;
   /**
    * Each invoke can give a fresh ReceiveTime; the constructor never calls it.
    */
   private final Function0<ReceiveTime> logRecordTimeProvider;
   private final DeviceInfo deviceInfo;
   private final ConfigLoader mapKeyLoader;
   private final BleScanListener graylogger;
   private final BatteryMonitor batteryMonitor;
   private final ThermalStatusListener powerMonitor;
   private final Executable startSessionLogger;
   /**
    * Fixed tag text for this class; the constructor never changes it.
    */
   private final String debugUtilsTag = "SdkRuntimeDebugUtilsImpl";

   /**
    * Every argument goes through Intrinsics.checkNotNullParameter with its own parameter name before any field is assigned.
    */
   public SdkRuntimeDependencies(LogSink loggingDataSource, Function0<? extends File> loggingDir, DataLogger dataLogger, Function0<? extends PositioningApiInternal> posEngineGetter, SellarenIPSImpl.Configuration2 configuration, SensorHub sensorManager, Function0<? extends ReceiveTime> logRecordTimeProvider, DeviceInfo deviceInfo, ConfigLoader mapKeyLoader, BleScanListener graylogger, BatteryMonitor batteryMonitor, ThermalStatusListener powerMonitor, Executable startSessionLogger) {
      Intrinsics.checkNotNullParameter(loggingDataSource, "loggingDataSource");
      Intrinsics.checkNotNullParameter(loggingDir, "loggingDir");
      Intrinsics.checkNotNullParameter(dataLogger, "dataLogger");
      Intrinsics.checkNotNullParameter(posEngineGetter, "posEngineGetter");
      Intrinsics.checkNotNullParameter(configuration, "configuration");
      Intrinsics.checkNotNullParameter(sensorManager, "sensorManager");
      Intrinsics.checkNotNullParameter(logRecordTimeProvider, "logRecordTimeProvider");
      Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
      Intrinsics.checkNotNullParameter(mapKeyLoader, "mapKeyLoader");
      Intrinsics.checkNotNullParameter(graylogger, "graylogger");
      Intrinsics.checkNotNullParameter(batteryMonitor, "batteryMonitor");
      Intrinsics.checkNotNullParameter(powerMonitor, "powerMonitor");
      Intrinsics.checkNotNullParameter(startSessionLogger, "startSessionLogger");
      this.loggingDataSource = loggingDataSource;
      // Narrows the wildcard parameter type to the field's Function0<File>; the supplier itself is
      // stored unchanged and not invoked.
      this.loggingDir = (Function0<File>) loggingDir;
      this.dataLogger = dataLogger;
      // The same narrowing for the engine getter. The engine is not fetched here.
      this.posEngineGetter = (Function0<PositioningApiInternal>) posEngineGetter;
      this.configuration = configuration;
      this.sensorManager = sensorManager;
      // The same narrowing for the time supplier.
      this.logRecordTimeProvider = (Function0<ReceiveTime>) logRecordTimeProvider;
      this.deviceInfo = deviceInfo;
      this.mapKeyLoader = mapKeyLoader;
      this.graylogger = graylogger;
      this.batteryMonitor = batteryMonitor;
      this.powerMonitor = powerMonitor;
      this.startSessionLogger = startSessionLogger;
   }
}
