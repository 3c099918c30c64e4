/*
 * PIN kinds, each tied to the string used as its stored and printed form; lookup by that string
 * falls back to PURCHASE.
 */
package com.cynoro.tahiti.model.accounting.accountpin.to;

public enum AccountPINType {
    PURCHASE("purchase"),
    PARENTAL_CONTROL("parentalControl");
    
    private String representation;

    AccountPINType(String representation) {
        this.representation = representation;
    }

    public String getRepresentation() {
        return representation;
    }
    
    /**
     * Enum names are not used in printing, so PARENTAL_CONTROL appears as "parentalControl".
     */
    public String toString() {
		return getRepresentation();
	}

    public static AccountPINType getDefault() {
        return AccountPINType.PURCHASE;
    }

    public static AccountPINType getByRepresentation(String representation) {
        AccountPINType[] properties = values();
        for (AccountPINType property : properties) {
            if (property.getRepresentation().equals(representation)) {
                return property;
            }
        }
        // Any unmatched input, including null, yields PURCHASE rather than an error.
        return getDefault();
    }
}
