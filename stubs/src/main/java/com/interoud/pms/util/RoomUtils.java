/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * Turns the name of a room attribute, as clients see it in the answers, into the column the room
 * queries sort by.
 */
package com.interoud.pms.util;

import java.util.HashMap;
import java.util.Map;

public class RoomUtils {

    private static final Map<String, String> COLUMNS = new HashMap<String, String>();

    static {
        COLUMNS.put("roomId", "room.roomId");
        COLUMNS.put("description", "room.description");
        // The answers name the room's tag tree node "tagNode".
        COLUMNS.put("tagNode", "room.tagTreeNodeId");
        COLUMNS.put("tagTreeNodeId", "room.tagTreeNodeId");
    }

    /**
     * @return the qualified column (e.g. "tagNode" gives "room.tagTreeNodeId"), or null for a name
     *         that is no room attribute, so the list is left unsorted
     */
    public static String transformVoDKATVAttrName(String attributeName) {
        return COLUMNS.get(attributeName);
    }
}
