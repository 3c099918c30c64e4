/*
 * Sends a confirmation mail for each given purchase through a remote service stub and returns each
 * purchase wrapped with the service's reply. For every purchase it finds the bought product or
 * package, then sends the account, subscription id, booking date and price. The date is formatted
 * as UTC ISO-8601 and the price in German number format. execute must run first, because it
 * fetches the facade delegates that the lookup uses.
 */
package com.cynoro.tahiti.model.business.purchasefacade.ewetel.actions;

import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseEWETO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.utils.actions.DefaultServiceStubAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendConfirmationMail extends DefaultServiceStubAction {

	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * Holds the purchases in the order given. The single-purchase constructor makes a fixed
	 * one-element list.
	 */
	private final Collection<PurchaseTO> purchaseTOs;
	/**
	 * Set by execute, not by the constructors, so getSubscriptionFromPurchase relies on execute
	 * having run.
	 */
	private ProductFacadeDelegate productFacadeDelegate;
	private PackageFacadeDelegate packageFacadeDelegate;

	public SendConfirmationMail(PurchaseTO purchaseTO) {
		this.purchaseTOs = Arrays.asList(purchaseTO);
	}

	public SendConfirmationMail(Collection<PurchaseTO> purchaseTOs) {
		this.purchaseTOs = purchaseTOs;
	}

	public Collection<PurchaseTO> execute() throws InternalErrorException {
		productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate();
		packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate();
		Collection<PurchaseTO> result = new ArrayList<PurchaseTO>();

		for (PurchaseTO purchaseTO : purchaseTOs){
			// The mail string stored with each purchase is null when the remote call failed.
			result.add(new PurchaseEWETO(purchaseTO, getConfirmationMail(purchaseTO)));
		}
		return result;
	}

	/**
	 * Looks up the subscription before the try block, so a lookup failure ends the whole execute
	 * call instead of yielding a null mail.
	 */
	private String getConfirmationMail(PurchaseTO purchaseTO) throws InternalErrorException {

		SubscriptionTO subscriptionTO = getSubscriptionFromPurchase(purchaseTO);

		try {
			String account = purchaseTO.getSessionAccountingId();
			String packageid = subscriptionTO.getId().toString();
			String bookingdate = getCalendarAsString(purchaseTO.getContractDate());
			String price = getRoundedPrice(subscriptionTO.getPrice());

			logger.info("EWETEL sendConfirmationEMail:\n" +
					"\t account: " + account + "\n" +
					"\t packageid: " + packageid + "\n" +
					"\t bookingdate: " + bookingdate + "\n" +
					"\t price: " + price + "\n");

			String email = getService().sendConfirmationEMail(account, packageid, bookingdate, price);
			return email;
		} catch (RemoteException re) {
			// Logs the RemoteException and returns null, so the other purchases in the batch still
			// get their mails.
			logger.error("EWETEL sendConfirmationEMail error: {}", re.getMessage());
			return null;
		}
	}

	private SubscriptionTO getSubscriptionFromPurchase(PurchaseTO purchaseTO) throws InternalErrorException {
		SubscriptionTO subscriptionTO = null;

		// A product id takes precedence. The package id is used only when the product id is null,
		// and if both are null the method returns null.
		if (purchaseTO.getProductId() != null) {
			try {
				subscriptionTO = productFacadeDelegate.findProductById(purchaseTO.getProductId());
			} catch (InstanceNotFoundException infe) {
				// A purchase pointing to a product or package that no longer exists is reported as
				// an internal error.
				throw new InternalErrorException(infe);
			}
		} else if (purchaseTO.getPackageId() != null) {
			try {
				subscriptionTO = packageFacadeDelegate.findBasicPackageById(purchaseTO.getPackageId());
			} catch (InstanceNotFoundException infe) {
				throw new InternalErrorException(infe);
			}
		}

		return subscriptionTO;
	}

	/**
	 * Returns the given calendar as an ISO-8601 formatted string
	 * @param calendar The Calendar to get as an ISO-8601 formatted string
	 * @return ISO-8601 formatted string
	 */
	protected String getCalendarAsString(Calendar calendar) {
		// Uses a quoted literal Z, which is correct only because the zone is set to UTC next. For
		// example, 13:43:05.358 UTC on 8 October 2013 becomes 2013-10-08T13:43:05.358Z.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * Returns the given float value rounded to German decimal formatting with two digits
	 * @param price the price to round
	 * @return Price in German decimal formatting
	 */
	protected String getRoundedPrice(Float price) {

		// German format uses a comma for decimals and a dot for grouping, so 1234.5 becomes
		// 1.234,50. Fixing both fraction limits at 2 pads and rounds, for example 1.244 becomes
		// 1,24.
		NumberFormat nf_ge = NumberFormat.getInstance(Locale.GERMAN);
		nf_ge.setMinimumFractionDigits(2);
		nf_ge.setMaximumFractionDigits(2);

		return nf_ge.format(price);
	}

}
