/*
 * Reads the generic properties from the configuration facade and derives a limit from the
 * configured find-video milliseconds.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.util;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.util.exceptions.InternalErrorException;

public class ScreenUtilities {

	/**
	 * Fetches the configuration on every call, with no caching here, and returns ten times
	 * millisecondsFindVideo, so 500 gives 5000. When that property is unset the result is 0. Any
	 * InternalErrorException from the configuration delegate propagates to the caller.
	 */
	public static long getLastRequestLimit() throws InternalErrorException {

		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		PropertiesConfigurationTO propertiesConfigurationTO = configurationFacadeDelegate.findPropertiesConfiguration();
		GenericPropertiesTO genericPropertiesTO = propertiesConfigurationTO.getGenericPropertiesTO();

		if(genericPropertiesTO.getMillisecondsFindVideo() != null) {

			long millisecondsFindVideo = genericPropertiesTO.getMillisecondsFindVideo();

			return 10 * millisecondsFindVideo;

		} else {

			return 0;
		}
	}
}
