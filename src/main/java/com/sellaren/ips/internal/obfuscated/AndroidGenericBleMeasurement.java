/*
 * Immutable BLE measurement built from a scan result that carries a device name. fromScanResult
 * takes the name from the advertising fields and interns it as the radio id, then copies time,
 * RSSI and address. The constructor swaps an id for its beacon-name form when one exists. equals
 * and hashCode cover all four fields.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Iterator;

public class AndroidGenericBleMeasurement implements AngleMeasurement, RadioScan, LoggedSensorEvent {
	/**
	 * Assigned in the static block at the end of the class; every instance reports this same type.
	 */
	public static final LogDataType DATA_TYPE;
	private ReceiveTime logRecordTime;
	private RadioId deviceId;
	private double rssi;
	private String address;

	@Override
	public double getSeconds() {
		// Converts the receive time from nanoseconds to seconds, e.g. 1,500,000,000 ns gives 1.5
		// s.
		return this.getLogRecordTime().receiveTimeNs * 1.0E-9D;
	}

	@Override
	public AndroidGenericBleMeasurement withAngle(double rssi) {
		// Returns a copy in which only the RSSI changes; time, id and address carry over, and this
		// object stays unchanged.
		return new AndroidGenericBleMeasurement(this.getLogRecordTime(), this.deviceId, rssi, this.address);
	}

	/**
	 * Scans the advertising fields in order and keeps the first local-name or complete-name field
	 * it finds. The outer loop runs once, so the inner loop's break goes straight to the null
	 * check.
	 */
	public static AndroidGenericBleMeasurement fromScanResult(AndroidBeaconData scanResult) {
		String localName = null;
		Iterator iterator = scanResult.getAdFields().iterator();

		while(true) {
			while(iterator.hasNext()) {
				AdField adField = (AdField)iterator.next();
				if (adField instanceof LocalNameAdField) {
					localName = ((LocalNameAdField)adField).getName();
					break;
				}

				if (adField instanceof CompleteNameAdField) {
					localName = ((CompleteNameAdField)adField).getName();
					break;
				}
			}

			// Scans whose fields carry no name produce no measurement, so callers must handle
			// null.
			if (localName == null) {
				return null;
			}

			return new AndroidGenericBleMeasurement(scanResult.getLogRecordTime(), ObjectInterner.intern(new BeaconName(localName)), scanResult.getRssi(), scanResult.getAddress());
		}
	}

	public AndroidGenericBleMeasurement(ReceiveTime logRecordTime, RadioId deviceId, double rssi, String address) {
		this.logRecordTime = logRecordTime;
		// deviceId must be non-null here. If it maps to a beacon name, that name becomes the
		// stored id, so measurements built from either form compare equal.
		SLBeaconName name = deviceId.toBeaconName();
		if (name != null) {
			this.deviceId = name;
		} else {
			this.deviceId = deviceId;
		}

		this.rssi = rssi;
		this.address = address;
	}

	@Override
	public RadioId getRadioId() {
		return this.deviceId;
	}

	public ReceiveTime getLogRecordTime() {
		return this.logRecordTime;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o != null && this.getClass() == o.getClass()) {
			AndroidGenericBleMeasurement that = (AndroidGenericBleMeasurement)o;
			// Double.compare treats two NaN RSSI values as equal and tells 0.0 from -0.0, which
			// matches the doubleToLongBits hash below.
			if (Double.compare(that.rssi, this.rssi) != 0) {
				return false;
			} else {
				if (this.logRecordTime != null) {
					if (!this.logRecordTime.equals(that.logRecordTime)) {
						return false;
					}
				} else if (that.logRecordTime != null) {
					return false;
				}

				if (this.deviceId != null) {
					if (!this.deviceId.equals(that.deviceId)) {
						return false;
					}
				} else if (that.deviceId != null) {
					return false;
				}

				return this.address != null ? this.address.equals(that.address) : that.address == null;
			}
		} else {
			return false;
		}
	}

	@Override
	public TxPowerLevel getTxPowerLevel() {
		return TxPowerLevel.UNDEFINED;
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public double getRssi() {
		return this.rssi;
	}

	@Override
	public int hashCode() {
		int _result = this.logRecordTime != null ? this.logRecordTime.hashCode() : 0;
		_result = 31 * _result + (this.deviceId != null ? this.deviceId.hashCode() : 0);
		long temp = Double.doubleToLongBits(this.rssi);
		// Folds the 64-bit RSSI bits into an int by XOR-ing the high half into the low half.
		_result = 31 * _result + (int)(temp ^ temp >>> 32);
		_result = 31 * _result + (this.address != null ? this.address.hashCode() : 0);
		return _result;
	}

	@Override
	public RadioKind getRadioType() {
		return this.deviceId.getType();
	}

	@Override
	public LogDataType getDataType() {
		return DATA_TYPE;
	}

	@Override
	public String toString() {
		return "AndroidGenericBleMeasurement{logRecordTime=" + this.logRecordTime + ", id=" + this.deviceId + ", rssi=" + this.rssi + ", address='" + this.address + "'}";
	}

	static {
		DATA_TYPE = LogDataType.ANDROID_GENERIC_BLE;
	}
}
