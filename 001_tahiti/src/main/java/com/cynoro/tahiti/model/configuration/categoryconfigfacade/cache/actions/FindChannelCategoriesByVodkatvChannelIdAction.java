package com.cynoro.tahiti.model.configuration.categoryconfigfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.CategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * This class implements a retrieve channel categories by vodkatv channel id cache processor action.
 */
public class FindChannelCategoriesByVodkatvChannelIdAction implements CacheProcessorAction<Collection<ChannelCategoryTO>> {

	/**
	 * The delegate used to retrieve channel categories by vodkatv channel id.
	 */
	private CategoryConfigFacadeDelegate delegate;
	
	/**
	 * The vodkatv channel id.
	 */
	private String vodkatvChannelId;

	/**
	 * The class constructor.
	 * 
	 * @param delegate The delegate used to retrieve channel categories by vodkatv channel id
	 * @param vodkatvChannelId The vodkatv channel id
	 */
	public FindChannelCategoriesByVodkatvChannelIdAction(
			CategoryConfigFacadeDelegate delegate, 
			String vodkatvChannelId) {
		this.delegate = delegate;
		// The channel id is stored unchecked. Null or empty ids reach the delegate as given.
		this.vodkatvChannelId = vodkatvChannelId;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<ChannelCategoryTO> execute()
			throws InstanceNotFoundException, InternalErrorException {
		
		// The action keeps no result of its own. Any reuse of the collection depends on the cache
		// processor that runs it.
		return delegate.findChannelCategoriesByVodkatvChannelId(vodkatvChannelId);
    }
}
