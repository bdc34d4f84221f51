/*
 * Advertising field decoded from raw bytes into an identifier, a voltage and a temperature, with a
 * string form for logging.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;

public class IdentifierVoltageTemperatureAd implements AdField {
	private Identifier identifier;
	private double voltage;
	private double temperature;

	/**
	 * Needs at least 8 bytes, or reading bytes[7] throws. Bytes 0-4 form the identifier, bytes 5-6
	 * go to the voltage decoder, and byte 7 is the temperature.
	 */
	public static IdentifierVoltageTemperatureAd fromBytes(byte[] bytes)
	{
		Identifier identifier = new Identifier(Arrays.copyOfRange(bytes, 0, 5));
		byte[] voltageBytes = Arrays.copyOfRange(bytes, 5, 7);
		double voltage = SellarenVoltageAndTemperatureAdField.decodeVoltage(voltageBytes);
		// Masking reads the byte as unsigned, e.g. byte -1 gives 255 rather than -1.
		int temperature = (int)0xff & bytes[7];

		return new IdentifierVoltageTemperatureAd(identifier, voltage, (double)temperature);
	}

	public static boolean isFlagSet(byte flag)
	{
		// Only the exact value 1 counts as set; any other non-zero byte returns false.
		return flag == 1;
	}

	public IdentifierVoltageTemperatureAd(
		Identifier identifier, double voltage, double temperature)
	{
		this.identifier = identifier;
		this.voltage = voltage;
		this.temperature = temperature;
	}

	@Override
	public String toString() {
		return "SellarenIdentifierVoltageTemperatureAdField [identifier=" + this.identifier + ", temperature=" + this.temperature + ", voltage=" + this.voltage + "]";
	}
}
