/*
 * Holds one navigation position record and converts it to and from JSON: the latitude, longitude
 * and floor it inherits, plus spread, heading and status values. Writing goes through writeFields,
 * which hands the record to a fresh Builder acting as a JsonAdapter. Reading drives the same
 * Builder: each field is passed to readField, validate checks that the required values arrived,
 * and build then assembles the record. The Builder reads an existing instance through the
 * package-level static accessors.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public class AndroidNavLocation
  extends LocationFix
  implements SensorModeRecord
{
  public static final LogDataType SOURCE = LogDataType.ANDROID_NAV_LOCATION;
  private ReceiveTime logRecordTime;
  private final Double posStdDev;
  private final Double heading;
  private final LocationStatus locationStatus;
  private final SourceType navFilterStatus;
  private final MovementType motionStatus;
  private final AvailabilityState locationAvailability;
  
  public LocationFix getPosition()
  {
    // Builds a new LocationFix from the inherited coordinates and floor, giving a plain position
    // without the status fields; the adapter's write uses it to emit the coordinates.
    return new LocationFix(latitude, longitude, getFloor());
  }
  
  public AndroidNavLocation(ReceiveTime logRecordTime, LocationFix pos, Double posStdDev, Double heading, LocationStatus locationStatus, SourceType navFilterStatus, MovementType motionStatus, AvailabilityState locationAvailability)
  {
    // Takes the coordinates from pos and passes its floor explicitly; pos must be non-null because
    // getFloor is called on it.
    super(pos, pos.getFloor());
    this.logRecordTime = logRecordTime;
    this.posStdDev = posStdDev;
    this.heading = heading;
    this.locationStatus = locationStatus;
    this.navFilterStatus = navFilterStatus;
    this.motionStatus = motionStatus;
    this.locationAvailability = locationAvailability;
  }
  
  @Override
  public void writeFields(JsonGenerator gen)
    throws JsonWriteException, IOException
  {
    new Builder().write(gen, this);
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    // The superclass comparison runs before the class check, so the inherited position must match
    // first. logRecordTime and locationAvailability are not compared, so records that differ only
    // in those fields are equal.
    if (!super.equals(obj)) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    AndroidNavLocation other = (AndroidNavLocation)obj;
    if (heading == null)
    {
      if (other.heading != null) {
        return false;
      }
    }
    else if (!heading.equals(other.heading)) {
      return false;
    }
    if (locationStatus != other.locationStatus) {
      return false;
    }
    if (motionStatus != other.motionStatus) {
      return false;
    }
    if (navFilterStatus != other.navFilterStatus) {
      return false;
    }
    if (posStdDev == null)
    {
      if (other.posStdDev != null) {
        return false;
      }
    }
    else if (!posStdDev.equals(other.posStdDev)) {
      return false;
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    int i = 0;
    // Mixes in the same fields that equals compares and leaves out logRecordTime and
    // locationAvailability, so equal records hash alike.
    i = 31 * i + super.hashCode();
    i = 31 * i + (heading == null ? 0 : heading.hashCode());
    i = 31 * i + (locationStatus == null ? 0 : locationStatus.hashCode());
    i = 31 * i + (motionStatus == null ? 0 : motionStatus.hashCode());
    i = 31 * i + (navFilterStatus == null ? 0 : navFilterStatus.hashCode());
    i = 31 * i + (posStdDev == null ? 0 : posStdDev.hashCode());
    




    return i;
  }
  
  @Override
  public String toString()
  {
    return "AndroidNavLocation{logRecordTime=" + 
    

      logRecordTime + ", posStdDev=" + posStdDev + ", heading=" + heading + ", locationStatus=" + locationStatus + ", navFilterStatus=" + navFilterStatus + ", motionStatus=" + motionStatus + ", locationAvailability=" + locationAvailability + '}';
  }
  
  /**
   * Each static accessor takes the instance as a parameter, and the Builder's write uses them to
   * read each private field.
   */
  static ReceiveTime getLogRecordTime(AndroidNavLocation location)
  {
    return location.logRecordTime;
  }
  
  static Double getPosStdDev(AndroidNavLocation location)
  {
    return location.posStdDev;
  }
  
  static Double getHeading(AndroidNavLocation location)
  {
    return location.heading;
  }
  
  static LocationStatus getLocationStatus(AndroidNavLocation location)
  {
    return location.locationStatus;
  }
  
  static SourceType getNavFilterStatus(AndroidNavLocation location)
  {
    return location.navFilterStatus;
  }
  
  static MovementType getMotionStatus(AndroidNavLocation location)
  {
    return location.motionStatus;
  }
  
  static AvailabilityState getLocationAvailability(AndroidNavLocation location)
  {
    return location.locationAvailability;
  }
  
  /**
   * Collects parsed field values in nullable slots and assembles them in build; it also writes
   * existing records. createNew hands out a fresh instance, so one parse's values do not carry
   * into the next.
   */
  public static class Builder
    extends JsonAdapter<AndroidNavLocation>
  {
    private Double latitude;
    private Double longitude;
    private FloorNumber floorNr;
    private ReceiveTime logRecordTime;
    private Double posStdDev;
    private Double heading;
    private LocationStatus locationStatus;
    private SourceType navFilterStatus;
    private MovementType motionStatus;
    private AvailabilityState locationAvailability;
    
    public Builder()
    {
      logRecordTime = null;
      latitude = null;
      longitude = null;
      floorNr = null;
      posStdDev = null;
      heading = null;
      locationStatus = null;
      navFilterStatus = null;
      motionStatus = null;
      // locationAvailability is the only slot with a default, and validate does not require it, so
      // JSON without that field yields UNKNOWN.
      locationAvailability = AvailabilityState.UNKNOWN;
    }
    
    @Override
    public void write(JsonGenerator gen, AndroidNavLocation obj)
      throws JsonWriteException, IOException
    {
      // logRecordTime is written as a nested object, which matches readField handing that field to
      // ReceiveTimeAdapter.
      gen.writeObjectFieldStart("logRecordTime");
      new ReceiveTime.ReceiveTimeAdapter().write(gen, AndroidNavLocation.getLogRecordTime(obj));
      gen.writeEndObject();
      // The position fields are written inline at this object level, not nested.
      obj.getPosition().writeFields(gen);
      // Both values are unboxed, so a record built with a null posStdDev or heading throws
      // NullPointerException here.
      gen.writeNumberField("posStdDev", AndroidNavLocation.getPosStdDev(obj).doubleValue());
      gen.writeNumberField("heading", AndroidNavLocation.getHeading(obj).doubleValue());
      // locationStatus and motionStatus are written by name and read back with valueOf, while
      // navFilterStatus and locationAvailability use labels and fromLabel; each write form must
      // stay paired with its read form.
      gen.writeStringField("locationStatus", AndroidNavLocation.getLocationStatus(obj).name());
      gen.writeStringField("navFilterStatus", AndroidNavLocation.getNavFilterStatus(obj).getLabel());
      gen.writeStringField("motionStatus", AndroidNavLocation.getMotionStatus(obj).name());
      gen.writeStringField("locationAvailability", AndroidNavLocation.getLocationAvailability(obj).getLabel());
    }
    
    @Override
    public boolean readField(String fieldName, JsonParser jp)
      throws PositioningException, IOException, SdkException, DeserializeException
    {
      // Returns true when the field name is known and its value has been consumed, and false for
      // any other name, leaving the value unread.
      if ("logRecordTime".equals(fieldName)) {
        logRecordTime = new ReceiveTime.ReceiveTimeAdapter().read(jp);
      } else if ("latitude".equals(fieldName)) {
        latitude = jp.getDoubleValue();
      } else if ("longitude".equals(fieldName)) {
        longitude = jp.getDoubleValue();
      } else if ("floorNr".equals(fieldName)) {
        floorNr = new FloorNumber(jp.getIntValue());
      } else if ("posStdDev".equals(fieldName)) {
        posStdDev = jp.getDoubleValue();
      } else if ("heading".equals(fieldName)) {
        heading = jp.getDoubleValue();
      } else if ("locationStatus".equals(fieldName)) {
        // valueOf throws IllegalArgumentException for any text that is not an exact constant name.
        locationStatus = LocationStatus.valueOf(jp.getText());
      } else if ("navFilterStatus".equals(fieldName)) {
        navFilterStatus = SourceType.fromLabel(jp.getText());
      } else if ("motionStatus".equals(fieldName)) {
        motionStatus = MovementType.valueOf(jp.getText());
      } else if ("locationAvailability".equals(fieldName))
      {
        locationAvailability = AvailabilityState.fromLabel(jp.getText());
      }
      else
      {
        return false;
      }
      return true;
    }
    
    @Override
    public void validate() throws SdkException, DeserializeException
    {
      // Checks every slot except locationAvailability, which has a default; the first missing slot
      // throws MissingFieldException.
      if (latitude == null) {
        throw new MissingFieldException("latitude field is missing");
      }
      if (longitude == null) {
        throw new MissingFieldException("longitude field is missing");
      }
      if (floorNr == null) {
        throw new MissingFieldException("floorNr field is missing");
      }
      if (logRecordTime == null) {
        throw new MissingFieldException("logRecordTime field is missing");
      }
      if (posStdDev == null) {
        throw new MissingFieldException("posStdDev field is missing");
      }
      if (heading == null) {
        throw new MissingFieldException("heading field is missing");
      }
      if (locationStatus == null) {
        throw new MissingFieldException("locationStatus field is missing");
      }
      if (navFilterStatus == null) {
        throw new MissingFieldException("navFilterStatus field is missing");
      }
      if (motionStatus == null) {
        throw new MissingFieldException("motionStatus field is missing");
      }
    }
    
    @Override
    public JsonAdapter<AndroidNavLocation> createNew()
    {
      return new Builder();
    }
    
    @Override
    public AndroidNavLocation build()
      throws SdkException
    {
      // Unboxes latitude and longitude, so calling this while either is still null throws
      // NullPointerException; a successful validate first rules that out.
      return new AndroidNavLocation(logRecordTime, new LocationFix(latitude
        .doubleValue(), longitude.doubleValue(), floorNr), posStdDev, heading, locationStatus, 
        navFilterStatus, motionStatus, locationAvailability);
    }
  }
}
