/*
 * Wraps another CategoryFacadeDelegate with a cache of the whole category list. Writes go to the
 * wrapped delegate and then empty the cache, while reads go through CacheProcessor under one fixed
 * key. isPremiere and findCategoryByDate do not call the wrapped delegate directly: they load the
 * list through findAllCategories and scan it in memory for a window that ends at today and starts
 * the category's span earlier.
 */
package com.cynoro.tahiti.model.media.categoryfacade.cache;

import com.cynoro.tahiti.model.media.category.to.CategoryTO;
import com.cynoro.tahiti.model.media.categoryfacade.cache.actions.FindAllCategoriesAction;
import com.cynoro.tahiti.model.media.categoryfacade.delegate.CategoryFacadeDelegate;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

public class CacheCategoryFacadeDelegate implements CategoryFacadeDelegate
{

	private CategoryFacadeDelegate delegate;
	/**
	 * The full list is stored as a single entry under this key, so clearing the map drops all of
	 * it at once.
	 */
	private final String ONE_KEY = "ONE_KEY";
	private MapCache<Collection<CategoryTO>> allCategories;

	public CacheCategoryFacadeDelegate(CategoryFacadeDelegate delegate)
	{
		super();
		this.delegate = delegate;
		this.initMaps();
	}

	private void initMaps()
	{
		// Map with ttl of 10 minutes (600000 miliseconds) per instance
		this.allCategories = new MapCache<Collection<CategoryTO>>("CategoryFacade-allCategories",
				1, 10 * 60 * 1000, new ReplicationCache(true, true, true));
	}

	private void resetCategories()
	{
		this.allCategories.clear();
	}

	public void createCategory(CategoryTO categoryTO)
	throws DuplicateInstanceException,
	InternalErrorException
	{
		this.delegate.createCategory(categoryTO);
		// This runs only if the wrapped create returned without throwing, and it drops the list
		// cached before the change.
		this.resetCategories();
	}

	public void deleteCategory(String categoryId)
	throws InstanceNotFoundException,
	InternalErrorException
	{
		this.delegate.deleteCategory(categoryId);
		this.resetCategories();
	}

	public Collection<CategoryTO> findAllCategories()
	throws InternalErrorException
	{
		FindAllCategoriesAction action = new FindAllCategoriesAction(this.delegate);
		try {
			return CacheProcessor.process(this.allCategories,
				ONE_KEY, action, null);
		} catch (InternalErrorException e) {
			// InternalErrorException passes through unchanged, and every other exception, checked
			// or runtime, is wrapped below, so callers only ever see the declared type.
			throw e;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	public boolean isPremiere(Calendar today, Calendar date)
	throws InternalErrorException
	{
		Collection<CategoryTO> categories = this.findAllCategories();
		Calendar windowStart = CalendarUtils.getCalendar();
		Iterator<CategoryTO> it = categories.iterator();
		CategoryTO categoryTO;
		while (it.hasNext())
		{
			categoryTO = it.next();
			if (categoryTO.getMiliseconds() != null) // future calendars with where miliseconds
			{				                         // is null should be ignored
				 // (today - miliseconds)
				windowStart.setTimeInMillis(today.getTimeInMillis() - categoryTO.getMiliseconds());
				// Both bounds count. With a span of 86,400,000 ms and today at noon, the window
				// runs from noon the day before to noon today: a date at 18:00 the day before
				// matches, and one 25 hours back does not.
				if (date.before(windowStart) == false && date.after(today) == false)
				{
					// The first category in iteration order whose window holds the date decides.
					// An empty list, or no match, falls through to false.
					return categoryTO.getIsPremiere();
				}
			}
		}
		return false;
	}

	public CategoryTO findCategoryByDate(Calendar date)
	throws InstanceNotFoundException,
	InternalErrorException
	{
		Collection<CategoryTO> categoryTOs = this.findAllCategories();
		// Here today is not a parameter but whatever CalendarUtils.getCalendar returns.
		Calendar today = CalendarUtils.getCalendar();
		Calendar windowStart = CalendarUtils.getCalendar();
		Iterator<CategoryTO> it = categoryTOs.iterator();
		CategoryTO categoryTO, nullCategory = null;
		while (it.hasNext())
		{
			categoryTO = it.next();
			if (categoryTO.getMiliseconds() != null) // categories where miliseconds is null
			{				                         // are kept as fallback
				 // (today - miliseconds)
				windowStart.setTimeInMillis(today.getTimeInMillis() - categoryTO.getMiliseconds());
				if (date.before(windowStart) == false && date.after(today) == false)
				{
					return categoryTO;
				}
			} else {
				// If several categories lack a span, the last one seen wins, and it is used only
				// when no windowed category matches.
				nullCategory = categoryTO;
			}
		}
		if (nullCategory != null)
		{
			return nullCategory;
		} else {
			throw new InstanceNotFoundException(date, CategoryTO.class.getName());
		}
	}
}
