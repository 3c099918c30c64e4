package com.cynoro.tahiti.model.configuration.categoryconfigfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.CategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * This class implements a retrieve content categories cache processor action.
 */
public class FindAllContentCategoriesAction implements CacheProcessorAction<Collection<ContentCategoryTO>> {

	/**
	 * The delegate used to retrieve all the content categories.
	 */
	private CategoryConfigFacadeDelegate delegate;
	
	

	/**
	 * The class constructor.
	 * 
	 * @param delegate The delegate used to retrieve all the content categories
	 */
	public FindAllContentCategoriesAction(CategoryConfigFacadeDelegate delegate) {
		// The delegate reference is kept as given, and every execute call queries it again.
		this.delegate = delegate;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<ContentCategoryTO> execute() throws DuplicateInstanceException, InternalErrorException {
		// Nothing is caught here, so any exception from the delegate reaches the cache processor
		// unchanged.
		return delegate.findAllContentCategories();
    }

}
