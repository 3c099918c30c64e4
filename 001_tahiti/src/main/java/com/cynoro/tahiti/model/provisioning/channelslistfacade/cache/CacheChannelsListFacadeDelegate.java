/*
 * Wraps another ChannelsListFacadeDelegate and puts the shared channel-list cache in front of it.
 * Each find call builds the matching action around the wrapped delegate and the account/device and
 * hands it to CacheProcessor with the key from getKey(); its own map in the storage is consulted
 * and filled. Each update and reset call first passes through to the wrapped delegate and then
 * clears all three maps. Because the storage is a process-wide singleton, every instance reads and
 * clears the same maps.
 */
package com.cynoro.tahiti.model.provisioning.channelslistfacade.cache;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.provisioning.channelnumber.to.ChannelNumberTO;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.cache.actions.FindChannelsNumbersAction;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.cache.actions.FindChannelsRedefinitionsAction;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.cache.actions.FindChannelsVisibilityAction;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.delegate.ChannelsListFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.channelvisibility.to.ChannelVisibilityTO;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Represents an <code>{@link ChannelsListFacadeDelegate}</code> instance using cache
 */
public class CacheChannelsListFacadeDelegate implements ChannelsListFacadeDelegate {

    /**
     * Delegate that accesses data source
     */
    private ChannelsListFacadeDelegate delegate;

    /**
     * Cache storage
     */
    private CacheChannelsListFacadeStorage storage;

    /**
     * Constructor. Takes as parameter the delegate to use to access data source
     *
     * @param delegate Delegate that accesses data source
     */
    public CacheChannelsListFacadeDelegate(ChannelsListFacadeDelegate delegate) {
        // The wrapped delegate is the source each find action calls to load data.
        this.delegate = delegate;
        // Fetches the shared singleton, so writes made through any instance clear entries that
        // every other instance reads.
        this.storage = CacheChannelsListFacadeStorage.getInstance();
    }

    @Override
    public void refreshChannelLists() {
        // Clears only the redefinitions map; the numbers and visibility maps are cleared by
        // refreshChannels in the write methods.
        this.storage.getChannelsRedefinition().clear();
    }

    @Override
    public Collection<ChannelRedefinitionTO> findChannelsRedefinitions(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
        // The action is built on each call and holds this accountDeviceTO, so it loads data for
        // this account and device only.
        FindChannelsRedefinitionsAction action = new FindChannelsRedefinitionsAction(this.delegate, accountDeviceTO);
        // The same key indexes all three maps, but each map keeps its own entries, so a cached
        // redefinition list says nothing about numbers or visibility.
        String key = accountDeviceTO.getKey();
        try {
            return CacheProcessor.process(this.storage.getChannelsRedefinition(), key, action, null);
		} catch (InternalErrorException e) {
			// Rethrows InternalErrorException unchanged so it is not wrapped a second time by the
			// next clause.
			throw e;
		} catch (Exception e) {
			// Any other exception from the cache or the action, checked or runtime, is wrapped so
			// callers only ever see InternalErrorException.
			throw new InternalErrorException(e);
		}
    }

    @Override
    public Collection<ChannelNumberTO> findChannelsNumbers(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
        FindChannelsNumbersAction action = new FindChannelsNumbersAction(this.delegate, accountDeviceTO);
        String key = accountDeviceTO.getKey();
        try {
            return CacheProcessor.process(this.storage.getChannelsNumbers(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
    }

    @Override
    public Collection<ChannelVisibilityTO> findChannelsVisibility(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
        FindChannelsVisibilityAction action = new FindChannelsVisibilityAction(this.delegate, accountDeviceTO);
        String key = accountDeviceTO.getKey();
        try {
            return CacheProcessor.process(this.storage.getChannelsVisibility(), key, action, null);
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
    }

    @Override
    public void updateChannelsNumbers(Collection<ChannelNumberTO> channelNumberTOs) throws InstanceNotFoundException, InternalErrorException {
        // The wrapped delegate runs first; if it throws, the next line never runs and the caches
        // keep their current entries.
        this.delegate.updateChannelsNumbers(channelNumberTOs);
        // Clears every key in all three maps, not only the entries of the accounts that were
        // changed.
        this.storage.refreshChannels();
    }

    @Override
    public void updateChannelsVisibility(Collection<ChannelVisibilityTO> channelVisibilityTOs) throws InstanceNotFoundException, InternalErrorException {
        this.delegate.updateChannelsVisibility(channelVisibilityTOs);
        this.storage.refreshChannels();
    }

    @Override
    public void resetChannelsNumbers(AccountDeviceTO accountDeviceTO, ChannelDataType channelType) throws InternalErrorException {
        // Resets the numbers for one channel type, yet the next line still clears all cached
        // lists.
        this.delegate.resetChannelsNumbers(accountDeviceTO, channelType);
        this.storage.refreshChannels();
    }

    @Override
    public void resetChannelsNumbers(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
        // Resets the numbers for every channel type of this account and device.
        this.delegate.resetChannelsNumbers(accountDeviceTO);
        this.storage.refreshChannels();
    }

    @Override
    public void resetChannelsVisibility(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
        // The visibility reset also clears the number and redefinition maps through
        // refreshChannels.
        this.delegate.resetChannelsVisibility(accountDeviceTO);
        this.storage.refreshChannels();
    }

}
