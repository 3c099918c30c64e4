/*
 * Lazily builds one CacheCategoryFacadeDelegate wrapping a PlainCategoryFacadeDelegate and returns
 * that same instance on every later call. Because getDelegate is synchronized, concurrent first
 * calls still create a single instance, and all callers share one category cache.
 */
package com.cynoro.tahiti.model.media.categoryfacade.delegate;

import com.cynoro.tahiti.model.media.categoryfacade.cache.CacheCategoryFacadeDelegate;
import com.cynoro.tahiti.model.media.categoryfacade.plain.PlainCategoryFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

public final class CategoryFacadeDelegateFactory
{
	private static CategoryFacadeDelegate categoryFacadeDelegate = null;

	private CategoryFacadeDelegateFactory() {}

	public static synchronized CategoryFacadeDelegate getDelegate()
	throws InternalErrorException
	{
		if (categoryFacadeDelegate == null)
		{
			categoryFacadeDelegate =
				new CacheCategoryFacadeDelegate(new PlainCategoryFacadeDelegate());
		}
		return categoryFacadeDelegate;
	}
}
