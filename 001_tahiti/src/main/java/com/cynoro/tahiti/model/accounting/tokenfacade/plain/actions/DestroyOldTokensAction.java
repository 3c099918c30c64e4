/*
 * Purges old expired tokens. When Constants.STORAGE_TOKEN_DAYS is set, execute computes a cutoff
 * that many days before now and asks the DAO to destroy every token that expired before that
 * cutoff.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAO;
import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAOFactory;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

/**
 * Destroys the tokens expired more than the configured number of storage days
 * ago. Nothing is destroyed if no storage days are configured.
 *  
 */
public class DestroyOldTokensAction implements
		TransactionalPlainAction<Object> {

	@Override
	public Object execute(DataConnection dataConnection)
			throws InternalErrorException, InstanceNotFoundException {

		SQLAuthTokenDAO sqlAuthTokenDAO = SQLAuthTokenDAOFactory.getDAO();

		// A null setting turns the purge off; the value is unboxed only after this check.
		if (Constants.STORAGE_TOKEN_DAYS != null) {

			sqlAuthTokenDAO.destroyTokensExpiredBeforeDate(
					dataConnection.getConnection(),
					getCalendarDaysAgo(Constants.STORAGE_TOKEN_DAYS));
		}

		return null;

	}

	private Calendar getCalendarDaysAgo(int days) {
		Calendar calendar = CalendarUtils.getCalendar();
		// Math.abs makes the sign of the setting irrelevant: 30 and -30 both give a cutoff 30 days
		// in the past.
		calendar.add(Calendar.DAY_OF_YEAR, -Math.abs(days));
		return calendar;
	}
}
