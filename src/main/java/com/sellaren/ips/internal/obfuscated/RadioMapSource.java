package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Read access to a radio map, keyed by link and radio ids.
 */
public interface RadioMapSource {
	public List<NetworkPosition> getPositionsOnLink(LinkId linkId);

	public Map<RadioId, Double> getMeanLevels(NetworkPosition position, List<? extends RadioId> radioIds,
			boolean includeAll);

	/**
	 * The threshold is a boxed Double, so null can be passed.
	 */
	public Set<LinkId> getLinksForRadios(Collection<? extends RadioId> radioIds, Double threshold);

	public boolean hasRadio(RadioId radioId);

	public RadioLink getRadioLink(LinkId linkId);

	public Quantities getRadioInformation();

	public boolean isLoaded();

	public Set<LinkId> getAllLinkIds();
}
