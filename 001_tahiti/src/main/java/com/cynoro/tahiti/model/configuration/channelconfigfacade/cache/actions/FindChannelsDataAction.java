/*
 * Wraps a paged channel data search as a CacheProcessorAction, keeping the search options given at
 * construction so that execute runs that same search later. The result is a ChunkTO of channel
 * data rather than a plain collection.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.utils.ChunkTO;

public class FindChannelsDataAction implements CacheProcessorAction<ChunkTO<ChannelDataTO>> {

    /**
     * Kept by reference and not copied, so changes made to the options before execute alter the
     * search that runs.
     */
    private SearchOptions searchOptions;
    private ChannelConfigFacadeDelegate delegate;

    public FindChannelsDataAction (ChannelConfigFacadeDelegate delegate, SearchOptions searchOptions) {
        this.searchOptions = searchOptions;
        this.delegate=delegate;
    }

    /**
     * Passes ModelException, InternalErrorException and CacheProcessorException through to the
     * caller.
     */
    @Override
    public ChunkTO<ChannelDataTO> execute() throws ModelException, InternalErrorException, CacheProcessorException {
        return delegate.findChannelsData(searchOptions);
    }
}
