/*
 * Serializable transfer object for one PlayListMappingScreen row: its id, its room and an active
 * value, filled by the DAO from query results or by callers before create and update.
 */
package com.cynoro.tahiti.model.provisioning.playlistmappingscreen.to;

import java.io.Serializable;

public class PlayListMappingScreenTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Names the active values; neither the constructor nor setActive checks against them, and the
	 * DAO stores whatever string is held.
	 */
	public static final String ACTIVE_ALWAYS   = "ALWAYS";
    public static final String ACTIVE_INSESSION = "INSESSION";
	public static final String ACTIVE_NOSESSION = "NOSESSION";
	public static final String ACTIVE_NEVER    = "NEVER";

	private Long playListMappingScreenId;
    private String roomId;
    private String active;

    public PlayListMappingScreenTO(Long playListMappingScreenId, String roomId, String active) {
        this.playListMappingScreenId = playListMappingScreenId;
        this.roomId = roomId;
        this.active = active;
    }

    public Long getPlayListMappingScreenId() {
        return playListMappingScreenId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getActive() {
		return active;
	}

    /**
     * active is the only field with a setter, so it can change before update while id and roomId
     * stay as constructed.
     */
    public void setActive(String active) {
		this.active = active;
	}

	@Override
    public String toString() {
        return new StringBuilder("PlayListMappingScreenId = ").append(playListMappingScreenId).
                append(" | ").
                append("roomId = ").
                append(roomId).
                append(" | ").
                append("active = ").
                append(active).toString();
    }
}
