/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * The kinds of TV channels a stay booked at the PMS may watch.
 */
package com.interoud.pms.pmsinterfacefacade.to;

public enum PMSChannelAccessType {
    FREE, PREMIUM, ADULT
}
