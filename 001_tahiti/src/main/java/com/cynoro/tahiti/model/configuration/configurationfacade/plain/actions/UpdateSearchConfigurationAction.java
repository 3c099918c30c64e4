/*
 * Copies the default search sort settings into the shared PropertiesConfiguration instance: a sort
 * field and order for plain results and, separately, a sort field and order for collections. No
 * DataConnection is used, and the whole update is a plain method call.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.SearchConfigurationTO;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateSearchConfigurationAction  {

    private SearchConfigurationTO searchConfigurationTO;

    public UpdateSearchConfigurationAction(
            SearchConfigurationTO searchConfigurationTO) {
        this.searchConfigurationTO = searchConfigurationTO;
    }

    public void execute() throws InternalErrorException {

        PropertiesConfiguration propertiesConfiguration =
            PropertiesConfiguration.getInstance();

        propertiesConfiguration
                .setDefaultSortBy(searchConfigurationTO.getSortBy());
        propertiesConfiguration
                .setDefaultOrder(searchConfigurationTO.getOrder());
        // Collections keep their own sort field and order, taken from the collection getters
        // rather than the general ones above.
        propertiesConfiguration
                .setDefaultCollectionsSortBy(searchConfigurationTO
                        .getCollectionSortBy());
        propertiesConfiguration
                .setDefaultCollectionsOrder(searchConfigurationTO
                        .getCollectionOrder());

    }

}
