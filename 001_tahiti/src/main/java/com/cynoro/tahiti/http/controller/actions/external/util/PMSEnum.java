/*
 * Lists the supported PMS kinds, each with a display name that can differ from the constant name.
 */
package com.cynoro.tahiti.http.controller.actions.external.util;

public enum PMSEnum {

    DUMMYPMS("LAMBDAPMS"), 
    FIDELIOPMS("FIDELIOPMS"),
    NONE("NONE");

    private String name;
    
    private PMSEnum(String name){
        this.name = name;
    }

    public String getName() {
        return name;
    }
    
    /**
     * Matches the display name, ignoring case: "lambdapms" gives DUMMYPMS, but "DUMMYPMS" gives
     * null.
     */
    public static PMSEnum fromString(String text) {
        if (text != null) {
            for (PMSEnum pms : PMSEnum.values()) {
                if (text.equalsIgnoreCase(pms.getName())) {
                    return pms;
                }
            }
        }
        return null;
    }

    /**
     * Matches the constant name instead: "dummypms" gives DUMMYPMS. Null or unknown text gives
     * null.
     */
    public static PMSEnum fromType(String text) {
        if (text != null) {
            for (PMSEnum pms : PMSEnum.values()) {
                if (text.equalsIgnoreCase(pms.name())) {
                    return pms;
                }
            }
        }
        return null;
    }
}
