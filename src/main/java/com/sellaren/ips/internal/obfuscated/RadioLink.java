/*
 * Holds signal levels sampled along one link. For each RadioId it keeps numberOfPoints encoded
 * samples spaced distanceInterval apart, starting at distance 0. interpolateLevel turns a distance
 * into a level by linear interpolation between neighbouring samples, and -150.0 is the answer for
 * missing data or out-of-range input. The nested RadioLinkAdapter reads and writes the JSON form:
 * the fields linkId, n and di, plus a data array of uid and levels objects. It converts levels
 * with LevelCodec and receiver ids with an IdMapper. Equality and hashing cover the link id, point
 * count, interval and each receiver's samples by content.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RadioLink implements Comparable<RadioLink>, Internable {
	
	/**
	 * This is slack for floating-point error at both ends. Distances up to 1e-12 outside [0,
	 * maxDistance] snap to the end samples instead of being rejected.
	 */
	private double tolerance = 1e-12;
	private LinkId linkId;
	private int numberOfPoints;
	private double distanceInterval;
	private PointLevelMap<RadioId, short[]> radioData;
	
	/**
	 * Static accessors like this one let RadioLinkAdapter.write read the private fields.
	 */
	static int numberOfPointsOf( RadioLink instance ) {
		return instance.numberOfPoints;
	}
	
	static LinkId linkIdOf( RadioLink instance ) {
		return instance.linkId;
	}
	
	/**
	 * Example with numberOfPoints 5 and distanceInterval 2.0, so maxDistance is 8.0. Distance 3.0
	 * gives distanceIndex 1 and factor 0.5, so the result is the mean of samples 1 and 2. Distance
	 * 8.0 returns sample 4, and 9.0 returns -150.0. Any exception, such as a sample array shorter
	 * than numberOfPoints, is printed and answered with -150.0.
	 */
	public double interpolateLevel( double distance, RadioId radioId, boolean ignoreInvalid ) {
		// For an empty link or zero spacing, the division below would give infinity or NaN, so
		// both cases answer -150.0 before it runs.
		if ((numberOfPoints == 0) || (distanceInterval == 0)) {
			return -150.0;
		} else {
			try {
				short[] rawData = radioData.get(radioId);
				if (rawData == null) {
					return -150.0;
				}
				
				double maxDistance = getMaxDistance();
				int distanceIndex = (int) Math.floor(distance / distanceInterval);
				
				if (distance < -tolerance) {
					return -150.0;
				} else if ((distance <= 0) || (distanceIndex <= -1)) {
					return LevelCodec.decodeLevel(rawData[0]);
				} else if (distance > maxDistance + tolerance) {
					return -150.0;
				} else if ((distance >= maxDistance) || (distanceIndex >= numberOfPoints - 1)) {
					return LevelCodec.decodeLevel(rawData[numberOfPoints - 1]);
				} else {
					// Linear interpolation between the two neighbouring points
					double signalStrength1 = LevelCodec.decodeLevel(rawData[distanceIndex]);
					double signalStrength2 = LevelCodec.decodeLevel(rawData[distanceIndex + 1]);
					double factor = distance / distanceInterval - distanceIndex;
					// factor leaves the open range (0, 1) only through rounding. In that case the
					// nearer sample is returned without the invalid-level check.
					if (factor <= 0) {
						return signalStrength1;
					} else if (factor >= 1) {
						return signalStrength2;
					} else if (!ignoreInvalid && (!(signalStrength1 > -150.0) || !(signalStrength2 > -150.0))) {
						return -150.0;
					} else {
						return (1 - factor) * signalStrength1 + factor * signalStrength2;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return -150.0;
			}
			
		}
	}
	
	/**
	 * Averages every stored sample for the receiver through LevelCodec. A receiver with no data
	 * gives -150.0.
	 */
	public double getAverageLevel( RadioId radioId ) {
		short[] levels = radioData.get(radioId);
		if (levels == null) {
			return -150.0;
		} else {
			return LevelCodec.averageLevel(levels);
		}
	}
	
	public Set<RadioId> getReceiverIds() {
		return radioData.keySet();
	}
	
	/**
	 * Returns one position per sample, at 0, distanceInterval, 2 × distanceInterval and so on. For
	 * example, 3 points at 1.5 give 0, 1.5 and 3.0.
	 */
	public List<NetworkPosition> getPoints() {
		List<NetworkPosition> points = new ArrayList<NetworkPosition>(numberOfPoints);
		for (int i = 0; i < numberOfPoints; i++) {
			points.add(new NetworkPosition(linkId, distanceInterval * i));
		}
		return points;
	}
	
	@Override
	public int compareTo( RadioLink other ) {
		return getLinkId().compareTo(other.getLinkId());
	}
	
	@Deprecated
	public double[] getMaxLevels( Collection<? extends RadioId> includedReceivers ) {
		return computeMaxLevels(includedReceivers);
	}
	
	/**
	 * For each point, keeps the highest decoded level among the included receivers that have data.
	 * Receivers without data are skipped, and points no receiver covers stay at -150.0. Each
	 * stored array must hold at least numberOfPoints values.
	 */
	private double[] computeMaxLevels( Collection<? extends RadioId> includedReceivers ) {
		double maxLevels[] = new double[numberOfPoints];
		for (int i = 0; i < numberOfPoints; i++) {
			maxLevels[i] = -150.0;
		}
		
		for (RadioId radioId : includedReceivers) {
			short[] rawData = radioData.get(radioId);
			if (rawData != null) {
				double[] levels = LevelCodec.decodeLevels(rawData);
				for (int i = 0; i < numberOfPoints; i++) {
					if (maxLevels[i] < levels[i]) {
						maxLevels[i] = levels[i];
					}
				}
			}
		}
		
		return maxLevels;
	}
	
	public RadioLink( LinkId linkId, int numberOfPoints, double distanceInterval, PointLevelMap<RadioId, short[]> radioData ) {
		this.linkId = linkId;
		this.numberOfPoints = numberOfPoints;
		this.distanceInterval = distanceInterval;
		this.radioData = radioData;
	}
	
	static double distanceIntervalOf( RadioLink instance ) {
		return instance.distanceInterval;
	}
	
	static PointLevelMap radioDataOf( RadioLink instance ) {
		return instance.radioData;
	}
	
	
	/**
	 * If the maps differ by their own equals, the key sets are checked both ways and each short[]
	 * is compared with Arrays.equals, since array equals on its own compares identity only.
	 */
	@Override
	public boolean equals( Object obj ) {
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else {
			if (getClass() != obj.getClass()) {
				return false;
			} else {
				RadioLink other = (RadioLink) obj;
				if (Double.doubleToLongBits( -150.0 ) != Double.doubleToLongBits( -150.0 )) {
					return false;
				} else if (Double.doubleToLongBits(distanceInterval) != Double.doubleToLongBits(other.distanceInterval)) {
					return false;
				} else {
					if (linkId == null) {
						if (other.linkId != null) {
							return false;
						}
					} else if (!linkId.equals(other.linkId)) {
						return false;
					}
					
					if (numberOfPoints != other.numberOfPoints) {
						return false;
					} else {
						if (radioData == null) {
							if (other.radioData != null) {
								return false;
							}
						} else if (!radioData.equals(other.radioData)) {
							if (!radioData.keySet().containsAll(other.radioData.keySet())) {
								return false;
							} else if (!other.radioData.keySet().containsAll(radioData.keySet())) {
								return false;
							} else {
								for (RadioId radioId : radioData.keySet()) {
									if (!Arrays.equals(radioData.get(radioId), other.radioData.get(radioId))) {
										return false;
									}
								}
							}
						}
						
						return true;
					}
				}
			}
		}
	}
	
	public LinkId getLinkId() {
		return linkId;
	}
	
	public double getMaxDistance() {
		return distanceInterval * (numberOfPoints - 1);
	}
	/**
	 * Each receiver adds (id hash XOR Arrays.hashCode of its samples) to a sum. The key order does
	 * not change the result, and arrays with equal content hash alike, in line with equals.
	 */
	@Override
	public int hashCode() {
		int prime = 31;
		int hashCode = 1;
		long temp;
		temp = Double.doubleToLongBits( -150.0 );
		hashCode = prime * hashCode + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(distanceInterval);
		hashCode = prime * hashCode + (int) (temp ^ (temp >>> 32));
		hashCode = prime * hashCode + (linkId == null ? 0 : linkId.hashCode());
		hashCode = prime * hashCode + numberOfPoints;
		int radioDataHash = 0;
		if (radioData != null) {
			for (RadioId radioId : radioData.keySet()) {
				radioDataHash += (radioId == null ? 0 : radioId.hashCode()) ^ Arrays.hashCode(radioData.get(radioId));
			}
		}
		hashCode = prime * hashCode + radioDataHash;
		return hashCode;
	}
	
	@Override
	public String toString() {
		// Keys are sorted so equal links print the same text whatever the map's order. This
		// requires RadioId to be Comparable.
		List<RadioId> sortedKeys = new ArrayList(radioData.keySet());
		Collections.sort(sortedKeys);
		String rawData = "{";
		Iterator iterator = sortedKeys.iterator();
		
		while (true) {
			while (iterator.hasNext()) {
				RadioId radioId = (RadioId) iterator.next();
				// rawData starts as just the opening brace, so the length test skips the separator
				// before the first entry.
				if (rawData.length() > 1) {
					rawData = rawData + ", ";
				}
				
				rawData = rawData + radioId.getName() + "=" + Arrays.toString((short[]) radioData.get(radioId));
			}
			
			rawData = rawData + "}";
			return "RadioLink: linkId = " + linkId + ", numberOfPoints = " + numberOfPoints + ", distanceInterval = " + distanceInterval + ", radioData = " + rawData + "\n";
		}
	}
	
	/**
	 * Gathers fields for one link while parsing and builds it at the end. createNew gives a fresh
	 * adapter that shares the same IdMapper.
	 */
	public static class RadioLinkAdapter extends JsonAdapter<RadioLink> {
		private LinkId linkId = null;
		private Integer numberOfPoints = null;
		private Double distanceInterval = null;
		/**
		 * build hands this same map to the RadioLink, which stores the reference.
		 */
		PointLevelMap<RadioId, short[]> radioData;
		private IdMapper idMapper;
		
		/**
		 * linkId, n and di are required. data may be absent, which leaves the map created by the
		 * constructor empty.
		 */
		@Override
		public void validate() throws MissingFieldException {
			if (numberOfPoints == null) {
				throw new MissingFieldException("n field is missing");
			} else if (distanceInterval == null) {
				throw new MissingFieldException("di field is missing");
			} else if (linkId == null) {
				throw new MissingFieldException("id field is missing");
			}
		}
		
		@Override
		public JsonAdapter<RadioLink> createNew() {
			return new RadioLinkAdapter(idMapper);
		}
		
		@Override
		public RadioLink build() throws SdkException {
			return new RadioLink(linkId, numberOfPoints, distanceInterval, radioData);
		}
		
		/**
		 * Returns false for unknown field names so the caller can deal with them. Each levels
		 * array is sized from numberOfPoints, so n must come before data in the input.
		 */
		@Override
		public boolean readField( String fieldName, JsonParser jsonParser ) throws PositioningException, IOException, SdkException {
			if ("linkId".equals(fieldName)) {
				linkId = new LinkId(jsonParser.getIntValue());
			} else if ("n".equals(fieldName)) {
				numberOfPoints = jsonParser.getIntValue();
			} else if ("di".equals(fieldName)) {
				distanceInterval = jsonParser.getDoubleValue();
			} else {
				if (!"data".equals(fieldName)) {
					return false;
				}
				
				// Each element of data is an object with uid and levels. An entry missing either
				// one is dropped at the end of the loop.
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					RadioId radioId = null;
					// The uid is stored in a new BeaconContext, which the IdMapper turns into the
					// RadioId key.
					BeaconContext context = new BeaconContext(-1);
					short[] rawData = null;
					
					while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
						String key = jsonParser.getCurrentName();
						// Moves from the field name to its value before the value is read.
						jsonParser.nextToken();
						if ("uid".equals(key)) {
							context.setUid(jsonParser.getIntValue());
							radioId = idMapper.getRadioId(context);
						} else if ("levels".equals(key)) {
							rawData = LevelCodec.createLevels(numberOfPoints);
							
							int index;
							for (index = 0; jsonParser.nextToken() != JsonToken.END_ARRAY; ++index) {
								rawData[index] = LevelCodec.encodeLevel(jsonParser.getDoubleValue());
							}
						}
					}
					
					if ((rawData != null) && (radioId != null)) {
						radioData.put(radioId, rawData);
					}
				}
			}
			
			return true;
		}
		
		/**
		 * Every adapter gets its own map, because readField adds entries to it.
		 */
		public RadioLinkAdapter(IdMapper idMapper) {
			this.idMapper = idMapper;
			linkId = null;
			numberOfPoints = null;
			distanceInterval = null;
			radioData = CollectionFactory.getInstance().newMap();
		}
		
		/**
		 * Receivers are written in sorted key order with levels decoded back to doubles, so the
		 * same data always gives the same output. The raw newlines place each receiver on its own
		 * line.
		 */
		@Override
		public void write( JsonGenerator jsonGenerator, RadioLink instance ) throws JsonWriteException, IOException {
			jsonGenerator.writeField("linkId", linkIdOf(instance).getValue());
			jsonGenerator.writeField("n", numberOfPointsOf(instance));
			jsonGenerator.writeField("di", distanceIntervalOf(instance));
			jsonGenerator.writeRaw("\n");
			jsonGenerator.writeArrayFieldStart("data");
			List<RadioId> sortedKeys = new ArrayList(radioDataOf(instance).keySet());
			Collections.sort(sortedKeys);
			Iterator iterator = sortedKeys.iterator();
			
			while (iterator.hasNext()) {
				RadioId radioId = (RadioId) iterator.next();
				jsonGenerator.writeStartObject();
				BeaconContext context = idMapper.getSerializationId( radioId );
				short[] levels = (short[]) radioDataOf(instance).get(radioId);
				jsonGenerator.writeField("uid", context.getUid());
				jsonGenerator.writeArrayFieldStart("levels");
				short[] array = levels;
				int length = levels.length;
				
				for (int i = 0; i < length; ++i) {
					short value = array[i];
					jsonGenerator.writeNumber( LevelCodec.decodeLevel( value ) );
				}
				
				jsonGenerator.writeEndArray();
				jsonGenerator.writeEndObject();
				jsonGenerator.writeRaw("\n");
			}
			
			jsonGenerator.writeEndArray();
		}
	}
}
