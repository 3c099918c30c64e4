/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * A text with one value per language code (e.g. "es", "en"), stored by the generic DAO as a row of
 * table i18n whose id is kept in the owner's I18nColumn.
 */
package com.cynoro.util.dao;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class I18NAttribute implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Map<String, String> values;

    public I18NAttribute() {
        this(null, new HashMap<String, String>());
    }

    public I18NAttribute(Long id, Map<String, String> values) {
        this.id = id;
        this.values = values;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof I18NAttribute)) {
            return false;
        }
        I18NAttribute castOther = (I18NAttribute) other;
        return new EqualsBuilder().append(id, castOther.id).append(values, castOther.values).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(id).append(values).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("id", id).append("values", values).toString();
    }
}
