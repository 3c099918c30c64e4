/*
 * Carries one screen-mapping configuration as a serializable value: a vodkatv channel id, a reload
 * interval in reloadEverSec and two reload flags. The four fields are set only by the constructor
 * and read through getters, and toString joins them as name = value pairs separated by " | ".
 */
package com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.to;

import java.io.Serializable;

public class MappingScreenConfigurationTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String vodkatvChannelId;
    /**
     * Being an Integer, reloadEverSec may hold null; the getter returns it as is and toString
     * prints it as null.
     */
    private Integer reloadEverSec;
    private boolean reloadOnStartVideo;
    private boolean reloadOnStartCycle;

    public MappingScreenConfigurationTO(String vodkatvChannelId,
                                        Integer reloadEverSec,
                                        boolean reloadOnStartVideo,
                                        boolean reloadOnStartCycle) {
        this.vodkatvChannelId = vodkatvChannelId;
        this.reloadEverSec = reloadEverSec;
        this.reloadOnStartVideo = reloadOnStartVideo;
        this.reloadOnStartCycle = reloadOnStartCycle;
    }

    public String getVodkatvChannelId() {
        return vodkatvChannelId;
    }

    public Integer getReloadEverSec() {
        return reloadEverSec;
    }

    public boolean getReloadOnStartCycle() {
        return reloadOnStartCycle;
    }

    public boolean getReloadOnStartVideo() {
        return reloadOnStartVideo;
    }

    @Override
    public String toString() {
        // For "c1", 30, true, false this yields VodkatvChannelId = c1 | reloadEverSec = 30 |
        // reloadOnStartVideo = true | reloadOnStartCycle = false.
        return new StringBuilder("VodkatvChannelId = ").append(vodkatvChannelId).
                append(" | ").
                append("reloadEverSec = ").
                append(reloadEverSec).
                append(" | ").
                append("reloadOnStartVideo = ").
                append(reloadOnStartVideo).
                append(" | ").
                append("reloadOnStartCycle = ").
                append(reloadOnStartCycle).toString();
    }
}
