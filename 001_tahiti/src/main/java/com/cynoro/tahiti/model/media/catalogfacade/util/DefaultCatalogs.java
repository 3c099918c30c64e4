package com.cynoro.tahiti.model.media.catalogfacade.util;

/**
 * Values for default catalogs.
 * 
 */
public enum DefaultCatalogs {
	VIDEO_CATALOG("VIDEO_CATALOG"), AUDIO_CATALOG("AUDIO_CATALOG");

	private String name;

	private DefaultCatalogs(String name) {
		this.name = name;
	}

	/**
	 * Returns name.
	 * 
	 * @return Returns name
	 */
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Returns enum for provided name.
	 * 
	 * @param name
	 *            Enum name.
	 * @return Enum instance.
	 */
	public static DefaultCatalogs forName(String name) {
		for (DefaultCatalogs catalog : DefaultCatalogs.values()) {
			// This compares against the constant name(), not the name field, though they are equal
			// here. Unlike the property enums, an unknown or null name returns null rather than a
			// default.
			if (catalog.name().equals(name)) {
				return catalog;
			}
		}
		return null;
	}
}
