/*
 * Records a refund for one billing entry by inserting a new REFUND billing entry whose price is
 * the negated original price; this action only reads the original entry.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.billing.to.BillingType;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class RefundBillingAction implements TransactionalPlainAction<Object> {

	private Long billingId;

	public RefundBillingAction(Long billingId) {
		super();
		this.billingId = billingId;
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
		SQLBillingDAO sqlBillingDAO = SQLBillingDAOFactory.getDAO();
		Calendar now = CalendarUtils.getCalendar();
		BillingTO billingTO = sqlBillingDAO.findById(connection.getConnection(), billingId);
		// The refund copies the purchase, session account and currency of the original and stamps
		// all three dates with now. A price of 12.5 becomes -12.5, and a null price gives 0.
		BillingTO refundBillingTO = new BillingTO(null, billingTO.getPurchaseId(), billingTO.getSessionAccountingId(), now, now, new Float(-1.0f
				* (billingTO.getPrice() != null ? billingTO.getPrice() : 0.0f)), now, billingTO.getCurrencyId(), BillingType.REFUND);
		try {
			sqlBillingDAO.createCustom(connection.getConnection(), refundBillingTO);
		} catch (DuplicateInstanceException e) {
			throw new InternalErrorException(e);
		}
		return null;
	}

}
