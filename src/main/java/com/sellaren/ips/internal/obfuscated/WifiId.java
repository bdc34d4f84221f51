/*
 * Base radio id for Wi-Fi access points keyed by a BSSID string. The constructor rejects strings
 * that are not six hex pairs, with or without separators. The hash is computed once from the
 * BSSID. Equality compares only the BSSID text, so the source kind plays no part.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class WifiId extends RadioId {
    protected final String bssid;
	public final RadioKind source;
    private final int hash;

	@Override
	protected String getSortKey() {
		// The prefix sets where Wi-Fi ids fall when radio ids are ordered by sort key.
		return "~~" + this.bssid;
	}

    public static boolean isValid(String bssid)
    {
    		// Accepts "aa:bb:cc:dd:ee:ff", "AA-BB-CC-DD-EE-FF" or "aabbccddeeff". A null string
    		// throws NullPointerException from matches.
    		return isValidColonBssid(bssid) || isValidCompactBssid(bssid);
    }

    public WifiId(String bssid, RadioKind source) throws SdkException {
	    if(!isValid(bssid)) {
		    throw new SdkException( "Cannot create WifiId, invalid bssid " + bssid);
	    }

		this.bssid = bssid;
		this.source = source;
        // Safe to compute once because bssid is final.
        this.hash = computeHash();
    }

	public static boolean isValidColonBssid(String bssid) {
		return bssid.matches("^([0-9a-fA-F]{2}[:-]){5}([0-9a-fA-F]{2})$"); // six hex pairs separated by ':' or '-'
	}

	public static boolean isValidCompactBssid(String bssid) {
		return bssid.matches("[0-9a-fA-F]{12}");
	}


    private int computeHash() {
        return this.bssid.hashCode();
    }

    @Override
    public String getName() {
        return bssid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any WifiId subclass can equal another, whatever its source. The comparison is case- and
        // format-sensitive, so "AA:..." and "aa:..." differ.
        if (!(obj instanceof WifiId)) {
            return false;
        }
        WifiId other = (WifiId)obj;

        return (this.bssid.equals(other.bssid));
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public String toString() {
        return "WifiId [bssid=" + this.bssid + "]";
    }
}
