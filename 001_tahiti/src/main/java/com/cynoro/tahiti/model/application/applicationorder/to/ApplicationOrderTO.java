/*
 * Maps one row of the ApplicationOrder table: the annotations tie each field to a column and JDBC
 * type, with id marked as the key. A record names an application by appId, its parent by
 * parentAppId and its place among siblings by position. Only id has a setter; the other fields are
 * set through the all-fields constructor.
 */
package com.cynoro.tahiti.model.application.applicationorder.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "ApplicationOrder")
public class ApplicationOrderTO
	implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;
	@Column(name = "appId", type = Types.VARCHAR)
	private String appId;
	/**
	 * Null marks a top-level record; the DAO's root finder filters on this column being null.
	 */
	@Column(name = "parentAppId", type = Types.VARCHAR)
	private String parentAppId;
	@Column(name = "position", type = Types.INTEGER)
	private int position;
	
	public ApplicationOrderTO () {
		super();
	}

	public ApplicationOrderTO(Long id, String appId, String parentAppId, int position) {
		this.id = id;
		this.appId = appId;
		this.parentAppId = parentAppId;
		this.position = position;
	}

	/*****************************************
	 * Public Methods
	 *****************************************/
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public String getParentAppId() {
		return parentAppId;
	}

	public int getPosition() {
		return position;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ApplicationOrderTO)) {
			return false;
		}
		ApplicationOrderTO castOther = (ApplicationOrderTO) other; 
		// Compares all four fields including id, so a record before and after its id is assigned
		// is not equal to itself.
		return new EqualsBuilder().append(id, castOther.id).append(appId, castOther.appId)
				.append(parentAppId, castOther.parentAppId)
				.append(position, castOther.position).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(id).append(appId).append(parentAppId).append(position).toHashCode();
	}

	@Override
	public String toString() {
		// Starts with Object's default identity text through appendSuper, then lists the four
		// fields.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
				.append("id", id)
				.append("appId", appId)
				.append("parentAppId", parentAppId)
				.append("position", position)
				.toString();
	}
}
