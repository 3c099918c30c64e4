package com.cynoro.tahiti.model.configuration.categoryconfigfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.CategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * This class implements a retrieve content category by category name cache processor action.
 */
public class FindContentCategoryByCategoryNameAction implements CacheProcessorAction<ContentCategoryTO> {

	/**
	 * The delegate used to retrieve content category by category name.
	 */
	private CategoryConfigFacadeDelegate delegate;
	
	/**
	 * The category name.
	 */
	private String categoryName;

	/**
	 * The class constructor.
	 * 
	 * @param delegate The delegate used to retrieve content category by category name
	 * @param categoryName The category name
	 */
	public FindContentCategoryByCategoryNameAction(
			CategoryConfigFacadeDelegate delegate, 
			String categoryName) {
		this.delegate = delegate;
		// The name is kept exactly as passed, with no trimming or case change.
		this.categoryName = categoryName;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContentCategoryTO execute()
			throws InstanceNotFoundException, InternalErrorException {
		// The lookup is by name, not id. Callers must pass the name in the form the delegate
		// matches.
		return delegate.findContentCategoryByCategoryName(categoryName);
    }
}
