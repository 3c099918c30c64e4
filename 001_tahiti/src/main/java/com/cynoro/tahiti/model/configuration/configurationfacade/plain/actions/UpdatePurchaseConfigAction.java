/*
 * Copies the renewal settings of a purchase configuration into the shared PropertiesConfiguration
 * instance. Nothing goes through a DataConnection, so unlike the transactional actions, execute
 * takes no arguments.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.http.controller.plugin.TAHITiPlugIn;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PurchaseConfigTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdatePurchaseConfigAction {
    
    /**
     * The logger takes its category from TAHITiPlugIn, not from this class.
     */
    final Logger logger = LoggerFactory.getLogger(TAHITiPlugIn.class);
    private PurchaseConfigTO purchaseConfigTO;
    
    public UpdatePurchaseConfigAction(PurchaseConfigTO purchaseConfigTO) {
        this.purchaseConfigTO = purchaseConfigTO;
    }
   
    public void execute() throws InternalErrorException {

        PropertiesConfiguration propertiesConfiguration =
            PropertiesConfiguration.getInstance();
        // Both renewal values come from the same configuration object and are set one after the
        // other on the shared instance.
        propertiesConfiguration.setFixedDayRenewal(purchaseConfigTO.isFixedDayRenewal());
        propertiesConfiguration.setFirstDayRenewal(purchaseConfigTO.getFirstDayRenewal());
    }
}
