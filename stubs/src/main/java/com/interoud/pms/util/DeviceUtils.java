/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * Turns the name of a device attribute, as clients see it in the answers, into the attribute of
 * the device record that the device queries sort by.
 */
package com.interoud.pms.util;

import java.util.HashMap;
import java.util.Map;

public class DeviceUtils {

    private static final String[] ATTRIBUTES = {"id", "physicalId", "roomId", "description",
        "tagTreeNodeId", "deviceClass", "finishTime"};

    private static final Map<String, String> RECORD_ATTRIBUTES = new HashMap<String, String>();

    static {
        for (String attribute : ATTRIBUTES) {
            RECORD_ATTRIBUTES.put(attribute, attribute);
        }
        // The answers name the device's tag tree node "tagNode".
        RECORD_ATTRIBUTES.put("tagNode", "tagTreeNodeId");
    }

    /**
     * @return the record attribute (e.g. "tagNode" gives "tagTreeNodeId"), or null for a name that
     *         is no sortable device attribute, so the list is left unsorted
     */
    public static String transformVoDKATVAttrName(String attributeName) {
        return RECORD_ATTRIBUTES.get(attributeName);
    }
}
