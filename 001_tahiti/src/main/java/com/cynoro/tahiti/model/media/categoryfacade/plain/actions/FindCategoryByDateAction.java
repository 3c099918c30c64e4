/*
 * Loads every category through the SQL DAO on the given connection and returns the first one whose
 * time window contains the date. If none matches, it falls back to a category with no millisecond
 * span, and it throws InstanceNotFoundException when there is neither. The window ends at the
 * calendar CalendarUtils.getCalendar returns and starts the category's span earlier.
 */
package com.cynoro.tahiti.model.media.categoryfacade.plain.actions;

import com.cynoro.tahiti.model.media.category.dao.SQLCategoryDAO;
import com.cynoro.tahiti.model.media.category.dao.SQLCategoryDAOFactory;
import com.cynoro.tahiti.model.media.category.to.CategoryTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

/**
 * Finds the grid category associated to a specific date.
 *
 */
public class FindCategoryByDateAction implements NonTransactionalPlainAction
{

	private Calendar date;

	public FindCategoryByDateAction(Calendar date)
	{
		super();
		this.date = date;
	}

	public Object execute(DataConnection connection)
	throws InstanceNotFoundException,
	InternalErrorException
	{
		SQLCategoryDAO sqlCategoryDAO = SQLCategoryDAOFactory.getDAO();
		Collection<CategoryTO> categoryTOs = sqlCategoryDAO.findAll(connection.getConnection());
		Calendar today = CalendarUtils.getCalendar();
		// A single calendar is reused for every window start and is overwritten on each pass.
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
				// Inclusive on both ends: with a span of 3,600,000 ms, a date exactly one hour
				// before today is inside, and a date one millisecond earlier is outside.
				if (date.before(windowStart) == false && date.after(today) == false)
				{
					return categoryTO;
				}
			} else {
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
