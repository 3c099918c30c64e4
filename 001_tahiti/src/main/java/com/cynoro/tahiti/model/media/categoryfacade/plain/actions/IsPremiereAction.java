/*
 * Loads every category through the SQL DAO and returns, as a Boolean, the premiere flag of the
 * first category whose window holds the date. The window runs from today minus the category's
 * millisecond span up to today. Categories without a span are skipped, and if none matches,
 * including when the DAO returns no categories, the result is false.
 */
package com.cynoro.tahiti.model.media.categoryfacade.plain.actions;

import com.cynoro.tahiti.model.media.category.dao.SQLCategoryDAO;
import com.cynoro.tahiti.model.media.category.dao.SQLCategoryDAOFactory;
import com.cynoro.tahiti.model.media.category.to.CategoryTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

/**
 * Compute if a specific day, in a premiere environment.
 * Premiere data is associated to a grid category.
 *
 */
public class IsPremiereAction implements NonTransactionalPlainAction
{

	private Calendar today;
	private Calendar date;

	public IsPremiereAction(Calendar today, Calendar date)
	{
		super();
		this.today = today;
		this.date = date;
	}

	public Object execute(DataConnection connection)
	throws InternalErrorException
	{
		SQLCategoryDAO sqlCategoryDAO = SQLCategoryDAOFactory.getDAO();
		Collection<CategoryTO> categoryTOs = sqlCategoryDAO.findAll(connection.getConnection());
		Calendar windowStart = CalendarUtils.getCalendar();
		Iterator<CategoryTO> it = categoryTOs.iterator();
		CategoryTO categoryTO;
		while (it.hasNext())
		{
			categoryTO = it.next();
			if (categoryTO.getMiliseconds() != null) // future calendars with where miliseconds
			{				                         // is null should be ignored
				 // (today - miliseconds)
				windowStart.setTimeInMillis(today.getTimeInMillis() - categoryTO.getMiliseconds());
				// Both bounds count: with a span of 86,400,000 ms, a date exactly one day before
				// today matches and so does today itself, while a date after today never does.
				if (date.before(windowStart) == false && date.after(today) == false)
				{
					return new Boolean(categoryTO.getIsPremiere());
				}
			}
		}
		return new Boolean(false);
	}
}
