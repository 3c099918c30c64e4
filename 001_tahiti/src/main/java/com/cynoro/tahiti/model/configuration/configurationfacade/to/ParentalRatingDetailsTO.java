package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.tahiti.model.media.mediafacade.to.MediaParentalRatingTO;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Transfer Object used to store all the required data for an {@link com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO}
 */
public class ParentalRatingDetailsTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private ParentalRatingTO parentalRatingTO;
    /**
     * Holds the caller's collection itself. The constructor does not copy it, so later changes by
     * the caller show through here and in equals and hashCode.
     */
    private Collection<MediaParentalRatingTO> mediaParentalRatingTOs;

    /**
     * Instantiates a new parental rating details to.
     * 
     * @param parentalRatingTO
     *            the parental rating to
     * @param mediaParentalRatingTOs
     *            the media parental ratings to
     */
    public ParentalRatingDetailsTO(ParentalRatingTO parentalRatingTO,
            Collection<MediaParentalRatingTO> mediaParentalRatingTOs) {
        // There is no no-arg constructor. Serializable still works because Object, the first
        // non-serializable superclass, has one.
        super();
        this.parentalRatingTO = parentalRatingTO;
        this.mediaParentalRatingTOs = mediaParentalRatingTOs;
    }

    /**
     * Gets the parental rating to.
     * 
     * @return the parental rating to
     */
    public ParentalRatingTO getParentalRatingTO() {
        return this.parentalRatingTO;
    }

    /**
     * Gets the media parental ratings to.
     * 
     * @return the media parental ratings to
     */
    public Collection<MediaParentalRatingTO> getMediaParentalRatingTOs() {
        // Returns the stored collection, not a copy; modifying it changes this object's equality
        // and hash.
        return this.mediaParentalRatingTOs;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof ParentalRatingDetailsTO))
            return false;
        ParentalRatingDetailsTO castOther = (ParentalRatingDetailsTO) other;
        // The collection is compared with its own equals, so a List and a Set holding the same
        // elements do not match.
        return new EqualsBuilder()
                .append(this.parentalRatingTO, castOther.parentalRatingTO)
                .append(this.mediaParentalRatingTOs, castOther.mediaParentalRatingTOs).isEquals();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.parentalRatingTO)
                .append(this.mediaParentalRatingTOs).toHashCode();
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                .append("parentalRatingTO", this.parentalRatingTO)
                .append("mediaParentalRatingTOs", this.mediaParentalRatingTOs).toString();
    }

}
