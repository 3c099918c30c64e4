/*
 * Binds a network area id to the delegate, so the lookup of that network area can be performed
 * later through execute as a CacheProcessorAction.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindNetworkAreaByIdAction implements CacheProcessorAction<NetworkAreaTO>
{

    private ConfigurationFacadeDelegate delegate;
    /**
     * Assigned once and neither checked nor changed by the action.
     */
    private Long networkAreaId;

    public FindNetworkAreaByIdAction(ConfigurationFacadeDelegate delegate, Long networkAreaId)
    {
        this.delegate = delegate;
        this.networkAreaId = networkAreaId;
    }

    @Override
    public NetworkAreaTO execute() throws InstanceNotFoundException, InternalErrorException
    {
        // The NetworkAreaTO, or the delegate's InstanceNotFoundException or
        // InternalErrorException, passes through unchanged.
        return delegate.findNetworkAreaById(networkAreaId);
    }
}
