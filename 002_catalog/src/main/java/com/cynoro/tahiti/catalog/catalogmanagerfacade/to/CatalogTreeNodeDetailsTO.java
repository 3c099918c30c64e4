/*
 * Extends the catalog tree node transfer object with a collection of child nodes of the same type,
 * so one instance can carry a whole subtree. The two constructors differ only in whether a
 * property map is passed on to the parent class. toString, equals and hashCode each combine the
 * parent class result with the children, recursing through every descendant.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.to;

import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodeproperty.to.CatalogTreeNodePropertyTO;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class CatalogTreeNodeDetailsTO extends CatalogTreeNodeTO {

  /**
   * Stored as the caller's reference, not copied. It may be null: EqualsBuilder and
   * HashCodeBuilder accept null and treat two null collections as equal.
   */
  private Collection<? extends CatalogTreeNodeDetailsTO> children;

  public CatalogTreeNodeDetailsTO(String catalogTreeName, Long catalogTreeNodeId,
      Long parentCatalogTreeNodeId, String catalogTreeNodeNameId, int position,
      Map<String, CatalogTreeNodePropertyTO> properties,
      Collection<? extends CatalogTreeNodeDetailsTO> children) {
    super(catalogTreeName, catalogTreeNodeId, parentCatalogTreeNodeId, catalogTreeNodeNameId,
        position, properties);
    this.children = children;
  }

  public CatalogTreeNodeDetailsTO(String catalogTreeName, Long catalogTreeNodeId,
      Long parentCatalogTreeNodeId, String catalogTreeNodeNameId, int position,
      Collection<? extends CatalogTreeNodeDetailsTO> children) {
    super(catalogTreeName, catalogTreeNodeId, parentCatalogTreeNodeId, catalogTreeNodeNameId,
        position);
    this.children = children;
  }

  public Collection<? extends CatalogTreeNodeDetailsTO> getChildren() {
    return this.children;
  }

  /**
   * Accepts only a collection of exactly CatalogTreeNodeDetailsTO, while the getter and the
   * constructors allow a collection of any subtype.
   */
  public void setChildren(Collection<CatalogTreeNodeDetailsTO> children) {
    this.children = children;
  }

  @Override
  public String toString() {
    return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(
        super.toString()).append("children", this.children).toString();
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof CatalogTreeNodeDetailsTO))
      return false;
    CatalogTreeNodeDetailsTO castOther = (CatalogTreeNodeDetailsTO) other;
    // Children are compared with the collection's own equals. For lists, two trees match only when
    // their children appear in the same order at every level.
    return new EqualsBuilder().appendSuper(super.equals(other)).append(this.children,
        castOther.children).isEquals();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder().appendSuper(super.hashCode()).append(this.children).toHashCode();
  }
}
