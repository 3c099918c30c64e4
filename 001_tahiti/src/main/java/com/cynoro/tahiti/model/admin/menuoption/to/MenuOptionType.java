package com.cynoro.tahiti.model.admin.menuoption.to;

/**
 * Menu option type
 *
 */
public enum MenuOptionType {
    /**
     * Used as the type of both MenuOptionTO and MenuOptionDetailsTO.
     */
    TABLE, FORM, OLD
}
