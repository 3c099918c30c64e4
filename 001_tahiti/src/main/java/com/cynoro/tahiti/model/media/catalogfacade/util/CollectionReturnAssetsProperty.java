package com.cynoro.tahiti.model.media.catalogfacade.util;

import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;

/**
 * Represents all possible options for collection return assets property.
 * <p>
 * Possible values are:
 * <ul>
 * <li>{@code PARENTS_AND_NOT_CHILDREN}: Only return assets from parents collections (excluding directly related assets)</li>
 * <li>{@code OR_CHILDREN}: Preffer children collections assets, if not present return first parent.</li>
 * <li>{@code PARENTS}: Return all parent nodes assets.</li>
 * <li>{@code ALWAYS}: Return all assets.</li>
 * </ul> 
 * 
 */
public enum CollectionReturnAssetsProperty {
	/**
	 * Stored property values are compared with these strings exactly. Changing a representation
	 * makes existing stored values fall back to the default.
	 */
	PARENTS_AND_NOT_CHILDREN("PARENTS_AND_NOT_CHILDREN"), OR_CHILDREN("OR_CHILDREN"), PARENTS("PARENTS"), ALWAYS(
			"ALWAYS");

	private String representation;

	private CollectionReturnAssetsProperty(String representation) {
		this.representation = representation;
	}

	/**
	 * Returns representation.
	 * 
	 * @return Returns representation
	 */
	public String getRepresentation() {
		return representation;
	}

	@Override
	public String toString() {
		return representation;
	}

	/**
	 * Property name in {@link CatalogTreeNodeTO}
	 * 
	 * @return Property name.
	 */
	static public String getPropertyName() {
		return "COLLECTION_RETURN_CONTENTS_PROPERTY";
	}

	/**
	 * Default value for collection return assets property.
	 * 
	 * @return Default value.
	 */
	static public CollectionReturnAssetsProperty getDefault() {
		return PARENTS_AND_NOT_CHILDREN;
	}

	/**
	 * Return right value for provided representation.
	 * 
	 * @param representation
	 *            Representation value.
	 * @return Collection return assets property
	 */
	static public CollectionReturnAssetsProperty getByRepresentation(String representation) {
		// Matching is exact and case-sensitive. A null or unknown representation returns
		// PARENTS_AND_NOT_CHILDREN instead of failing.
		for (CollectionReturnAssetsProperty property : CollectionReturnAssetsProperty.values()) {
			if (property.getRepresentation().equals(representation))
				return property;
		}
		return getDefault();
	}

	/**
	 * Returns Collection return assets property for provided catalog tree node.
	 * 
	 * @param catalogTreeNodeTO
	 *            Catalog tree node.
	 * @return Collection return assets property
	 */
	static public CollectionReturnAssetsProperty getByCatalogTreeNodeTO(CatalogTreeNodeTO catalogTreeNodeTO) {
		// A missing property becomes "", which matches no representation and so yields the
		// default. A null value also yields the default.
		String propertyAsString = (catalogTreeNodeTO.getProperty(getPropertyName()) == null ? ""
				: catalogTreeNodeTO.getProperty(getPropertyName()).getValue());

		return getByRepresentation(propertyAsString);
	}
}
