/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * A label shown to the user and the value it stands for, e.g. an option of a select list.
 */
package com.cynoro.util.struts.view;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class LabelValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String label;
    private final String value;

    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("label", label).append("value", value)
            .toString();
    }
}
