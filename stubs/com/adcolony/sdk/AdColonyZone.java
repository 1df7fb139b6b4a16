package com.adcolony.sdk;

/**
 * Stand-in for an AdColony zone, as reported when a request is not filled.
 */
public class AdColonyZone {
	private final String zoneId;

	AdColonyZone(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneID() {
		return zoneId;
	}
}
