/*
 * Writes a radio map as JSON and reads one back from a radioLinks array into a RadioMap of links
 * and radio quantities. readField claims only the radioLinks name, parses each element with
 * RadioMapParser, and stores the links together with the quantities gathered along the way.
 * validate fails unless both are set, and build needs both to be non-null. The parser records each
 * radio id it meets in the shared quantities map. Writing emits a different layout, quantityInfo
 * and quantityData, instead of radioLinks.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Json class for interpreting a radio map.
 */
public final class RadioMapSerializer extends JsonAdapter<RadioMap> {

  /**
   * Shared by every adapter; the parser has no fields, so each call depends only on its arguments.
   */
  public static final RadioMapParser parser = new RadioMapParser(null);

  private String objectId;

  private Version objectVersion;

  private Map<LinkId, ? extends RadioLink> radioLinks;

  private Quantities quantities;

  @Override
  public void write(JsonGenerator jg, RadioMap obj) throws IOException {
    Preconditions.checkParameterIsNotNull(jg, "jg");
    Preconditions.checkParameterIsNotNull(obj, "obj");
    jg.writeRaw("\n");
    // The objectId written is a fixed string and is not taken from the map.
    jg.writeStringField("objectId", "0addd3f0-c593-46af-bb2d-78c2ac8f6f97");
    jg.writeRaw("\n");
    jg.writeStringField("objectVersion", obj.getVersion().toString());
    jg.writeRaw("\n");

    // One container built from the map's radio information serves both the quantityInfo section
    // and the link adapter, so the two sections agree.
    QuantityContainer quantityContainer = new QuantityContainer(obj.getRadioInformation());
    jg.writeObjectFieldStart("quantityInfo");
    new QuantityContainer.QuantityContainerSerializer().write(jg, quantityContainer);
    jg.writeEndObject();

    jg.writeRaw("\n");
    jg.writeArrayFieldStart("quantityData");

    // Link ids go through CollectionUtils.sorted, so the order of quantityData does not follow the
    // map's iteration order.
    List<LinkId> list = CollectionUtils.sorted(CollectionUtils.toList(obj.getRadioMapLinks().keySet()));
    JsonAdapter<RadioLink> radioLinkJsonAdapter = new RadioLink.RadioLinkAdapter(quantityContainer);
    for (LinkId linkId : list) {
      RadioLink link = obj.getRadioMapLinks().get(linkId);
      radioLinkJsonAdapter.writeValue(jg, link);
      jg.writeRaw("\n");
    }

    jg.writeEndArray();
  }

  @Override
  public boolean readField(String namefield0, JsonParser jp) throws DescriptiveException, DeserializeException, IOException {
    Preconditions.checkParameterIsNotNull(namefield0, "namefield0");
    Preconditions.checkParameterIsNotNull(jp, "jp");
    if (Preconditions.areEqual("radioLinks", namefield0)) {
      if (this.objectId != null || this.objectVersion != null) {
        throw new DeserializeException("incompatible radio map object");
      } else {
        Map<LinkId, RadioLink> linksResult = new LinkedHashMap<>();
        LinkedHashMap<RadioId, BeaconDataFormat> quantitiesResult = new LinkedHashMap<>();
        // The parser must already be at the array start; each nextToken then lands on the next
        // link object until the closing bracket.
        if (jp.currentToken() != JsonToken.START_ARRAY) {
          throw new DescriptiveException("Parsing failed, radio map error.");
        } else {
          for (int i = 0; jp.nextToken() != JsonToken.END_ARRAY; i++) {
            // The cap is counted in elements, so the 1,000,001st link fails before it is parsed.
            if (i >= 1000000) {
              throw new DescriptiveException("Hit the iteration threshold, parsing failed.");
            } else {
              RadioLink radioLink = parser.parseRadioLink(jp, quantitiesResult);
              LinkId linkId = radioLink.getLinkId();
              Preconditions.checkNotNullExpressionValue(linkId, "radioLink.linkId");
              linksResult.put(linkId, radioLink);
            }
          }
          // Both fields are assigned only after the whole array is read, so a failed parse leaves
          // them unchanged.
          quantities = new Quantities(quantitiesResult);
          radioLinks = MapHelpers.toMapCopy(linksResult);
          return true;
        }
      }
    } else {
      return false;
    }
  }

  @Override
  public void validate() throws MissingFieldException {
    if (radioLinks == null) {
      throw new MissingFieldException("radioLinks object is missing");
    }
    if (quantities == null) {
      throw new MissingFieldException("quantities object is missing");
    }
  }

  @Override
  public JsonAdapter<RadioMap> createNew() {
    return new RadioMapSerializer();
  }

  @Override
  public RadioMap build() {
    Map<LinkId, ? extends RadioLink> radioLinks = this.radioLinks;
    Preconditions.checkNotNull(radioLinks);
    Quantities quantities = this.quantities;
    Preconditions.checkNotNull(quantities);
    return new RadioMap(radioLinks, quantities);
  }

  /**
   * Radio map parser.
   */
  public static final class RadioMapParser {

    /**
     * The marker argument is ignored; this constructor only delegates to the private no-argument
     * one.
     */
    public RadioMapParser(DefaultConstructorMarker constructorMarker) {
      this();
    }

    /**
     * Method to parse a radioLink inside the 'radioLinks' array.
     *
     * @param jp               the json parser positioned at the radio link.
     * @param knownRadioIds    known radio ids and their quantities; unknown ids are added
     * @return radio link object which has been read.
     * @throws IOException if there was an error parsing the radioLink.
     * @throws DescriptiveException if there was an error parsing the radioLink.
     */
    public final RadioLink parseRadioLink(JsonParser jp, Map<RadioId, BeaconDataFormat> knownRadioIds) throws IOException, DescriptiveException {

      Preconditions.checkParameterIsNotNull(jp, "jp");
      Preconditions.checkParameterIsNotNull(knownRadioIds, "knownRadioIds");

      PointLevelMap data = CollectionFactory.getInstance().newMap();
      Preconditions.checkNotNullExpressionValue(data, "getFactory<Any, Any>().n\u2026QuantityId, ShortArray>()");

      LinkId linkId = null;
      Integer n = null;
      Double di = null;
      String text;
      // Each pass reads a field name, steps to its value and dispatches on the name. A scalar
      // under any other name is skipped, and more than 10000 fields in one link fail the parse.
      for (int i = 0; jp.nextToken() != JsonToken.END_OBJECT; i++) {
        if (i >= 10000) {
          throw new DescriptiveException("Hit the iteration threshold, parsing failed.");
        } else {
          String field = jp.currentName();
          jp.nextToken();
          if (Preconditions.areEqual("id", field)) {
            linkId = new LinkId(jp.getIntValue());
          } else if (Preconditions.areEqual("n", field)) {
            n = jp.getIntValue();
          } else if (Preconditions.areEqual("di", field)) {
            di = jp.getDoubleValue();
          } else if (Preconditions.areEqual("data", field)) {
            while (jp.nextToken() != JsonToken.END_ARRAY) {
              short[] levels = null;
              RadioId pid = null;
              while (jp.nextToken() != JsonToken.END_OBJECT) {
                String rssiField = jp.currentName();
                jp.nextToken();
                if (Preconditions.areEqual("id", rssiField)) {
                  text = jp.getText();
                  Preconditions.checkNotNullExpressionValue(text, "jp.text");
                  pid = parseRadioId(text, knownRadioIds);
                } else if (Preconditions.areEqual("levels", rssiField)) {
                  // Sizing the levels needs n, so n must come before data in the link object;
                  // otherwise this check fails.
                  Preconditions.checkNotNull(n);
                  int offset = n;
                  if (offset < 0) {
                    throw new DescriptiveException("Parsing failed, radio map error.");
                  }
                  // Each value is checked against the array's length, so more values than it holds
                  // fail the parse, and the levels are stored as shorts through
                  // LevelCodec.encodeLevel.
                  levels = LevelCodec.createLevels(offset);
                  int j = 0;
                  while (jp.nextToken() != JsonToken.END_ARRAY) {
                    if (j >= levels.length) {
                      throw new DescriptiveException("Parsing failed, radio map error.");
                    }
                    levels[j] = LevelCodec.encodeLevel(jp.getDoubleValue());
                    j++;
                  }
                }
              }
              // A radio entry without both an id and levels is dropped.
              if (levels != null && pid != null) {
                data.put(pid, levels);
              }
            }
          }
        }
      }
      // The required fields are checked only after the object ends, so their JSON order matters
      // only in that n must precede data.
      if (n == null) {
        throw new MissingFieldException("n field is missing");
      }
      if (di== null) {
        throw new MissingFieldException("di field is missing");
      }
      if (linkId == null) {
        throw new MissingFieldException("id field is missing");
      }
      return new RadioLink(linkId, n, di, data);
      
    }

    /**
     * An unknown id is registered with a placeholder format that has "<NA>" names and an UNDEFINED
     * platform, while a known id keeps its entry; either way the parsed id is returned.
     */
    public final RadioId parseRadioId(String idString, Map<RadioId, BeaconDataFormat> quantities) {
      Preconditions.checkParameterIsNotNull(idString, "idString");
      Preconditions.checkParameterIsNotNull(quantities, "quantities");
      RadioId pid = RadioId.fromString(idString);
      if (!quantities.containsKey(pid)) {
        Preconditions.checkNotNullExpressionValue(pid, "pid");
        BeaconDataFormat beaconDataFormat = BeaconDataFormat.Companion.create(pid, "<NA>", "<NA>", DevicePlatform.UNDEFINED);
        Preconditions.checkNotNull(beaconDataFormat);
        quantities.put(pid, beaconDataFormat);
      }
      Preconditions.checkNotNullExpressionValue(pid, "pid");
      return pid;
    }

    private RadioMapParser() {
    }
  }
}
