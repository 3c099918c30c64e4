package com.cynoro.tahiti.model.configuration.categoryconfigfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.CategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * This class implements a retrieve channel categories by category id cache processor action.
 */
public class FindChannelCategoriesByCategoryIdAction implements CacheProcessorAction<Collection<ChannelCategoryTO>> {

	/**
	 * The delegate used to retrieve channel categories by category id.
	 */
	private CategoryConfigFacadeDelegate delegate;
	
	/**
	 * The category id.
	 */
	private Long categoryId;

	/**
	 * The class constructor.
	 * 
	 * @param delegate The delegate used to retrieve channel categories by category id
	 * @param categoryId The category id
	 */
	public FindChannelCategoriesByCategoryIdAction(
			CategoryConfigFacadeDelegate delegate, 
			Long categoryId) {
		this.delegate = delegate;
		// The id is fixed at construction, so every execute loads the same key. A null id is
		// passed through unchecked.
		this.categoryId = categoryId;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<ChannelCategoryTO> execute()
			throws InstanceNotFoundException, InternalErrorException {
		
		// The collection is returned exactly as the delegate built it. An empty result is not
		// treated as not found here.
		return delegate.findChannelCategoriesByCategoryId(categoryId);
    }
}
