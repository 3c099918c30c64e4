/*
 * Captures an AccountDeviceTO and a ChannelDataType together with the delegate, so execute can
 * later fetch channel list details for that device and data type. Both inputs are stored by
 * reference and passed on unchanged. If the AccountDeviceTO is mutable, changes made to it after
 * construction are seen when execute runs.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindChannelListDetailsForStbIdAction implements CacheProcessorAction<ChannelListDetailsTO> {

    private ConfigurationFacadeDelegate delegate;
    private AccountDeviceTO accountDeviceTO;
    /**
     * Passed to the delegate alongside the device; the action neither checks it nor supplies a
     * default.
     */
    private ChannelDataType type;

    public FindChannelListDetailsForStbIdAction(ConfigurationFacadeDelegate delegate, AccountDeviceTO accountDeviceTO, ChannelDataType type) {
        this.delegate = delegate;
        this.accountDeviceTO = accountDeviceTO;
        this.type = type;
    }

    @Override
    public ChannelListDetailsTO execute() throws InstanceNotFoundException, InternalErrorException {
        // Returns whatever the delegate yields for this pair. InstanceNotFoundException and
        // InternalErrorException from the delegate pass straight through.
        return delegate.findChannelListDetailsForStbId(accountDeviceTO, type);
    }
}
