/*
 * Names the ways external-network clients can be handled; each constant's string id equals its own
 * name, toString returns it and getById looks it up.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

public enum ExternalNetworkAccessBehaviourType {
	SAME_AS_INTERNAL_NETWORK_CLIENTS("SAME_AS_INTERNAL_NETWORK_CLIENTS"),
	DONT_RETURN_CHANNEL_URLS("DONT_RETURN_CHANNEL_URLS"),
	USE_STATIC_CHANNEL("USE_STATIC_CHANNEL");

	private String id;

    private ExternalNetworkAccessBehaviourType(String id)
    {
        this.id = id;
    }

    public static ExternalNetworkAccessBehaviourType getById(String id)
    {
        // Linear scan over values(); an unknown id returns null and a null id throws
        // NullPointerException.
        for (ExternalNetworkAccessBehaviourType p : ExternalNetworkAccessBehaviourType.values())
        {
            if (id.equals(p.getId()))
            {
                return p;
            }
        }
        return null;
    }

    private Object getId() {
        return this.id;
    }

    @Override
    public String toString() {
        return this.id;
    }

	/**
	 * An overload, not an override of Object.equals: it compares ids and is chosen only when the
	 * argument's static type is this enum.
	 */
	public boolean equals(ExternalNetworkAccessBehaviourType externalNetworkAccessBehaviourType) {
		if (externalNetworkAccessBehaviourType == null) return false;
		return this.toString().equals(externalNetworkAccessBehaviourType.toString());
	}
}
