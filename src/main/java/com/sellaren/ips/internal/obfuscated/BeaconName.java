/*
 * Beacon identifier of radio kind BLE_GENERIC that is keyed only by a name string. Instances from
 * createBeaconName, toLocalRadioId and the JSON adapter pass through ObjectInterner.intern, while
 * the public constructor builds one directly. Equality and hashing use only the name, which may be
 * null.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public class BeaconName extends BeaconIdentifier
{
	/** Radio type of beacon names */
	public static final RadioKind BEACON_TYPE       = RadioKind.BLE_GENERIC;
	
	/** Beacon name field */
	private final        String    beaconName;
	
	/**
	 * Creates {@code BeaconName} object without any validation of name
	 * 
	 * @param beaconName
	 *            name of the beacon
	 */
	public BeaconName(final String beaconName)
	{
		this.beaconName = beaconName;
	}
	
	/**
	 * Creates a validated {@code BeaconName} object
	 * @param beaconName
	 *            name of the beacon
	 * @return BeaconName object
	 */
	public static BeaconName createBeaconName(final String beaconName)
	{
		return ObjectInterner.intern(new BeaconName(beaconName));
	}
	
	/**
	 * Beacon name getter
	 * 
	 * @param beaconName
	 *            BeaconName object to read
	 * @return name of the beacon
	 */
	static String getBeaconName(BeaconName beaconName)
	{
		return beaconName.beaconName;
	}
	
	@Override
	protected String getSortKey()
	{
		// The tilde prefix is part of the key; for example, the name door1 sorts under ~door1.
		return "~" + beaconName;
	}
	
	@Override
	public RadioKind getType()
	{
		return BEACON_TYPE;
	}

	@Override
	public String getName()
	{
		return beaconName;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// This is an exact class match, so an instance of a subclass never equals a plain
		// BeaconName, even with the same name.
		if (getClass() != obj.getClass())
		{
			return false;
		}

		BeaconName other = (BeaconName) obj;
		if (beaconName == null)
		{
			if (other.beaconName != null)
			{
				return false;
			}
		}
		else if (!beaconName.equals(other.beaconName))
		{
			return false;
		}

		return true;
	}
	
	@Override
	public BeaconName toLocalRadioId()
	{
		try
		{
			// Any exception from building or interning the copy yields null instead of
			// propagating.
			return ObjectInterner.intern(new BeaconName(this.beaconName));
		}
		catch (Exception e)
		{
			return null;
		}
	}

	@Override
	public SLBeaconName toBeaconName()
	{
		return SLBeaconName.parse(this.beaconName);
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		// A null name hashes to 31, matching equals, which treats two null names as equal.
		int result = prime + ((beaconName == null) ? 0 : beaconName.hashCode());
		return result;
	}

	@Override
	public String toString()
	{
		return "BeaconName [beaconName=" + beaconName + "]";
	}
	
	public static class BeaconNameAdapter extends JsonAdapter<BeaconName>
	{
		/**
		 * Collects the name while fields are read; it stays null until a beaconName field arrives,
		 * and validate then checks for that.
		 */
		private String beaconName = null;

		@Override
		public void write(JsonGenerator generator, BeaconName value) throws JsonWriteException, IOException
		{
			generator.writeStringField("beaconName", BeaconName.getBeaconName(value));
		}

		@Override
		public boolean readField(String fieldName, JsonParser parser) throws PositioningException, IOException, SdkException
		{
			if ("beaconName".equals(fieldName))
			{
                this.beaconName = parser.getText();
            }
			// Every field name is reported as handled, but only beaconName is stored.
			return true;
		}

		@Override
		public void validate() throws MissingFieldException
		{
			if (beaconName == null)
				throw new MissingFieldException("beaconName field is missing");
		}

		@Override
		public JsonAdapter<BeaconName> createNew()
		{
			return new BeaconNameAdapter();
		}

		@Override
		public BeaconName build() throws SdkException
		{
			// Meant to run after validate; build itself does not check for a null name.
			return ObjectInterner.intern(new BeaconName(beaconName));
		}
	}
}
