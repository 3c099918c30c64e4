/*
 * Records a one-off registration fee for a purchase as a single REGISTRATION billing row, within
 * the caller's transaction. The row is stamped with the current time and carries the given price
 * and currency.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.billing.to.BillingType;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateRegistrationFeeBillingAction implements TransactionalPlainAction<Object> {
	
	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	private PurchaseTO purchaseTO;
	private Float price;
	private Long currencyId;
	
	public CreateRegistrationFeeBillingAction(PurchaseTO purchaseTO, Float price, Long currencyId) {
		this.purchaseTO = purchaseTO;
		this.price = price;
		this.currencyId = currencyId;
	}
	
	/**
	 * Returns null; its only effect is the inserted row.
	 */
	public Object execute(DataConnection connection) throws InternalErrorException {
		Calendar now = CalendarUtils.getCalendar();
		SQLBillingDAO sqlBillingDAO = SQLBillingDAOFactory.getDAO();
		// Start, finish and creation times are the same instant, since the fee covers no period.
		BillingTO billingTO = new BillingTO(null, purchaseTO.getPurchaseId(), purchaseTO.getSessionAccountingId(), now, now, price, now, currencyId, BillingType.REGISTRATION);
		try {				
			sqlBillingDAO.createCustom(connection.getConnection(), billingTO);
		} catch(DuplicateInstanceException ex) {
			logger.info("Billing {} already exists on the database", billingTO);
		}
		
		return null;
	}
	
}
