/*
 * Pairs a catalog tree node id with a collection of role names. Only the references are fixed: the
 * roles collection is kept as passed in and handed out as is by the getter. Equality and hashing
 * use both fields, so two instances match when their ids are equal and their role collections are
 * equal by the collections' own equals.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.to;

import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class CustomCatalogTreeNodeRoleTO {

  private final Long catalogTreeNodeId;
  private final Collection<String> roles;


  public CustomCatalogTreeNodeRoleTO(Long catalogTreeNodeId, Collection<String> roles) {
    this.catalogTreeNodeId = catalogTreeNodeId;
    this.roles = roles;
  }

  public Long getCatalogTreeNodeId() {
    return catalogTreeNodeId;
  }

  public Collection<String> getRoles() {
    return roles;
  }

  @Override
  public String toString() {
    // The appended super.toString() comes from Object, so the output also carries the class name
    // and the identity hash code.
    return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(
        super.toString()).append("catalogTreeNodeId", this.catalogTreeNodeId).append("roles",
        this.roles).toString();
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof CustomCatalogTreeNodeRoleTO))
      return false;
    CustomCatalogTreeNodeRoleTO castOther = (CustomCatalogTreeNodeRoleTO) other;
    return new EqualsBuilder().append(this.catalogTreeNodeId, castOther.catalogTreeNodeId).append(
        this.roles, castOther.roles).isEquals();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder().append(this.catalogTreeNodeId)
        .append(this.roles).toHashCode();
  }

}
