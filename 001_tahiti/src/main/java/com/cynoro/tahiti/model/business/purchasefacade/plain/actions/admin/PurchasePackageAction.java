/*
 * Buys one package for one or more session accountings, running every step on the DataConnection
 * passed to execute. For each session accounting id, execute loads the session and the available
 * package, asks the purchase facade how the package is activated, and decides whether the initial
 * period is charged. It then cancels or deletes the other current and future purchases and removes
 * the desktops of the session's accounts. Next it works out the renewal day and the activation,
 * validity, trial and voucher dates, and inserts the purchase row. The fee, access rights, billing
 * and any automatic monthly renewal are built from the stored row, and each purchase is reported
 * to ChangesNotifier.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.CASOperationException;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyCancelledException;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseActivation;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseActivationNone;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.business.userdesktop.dao.SQLUserDesktopDAO;
import com.cynoro.tahiti.model.business.userdesktop.dao.SQLUserDesktopDAOFactory;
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

/**
 * The fields are set only by the constructors and are only read by execute, so every id in
 * sessionAccountingIds gets the same package, contract date, fee flag, month count and voucher.
 */
public class PurchasePackageAction implements
	TransactionalPlainAction<Collection<PurchaseTO>> {

    /**
     * Each id here produces its own purchase. The list constructor keeps the caller's collection
     * itself, so changes the caller makes before execute change which ids are processed.
     */
    private Collection<String> sessionAccountingIds;
    private Long packageId;
    /**
     * This is the start of the new purchase. It is the base for the validity and the non-fixed
     * renewal day, and it decides which older purchases still overlap and get cancelled.
     */
    private Calendar contractDate;
    private boolean chargeRegistrationFee;
    /**
     * The month count is passed to the validity calculation, to access rights and to billing. It
     * defaults to 1.
     */
    private int months;
    /**
     * The voucher is null unless the voucher constructor is used, and a null value skips the
     * voucher lookup entirely.
     */
    private String voucher;

    /**
     * This is the only constructor that takes an explicit contract date. The others take the
     * current time from CalendarUtils.
     */
    public PurchasePackageAction(Long packageId, String sessionAccountingId,
	    Calendar contractDate) {
	this.sessionAccountingIds = new ArrayList<String>();
	this.sessionAccountingIds.add(sessionAccountingId);
	this.packageId = packageId;
	this.contractDate = contractDate;
	this.chargeRegistrationFee = true;
	this.months = 1;
	this.voucher = null;
    }

    public PurchasePackageAction(Long packageId, String sessionAccountingId,
	    boolean chargeRegistrationFee, int months) {
	this.sessionAccountingIds = new ArrayList<String>();
	this.sessionAccountingIds.add(sessionAccountingId);
	this.packageId = packageId;
	this.contractDate = CalendarUtils.getCalendar();
	this.chargeRegistrationFee = chargeRegistrationFee;
	this.months = months;
	this.voucher = null;
    }

    public PurchasePackageAction(Long packageId, String sessionAccountingId,
	    boolean chargeRegistrationFee) {
	this.sessionAccountingIds = new ArrayList<String>();
	this.sessionAccountingIds.add(sessionAccountingId);
	this.packageId = packageId;
	this.contractDate = CalendarUtils.getCalendar();
	this.chargeRegistrationFee = chargeRegistrationFee;
	this.months = 1;
	this.voucher = null;
    }

    public PurchasePackageAction(Long packageId, String sessionAccountingId) {
	this(packageId, sessionAccountingId, true);
    }

    /**
     * The voucher is assigned after delegating because the delegated constructor sets it back to
     * null. The voucher comes before the session accounting id in the parameter list.
     */
    public PurchasePackageAction(Long packageId, String voucher,
	    String sessionAccountingId, int months) {
	this(packageId, sessionAccountingId, true, months);
	this.voucher = voucher;
    }

    public PurchasePackageAction(Long packageId,
	    Collection<String> sessionAccountingIds) {
	this.sessionAccountingIds = sessionAccountingIds;
	this.packageId = packageId;
	this.contractDate = CalendarUtils.getCalendar();
	this.chargeRegistrationFee = true;
	this.months = 1;
	this.voucher = null;
    }

    /**
     * The returned purchases follow the iteration order of sessionAccountingIds. An exception for
     * any id stops the loop, so the ids after it are not processed.
     */
    @Override
    public Collection<PurchaseTO> execute(DataConnection connection)
	    throws InstanceNotFoundException, InternalErrorException {
	PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory
		.getDelegate(new PlainFacadeDataSource(connection));
	AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory
		.getDelegate(new PlainFacadeDataSource(connection));
	AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory
		.getDelegate(new PlainFacadeDataSource(connection));
	ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory
		.getDelegate(new PlainFacadeDataSource(connection));
	MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory
		.getDelegate(new PlainFacadeDataSource(connection));
	VoucherFacadeDelegate voucherFacadeDelegate = VoucherFacadeDelegateFactory
		.getDelegate(new PlainFacadeDataSource(connection));
	SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();
	SQLUserDesktopDAO sqlUserDesktopDAO = SQLUserDesktopDAOFactory.getDAO();

	// The purchase configuration is read once and shared by every id in the loop.
	PropertiesConfigurationTO propertiesConfigurationTO = configurationFacadeDelegate
		.findPropertiesConfiguration();
	PurchaseConfigTO purchaseConfigTO = propertiesConfigurationTO
		.getPurchaseConfigTO();

	Collection<PurchaseTO> result = new ArrayList<PurchaseTO>();

	ChangesNotifier changesNotifier = ChangesNotifier.getInstance();

	for (String sessionAccountingId : sessionAccountingIds) {
	    SessionAccountingTO sessionAccountingTO = getSessionAccounting(
		    accountingFacadeDelegate, sessionAccountingId);

	    BasicPackageTO packageTO = getPackage(packageFacadeDelegate,
		    sessionAccountingId);

	    PurchaseActivation purchaseActivation = purchaseFacadeDelegate
		    .findPurchaseActivation(packageTO);

	    // This check runs before cancelOtherPurchases, which may delete earlier rows, so a deleted
	    // purchase of the same package still counts as a prior purchase.
	    boolean chargeInitialPeriod = getInitialPeriod(connection,
		    sessionAccountingId, packageId);

	    cancelOtherPurchases(connection, purchaseFacadeDelegate,
		    sqlPurchaseDAO, sessionAccountingId);
	    // This loop removes the desktop of every account tied to the session before the new
	    // purchase is created.
	    Collection<AccountTO> accountTOs = accountingFacadeDelegate.findAccountsBySessionAccountingId(sessionAccountingId);
	    // Intentemos ahora quitar el desktop
	    for (AccountTO accountTO: accountTOs) {
		sqlUserDesktopDAO.removeByAccountId(connection.getConnection(), accountTO.getAccountId()); 
	    }

	    boolean fixedDayRenewal = purchaseConfigTO.isFixedDayRenewal();
	    Integer renewalDay = purchaseConfigTO.getFirstDayRenewal();

	    // When renewal is not on a fixed day, the renewal day follows the contract date. For
	    // example, a contract on the 17th renews on day 17.
	    if (!fixedDayRenewal) {
		renewalDay = new Integer(
			contractDate.get(Calendar.DAY_OF_MONTH));
	    }

	    // This date is null unless the package activates with PurchaseActivationNone. A null date
	    // also means no billing is created below.
	    Calendar activationDate = getActivationDate(purchaseActivation,
		    contractDate);

	    Calendar validUntilTime = PurchaseUtils.getValidUntilTime(
		    packageTO.getSubscriptionType(), contractDate,
		    renewalDay.intValue(), months);
	    Calendar trialFinishDate = PurchaseUtils.getTrialFinishDate(
		    activationDate, packageTO.getTrialDays());

	    // This single timestamp is shared by the voucher finish date, the purchase's creation time
	    // and the monthly renewal, so all three line up.
	    Calendar now = CalendarUtils.getCalendar();
	    STBTagTree tagTree = getTagTreeNode(accountingFacadeDelegate,
		    sessionAccountingId);
	    RoomTO roomTO = getRoom(mappingFacadeDelegate, sessionAccountingTO);

	    VoucherTO voucherTO = getVoucher(voucherFacadeDelegate, voucher,
		    packageId);
	    Long voucherId = null;
	    Calendar voucherFinishDate = null;
	    if (voucherTO != null) {
		voucherId = voucherTO.getId();
		voucherFinishDate = getVoucherFinishDate(now, voucherTO);
	    }

	    // The purchase id is null here and is filled by the DAO insert. The tag tree name and the
	    // room description are copied into the row.
	    PurchaseTO purchaseTO = new PurchaseTO(null, sessionAccountingId,
		    null, packageTO.getId(), voucherId, packageTO.getName(),
		    contractDate, activationDate, null,
		    packageTO.getSubscriptionType(),
		    packageTO.getRenovationType(), null, validUntilTime, true,
		    renewalDay, chargeInitialPeriod, trialFinishDate, now,
		    tagTree.getName(), roomTO.getDescription(), voucher,
		    voucherFinishDate);
	    
	    // The returned TO replaces the local one because the fee, access rights, billing and
	    // renewal calls all need the stored purchase.
	    purchaseTO = sqlPurchaseDAO.create(connection.getConnection(),
		    purchaseTO);
	    // The fee is created only when the flag is set and the package fee is positive. A null or
	    // zero fee is skipped.
	    if (chargeRegistrationFee && packageTO.getRegistrationfee() != null && packageTO.getRegistrationfee() > 0) {
		purchaseFacadeDelegate.createRegistrationFee(purchaseTO,
			packageTO.getRegistrationfee(),
			packageTO.getCurrencyId());
	    }

	    purchaseFacadeDelegate.createAccessRights(purchaseTO, packageTO,
		    contractDate, months);
	    if (activationDate != null) {
		purchaseFacadeDelegate.createBilling(purchaseTO, packageTO,
			activationDate, months);
	    }

	    result.add(purchaseTO);

	    // Only packages that are both AUTOMATIC and MONTHLY get the immediate renewal call, with
	    // the same now as the purchase.
	    if (SubscriptionRenovationType.AUTOMATIC.equals(packageTO
		    .getRenovationType())
		    && SubscriptionLimitType.MONTHLY.equals(packageTO
			    .getSubscriptionType())) {
		purchaseFacadeDelegate.renewMonthlyPurchase(purchaseTO, now);
	    }
	    
	    // Notification happens once per id, after that id's purchase and its related records
	    // exist.
	    changesNotifier.notifyPurchasePackage(sessionAccountingId,
		    packageId);

	}

	return result;

    }

    private STBTagTree getTagTreeNode(
	    AccountingFacadeDelegate accountingFacadeDelegate,
	    String sessionAccountingId) throws InstanceNotFoundException,
	    InternalErrorException {
	STBTagTree sTBTagTree = accountingFacadeDelegate
		.findSTBTagTreeBySessionAccountingId(sessionAccountingId);
	return sTBTagTree;
    }

    /**
     * The room is looked up through the room id stored on the session accounting, not through the
     * session id.
     */
    private RoomTO getRoom(MappingFacadeDelegate mappingFacadeDelegate,
	    SessionAccountingTO sessionAccountingTO)
	    throws InstanceNotFoundException, InternalErrorException {
	RoomTO roomTO = mappingFacadeDelegate.findRoomById(sessionAccountingTO
		.getRoomId());
	return roomTO;
    }

    private SessionAccountingTO getSessionAccounting(
	    AccountingFacadeDelegate accountingFacadeDelegate,
	    String sessionAccountingId) throws InstanceNotFoundException,
	    InternalErrorException {
	SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate
		.findSessionAccountingBySessionAccountingId(sessionAccountingId);
	return sessionAccountingTO;
    }

    /**
     * The voucher is looked up together with the package id, so the voucher is matched to this
     * package. With no voucher code, it returns null and the purchase carries no voucher.
     */
    private VoucherTO getVoucher(VoucherFacadeDelegate voucherFacadeDelegate,
	    String voucher, Long packageId) throws InstanceNotFoundException,
	    InternalErrorException {
	if (voucher != null) {
	    return voucherFacadeDelegate.findValidVoucherByVoucherAndPackageId(
		    voucher, packageId);
	}

	return null;
    }

    /**
     * The finish date is midnight of the current day plus the voucher's duration days. For
     * example, now at 14:30 on the 10th with 5 days gives 00:00 on the 15th. A null duration gives
     * a null date.
     */
    private Calendar getVoucherFinishDate(Calendar now, VoucherTO voucherTO) {
	Calendar voucherFinishDate = null;
	if (voucherTO.getDurationDays() != null) {
	    voucherFinishDate = CalendarUtils.getCalendar(now);
	    voucherFinishDate.set(Calendar.HOUR_OF_DAY, 0);
	    voucherFinishDate.set(Calendar.MINUTE, 0);
	    voucherFinishDate.set(Calendar.SECOND, 0);
	    voucherFinishDate.set(Calendar.MILLISECOND, 0);
	    voucherFinishDate.add(Calendar.DAY_OF_MONTH,
		    voucherTO.getDurationDays());
	}
	return voucherFinishDate;
    }

    /**
     * A not-found error from the facade is rethrown as a new InstanceNotFoundException that names
     * packageId and BasicPackageTO.
     */
    private BasicPackageTO getPackage(PackageFacadeDelegate packageFacadeDelegate, String sessionAccountingId)
	    throws InternalErrorException, InstanceNotFoundException {
	BasicPackageTO packageTO = null;
	try {
	    packageTO = packageFacadeDelegate.findAvailableBasicPackageById(sessionAccountingId, packageId);
	} catch (InstanceNotFoundException infe) {
	    throw new InstanceNotFoundException(packageId,
		    BasicPackageTO.class.getName(), "packageId");
	}
	return packageTO;
    }

    /**
     * Other purchases that still overlap the new contract are ended first, so the session does not
     * keep them alongside the new purchase.
     */
    private void cancelOtherPurchases(DataConnection connection,
	    AdminPurchaseFacadeDelegate purchaseFacadeDelegate,
	    SQLPurchaseDAO sqlPurchaseDAO, String sessionAccountingId)
	    throws InternalErrorException {
	Calendar now = CalendarUtils.getCalendar();
	Collection<PurchaseTO> purchaseTOs = sqlPurchaseDAO
		.findCurrentAndFutureEnabledPackagesBySessionAccountingId(
			connection.getConnection(), sessionAccountingId, now);

	for (PurchaseTO prevPurchaseTO : purchaseTOs) {
	    // The purchase is only touched if it refers to a package, is not yet cancelled, and is
	    // open-ended or valid past the new contract date.
	    if (prevPurchaseTO.getPackageId() != null
		    && prevPurchaseTO.getCancelationDate() == null
		    && (prevPurchaseTO.getValidUntil() == null || prevPurchaseTO.getValidUntil().after(contractDate))) {

		// A purchase that has already started is cancelled, with false as the second argument. One
		// that starts in the future is deleted. Not-found, already-cancelled and CAS errors are
		// ignored, so a purchase that can't be ended doesn't stop the new purchase.
		if (prevPurchaseTO.getContractDate().before(now)) {
		    try {
			purchaseFacadeDelegate.cancelPurchase(
				prevPurchaseTO.getPurchaseId(), false);
		    } catch (InstanceNotFoundException e) {
		    } catch (PurchaseAlreadyCancelledException e) {
		    }
		} else {
		    try {
			purchaseFacadeDelegate.deletePurchase(
				prevPurchaseTO.getPurchaseId());
		    } catch (InstanceNotFoundException e) {
		    } catch (CASOperationException e) {
		    }
		}
	    }
	}
    }

    /**
     * The result is a copy of the contract date from CalendarUtils, so later changes to the
     * activation date don't change contractDate itself.
     */
    private Calendar getActivationDate(PurchaseActivation purchaseActivation,
	    Calendar contractDate) throws InternalErrorException {
	// Add activation date defaultDate
	if (purchaseActivation instanceof PurchaseActivationNone) {
	    return CalendarUtils.getCalendar(contractDate);
	} else {
	    return null;
	}

    }

    /**
     * This returns true only when the session has no purchase of this package yet, so the initial
     * period is charged on the first purchase alone.
     */
    private boolean getInitialPeriod(DataConnection connection,
	    String sessionAccountingId, Long packageId)
	    throws InternalErrorException {
	SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();
	Collection<PurchaseTO> purchaseTOs = sqlPurchaseDAO
		.findBySessionAccountingIdAndPackageId(
			connection.getConnection(), sessionAccountingId,
			packageId);
	if (purchaseTOs.isEmpty()) {
	    return true;
	} else {
	    return false;
	}
    }
}
