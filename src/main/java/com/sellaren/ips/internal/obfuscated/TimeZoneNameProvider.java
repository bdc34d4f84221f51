/*
 * Looks up display names for a time zone in a given locale and memoizes them in two three-level
 * caches that map locale to zone id to name pairs. The generic cache, used by getShortName and
 * getLongName, keys pairs by entries 2 and 4 of the English row, passed in as timeType. The
 * daylight cache, used by getZoneName and getZoneShortName, keys pairs by the inDaylightTime flag.
 * Index 0 of each pair feeds the short getters and index 1 the long ones. Both lookups are
 * synchronized because they mutate the shared HashMaps.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TimeZoneNameProvider implements LocalizedNameProvider
{
	private HashMap<Locale,Map<String,Map<String,Object>>> genericNameCache = createCache();
	
	private HashMap<Locale,Map<String,Map<Boolean,Object>>> dstNameCache = createCache();
	
	@Override
	public String getShortName(Locale locale, String timeZoneId, String timeType)
	{
		String[] zoneNames = getZoneNameGeneric(locale, timeZoneId, timeType);
		return (zoneNames == null) ? null : zoneNames[0];
	}

	@Override
	public String getLongName(Locale locale, String timeZoneId, String timeType)
	{
		String[] zoneNames = getZoneNameGeneric(locale, timeZoneId, timeType);
		return (zoneNames == null) ? null : zoneNames[1];
	}

	public String getZoneName(Locale locale, String timeZoneId, String timeType, boolean inDaylightTime)
	{
		String[] zoneNames = getZoneNameForDst(
			locale, timeZoneId, timeType, inDaylightTime
		);
		return (zoneNames == null) ? null : zoneNames[1];
	}
	
	private synchronized String[] getZoneNameForDst(
			Locale locale, String timeZoneId, String timeType,
			boolean inDaylightTime)
	{
		// timeType must be non-null here, even though only inDaylightTime picks the entry.
		if (  (locale == null) || (timeZoneId == null) || (timeType == null)  )
			return null;
		
		// Remove "Etc/" prefix
		if (timeZoneId.startsWith("Etc/"))
			timeZoneId = timeZoneId.substring(4);
		
		// Look up cached names in locale
		Map<String,Map<Boolean,Object>> localeCache = dstNameCache.get(locale);
		if (localeCache == null)
		{
			localeCache = createCache();
			dstNameCache.put(locale, localeCache);
		}

		// Look up cached names in time zone ID
		Map<Boolean,Object> zoneCache = localeCache.get(timeZoneId);
		if (zoneCache == null)
		{
			zoneCache = createCache();
			// The empty zone map is stored before searching, so a zone with no matching rows stays
			// cached empty and later calls return null without rescanning.
			localeCache.put(timeZoneId, zoneCache);
			
			// Look up English names for zone
			String[] zoneNames = null;
			for (
					String[] znames : TimeUtils.dateFormatSymbols(
							Locale.ENGLISH).getZoneStrings()
					)
			{
				// A row must have at least five entries and start with the zone id. Index 2 of a
				// row becomes the short name and index 1 the long name of the standard pair; 4 and
				// 3 play the same roles for the daylight pair.
				if ((znames != null) && (znames.length >= 5) && (timeZoneId.equals(znames[0])))
				{
					zoneNames = znames;
					break;
				}
			}
			
			// Look up localized names for zone
			String[] zoneNames2 = null;
			for (
					String[] znames : TimeUtils.dateFormatSymbols(locale).getZoneStrings()
				)
			{
				if ((znames != null) && (znames.length >= 5) && (timeZoneId.equals(znames[0])))
				{
					zoneNames2 = znames;
					break;
				}
			}

			// Add names to cache if we have them both
			if ((zoneNames != null) && (zoneNames2 != null))
			{
				// The English row only has to exist here; the names come from the localized row
				// alone.
				zoneCache.put(
					false,
					new String[] {
						zoneNames2[2], zoneNames2[1]
					}
				);
				zoneCache.put(
					true,
					new String[] {
						zoneNames2[4], zoneNames2[3]
					}
				);
			}
		}

		return (String[])( zoneCache.get(inDaylightTime));
	}

	private synchronized String[] getZoneNameGeneric(Locale locale, String timeZoneId, String timeType)
	{
		if (  (locale == null) || (timeZoneId == null) || (timeType == null)  )
			return null;

		// Look up cached names in locale
		Map<String,Map<String,Object>> localeCache = genericNameCache.get(locale);
		if (localeCache == null)
		{
			localeCache = createCache();
			genericNameCache.put(locale, localeCache);
		}

		// Look up cached names in time zone ID
		Map<String,Object> zoneCache = localeCache.get(timeZoneId);
		if (zoneCache == null)
		{
			zoneCache = createCache();
			localeCache.put(timeZoneId, zoneCache);
			
			// Look up English names for zone
			String[] zoneNames = null;
			for (
					String[] znames : TimeUtils.dateFormatSymbols(Locale.ENGLISH).getZoneStrings()
				)
			{
				if ((znames != null) && (znames.length >= 5) && (timeZoneId.equals(znames[0])))
				{
					zoneNames = znames;
					break;
				}
			}
			
			// Look up localized names for zone
			String[] zoneNames2 = null;
			for (
					String[] znames : TimeUtils.dateFormatSymbols(locale).getZoneStrings()
				)
			{
				if ((znames != null) && (znames.length >= 5) && (timeZoneId.equals(znames[0])))
				{
					zoneNames2 = znames;
					break;
				}
			}

			// Add names to cache if we have them both
			if ((zoneNames != null) && (zoneNames2 != null))
			{
				zoneCache.put(
					zoneNames[2],
					new String[] {
						zoneNames2[2], zoneNames2[1]
					}
				);
				// When the English standard and daylight entries match, the daylight pair gets a
				// -Summer suffix so it does not overwrite the standard pair; for example, both
				// being XYZ gives the keys XYZ and XYZ-Summer.
				if (zoneNames[2].equals(zoneNames[4]))
				{
					zoneCache.put(
						zoneNames[4] + "-Summer",
						new String[] {
							zoneNames2[4], zoneNames2[3]
						}
					);
				}
				else
				{
					zoneCache.put(
						zoneNames[4],
						new String[] {
							zoneNames2[4], zoneNames2[3]
						}
					);
				}
			}
		}

		// timeType must equal one of those English keys; any other value returns null.
		return (String[])( zoneCache.get(timeType) );
	}
	
	public String getZoneShortName(Locale locale, String timeZoneId, String timeType, boolean inDaylightTime)
	{
		String[] zoneNames = getZoneNameForDst(
				locale, timeZoneId, timeType, inDaylightTime
				);
		return (zoneNames == null) ? null : ((String)(zoneNames[0]));
	}
	
	private HashMap createCache()
	{
		// Raw HashMap of initial capacity 7, used for every cache level.
		return new HashMap(7);
	}
}
