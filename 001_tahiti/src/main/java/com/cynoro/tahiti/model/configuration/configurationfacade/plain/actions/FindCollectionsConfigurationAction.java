/*
 * Reads the assets and audio collection ids from the shared PropertiesConfiguration instance and
 * returns them together in one CollectionsTO; there is no database access or other state.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.util.CollectionsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCollectionsConfigurationAction {

    public CollectionsTO execute() throws InternalErrorException {

        PropertiesConfiguration propertiesConfiguration =
            PropertiesConfiguration.getInstance();

        String assetsCollectionId = propertiesConfiguration.getAssetsCollectionId();
        String audioCollectionId = propertiesConfiguration.getAudioCollectionId();
        
        // The two ids are passed as read, in assets-then-audio order, so any null the
        // configuration returns goes into the TO unchanged.
        return new CollectionsTO(assetsCollectionId, audioCollectionId);
    }

}
