/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * Turns the name of a user-session attribute, as clients see it in the answers (an attribute of
 * the session or of its guest), into the column the user-session queries sort by.
 */
package com.interoud.pms.util;

import java.util.HashMap;
import java.util.Map;

public class SessionUtils {

    private static final String[] SESSION_ATTRIBUTES = {"sessionAccountingId", "roomId",
        "startDay", "finishDay", "disabled", "inactive", "dateFirstUse", "dateLastAccess"};

    private static final String[] GUEST_ATTRIBUTES = {"guestTitle", "name", "surname", "birthday",
        "phoneNumber", "mobilephoneNumber", "email", "address", "zipcode", "city", "countryCode",
        "countryOfOriginCode", "locale"};

    private static final Map<String, String> COLUMNS = new HashMap<String, String>();

    static {
        for (String attribute : SESSION_ATTRIBUTES) {
            COLUMNS.put(attribute, "SessionAccounting." + attribute);
        }
        for (String attribute : GUEST_ATTRIBUTES) {
            COLUMNS.put(attribute, "Guest." + attribute);
        }
    }

    /**
     * @return the qualified column (e.g. "name" gives "Guest.name"), or null for a name that is no
     *         sortable attribute, so the list is left unsorted
     */
    public static String transformVoDKATVAttrName(String attributeName) {
        return COLUMNS.get(attributeName);
    }
}
