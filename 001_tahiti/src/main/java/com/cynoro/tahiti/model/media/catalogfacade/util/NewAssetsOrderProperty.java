package com.cynoro.tahiti.model.media.catalogfacade.util;

import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;

/**
 * Represents order property for new assets for a given catalog tree node.
 *
 */
public enum NewAssetsOrderProperty {
	/**
	 * The metadata ids 1 and 2 are explicit values, independent of declaration order, so
	 * reordering the constants keeps them.
	 */
	ASCENDING(1, "ASCENDING"), DESCENDING(2, "DESCENDING");

	private int metadataId;
	private String representation;

	private NewAssetsOrderProperty(int metadataId, String representation) {
		this.metadataId = metadataId;
		this.representation = representation;
	}

	public int getMetadataId() {
		return metadataId;
	}

	public String getRepresentation() {
		return representation;
	}

	@Override
	public String toString() {
		return this.representation;
	}


	/**
	 * Property name in {@link CatalogTreeNodeTO}
	 * 
	 * @return Property name.
	 */
	public static String getPropertyName() {
		return "ORDER_NEW_PROPERTY";
	}

	/**
	 * Default value for new assets order property.
	 * 
	 * @return Default value.
	 */
	public static NewAssetsOrderProperty getDefault() {
		return ASCENDING;
	}

	/**
	 * Return right value for provided representation.
	 * 
	 * @param representation
	 *            Representation value.
	 * @return New assets order property
	 */
	public static NewAssetsOrderProperty getByRepresentation(String representation) {
		// Matching is exact and case-sensitive. A null or unknown representation returns
		// ASCENDING.
		for (NewAssetsOrderProperty property : NewAssetsOrderProperty.values()) {
			if (property.getRepresentation().equals(representation)) {
				return property;
			}
		}
		return getDefault();
	}

	/**
	 * Returns order property for provided catalog tree node.
	 * 
	 * @param catalogTreeNodeTO
	 *            Catalog tree node.
	 * @return New assets order property
	 */
	public static NewAssetsOrderProperty getByCatalogTreeNodeTO(CatalogTreeNodeTO catalogTreeNodeTO) {
		// A missing property becomes "", which matches nothing and so yields ASCENDING.
		String propertyAsString = (catalogTreeNodeTO.getProperty(getPropertyName()) == null ? "" : catalogTreeNodeTO.getProperty(getPropertyName())
				.getValue());

		return getByRepresentation(propertyAsString);
	}
}
