/*
 * A value object that pairs a MapInfo with one sub-map's id, type and name. The four fields are
 * set in the constructor and have no setters. equals and hashCode use the same four fields and
 * treat null fields consistently, so equal instances hash alike and can serve as hash keys.
 */
package com.sellaren.ips.internal.obfuscated;

public class UsedMapInfo implements Internable {
	
	private MapInfo mapInfo;
	private StringId subMapId;
	private PathType subMapType;
	private String subMapName;
	public UsedMapInfo( MapInfo mapInfo, StringId subMapId, PathType subMapType, String subMapName ) {
		this.mapInfo = mapInfo;
		this.subMapId = subMapId;
		this.subMapType = subMapType;
		this.subMapName = subMapName;
	}
	
	public MapInfo getMapInfo() {
		return mapInfo;
	}
	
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
				UsedMapInfo other = (UsedMapInfo) obj;
				if (mapInfo == null) {
					if (other.mapInfo != null) {
						return false;
					}
				} else if (!mapInfo.equals(other.mapInfo)) {
					return false;
				}
				
				if (subMapId == null) {
					if (other.subMapId != null) {
						return false;
					}
				} else if (!subMapId.equals(other.subMapId)) {
					return false;
				}
				
				if (subMapName == null) {
					if (other.subMapName != null) {
						return false;
					}
				} else if (!subMapName.equals(other.subMapName)) {
					return false;
				}
				
				// subMapType is compared with ==, so two nulls are equal and non-null values must
				// be the same instance.
				return subMapType == other.subMapType;
			}
		}
	}
	
	@Override
	public int hashCode() {
		// Null fields contribute 0, matching equals, which treats two nulls as equal.
		int prime = 31;
		int hashCode = 1;
		hashCode = prime * hashCode + (mapInfo == null ? 0 : mapInfo.hashCode());
		hashCode = prime * hashCode + (subMapId == null ? 0 : subMapId.hashCode());
		hashCode = prime * hashCode + (subMapName == null ? 0 : subMapName.hashCode());
		hashCode = prime * hashCode + (subMapType == null ? 0 : subMapType.hashCode());
		return hashCode;
	}
	
	@Override
	public String toString() {
		return "UsedMapInfo [mapInfo=" + mapInfo + ", subMapId=" + subMapId + ", subMapType=" + subMapType + ", subMapName=" + subMapName + "]";
	}
}
