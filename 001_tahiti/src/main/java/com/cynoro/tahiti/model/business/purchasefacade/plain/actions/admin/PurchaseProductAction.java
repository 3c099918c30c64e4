/*
 * Buys each requested product for each requested session account inside one transaction and
 * returns every purchase it created. execute builds all facade delegates over the same connection,
 * normalizes the contract date and reads the purchase configuration once. Then, for each product
 * and account pair, it loads the account, product and optional voucher, derives the activation,
 * validity and trial dates, and inserts the purchase. After that it adds access rights, an
 * optional registration fee, billing and a monthly renewal through the admin purchase facade. The
 * contractDate field is overwritten at the start of execute and read again by getRenewalDay, so
 * that normalization must come first.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseActivation;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseActivationNone;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductParamsTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductResultTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.business.util.PurchaseUtils;
import com.cynoro.tahiti.model.business.voucher.to.VoucherTO;
import com.cynoro.tahiti.model.business.voucherfacade.delegate.VoucherFacadeDelegate;
import com.cynoro.tahiti.model.business.voucherfacade.delegate.VoucherFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PurchaseConfigTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTree;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class PurchaseProductAction implements TransactionalPlainAction<PurchaseProductResultTO> {

	private final Collection<String> sessionAccountingIds;
	private final Collection<Long> productIds;
	private final boolean chargeRegistrationFee;
	private final int numMonths;
	/**
	 * Not final because execute replaces it with the normalized contract date, which is the
	 * current time when none was given.
	 */
	private Calendar contractDate;
	/**
	 * One voucher code applies to every product; it is looked up again for each product, and the
	 * code text is also stored on each purchase.
	 */
	private String voucher;

	public PurchaseProductAction(PurchaseProductParamsTO paramsTO) {
		super();
		this.sessionAccountingIds = paramsTO.getSessionAccountingIds();
		this.productIds = paramsTO.getProductIds();
		this.chargeRegistrationFee = paramsTO.isChargeRegistrationFee();
		this.numMonths = paramsTO.getNumMonths();
		this.contractDate = paramsTO.getContractDate();
		this.voucher = paramsTO.getVoucher();
	}

	@Override
	public PurchaseProductResultTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
		// Every delegate wraps the same connection, so their reads and writes share this action's
		// transaction.
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		VoucherFacadeDelegate voucherFacadeDelegate = VoucherFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

		SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();
		PurchaseConfigTO purchaseConfigTO = getPurchaseConfig(configurationFacadeDelegate);
		// Must run before the loop, because getRenewalDay reads this field and would otherwise see
		// a possibly null contract date.
		contractDate = getContractDate(contractDate);
		ChangesNotifier changesNotifier = ChangesNotifier.getInstance();
		// One timestamp serves the whole run: it is the purchase date of every created purchase,
		// the base for voucher finish dates and the date passed to the monthly renewal.
		Calendar now = CalendarUtils.getCalendar();

		Collection<PurchaseTO> result = new ArrayList<PurchaseTO>();
		// Products form the outer loop and accounts the inner one, so two products and three
		// accounts give six purchases, grouped by product in the result.
		for (Long productId : productIds) {
			for (String sessionAccountingId : sessionAccountingIds) {
				SessionAccountingTO sessionAccountingTO = getSessionAccounting(accountingFacadeDelegate, sessionAccountingId);
				Integer renewalDay = getRenewalDay(purchaseConfigTO);
				// Throws InstanceNotFoundException carrying the product id when the product is not
				// available to this account, which aborts the whole action.
				ProductTO productTO = getProduct(productFacadeDelegate, productId, sessionAccountingId);
				PurchaseActivation purchaseActivation = purchaseFacadeDelegate.findPurchaseActivation(productTO);

				// Evaluated before this pair's purchase is inserted, so the new purchase does not
				// count against itself.
				boolean chargeInitialPeriod = getInitialPeriod(connection, sessionAccountingId, productId);

				// Null unless the product activates immediately; a null activation date makes the
				// later billing step skip this purchase.
				Calendar activationDate = getActivationDate(purchaseActivation, contractDate);
				Calendar validUntilTime = PurchaseUtils.getValidUntilTime(productTO.getSubscriptionType(), contractDate, renewalDay,
						numMonths);
				Calendar trialFinishDate = PurchaseUtils.getTrialFinishDate(activationDate, productTO.getTrialDays());

				STBTagTree sTBTagTree = accountingFacadeDelegate.findSTBTagTreeBySessionAccountingId(sessionAccountingId);
				RoomTO roomTO = getRoom(mappingFacadeDelegate, sessionAccountingTO);
				VoucherTO voucherTO = getVoucher(voucherFacadeDelegate, voucher, productId);

				// Both stay null when no voucher code was given or no valid voucher matched this
				// product.
				Long voucherId = null;
				Calendar voucherFinishDate = null;
				if (voucherTO != null) {
					voucherId = voucherTO.getId();
					voucherFinishDate = getVoucherFinishDate(now, voucherTO);
				}

				// Id, package id, cancelation date and the value after the renovation type start
				// as null, the purchase is enabled, and its purchase date is now.
				PurchaseTO purchaseTO = new PurchaseTO(null, sessionAccountingId, productTO.getId(), null, voucherId, productTO.getName(),
						contractDate, activationDate, null, productTO.getSubscriptionType(), productTO.getRenovationType(), null,
						validUntilTime, true, renewalDay, chargeInitialPeriod, trialFinishDate, now, sTBTagTree.getName(),
						roomTO.getDescription(), voucher, voucherFinishDate);
				// Later steps use the object returned by the DAO, not the one built above.
				purchaseTO = sqlPurchaseDAO.create(connection.getConnection(), purchaseTO);

				purchaseFacadeDelegate.createAccessRights(purchaseTO, productTO, contractDate, numMonths);

				// The fee is charged only when it was requested and the product has a positive
				// fee; a null or zero fee adds nothing.
				if (chargeRegistrationFee && productTO.getRegistrationfee() != null && productTO.getRegistrationfee() > 0.0f) {
					purchaseFacadeDelegate.createRegistrationFee(purchaseTO, productTO.getRegistrationfee(), productTO.getCurrencyId());
				}

				// A purchase with deferred activation gets access rights now but no billing.
				if (activationDate != null) {
					purchaseFacadeDelegate.createBilling(purchaseTO, productTO, activationDate, numMonths);
				}

				result.add(purchaseTO);

				// Only products that renew automatically and are limited monthly are renewed
				// straight away, using the same run timestamp.
				if (SubscriptionRenovationType.AUTOMATIC.equals(productTO.getRenovationType())
						&& SubscriptionLimitType.MONTHLY.equals(productTO.getSubscriptionType())) {
					purchaseFacadeDelegate.renewMonthlyPurchase(purchaseTO, now);
				}
				// Sent once per pair, after all writes for that pair are done.
				changesNotifier.notifyPurchaseProduct(sessionAccountingId, productId);
			}

		}
		return new PurchaseProductResultTO(result);
	}

	/**
	 * Takes midnight at the start of today and adds the voucher's duration in days. A purchase at
	 * 14:30 on the 10th with a 5-day voucher therefore ends at 00:00 on the 15th, and a voucher
	 * without a duration gives null.
	 */
	private Calendar getVoucherFinishDate(Calendar now, VoucherTO voucherTO) {
		Calendar voucherFinishDate = null;
		if (voucherTO.getDurationDays() != null) {
			voucherFinishDate = CalendarUtils.getCalendar(now);
			voucherFinishDate.set(Calendar.HOUR_OF_DAY, 0);
			voucherFinishDate.set(Calendar.MINUTE, 0);
			voucherFinishDate.set(Calendar.SECOND, 0);
			voucherFinishDate.set(Calendar.MILLISECOND, 0);
			voucherFinishDate.add(Calendar.DAY_OF_MONTH, voucherTO.getDurationDays());
		}
		return voucherFinishDate;
	}

	/**
	 * A null code skips the lookup and returns null; otherwise the voucher must be valid for this
	 * product.
	 */
	private VoucherTO getVoucher(VoucherFacadeDelegate voucherFacadeDelegate, String voucher, Long productId) throws InstanceNotFoundException,
			InternalErrorException {
		if (voucher != null) {
			return voucherFacadeDelegate.findValidVoucherByVoucherAndProductId(voucher, productId);
		}
		return null;
	}

	private SessionAccountingTO getSessionAccounting(AccountingFacadeDelegate accountingFacadeDelegate, String sessionAccountingId) throws InstanceNotFoundException, InternalErrorException {
		SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate.findSessionAccountingBySessionAccountingId(sessionAccountingId);
		return sessionAccountingTO;
	}

	private RoomTO getRoom(MappingFacadeDelegate mappingFacadeDelegate, SessionAccountingTO sessionAccountingTO) throws InstanceNotFoundException,
			InternalErrorException {
		return mappingFacadeDelegate.findRoomById(sessionAccountingTO.getRoomId());
	}

	/**
	 * Rethrows a lookup failure as an InstanceNotFoundException keyed by productId, so the caller
	 * sees which product was missing or unavailable for the account.
	 */
	private ProductTO getProduct(ProductFacadeDelegate productFacadeDelegate, Long productId, String sessionAccountingId) throws InternalErrorException, InstanceNotFoundException {
		ProductTO productTO = null;
		try {
			productTO = productFacadeDelegate.findAvailableProductById(sessionAccountingId, productId);
		} catch (InstanceNotFoundException infe) {
			throw new InstanceNotFoundException(productId, ProductTO.class.getName(), "productId");
		}
		return productTO;
	}

	/**
	 * With fixed-day renewal the configured first day is used; otherwise it is the day of month of
	 * the contract date, so a contract on the 17th renews on the 17th. It reads the contractDate
	 * field, which execute must already have normalized.
	 */
	private Integer getRenewalDay(PurchaseConfigTO purchaseConfigTO) {
		boolean fixedDayRenewal = purchaseConfigTO.isFixedDayRenewal();
		Integer renewalDay = purchaseConfigTO.getFirstDayRenewal();
		if (!fixedDayRenewal) {
			renewalDay = new Integer(contractDate.get(Calendar.DAY_OF_MONTH));
		}
		return renewalDay;
	}

	private PurchaseConfigTO getPurchaseConfig(ConfigurationFacadeDelegate configurationFacadeDelegate) throws InternalErrorException {
		PropertiesConfigurationTO propertiesConfigurationTO = configurationFacadeDelegate.findPropertiesConfiguration();
		PurchaseConfigTO purchaseConfigTO = propertiesConfigurationTO.getPurchaseConfigTO();
		return purchaseConfigTO;
	}

	/**
	 * A null contract date means the purchase starts now; otherwise the given date goes through
	 * CalendarUtils.getCalendar.
	 */
	private Calendar getContractDate(Calendar contractDate) {
		if (contractDate == null) {
			return CalendarUtils.getCalendar();
		}
		return CalendarUtils.getCalendar(contractDate);
	}

	/**
	 * Only PurchaseActivationNone activates at once and takes the contract date; any other
	 * activation kind returns null.
	 */
	private Calendar getActivationDate(PurchaseActivation purchaseActivation, Calendar contractDate) throws InternalErrorException {
		if (purchaseActivation instanceof PurchaseActivationNone) {
			return CalendarUtils.getCalendar(contractDate);
		}
		return null;
	}

	/**
	 * Returns true when no purchase exists yet for this account and product; the result is stored
	 * on the new purchase as its initial-period value.
	 */
	private boolean getInitialPeriod(DataConnection connection, String sessionAccountingId, Long productId) throws InternalErrorException {
		SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();
		Collection<PurchaseTO> purchaseTOs = sqlPurchaseDAO.findBySessionAccountingIdAndProductId(connection.getConnection(), sessionAccountingId, productId);
		if (purchaseTOs.isEmpty()) {
			return true;
		}
		return false;
	}

}
