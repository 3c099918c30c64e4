package com.cynoro.tahiti.model.provisioning.channelslistfacade.cache.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.delegate.ChannelsListFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.channelvisibility.to.ChannelVisibilityTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Action to get an instance from the cache or from the ddbb if not present.
 */
public class FindChannelsVisibilityAction implements CacheProcessorAction<Collection<ChannelVisibilityTO>> {

    /**
     * Delegate used to find data in the real data souce
     */
    private ChannelsListFacadeDelegate delegate;

    /**
     * Parameter to know which object to look for
     */
    private AccountDeviceTO accountDeviceTO;

    /**
     * Constructor. Takes as parameter the delegate to access the real data source
     *
     * @param delegate Delegate to access to the real data source
     * @param accountDeviceTO Contains information on which object to look for
     */
    public FindChannelsVisibilityAction(ChannelsListFacadeDelegate delegate, AccountDeviceTO accountDeviceTO) {
        // Only the references are kept here. No lookup happens until execute is called.
        this.delegate = delegate;
        this.accountDeviceTO = accountDeviceTO;
    }

    @Override
    public Collection<ChannelVisibilityTO> execute() throws InternalErrorException {
        // This calls the wrapped delegate directly. CacheChannelsListFacadeDelegate passes its
        // inner delegate here, and passing a caching delegate would send each miss back through
        // the cache.
        return this.delegate.findChannelsVisibility(this.accountDeviceTO);
    }

}
