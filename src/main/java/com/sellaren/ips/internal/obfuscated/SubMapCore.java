/*
 * Holds a sub map's info together with its link ids and an optional network path, and converts it
 * to and from JSON. The nested adapter collects fields one at a time through readField into its
 * own state. validate then checks the required fields, and build creates the SubMapCore. Both rely
 * on the constructor's rule that a sub path type needs a path.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

/**
 * Sub map data: the sub map info together with its link ids and, for sub paths, a network path.
 * 
 * @see SubMapInfo
 * @see NetworkPath
 */
public class SubMapCore extends SubMapInfo {

	protected Set<LinkId> linkIds;

	/**
	 * May be null unless the inherited type is a sub path.
	 */
	protected NetworkPath path;

	public SubMapCore(SubMapInfo subMapInfo, Set<LinkId> linkIds, NetworkPath path)
			throws SdkException {
		super(subMapInfo);
		this.linkIds = linkIds;
		this.path = path;

		// if type is subpath, a networkpath must be provided
		if (type.isSubpath() && path == null) {
			// The check reads the inherited type field, which the super constructor has already
			// filled from subMapInfo.
			throw new SdkException("NetworkPath object is expected for a sub path.");
		}
	}

	@Override
	public StringId getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Inherited state is compared first, so two cores with equal link ids and paths still
		// differ if their sub map info differs.
		if (!super.equals(obj)) {
			return false;
		}
		// An exact class match is required, so an instance of a subclass never equals a plain
		// SubMapCore.
		if (getClass() != obj.getClass()) {
			return false;
		}
		SubMapCore other = (SubMapCore) obj;
		if (linkIds == null) {
			if (other.linkIds != null) {
				return false;
			}
		} else if (!linkIds.equals(other.linkIds)) {
			return false;
		}
		if (path == null) {
			if (other.path != null) {
				return false;
			}
		} else if (!path.equals(other.path)) {
			return false;
		}
		return true;
	}

	@Override
	public PathType getType() {
		return type;
	}

	public Set<LinkId> getLinkIds() {
		return linkIds;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Null link ids or a null path add 0, matching equals, which treats two nulls as equal.
		int result = super.hashCode();
		result = prime * result + (linkIds == null ? 0 : linkIds.hashCode());
		result = prime * result + (path == null ? 0 : path.hashCode());
		return result;
	}

	public NetworkPath getPath() {
		return path;
	}

	public void release() {
		if (path != null) {
			path.release();
		}
	}

	@Override
	public String toString() {
		return "SubMapCore [id=" + id + ", name=" + name + ", enabled=" + enabled + ", type=" + type
				+ ", linkIds=" + linkIds + ", path=" + path + "]";
	}

	/**
	 * Adapter to read/write the SubMapCore to/from a Json representation.
	 *
	 * @see JsonAdapter
	 * @see SubMapCore
	 *
	 */
	public static class SubMapCoreAdapter extends JsonAdapter<SubMapCore> {
		/**
		 * These fields carry state between readField calls, so each object being read needs a
		 * fresh adapter from createNew.
		 */
		SubMapInfo subMapInfo;
		Set<LinkId> linkIds;
		NetworkPath path;;

		@Override
		public void write(JsonGenerator generator, SubMapCore object) throws JsonWriteException,
				IOException {
			// write subMapInfo
			final String SUB_MAPINFO = "subMapInfo";
			generator.writeFieldName(SUB_MAPINFO);
			new SubMapInfoJsonAdapter().write(generator, object);
			generator.writeStartObject();

			// write link list
			generator.writeArrayFieldStart("linkIds");
			// Each id is written as a bare JSON number, in the set's iteration order.
			for (LinkId linkId : object.linkIds) {
				generator.writeNumber(linkId.getValue());
			}
			generator.writeEndArray();

			if (object.path != null) {
				final String PATH = "path";
				generator.writeFieldName(PATH);
				object.path.write(generator);
				generator.writeStartObject();
			}
		}

		@Override
		public boolean readField(String key, JsonParser parser) throws PositioningException, IOException,
				SdkException, DeserializeException {

			final String SUB_MAPINFO = "subMapInfo";
			if (SUB_MAPINFO.equals(key)) {
				subMapInfo = new SubMapInfoJsonAdapter().read(parser);
				return true;
			}

			if ("linkIds".equals(key)) {
				// A TreeSet keeps the ids sorted and collapses duplicates, so [3, 1, 3] is stored
				// as {1, 3}.
				linkIds = new TreeSet<LinkId>();
				// The first token is consumed before it is checked, and every later token up to
				// END_ARRAY is read as an int id.
				while (parser.nextToken() != JsonToken.END_ARRAY) {
					LinkId linkId = new LinkId(parser.getIntValue());
					linkIds.add(linkId);
				}
				return true;

			} else if ("path".equals(key)) {
				path = NetworkPath.read(parser);
				return true;
			}
			return false;
		}

		@Override
		public void validate() throws MissingFieldException {
			// Check for missing fields and throw an exception if necessary.
			if (subMapInfo == null) {
				throw new MissingFieldException("subMapInfo object is missing");
			}
			if (linkIds == null) {
				throw new MissingFieldException("linkIds object is missing");
			}

			// Missing sub info and link ids are reported before this type-specific check, which
			// needs subMapInfo to be non-null.
			if (subMapInfo.getType().isSubpath() && path == null) {
				throw new MissingFieldException("path field is missing");
			}

			try {
				// just to validate
				new SubMapCore(subMapInfo, linkIds, path);
			} catch (SdkException e) {
				e.printStackTrace();
				throw new MissingFieldException("SubMapCore object could not be created!");
			}
		}

		@Override
		public SubMapCore build() {
			try {
				return new SubMapCore(subMapInfo, linkIds, path);
			} catch (SdkException e) {
				// Construction failure is turned into a null result instead of an exception, so
				// callers should call validate first.
				return null;
			}
		}

		@Override
		public SubMapCoreAdapter createNew() {
			return new SubMapCoreAdapter();
		}

	}
}
