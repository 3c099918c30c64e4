package com.cynoro.tahiti.model.configuration.categoryconfigfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate.CategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * This class implements a retrieve content category by category id cache processor action.
 */
public class FindContentCategoryByCategoryIdAction implements CacheProcessorAction<ContentCategoryTO> {

	/**
	 * The delegate used to retrieve content category by category id.
	 */
	private CategoryConfigFacadeDelegate delegate;
	
	/**
	 * The category id.
	 */
	private Long categoryId;

	/**
	 * The class constructor.
	 * 
	 * @param delegate The delegate used to retrieve content category by category id
	 * @param categoryId The category id
	 */
	public FindContentCategoryByCategoryIdAction(
			CategoryConfigFacadeDelegate delegate, 
			Long categoryId) {
		this.delegate = delegate;
		// The category id is fixed for the life of the action, so a cached value always belongs to
		// this one id.
		this.categoryId = categoryId;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ContentCategoryTO execute()
			throws InstanceNotFoundException, InternalErrorException {
		
		// InstanceNotFoundException from the delegate propagates unchanged. This action neither
		// catches it nor substitutes a default value.
		return delegate.findContentCategoryByCategoryId(categoryId);
    }
}
