package com.cynoro.tahiti.model.media.catalogfacade.util;

import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;

/**
 * The order propierty of the searches
 */
public enum AssetsOrderProperty  {

	/**
	 * Representations are the stored property values. Renaming one makes stored values fall back
	 * to the default.
	 */
	ASCENDING(1, "ASCENDING"),
	DESCENDING(2, "DESCENDING");
	
	private int metadataId;
	
	private String representation;
	
	AssetsOrderProperty(int metadataId, String representation) {
		this.metadataId = metadataId;
		this.representation = representation;
	}
	
	/**
	 * The metadata id of the property
	 * 
	 * @return the metadataId
	 */
	public int getMetadataId() {
		return metadataId;
	}

	/**
	 * The representation of the order property
	 * 
	 * @return the representation of the PROPERTY
	 */
	public String getRepresentation() {
		return representation;	
	}
	
	/**
	 * @return the representation of the PROPERTY
	 */
	@Override
	public String toString() {
		return representation;
	}
	
	/**
	 * The name of the property
	 * 
	 * @return the property name
	 */
	public static String getPropertyName() {
		return "ORDER_PROPERTY";
	}
	
	/**
	 * @return the default order property
	 */
	public static AssetsOrderProperty getDefault() {
		return ASCENDING;
	}

	/**
	 * Returns the order property by it's representation
	 * @param representation the property representation
	 * @return the order property
	 */
	public static AssetsOrderProperty getByRepresentation(String representation) {
		// The match is exact and case-sensitive. Null, empty or unknown text gives ASCENDING, not
		// an error.
		for (AssetsOrderProperty property: values()) {
			if (property.getRepresentation().equals(representation)) {
				return property;
			}
		}
		
		return getDefault();
	}	
	
	/**
	 * @param catalogTreeNodeTO the catalog tree node TO
	 * @return the order property of the node
	 */
	public static AssetsOrderProperty getByCatalogTreeNodeTO(CatalogTreeNodeTO catalogTreeNodeTO) {					
		// A node without ORDER_PROPERTY reads as an empty string, which resolves to the default.
		// The node itself must not be null.
		String propertyAsString = (catalogTreeNodeTO.getProperty(AssetsOrderProperty.getPropertyName()) == null) ? "" : 
			catalogTreeNodeTO.getProperty(AssetsOrderProperty.getPropertyName()).getValue();			
		return AssetsOrderProperty.getByRepresentation(propertyAsString);
	}	
	
}
