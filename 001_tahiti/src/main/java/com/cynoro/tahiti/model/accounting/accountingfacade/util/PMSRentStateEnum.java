package com.cynoro.tahiti.model.accounting.accountingfacade.util;

/**
 * State of a rent towards the PMS. The name of each constant is its own text, which is what the
 * rent table stores and what valueOf reads back.
 */
public enum PMSRentStateEnum {

    PENDING_SEND("PENDING_SEND"),
    PENDING_RECEIVE("PENDING_RECEIVE"),
    CONFIRMED("CONFIRMED"),
    CANCELED("CANCELED");

    private String name;

    private PMSRentStateEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
