/*
 * Transactional action that ends a session accounting record and cancels its purchases. It stamps
 * the record's finish day with the current time and saves it. It then asks the admin purchase
 * facade for the session's current enabled purchases and cancels each one. Finally it returns the
 * user session linked to the record.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAOFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyCancelledException;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class CloseSessionAccountingAction implements
		TransactionalPlainAction<UserSessionTO> {

	private String sessionAccountingId;

	public CloseSessionAccountingAction(String sessionAccountingId) {
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public UserSessionTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		// The purchase delegate is built on this action's own connection through
		// PlainFacadeDataSource, so its reads and cancellations use that connection rather than a
		// separate one.
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));
		SQLUserSessionDAO sqlUserSessionDAO = SQLUserSessionDAOFactory.getDAO();
		SQLSessionAccountingDAO sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory
				.getDAO();
		Calendar now = CalendarUtils.getCalendar();

		SessionAccountingTO sessionAccountingTO = sqlSessionAccountingDAO
				.findById(connection.getConnection(), sessionAccountingId);
		// The finish day is set without checking for an earlier value, so closing the same record
		// twice moves it to the later time.
		sessionAccountingTO.setFinishDay(now);
		sqlSessionAccountingDAO.update(connection.getConnection(),
				sessionAccountingTO);

		Collection<PurchaseTO> purchaseTOs = purchaseFacadeDelegate
				.findCurrentEnabledPurchasesBySessionAccountingId(sessionAccountingId);
		for (PurchaseTO purchaseTO : purchaseTOs) {
			try {
				// The false flag is passed through to cancelPurchase unchanged. A purchase that is
				// already cancelled is skipped so the remaining ones are still cancelled; any
				// other exception stops the loop.
				purchaseFacadeDelegate.cancelPurchase(
						purchaseTO.getPurchaseId(), false);
			} catch (PurchaseAlreadyCancelledException ignoredException) {
			}
		}

		return sqlUserSessionDAO.findBySessionAccountingId(
				connection.getConnection(), sessionAccountingId);
	}

}
