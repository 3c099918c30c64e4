package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.tahiti.model.media.catalogfacade.util.DefaultCatalogs;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Chooses the collection id for a catalog tree name.
 */
public class FindBaseCollectionAction {

	private String catalogTreeName;

	public FindBaseCollectionAction(String catalogTreeName) {
		this.catalogTreeName = catalogTreeName;
	}

	public String execute() throws InternalErrorException {

		// It returns the configured collection id supporting an audio catalog,
		// if needed
		// By default, it returns the default assets collection id.
		PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration
				.getInstance();

		// Calling equals on the constant side means a null catalogTreeName falls through to the
		// assets collection instead of throwing.
		if (DefaultCatalogs.AUDIO_CATALOG.getName().equals(catalogTreeName)) {
			return propertiesConfiguration.getAudioCollectionId();
		} else {
			return propertiesConfiguration.getAssetsCollectionId();
		}
	}

}
