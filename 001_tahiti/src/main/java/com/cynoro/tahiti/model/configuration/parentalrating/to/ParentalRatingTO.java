/*
 * Carries one ParentalRating row, an id, a name and an ordering position, with equality, hashing
 * and toString over all three fields.
 */
package com.cynoro.tahiti.model.configuration.parentalrating.to;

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
 * Row of the ParentalRating table. Ratings are ordered by position, 1 being the first; the DAO
 * renumbers the positions after every update and removal.
 */
@Table(name = "ParentalRating")
public class ParentalRatingTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;

	@Column(name = "name", type = Types.VARCHAR)
	private String name;

	@Column(name = "position", type = Types.INTEGER)
	private Integer position;

	/**
	 * Leaves all fields null; id and name have no setters, so only the two-argument constructor
	 * gives them values.
	 */
	public ParentalRatingTO() {
	}

	/**
	 * The position stays null until it is set.
	 */
	public ParentalRatingTO(Long id, String name) {
		this.id = id;
		this.name = name;
	}

	public Long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public Integer getPosition() {
		return this.position;
	}

	/**
	 * Position is part of equals and hashCode, so a rating put in a HashSet with position 2 may no
	 * longer be found there after setPosition(1); set it before storing the object in hash-based
	 * collections.
	 */
	public void setPosition(Integer position) {
		this.position = position;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ParentalRatingTO)) {
			return false;
		}
		ParentalRatingTO castOther = (ParentalRatingTO) other;
		// Two ratings with the same id and name but positions 1 and null are unequal, because
		// EqualsBuilder treats a null on one side only as a mismatch.
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.name, castOther.name)
				.append(this.position, castOther.position)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.name)
				.append(this.position)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("name", this.name)
				.append("position", this.position)
				.toString();
	}

}
