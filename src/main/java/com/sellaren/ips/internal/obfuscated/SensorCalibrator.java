/*
 * Turns raw gyro, accelerometer, magnetometer and pressure readings into measurement objects. The
 * gyro, accelerometer and magnetometer results also get the matrix of the current display
 * rotation. The rotation starts at ROTATION_0 and can be changed with setRotation. Gyro bias and
 * scale are given at construction, and the tagged constructor fills in defaults for them.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SensorCalibrator
{
    private final BiasUncalibratedGyro biasUncalibratedGyro;

    private final Vector3 scaleUncalibratedGyro;

    public final DisplayRotation getRotation()
    {
        return this.rotation;
    }

    public final void setRotation(DisplayRotation rotation)
    {
        Preconditions.checkNotNullParameter(rotation, "<set-?>");
        this.rotation = rotation;
    }

    private DisplayRotation rotation;

    public final GyroMeasurement calibrateGyro(RawGyroMeasurement rawGyro)
    {
        Preconditions.checkNotNullParameter(rawGyro, "rawGyro");
        CalibratedGyroMeasurement gyro = new CalibratedGyroMeasurement(rawGyro.getTimeInNanos(), rawGyro.getState().getX(), rawGyro.getState().getY(), rawGyro.getState().getZ());
        // toMatrix is called for each sample, so a rotation change affects every sample produced
        // after it.
        gyro.setRotation(getRotation().toMatrix());
        return gyro;
    }

    public final AccelerometerData calibrateAccelerometer(RawAccelerometerMeasurement rawAccelerometerMeasurement)
    {
        Preconditions.checkNotNullParameter(rawAccelerometerMeasurement, "rawAccelerometerMeasurement");
        AccelerometerData accelerometer = rawAccelerometerMeasurement.toAccelerometerData();
        accelerometer.setRotation(getRotation().toMatrix());
        return accelerometer;
    }

    /**
     * Static helper behind the one-argument overload. When i has the 2 bit set, the delta is
     * replaced with 0 before delegating; obj is not read.
     */
    public static  SharedRegistry calibrateMagnetometer(SensorCalibrator calibrator, TimeConverter rawMag, long l, int i, Object obj)
    {
        if((i & 2) != 0)
        {
            l = 0L;
        }
        return calibrator.calibrateMagnetometer(rawMag, l);
    }


    public final SharedRegistry calibrateMagnetometer(TimeConverter rawMag)
    {
        Preconditions.checkNotNullParameter(rawMag, "rawMag");
        // Passes mask 2, which makes the delta 0.
        return SensorCalibrator.calibrateMagnetometer(this, rawMag, 0L, 2, null);
    }

    public final SharedRegistry calibrateMagnetometer(TimeConverter rawMag, long deltaTimeNanos)
    {
        Preconditions.checkNotNullParameter(rawMag, "rawMag");
        // convert turns the delta into the measurement time; the one-argument path always passes
        // 0.
        long timeInNanos = rawMag.convert(deltaTimeNanos);
        HeadingMeasurement heading = new HeadingMeasurement(timeInNanos, rawMag.getState().getX(), rawMag.getState().getY(), rawMag.getState().getZ());
        heading.setRotation(this.getRotation().toMatrix());
        return heading;
    }

    public final TimedMotionSample calibratePressure(AccuracyPosition rawPressure)
    {
        Preconditions.checkNotNullParameter(rawPressure, "rawPressure");
        // Pressure gets no rotation; only the time and the millibar value are kept.
        return new TimestampedDouble(rawPressure.getTimeInNanos(), rawPressure.getPressureMbar());
    }

    public SensorCalibrator(BiasUncalibratedGyro biasUncalibratedGyro, Vector3 scaleUncalibratedGyro)
    {
        Preconditions.checkNotNullParameter(biasUncalibratedGyro, "biasUncalibratedGyro");
        Preconditions.checkNotNullParameter(scaleUncalibratedGyro, "scaleUncalibratedGyro");
        this.biasUncalibratedGyro = biasUncalibratedGyro;
        this.scaleUncalibratedGyro = scaleUncalibratedGyro;
        // Default orientation until setRotation is called.
        this.rotation = DisplayRotation.ROTATION_0;
    }

    public SensorCalibrator(BiasUncalibratedGyro biasUncalibratedGyro, Vector3 scaleUncalibratedGyro, int i, ConstructorTag tag)
    {
        // The 1 bit of i selects the default gyro bias and the 2 bit selects the all-ones scale.
        // For example, i=3 replaces both, while i=2 replaces only the scale.
        this((i & 1) != 0 ? GyroBias.Companion.getDefault() : biasUncalibratedGyro,
                (i & 2) != 0 ? Vector3Impl.Companion.ones() : scaleUncalibratedGyro);
    }
}
