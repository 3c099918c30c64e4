/*
 * Copies the shared-key time from the given transfer object into the PropertiesConfiguration
 * singleton and leaves every other AES setting unchanged.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.to.AESConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateAESConfigurationAction {

	private AESConfigurationTO aesConfigurationTO;


	/**
	 * The transfer object is stored as given, so a null one makes execute throw a
	 * NullPointerException.
	 */
	public UpdateAESConfigurationAction(AESConfigurationTO aesConfigurationTO) {

		this.aesConfigurationTO = aesConfigurationTO;
	}


	public void execute() throws InternalErrorException {


		PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();

        	propertiesConfiguration.setAESSharedKeyTime(aesConfigurationTO.getSharedKeyTime());

	}


}
