package com.cynoro.tahiti.model.media.catalogfacade.util;

import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;

/**
 * Represents all possible options for collection return condition property.
 * <p>
 * Possible values are:
 * <ul>
 * <li>{@code ALWAYS}: Always return catalog tree node</li>
 * <li>{@code NEVER}: Never return catalog tree node</li>
 * <li>{@code WITH_ASSETS}: Return catalog tree node only when it has assets</li>
 * <li>{@code WITH_ASSETS_OR_CHILDRENS}: Only return catalog tree node when it has assets or if it is parent of other
 * catalog tree nodes</li>
 * </ul>
 * 
 */
public enum CollectionReturnConditionProperty {
	/**
	 * WITH_ASSETS and WITH_ASSETS_OR_CHILDRENS have representations that differ from their
	 * constant names, so lookups must use getRepresentation, not name() or valueOf.
	 */
	ALWAYS("ALWAYS"), NEVER("NEVER"), WITH_ASSETS("ONLY_WHEN_ASSETS"), WITH_ASSETS_OR_CHILDRENS(
			"ONLY_WHEN_ASSETS_OR_CHILDREN");

	private String representation;

	private CollectionReturnConditionProperty(String representation) {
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
		return this.representation;
	}

	/**
	 * Property name in {@link CatalogTreeNodeTO}
	 * 
	 * @return Property name.
	 */
	static public String getPropertyName() {
		return "COLLECTION_RETURN_CONDITION_PROPERTY";
	}

	/**
	 * Default value for collection return condition property.
	 * 
	 * @return Default value.
	 */
	static public CollectionReturnConditionProperty getDefault() {
		return WITH_ASSETS;
	}

	/**
	 * Return right value for provided representation.
	 * 
	 * @param representation
	 *            Representation value.
	 * @return Collection return condition property
	 */
	static public CollectionReturnConditionProperty getByRepresentation(String representation) {
		// Matching is exact and case-sensitive. A null or unknown representation returns
		// WITH_ASSETS rather than failing.
		for (CollectionReturnConditionProperty property : CollectionReturnConditionProperty.values()) {
			if (property.getRepresentation().equals(representation))
				return property;
		}
		return getDefault();
	}

	/**
	 * Returns Collection return condition property for provided catalog tree node.
	 * 
	 * @param catalogTreeNodeTO
	 *            Catalog tree node.
	 * @return Collection return condition property
	 */
	static public CollectionReturnConditionProperty getByCatalogTreeNodeTO(CatalogTreeNodeTO catalogTreeNodeTO) {
		// A missing property becomes "", which matches nothing and so yields the default
		// WITH_ASSETS.
		String propertyAsString = (catalogTreeNodeTO.getProperty(getPropertyName()) == null ? ""
				: catalogTreeNodeTO.getProperty(getPropertyName()).getValue());

		return getByRepresentation(propertyAsString);
	}
}
