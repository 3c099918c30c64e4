/*
 * Holds one CatalogTreeNodeAsset row as the data access classes read and write it: its key, the
 * owning node id, the asset id and a position used for ordering. It is Serializable, with assetId
 * as its only settable field. Equality, hashing and text output are built from all four fields
 * with the Commons Lang builders.
 */
package com.cynoro.tahiti.catalog.catalogtreenodeasset.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@SuppressWarnings("serial")
public class CatalogTreeNodeAssetTO implements Serializable {

  private Long catalogTreeNodeAssetId;
  private Long catalogTreeNodeId;
  private String assetId;
  private int position;

  /**
   * No validation is done, so null ids are stored as given.
   */
  public CatalogTreeNodeAssetTO(Long catalogTreeNodeAssetId, Long catalogTreeNodeId, String assetId,
      int position) {
    super();
    this.catalogTreeNodeAssetId = catalogTreeNodeAssetId;
    this.catalogTreeNodeId = catalogTreeNodeId;
    this.assetId = assetId;
    this.position = position;
  }

  public String getAssetId() {
    return assetId;
  }

  /**
   * assetId takes part in equals and hashCode, so changing it alters both results; do not change
   * it while the object is a key in a hash-based collection.
   */
  public void setAssetId(String assetId) {
    this.assetId = assetId;
  }

  public Long getCatalogTreeNodeId() {
    return catalogTreeNodeId;
  }

  public int getPosition() {
    return position;
  }

  public Long getCatalogTreeNodeAssetId() {
    return catalogTreeNodeAssetId;
  }

  @Override
  public String toString() {
    return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        .append("catalogTreeNodeAssetId", catalogTreeNodeAssetId).append("catalogTreeNodeId",
            catalogTreeNodeId).append("assetId", assetId).append("position", position).toString();
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CatalogTreeNodeAssetTO)) {
      return false;
    }
    CatalogTreeNodeAssetTO castOther = (CatalogTreeNodeAssetTO) other;
    // Two objects are equal only if all four fields match, including the key. EqualsBuilder treats
    // two null fields as equal.
    return new EqualsBuilder().append(catalogTreeNodeAssetId, castOther
        .catalogTreeNodeAssetId).append(catalogTreeNodeId, castOther.catalogTreeNodeId).append(
        assetId, castOther.assetId).append(position, castOther.position).isEquals();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder().append(catalogTreeNodeAssetId).append(catalogTreeNodeId).append(
        assetId).append(position).toHashCode();
  }

}
