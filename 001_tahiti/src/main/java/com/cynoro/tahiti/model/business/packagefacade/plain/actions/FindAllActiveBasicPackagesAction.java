/*
 * Returns every basic package the DAO considers active at the current moment, read over the
 * caller's connection.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAO;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAOFactory;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class FindAllActiveBasicPackagesAction implements NonTransactionalPlainAction<Collection<BasicPackageTO>>
{
	public Collection<BasicPackageTO> execute(DataConnection dataConnection) throws InternalErrorException
	{
		SQLBasicPackageDAO sqlBasicPackageDAO = SQLBasicPackageDAOFactory.getDAO();

		// The current time is passed in, so the time comparison uses this timestamp.
		Calendar now = CalendarUtils.getCalendar();

		return sqlBasicPackageDAO.findActive(dataConnection.getConnection(), now);
	}
}
