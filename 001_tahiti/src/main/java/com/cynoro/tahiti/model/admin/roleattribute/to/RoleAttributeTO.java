/*
 * Serializable transfer object that the dao annotations map onto a RoleAttribute table row: a role
 * name, a class name and an attribute to hide, keyed by a numeric id. Values are set only through
 * the four-argument constructor, since the shown code has getters but no setters. Equality,
 * hashing and the string form all use the same four fields, so two rows with identical values
 * compare equal regardless of identity.
 */
package com.cynoro.tahiti.model.admin.roleattribute.to;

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
 * Binds the class to the RoleAttribute table for the dao layer that reads these annotations.
 */
@Table(name="RoleAttribute")
@SuppressWarnings("serial")
public class RoleAttributeTO implements Serializable {

	private static final long serialVersionUID = 1L;
 	
	/**
	 * Primary key column, mapped as a SQL BIGINT into a nullable Long.
	 */
	@Id
	@Column(name="id", type=Types.BIGINT)
	private Long id;	
	
 	/**
 	 * The Java field is named role but the mapped column is roleName, so queries must use the
 	 * column name.
 	 */
 	@Column(name="roleName", type=Types.VARCHAR)
 	private String role;
    
 	@Column(name="className", type=Types.VARCHAR)
 	private String className;
 		
 	@Column(name="attrToHide", type=Types.VARCHAR)
 	private String attrToHide;

 	/**
 	 * Leaves every field null; the only other way to set values is the four-argument constructor.
 	 */
 	public RoleAttributeTO() {
 		// Void Constructor
 	}
 	
 	
 	/**
 	 * Stores the arguments as given, nulls included, with no validation or trimming.
 	 */
 	public RoleAttributeTO(Long id, String role, String className, String attrToHide) {
 		super();
 		this.id = id;
 		this.role = role;
 		this.className = className;
 		this.attrToHide = attrToHide;
 	}
 	
    /**
     * @return the serialversionuid
     */
    public static long getSerialversionuid() {
    	return serialVersionUID;
    }

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @return the role
	 */
	public String getRole() {
		return role;
	}


	/**
	 * @return the className
	 */
	public String getClassName() {
		return className;
	}


	/**
	 * @return the attrToHide
	 */
	public String getAttrToHide() {
		return attrToHide;
	}

   
    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a null check;
        // subclasses still pass this test.
        if ( !(other instanceof RoleAttributeTO) ) return false;
        RoleAttributeTO castOther = (RoleAttributeTO) other;
        // EqualsBuilder compares with equals on each pair and treats two nulls as equal, so two
        // no-arg instances are equal.
        return new EqualsBuilder().append(this.id, castOther.id)
            .append(this.role, castOther.role)
            .append(this.className, castOther.className)
            .append(this.attrToHide, castOther.attrToHide)
            .isEquals();	
   }

    
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal objects always get equal hash
        // codes.
        return new HashCodeBuilder().append(this.id)
            .append(this.role)
            .append(this.className)
            .append(this.attrToHide)
            .toHashCode();	
   }

    
    
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Multi-line style with appendSuper prepends Object.toString output, the class name plus
        // identity hash, before the four fields.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .appendSuper(super.toString())
                .append("id", this.id)
                .append("role", this.role)
                .append("className", this.className)
                .append("attrToHide", this.attrToHide)
	            .toString();	
   }

}
