package com.cynoro.tahiti.model.media.catalogfacade.util;

import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;

/**
 * Represents new assets position for a given catalog tree node.
 *  
 */
public enum NewAssetsPositionProperty {
	/**
	 * There is no toString override, so toString gives the constant name. This equals the
	 * representation only while the two are kept the same.
	 */
	TOP(1, "TOP"), BOTTOM(2, "BOTTOM");

	private int metadataId;
	private String representation;

	private NewAssetsPositionProperty(int metadataId, String representation) {
		this.metadataId = metadataId;
		this.representation = representation;
	}

	public int getMetadataId() {
		return metadataId;
	}

	public String getRepresentation() {
		return representation;
	}
	

	/**
	 * Property name in {@link CatalogTreeNodeTO}
	 * 
	 * @return Property name.
	 */
	public static String getPropertyName() {
		return "NEW_ASSETS_POSITION";
	}


	/**
	 * Default value for new assets position property.
	 * 
	 * @return Default value.
	 */
	public static NewAssetsPositionProperty getDefault() {
		return BOTTOM;
	}

	/**
	 * Return right value for provided representation.
	 * 
	 * @param representation
	 *            Representation value.
	 * @return New assets position property
	 */
	public static NewAssetsPositionProperty getByRepresentation(String representation) {
		// Matching is exact and case-sensitive. A null or unknown representation returns BOTTOM.
		for (NewAssetsPositionProperty property : NewAssetsPositionProperty.values()) {
			if (property.getRepresentation().equals(representation)) {
				return property;
			}
		}
		return getDefault();
	}

	/**
	 * Returns assets position property for provided catalog tree node.
	 * 
	 * @param catalogTreeNodeTO
	 *            Catalog tree node.
	 * @return New assets position property
	 */
	public static NewAssetsPositionProperty getByCatalogTreeNodeTO(CatalogTreeNodeTO catalogTreeNodeTO) {
		// A missing property becomes "", which matches nothing and so yields BOTTOM.
		String propertyAsString = (catalogTreeNodeTO.getProperty(getPropertyName()) == null ? "" : catalogTreeNodeTO.getProperty(getPropertyName())
				.getValue());

		return getByRepresentation(propertyAsString);
	}
}
