/*
 * Extends the catalog tree node transfer object with naming data: one name transfer object and,
 * optionally, a collection of them. The shorter constructor leaves the collection null, and
 * setCatalogTreeNodeNameTOs can fill it later. The single name object can be set only at
 * construction. equals and hashCode both combine the parent class result with the two added
 * fields, which keeps them consistent.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.to;

import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.tahiti.catalog.catalogtreenodeproperty.to.CatalogTreeNodePropertyTO;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class I18NCatalogTreeNodeTO extends CatalogTreeNodeTO {

  private static final long serialVersionUID = -4724304787372508640L;
  private CatalogTreeNodeNameTO catalogTreeNodeNameTO;
  /**
   * This field stays null when the shorter constructor is used and the setter is never called.
   * Such an instance does not equal one holding an empty collection, because EqualsBuilder matches
   * null only with null.
   */
  private Collection<CatalogTreeNodeNameTO> catalogTreeNodeNameTOs;

  public I18NCatalogTreeNodeTO(String catalogTreeName, Long catalogTreeNodeId,
      Long parentCatalogTreeNodeId, String catalogTreeNodeNameId, int position,
      Map<String, CatalogTreeNodePropertyTO> properties, CatalogTreeNodeNameTO catalogTreeNodeNameTO) {
    super(catalogTreeName, catalogTreeNodeId, parentCatalogTreeNodeId, catalogTreeNodeNameId,
        position, properties);
    this.catalogTreeNodeNameTO = catalogTreeNodeNameTO;
  }

  public I18NCatalogTreeNodeTO(String catalogTreeName, Long catalogTreeNodeId,
      Long parentCatalogTreeNodeId, String catalogTreeNodeNameId, int position,
      Map<String, CatalogTreeNodePropertyTO> properties, CatalogTreeNodeNameTO catalogTreeNodeNameTO,
      Collection<CatalogTreeNodeNameTO> catalogTreeNodeNameTOs) {
    super(catalogTreeName, catalogTreeNodeId, parentCatalogTreeNodeId, catalogTreeNodeNameId,
        position, properties);
    this.catalogTreeNodeNameTO = catalogTreeNodeNameTO;
    this.catalogTreeNodeNameTOs = catalogTreeNodeNameTOs;
  }

  public CatalogTreeNodeNameTO getCatalogTreeNodeNameTO() {
    return this.catalogTreeNodeNameTO;
  }

  public Collection<CatalogTreeNodeNameTO> getCatalogTreeNodeNameTOs() {
    return this.catalogTreeNodeNameTOs;
  }

  public void setCatalogTreeNodeNameTOs(Collection<CatalogTreeNodeNameTO> catalogTreeNodeNameTOs) {
    this.catalogTreeNodeNameTOs = catalogTreeNodeNameTOs;
  }

  @Override
  public String toString() {
    return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(
        super.toString()).append("catalogTreeNodeNameTO", this.catalogTreeNodeNameTO).append(
        "catalogTreeNodeNameTOs", this.catalogTreeNodeNameTOs).toString();
  }

  @Override
  public boolean equals(Object other) {
    if (this == other)
      return true;
    if (!(other instanceof I18NCatalogTreeNodeTO))
      return false;
    I18NCatalogTreeNodeTO castOther = (I18NCatalogTreeNodeTO) other;
    // super.equals receives the cast object, so the inherited fields are compared first.
    // EqualsBuilder skips the remaining comparisons once any field differs.
    return new EqualsBuilder().appendSuper(super.equals(castOther)).append(this.catalogTreeNodeNameTO, castOther.catalogTreeNodeNameTO).append(
        this.catalogTreeNodeNameTOs, castOther.catalogTreeNodeNameTOs).isEquals();
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal instances get equal hash codes. The
    // collection contributes through its own hashCode.
    return new HashCodeBuilder().appendSuper(super.hashCode()).append(this.catalogTreeNodeNameTO)
        .append(this.catalogTreeNodeNameTOs).toHashCode();
  }


}
