package com.cynoro.tahiti.model.media.catalogfacade.util;

import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;

/**
 * The sort by propierty of the searches
 */
public enum AssetsSortByProperty  {

	/**
	 * metadataId is not the ordinal: NO_SORT is -1 and ID is 8. Representations are the stored
	 * values, so renaming one makes stored data fall back to the default.
	 */
	NO_SORT(-1, "NO_SORT"),
	ID(8, "ID"),
	TITLE(1, "TITLE"),
	CREATION_DATE(2, "CREATION_DATE"),
	DATE(3, "DATE"),
	MANUAL(7, "MANUAL");	
	
	private int metadataId;
	
	private String representation;
	
	AssetsSortByProperty(int metadataId, String representation) {
		this.metadataId = metadataId;
		this.representation = representation;
	}
	
	/**
	 * The metadata id of the property
	 * 
	 * @return the metadataid
	 */
	public int getMetadataId() {
		return metadataId;
	}

	/**
	 * The representation of the sort by property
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
		return "SORT_BY_PROPERTY";
	}
	
	/**
	 * @return the default sort by property
	 */
	public static AssetsSortByProperty getDefault() {
		// The default is TITLE, not NO_SORT, so missing or unknown values still sort by title.
		return TITLE;
	}
	
	/**
	 * Returns the sort by property asset
	 * 
	 * @param representation the sort by representation
	 * @return the sortbyproperty representation
	 */
	public static AssetsSortByProperty getByRepresentation(String representation) {
		// The match is exact and case-sensitive. Null, empty or unknown text gives TITLE.
		for (AssetsSortByProperty property: values()) {
			if (property.getRepresentation().equals(representation)) {
				return property;
			}
		}
		
		return getDefault();
	}
	
	/**
	 * @param catalogTreeNodeTO the catalog tree node TO
	 * @return the sort by property of the node
	 */
	public static AssetsSortByProperty getByCatalogTreeNodeTO(CatalogTreeNodeTO catalogTreeNodeTO) {					
		// A node without SORT_BY_PROPERTY reads as an empty string and resolves to TITLE. The node
		// must not be null.
		String propertyAsString = (catalogTreeNodeTO.getProperty(AssetsSortByProperty.getPropertyName()) == null) ? "" : 
			catalogTreeNodeTO.getProperty(AssetsSortByProperty.getPropertyName()).getValue();			
		return AssetsSortByProperty.getByRepresentation(propertyAsString);
	}
	
}
