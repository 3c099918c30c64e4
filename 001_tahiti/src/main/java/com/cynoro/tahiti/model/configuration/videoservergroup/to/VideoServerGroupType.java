package com.cynoro.tahiti.model.configuration.videoservergroup.to;

/**
 * The three kinds a group can have, selectable through findByType.
 */
public enum VideoServerGroupType
{

    W_ORIGIN,
    W_EDGE,
    W_VOD
}
