/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * The guest of a stay as the PMS knows it: the stay's session accounting id, the guest's name and
 * the guest's language.
 */
package com.interoud.pms.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

import java.io.Serializable;
import java.util.Locale;

public class PMSGuestTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionAccountingId;
    private String name;
    private Locale locale;

    public PMSGuestTO(String sessionAccountingId, String name, Locale locale) {
        this.sessionAccountingId = sessionAccountingId;
        this.name = name;
        this.locale = locale;
    }

    public String getSessionAccountingId() {
        return sessionAccountingId;
    }

    public String getName() {
        return name;
    }

    public Locale getLocale() {
        return locale;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PMSGuestTO)) {
            return false;
        }
        PMSGuestTO castOther = (PMSGuestTO) other;
        return new EqualsBuilder().append(sessionAccountingId, castOther.sessionAccountingId)
                .append(name, castOther.name).append(locale, castOther.locale).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(sessionAccountingId).append(name).append(locale)
                .toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("sessionAccountingId", sessionAccountingId)
                .append("name", name).append("locale", locale).toString();
    }
}
