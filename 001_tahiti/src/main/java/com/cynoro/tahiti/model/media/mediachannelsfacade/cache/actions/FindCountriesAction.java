/*
 * Packages a country lookup for an account device and channel type as a CacheProcessorAction, so a
 * cache processor can run it through execute. The constructor captures the delegate and both
 * arguments. execute forwards them to findCountries and returns the delegate's collection
 * untouched.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.cache.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindCountriesAction implements CacheProcessorAction<Collection<String>> {

    private MediaChannelsFacadeDelegate delegate;
    private AccountDeviceTO accountDeviceTO;
    private String channelType;

    public FindCountriesAction(MediaChannelsFacadeDelegate delegate, AccountDeviceTO accountDeviceTO, String channelType) {
        super();
        this.delegate = delegate;
        this.accountDeviceTO = accountDeviceTO;
        this.channelType = channelType;
    }

    /**
     * Any InternalErrorException from the delegate propagates unchanged.
     */
    public Collection<String> execute() throws InternalErrorException {
        return delegate.findCountries(accountDeviceTO, channelType);
    }

}
