/*
 * Renews the monthly purchases of one session accounting inside the caller's transaction, then
 * makes sure the account holds a package from the day after the process date. Execute loads the
 * account and rejects a disabled one. For an account current at the real clock time, it renews
 * each purchase the purchase DAO reports as due at processDate, through a delegate bound to the
 * same connection. The private helper then buys the default package only when no current enabled
 * package exists at the next midnight.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class RenewMonthlyPurchasesBySessionAccountingIdAction implements TransactionalPlainAction<Object> {

	private String sessionAccountingId;
	private Calendar processDate;
	
	public RenewMonthlyPurchasesBySessionAccountingIdAction (String sessionAccountingId, Calendar processDate) {
		this.sessionAccountingId = sessionAccountingId;
		this.processDate = processDate;
	}
	
	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, SessionDisabledException,
			InternalErrorException {

		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		SQLSessionAccountingDAO sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory.getDAO();

		SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();
		
		SessionAccountingTO sessionAccountingTO = sqlSessionAccountingDAO.findById(connection.getConnection(), sessionAccountingId);

		Calendar now = CalendarUtils.getCalendar();
		
		// The disabled check comes before the currency check, so a disabled account fails even
		// when it is not current.
		if (sessionAccountingTO.getDisabled()) {
			throw new SessionDisabledException(sessionAccountingTO);
		}
		
		// Currency is judged against now, not processDate; an account that is not current is left
		// untouched, and execute still returns null.
		if (sessionAccountingTO.getIsCurrent(now)) {
			
			Collection<PurchaseTO> purchaseTOs = sqlPurchaseDAO.findPurchasesToRenewBySessionAccountingId(
					connection.getConnection(),
					sessionAccountingId,
					processDate);
			
			for (PurchaseTO purchaseTO : purchaseTOs) {
				purchaseFacadeDelegate.renewMonthlyPurchase(purchaseTO, processDate);
			}
			purchaseDefaultPackage(connection, purchaseFacadeDelegate);
			
		}
		
		return null;
	}
	
	private void purchaseDefaultPackage (DataConnection connection, AdminPurchaseFacadeDelegate purchaseFacadeDelegate) throws InternalErrorException {
		SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();
		
		// Truncates a copy of processDate to midnight and moves one day forward. A process date of
		// 15:40 on day D gives 00:00:00.000 on day D+1.
		Calendar startTime = CalendarUtils.getCalendar(processDate);
		startTime.set(Calendar.HOUR_OF_DAY, 0);
		startTime.set(Calendar.MINUTE, 0);
		startTime.set(Calendar.SECOND, 0);
		startTime.set(Calendar.MILLISECOND, 0);
		startTime.add(Calendar.DAY_OF_MONTH, 1);

		Collection<PurchaseTO> purchasePackageTOs = sqlPurchaseDAO.findCurrentEnabledPackagesBySessionAccountingId(connection.getConnection(), this.sessionAccountingId, startTime);
		// The default package starts at that same midnight, so it begins exactly where the package
		// lookup found nothing.
		if (purchasePackageTOs.isEmpty()) {
			purchaseFacadeDelegate.purchaseDefaultPackage(sessionAccountingId, startTime);
		}

	}


}
