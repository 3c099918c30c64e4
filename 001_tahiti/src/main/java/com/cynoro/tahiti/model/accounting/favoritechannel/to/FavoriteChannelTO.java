package com.cynoro.tahiti.model.accounting.favoritechannel.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Purpose: Represent a favorite channel of the account.
 */
@Table(name="favoriteChannel")
public class FavoriteChannelTO implements Serializable {

	/**
	 * Representation of the UID in serialization.
	 *
	 * @serial
	 */
	private static final long serialVersionUID = 1L;




    @Id
    @Column(name="id", type=Types.BIGINT)
    private Long id;

    @Column(name="vodkatvChannelId", type=Types.VARCHAR)
    private String vodkatvChannelId;

    @Column(name="accountId", type=Types.BIGINT)
    private Long accountId;

    @Column(name="position", type=Types.INTEGER)
    private int position;

    /**
     * Default constructor of the class for persistence.
     */
    public FavoriteChannelTO() {

    }

    /**
     * Starts position at -1, unlike the no-arg constructor, which leaves it at 0. setPosition
     * assigns the real value.
     */
    public FavoriteChannelTO(Long id, String vodkatvChannelId, Long accountId) {
			super();
			this.id = id;
			this.vodkatvChannelId = vodkatvChannelId;
			this.accountId = accountId;
			this.position = -1;
	}

	/**
     * Gets the id.
     *
     * @return the id.
     */
    public Long getId() {
        return id;
    }

    /**
     * Gets the vodkatvChannelId.
     *
     * @return the vodkatvChannelId.
     */
    public String getVodkatvChannelId() {
        return vodkatvChannelId;
    }

    public Long getAccountId() {
			return accountId;
    }


    public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
     * Compare the current instance with another <code>Object</code>.
     * 
     * @param     other the object to compare the current instance.
     * @return    <code>true</code> if both have all their fields equal.
     */
    @Override
    public boolean equals(Object other) {
        // Position is part of equality, so two entries for the same channel and account at
        // different positions are not equal.
        if (other instanceof FavoriteChannelTO) {
            FavoriteChannelTO castOther = (FavoriteChannelTO) other;
            return new EqualsBuilder().append(id, castOther.id).append(vodkatvChannelId, castOther.vodkatvChannelId).append(accountId, castOther.accountId).append(position, castOther.position).isEquals();
        } else {
            return false;
        }
    }

  /**
     * @return  a hash code for the favorite channel.
     */
    @Override
    public int hashCode() {
            // Uses the same four fields as equals, so keep both lists in step. Calling setPosition
            // changes the hash of an instance already held in a hash-based collection.
            return new HashCodeBuilder().append(id).append(vodkatvChannelId).append(accountId).append(position).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                .append("id", id)
                .append("vodkatvChannelId", vodkatvChannelId)
                .append("accountId", accountId)
                .append("position", position)
                .toString();
    }


}
