/*
 * Adapts the wrapped delegate's findAllCategories to CacheProcessorAction, so
 * CacheCategoryFacadeDelegate can hand it to CacheProcessor to supply the cached category list.
 * The delegate is fixed at construction, and each execute call goes straight to it.
 */
package com.cynoro.tahiti.model.media.categoryfacade.cache.actions;

import com.cynoro.tahiti.model.media.category.to.CategoryTO;
import com.cynoro.tahiti.model.media.categoryfacade.delegate.CategoryFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllCategoriesAction implements CacheProcessorAction<Collection<CategoryTO>>
{
	private CategoryFacadeDelegate delegate;

	public FindAllCategoriesAction(CategoryFacadeDelegate delegate)
	{
		super();
		this.delegate = delegate;
	}

	@Override
	public Collection<CategoryTO> execute() throws InternalErrorException
	{
		return this.delegate.findAllCategories();
	}
}
