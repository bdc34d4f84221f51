/*
 * Declares the contract of a positioning component. Setters feed it heading, a timed x/y location
 * and scan, step-count, accelerometer, motion, application and magnetic inputs. applyUpdate takes
 * a radio id and returns a boolean. The getters expose its current state and related objects.
 */
package com.sellaren.ips.internal.obfuscated;

public interface PositioningController {
   BuildingMap getCurrentState();

   void setHeading(double heading);

   void setLocation(long time, double x, double y);

   void setConfig(BleScan bleScan);

   void setSensorSource(NativeStepCount nativeStepCount);

   void setFilter(AccelerometerData accelerometerData);

   void setCallback(MotionSensorState motionSensorState);

   void setRegion(ApplicationState applicationState);

   void setOptions(TimedMotionSample magneticUpdate);

   boolean applyUpdate(RadioId radioId);

   UsedMapInfo getStatus();

   boolean isReady();

   StatusFlags getMeasurement();

   SensorReadings getTracker();

   NavFilterSettings getSnapshot();

   NavFilter getEstimator();

   LocationFix getSensorData();

   LocationStatus getLogger();
}
