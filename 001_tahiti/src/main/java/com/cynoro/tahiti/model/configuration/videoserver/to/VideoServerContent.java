/*
 * Lists the three content kinds a video server can be linked to.
 */
package com.cynoro.tahiti.model.configuration.videoserver.to;

public enum VideoServerContent
{
    CHANNELS,
    ADVERTISING,
    VOD;
}
