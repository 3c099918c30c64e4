/*
 * Represents one row of the ParentalRatingMapping table, linking a numeric parental rating id to a
 * media parental rating id string. The @Table, @Id and @Column annotations give the table, key,
 * column names and SQL types that the generic DAO layer queries by. There are no setters: values
 * come from the three-argument constructor, and the no-argument constructor leaves all three
 * fields null. Equality, hash code and text form all cover the same three fields.
 */
package com.cynoro.tahiti.model.configuration.parentalratingmapping.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "ParentalRatingMapping")
public class ParentalRatingMappingTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id", type = Types.BIGINT)
    private Long id;

    @Column(name = "parentalRatingId", type = Types.BIGINT)
    private Long parentalRatingId;

    /**
     * This is stored as VARCHAR. StandardSQLParentalRatingMappingDAO looks rows up by this value
     * and keeps only the first match.
     */
    @Column(name = "mediaParentalRatingId", type = Types.VARCHAR)
    private String mediaParentalRatingId;

    public ParentalRatingMappingTO() {
    }

    public ParentalRatingMappingTO(Long id, Long parentalRatingId, String mediaParentalRatingId) {
        this.id = id;
        this.parentalRatingId = parentalRatingId;
        this.mediaParentalRatingId = mediaParentalRatingId;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @return the parentalRatingId
     */
    public Long getParentalRatingId() {
        return parentalRatingId;
    }

    /**
     * @return the mediaParentalRatingId
     */
    public String getMediaParentalRatingId() {
        return mediaParentalRatingId;
    }

    @Override
    public String toString() {
        // Multi-line style prints the class name and identity hash, then one field per line.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("id", id)
                .append("parentalRatingId", parentalRatingId).append("mediaParentalRatingId", mediaParentalRatingId).toString();

    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ParentalRatingMappingTO)) {
            return false;
        }

        ParentalRatingMappingTO castOther = (ParentalRatingMappingTO) other;

        // Two mappings are equal only when id, parentalRatingId and mediaParentalRatingId all
        // match, and a null equals a null. A mapping with a null id therefore differs from an
        // otherwise identical one that has an id.
        return new EqualsBuilder().append(id, castOther.id).append(parentalRatingId, castOther.parentalRatingId)
                .append(mediaParentalRatingId, castOther.mediaParentalRatingId).isEquals();
    }

    @Override
    public int hashCode() {
        // This is built from the same three fields as equals, so equal objects give equal hash
        // codes. Any change to the field list in one method needs the same change in the other.
        return new HashCodeBuilder().append(id).append(parentalRatingId).append(mediaParentalRatingId).toHashCode();

    }

}
