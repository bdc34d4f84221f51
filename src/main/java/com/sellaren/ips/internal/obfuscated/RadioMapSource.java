/*
 * Read access to a radio map: the points of a link, mean signal levels per position and radio, the
 * links reachable from given radios under a Double threshold, whether a radio is known, and the
 * radio information and link sets.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface RadioMapSource {
	public List<NetworkPosition> getPointsForLink(LinkId linkId);

	public Map<RadioId, Double> getMeanLevels(NetworkPosition position, List<? extends RadioId> radioIds,
			boolean includeAll);

	public Set<LinkId> getLinkIdsForRadios(Collection<? extends RadioId> radioIds, Double threshold);

	public boolean containsRadio(RadioId radioId);

	public RadioLink getRadioLink(LinkId linkId);

	public Quantities getRadioInformation();

	public boolean hasRadioLinks();

	public Set<LinkId> getLinkIds();
}
