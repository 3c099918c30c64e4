package com.cynoro.tahiti.model.media.categoryfacade.delegate;

import com.cynoro.tahiti.model.media.category.to.CategoryTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Calendar;
import java.util.Collection;

/**
 * The factory hands out a caching wrapper around the plain implementation. The date rules of
 * isPremiere and findCategoryByDate are written out in both, so they must change together. A date
 * matches a category when today minus its miliseconds <= date <= today. isPremiere skips
 * categories without miliseconds, while findCategoryByDate uses one as a fallback.
 */
public interface CategoryFacadeDelegate {

    /**
     * Create a new grid category.
     *
     * @param categoryTO Category to create.
     * @throws DuplicateInstanceException If the category already exists.
     */
    public void createCategory(CategoryTO categoryTO)
    throws DuplicateInstanceException, InternalErrorException;

    /**
     * Delete a grid category from the system.
     * @param categoryId Category identifier
     * @throws InstanceNotFoundException If category not found
     */
    public void deleteCategory(String categoryId)
    throws InstanceNotFoundException, InternalErrorException;

    /**
     * Get all grid categories.
     *
     * @return A collection with all categories in the system
     */
    public Collection<CategoryTO> findAllCategories()
    throws InternalErrorException;

    /**
     * Depending on today and a specific date, we must decide if a date is
     * affected by a premiere category.
     *
     * @param today
     * @param date
     * @return True if date has a premiere environment, false otherwise
     * @throws InternalErrorException
     */
    public boolean isPremiere(Calendar today, Calendar date)
    throws InternalErrorException;

    /**
     * Depending on a specific date, we must decide which is the grid category
     * associated to it.
     * @param date Date to look for
     * @return The grid category associated to this date
     * @throws InstanceNotFoundException If no category found
     */
    public CategoryTO findCategoryByDate(Calendar date)
    throws InstanceNotFoundException,
    InternalErrorException;
}
