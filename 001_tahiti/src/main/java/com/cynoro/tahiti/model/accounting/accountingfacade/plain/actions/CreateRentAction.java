/*
 * Rents an asset for an account and hands the rent to a RegisterRentExpenseAction subclass chosen
 * by the caller. A purchase PIN is checked first whenever the quoted price is non-zero. Any
 * current rent for the same account and asset, in any state, is reused. Otherwise createRent loads
 * the asset, computes the finish time, resolves the currency and checks the caller's quoted price
 * against the price rules. In prepayment mode it then debits the account's credit, inserts the
 * rent and sends a rent notification. The chosen subclass is created by reflection and run on the
 * same connection, and its result is returned.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.to.AssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.PriceInfoTO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAOFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.exceptions.PriceChangeException;
import com.cynoro.tahiti.model.accounting.accountingfacade.util.PMSRentStateEnum;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectPurchasePINException;
import com.cynoro.tahiti.model.accounting.credit.dao.SQLCreditDAO;
import com.cynoro.tahiti.model.accounting.credit.dao.SQLCreditDAOFactory;
import com.cynoro.tahiti.model.accounting.credit.to.CreditTO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAOFactory;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.AssetResultTO;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate.PricesRulesFacadeDelegate;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate.PricesRulesFacadeDelegateFactory;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.PriceResultTO;
import com.cynoro.tahiti.model.util.exceptions.InsufficientCreditException;
import com.cynoro.tahiti.model.util.exceptions.UnauthorizedOperationException;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class CreateRentAction implements TransactionalPlainAction<Object> {
    private final String sessionAccountingId;
    private final Long accountId;
    private final String assetId;
    private final Long deviceId;
    /**
     * The price and currency the caller expects; it decides whether a PIN is required and is
     * compared with the rule price in checkPrice.
     */
    private final PriceInfoTO priceInfoTO;
    private final PMSRentStateEnum pmsState;
    /**
     * Instantiated by reflection in execute, so the class needs a no-argument constructor that is
     * accessible to Class.newInstance.
     */
    private final Class<? extends RegisterRentExpenseAction> registerRentExpenseClass;
    private final String purchasePIN;
    private Collection<String> roles;

    public CreateRentAction(String sessionAccountingId, Long accountId,
            String assetId, Long deviceId, PriceInfoTO priceInfoTO,
            String purchasePIN, Class<? extends RegisterRentExpenseAction> registerRentExpenseClass) {
        this.sessionAccountingId = sessionAccountingId;
        this.accountId = accountId;
        this.assetId = assetId;
        this.deviceId = deviceId;
        this.priceInfoTO = priceInfoTO;
        this.purchasePIN = purchasePIN;
        this.registerRentExpenseClass = registerRentExpenseClass;
        // Every rent created by this action starts in PENDING_SEND.
        this.pmsState = PMSRentStateEnum.PENDING_SEND;
    }

    /**
     * @return Call Implementations of
     * {@link com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.RegisterRentExpenseAction} (see
     * also <code>registerRentExpenseClass</code>)
     */
    @Override public Object execute(DataConnection connection)
            throws InsufficientCreditException, PriceChangeException,
            AccountPurchasePINLockedException, InternalErrorException, InstanceNotFoundException,
            IncorrectPurchasePINException, UnauthorizedOperationException {
        SQLRentDAO sqlRentDAO = SQLRentDAOFactory.getDAO();

        Calendar now = CalendarUtils.getCalendar();

        RentTO rentTO=null; //null because is assigned at the try below or in createRent()

        // Only a quoted price of exactly 0.0f skips the PIN check; the check runs before the rent
        // lookup, so an invalid PIN stops even the reuse of an existing rent.
        if(priceInfoTO.getPrice()!=0.0f)
            if(!isValidPurchasePIN())
                throw new IncorrectPurchasePINException(accountId, purchasePIN);

        try {
            // When a current rent exists it is reused as is, so there is no price check, no credit
            // debit and no notification for it.
            rentTO = sqlRentDAO.findCurrentByAccountIdAndAssetIdWithAnyState(
                    connection.getConnection(), accountId, assetId, now);

        } catch (InstanceNotFoundException infe) {
           // Reached only when no current rent exists for this account and asset at the moment
           // 'now'.
           rentTO = createRent(connection, now);
        }

        try {
            // Reflection failures are wrapped in InternalErrorException; otherwise the subclass
            // receives the rent, whether found or newly created.
            RegisterRentExpenseAction registerRentExpenseAction = registerRentExpenseClass.newInstance();
            registerRentExpenseAction.setRentTO(rentTO);
            return registerRentExpenseAction.execute(connection);
        } catch (InstantiationException e) {
            throw new InternalErrorException(e);
        } catch (IllegalAccessException e) {
            throw new InternalErrorException(e);
        }
    }


    private RentTO createRent(DataConnection connection, Calendar now)
            throws InstanceNotFoundException, InternalErrorException,
            PriceChangeException, InsufficientCreditException, UnauthorizedOperationException {
        MediaVoDFacadeDelegate mediaVoDFacadeDelegate =
                MediaVoDFacadeDelegateFactory.getDelegate();
        SQLRentDAO sqlRentDAO = SQLRentDAOFactory.getDAO();


        AssetResultTO assetResultTO =
                mediaVoDFacadeDelegate.findAssetResultByAssetId(assetId, accountId, deviceId,null,roles);
        AssetTO assetTO = assetResultTO.getAssetTO();

        // finishTime is null when no validity is configured for the asset's collections.
        Calendar finishTime= getFinishDay(now, assetTO.getAssetCollectionIds());
        String title = assetTO.getTitle();
        String currency = getCurrency(assetTO.getPriceInfoTO());
        // A price mismatch throws PriceChangeException here, before any credit is changed or any
        // rent row is written.
        PriceResultTO priceResultTO = checkPrice(assetId, deviceId, accountId, currency,
                assetTO.getPriceInfoTO());
        RentTO rentTO = new RentTO(null, deviceId, accountId, now, finishTime, assetId,
                title, priceResultTO.getPrice(), currency, priceResultTO.getRuleId(),
                priceResultTO.getRuleName(), sessionAccountingId, pmsState);

        // The debit comes before the insert, so an InsufficientCreditException leaves no rent row
        // behind; the notification is sent only after a successful insert.
        if (isPrepaymentMode())
            updateCredit(connection, accountId, priceResultTO.getPrice());
        rentTO = sqlRentDAO.create(connection.getConnection(), rentTO);
        ChangesNotifier changesNotifier = ChangesNotifier.getInstance();
        changesNotifier.notifyRentAsset(accountId, assetId);

        return rentTO;
    }

    private boolean isValidPurchasePIN() throws InternalErrorException, AccountPurchasePINLockedException {
        AccountPINFacadeDelegate accountPINFacadeDelegate =
                AccountPINFacadeDelegateFactory.getDelegate();
        return accountPINFacadeDelegate.isValidPurchasePIN(accountId, purchasePIN);
    }


    private String getCurrency(PriceInfoTO assetPriceInfoTO) throws InternalErrorException {
        ConfigurationFacadeDelegate configurationFacadeDelegate =
                ConfigurationFacadeDelegateFactory.getDelegate();
        String currency = null;
        // The asset's own currency wins; the generic configured currency is used only when the
        // asset has no price info or a null currency.
        if (assetPriceInfoTO != null)
            currency = assetPriceInfoTO.getCurrency();
        if (currency == null) {
            PropertiesConfigurationTO propertiesConfigurationTO =
                    configurationFacadeDelegate.findPropertiesConfiguration();
            currency = propertiesConfigurationTO.getGenericPropertiesTO().getCurrency();
        }
        return currency;
    }



    private PriceResultTO checkPrice(String assetId, Long deviceId, Long accountId,
            String currency, PriceInfoTO assetPriceInfoTO) throws PriceChangeException,
            InternalErrorException {

        PricesRulesFacadeDelegate pricesRulesFacadeDelegate =
                PricesRulesFacadeDelegateFactory.getDelegate();
        // The rule price is looked up for this asset, device and account; the result's price, rule
        // id and rule name go into the rent.
        PriceResultTO priceResultTO = pricesRulesFacadeDelegate.findPrice(assetId, deviceId, accountId);

        if (priceInfoTO != null) {
            float price = priceInfoTO.getPrice();

            // Prices are compared after truncating to hundredths, e.g. a rule price of 2.995 and a
            // quote of 2.991 both give 299 and match, while 3.00 against 2.99 gives 300 against
            // 299 and throws.
            if ((Math.floor(priceResultTO.getPrice() * 100)!= Math.floor(price * 100)) ||
                    !equalsCurrency(currency, priceInfoTO.getCurrency())) {
                // The exception carries both the caller's quote and the current rule price in the
                // resolved currency.
                PriceInfoTO newPriceInfoTO = new PriceInfoTO(priceResultTO.getPrice(), currency);
                throw new PriceChangeException(priceInfoTO, newPriceInfoTO);
            }
        }
        return priceResultTO;
    }

    private boolean isPrepaymentMode() {
        boolean prepaymentMode=false;
        try{
            // Boolean parsing yields true only for the text "true" in any letter case; any other
            // value, like a missing parameter, means no credit is debited.
            prepaymentMode = new Boolean(ConfigurationParametersManager.getParameter("PrepaymentMode"));
        }catch(MissingConfigurationParameterException mcpe){
            prepaymentMode = false;
            //if NOT PrepaymentMode true, we don't cobrate anything
        }
        return prepaymentMode;
    }

    private void updateCredit(DataConnection connection, Long accountId, float amount)
            throws InsufficientCreditException, InternalErrorException {
        SQLAccountDAO sqlAccountDAO = SQLAccountDAOFactory.getDAO();
        SQLCreditDAO sqlCreditDAO = SQLCreditDAOFactory.getDAO();

        try {
            AccountTO accountTO = sqlAccountDAO.findById(connection.getConnection(), accountId);
            CreditTO creditTO = accountTO.getCreditTO();
            // An account without a CreditTO is not charged, and the rent still proceeds.
            if (creditTO != null) {
                // A debit equal to the full credit is allowed, e.g. credit 3.5 and price 3.5 leave
                // 0.0; credit 3.0 and price 3.5 throw.
                if (creditTO.getAmount() >= amount) {
                    creditTO.setAmount(creditTO.getAmount() - amount);
                    sqlCreditDAO.update(connection.getConnection(), creditTO);
                } else {
                    throw new InsufficientCreditException(accountId, assetId);
                }
            }
        } catch (InstanceNotFoundException infe) {
            // A missing account becomes an InternalErrorException rather than reaching the caller
            // as InstanceNotFoundException.
            throw new InternalErrorException(infe);
        }
    }

    private Calendar getFinishDay(Calendar startDay, Collection<String> assetCollectionIds)
            throws InternalErrorException {
        ConfigurationFacadeDelegate configurationFacadeDelegate =
                ConfigurationFacadeDelegateFactory.getDelegate();
        // The validity is a number of seconds for the given collection ids; null means the rent
        // gets no finish time.
        Long rentValidTime = configurationFacadeDelegate
                .findRentingValidityForCollectionIds(assetCollectionIds);
        if (rentValidTime != null) {
            Calendar finishDay = CalendarUtils.getCalendar(startDay);
            // The seconds are narrowed to int before being added to a copy of the start, e.g.
            // 86400 gives a finish exactly one day after 'now'.
            finishDay.add(Calendar.SECOND, rentValidTime.intValue());
            return finishDay;
        } else {
            return null;
        }
    }

    /**
     * Null and the empty string count as the same currency; otherwise a null never matches a
     * non-null value, and two non-null values must be equal exactly, with case significant.
     */
    private boolean equalsCurrency(String currency1, String currency2) {
        if (currency1 == null && currency2 == null) {
            return true;
        } else if (currency1 == null && "".equals(currency2)) {
            return true;
        } else if ("".equals(currency1) && currency2 == null) {
            return true;
        } else if (currency1 == null && currency2 != null) {
            return false;
        } else if (currency1 != null && currency2 == null) {
            return false;
        } else {
            return currency1.equals(currency2);
        }
    }

}
