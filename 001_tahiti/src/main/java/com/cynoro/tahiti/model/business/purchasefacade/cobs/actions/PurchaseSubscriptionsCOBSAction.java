/*
 * Buys each requested product subscription. It first checks that the product allows client
 * purchase, records the purchase through the admin purchase facade on the action's connection, and
 * then asks the COBS web service to charge it with the session accounting id and the purchase PIN.
 * After that it assigns tag tree nodes to the result. execute creates the product and currency
 * delegates and stores them in fields, which purchaseProduct and purchaseInCOBS read, so those
 * helpers only work after execute has set them. A COBS error response is mapped to the declared
 * checked exceptions, and a RemoteException becomes InternalErrorException.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cobs.actions;

import com.interoud.cobs.wsdl.COBSStub;
import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectPurchasePINException;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.CurrencyFacadeDelegate;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.CurrencyFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.cobs.utils.PurchaseCOBSUtils;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductParamsTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductResultTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseSubscriptionTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionType;
import com.cynoro.tahiti.model.util.exceptions.InsufficientCreditException;
import com.cynoro.tahiti.model.util.exceptions.PurchaseDeniedException;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.tahiti.utils.COBSFormatter;
import com.cynoro.tahiti.utils.COBSLoggerUtils;
import com.cynoro.tahiti.utils.COBSServiceFactory;
import com.cynoro.tahiti.utils.ErrorCodeEnum;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PurchaseSubscriptionsCOBSAction implements TransactionalPlainAction<Collection<PurchaseTO>> {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    private AccountDeviceTO accountDeviceTO;
    private String purchasePIN;
    private Collection<PurchaseSubscriptionTO> purchaseSubscriptions;
    /**
     * Null until execute sets this field and the currency delegate below.
     */
    private ProductFacadeDelegate productFacadeDelegate;
    private CurrencyFacadeDelegate currencyFacadeDelegate;

    public PurchaseSubscriptionsCOBSAction(
            Collection<PurchaseSubscriptionTO> purchaseSubscriptions,
            final AccountDeviceTO accountDeviceTO,
            final String purchasePIN) {
        this.purchaseSubscriptions = purchaseSubscriptions;
        this.accountDeviceTO = accountDeviceTO;
        this.purchasePIN = purchasePIN;
    }

    @Override
    public Collection<PurchaseTO> execute(DataConnection dataConnection) throws InternalErrorException,
            InstanceNotFoundException, IncorrectPurchasePINException, AccountPurchasePINLockedException,
            InsufficientCreditException, PurchaseDeniedException {

        // Both delegates wrap the action's connection, so the product and currency lookups read
        // through the same connection the purchases are written on.
        this.productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));
        this.currencyFacadeDelegate = CurrencyFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));

        final Collection<PurchaseTO> result = new ArrayList<>();
        // Items whose type is not PRODUCT are skipped without notice, so the result can be shorter
        // than the input, and an empty input gives an empty list. The first exception ends the
        // loop and leaves execute.
        for (PurchaseSubscriptionTO purchaseSubscriptionTO : this.purchaseSubscriptions) {
            if (SubscriptionType.PRODUCT.equals(purchaseSubscriptionTO.getType())) {
                // Only the single PurchaseTO of each result is collected, although tag nodes are
                // assigned to the result's whole purchase list.
                result.add(this.purchaseProduct(dataConnection, purchaseSubscriptionTO).getPurchaseTO());
            }
        }

        return result;
    }

    private PurchaseProductResultTO purchaseProduct(
            final DataConnection dataConnection,
            final PurchaseSubscriptionTO purchaseSubscriptionTO) throws InternalErrorException, InstanceNotFoundException, IncorrectPurchasePINException,
            AccountPurchasePINLockedException, InsufficientCreditException, PurchaseDeniedException {

        final Long productId = purchaseSubscriptionTO.getId();
        final ProductTO productTO = productFacadeDelegate.findProductById(productId);

        // The denial check comes before anything is recorded locally or sent to COBS.
        if (productTO.isClientPurchaseDenied()) {
            throw new PurchaseDeniedException(productTO);
        }

        // The account comes from the session, while the months and contract date come from the
        // request item.
        final PurchaseProductParamsTO paramsTO = new PurchaseProductParamsTO(
                productId,
                accountDeviceTO.getSessionAccountingId(),
                purchaseSubscriptionTO.getMonths(),
                purchaseSubscriptionTO.getContractDate());

        // The local purchase is recorded before COBS is called, because its PurchaseTO provides
        // the contract and valid-until dates that are sent to COBS.
        PurchaseProductResultTO resultTO = this.getAdminPurchaseFacade(dataConnection).purchaseProduct(paramsTO);

        // If COBS refuses the purchase or cannot be reached, the exception skips the tag
        // assignment and propagates out of execute.
        purchaseInCOBS(productId, productTO, paramsTO, resultTO.getPurchaseTO());

        final PlainFacadeDataSource dataSource = new PlainFacadeDataSource(dataConnection);

        PurchaseCOBSUtils.asignTagTreeNodes(dataSource, resultTO.getPurchaseTOs());

        return resultTO;
    }

    private void purchaseInCOBS(
            final Long productId,
            final ProductTO productTO,
            final PurchaseProductParamsTO paramsTO,
            final PurchaseTO purchaseTO) throws InternalErrorException, InstanceNotFoundException,
            IncorrectPurchasePINException, AccountPurchasePINLockedException,
            InsufficientCreditException {

        // A COBS stub is obtained for each product bought.
        final COBSStub cobsStub = COBSServiceFactory.getService();
        try {

            // The contract date fills two parameters. The price is sent through formatNumber, and
            // the currency is sent as the visual name looked up by the product's currency id.
            // Subscription and renovation types are sent as their toString value, or as null when
            // they are absent.
            final COBSStub.Buycode buycode = cobsStub.buyProductBySessionAccountingId(
                    accountDeviceTO.getSessionAccountingId(),
                    purchasePIN,
                    productTO.getName(),
                    COBSFormatter.formatNumber(productTO.getPrice()),
                    currencyFacadeDelegate.findCurrencyById(productTO.getCurrencyId()).getVisualName(),
                    COBSFormatter.formatDate(purchaseTO.getContractDate()),
                    COBSFormatter.formatDate(purchaseTO.getContractDate()),
                    COBSFormatter.formatDate(purchaseTO.getValidUntil()),
                    productTO.getSubscriptionType() != null ? productTO.getSubscriptionType().toString() : null,
                    productTO.getRenovationType() != null ? productTO.getRenovationType().toString() : null
            );

            // The ok constant is compared against the response, so a null response also counts as
            // a failure.
            if (!COBSStub.ResponseValues.ok.toString().equals(buycode.getResponse())) {
                // Error
                COBSLoggerUtils.logErrors(
                        logger,
                        new StringBuilder("STREAMNOW buyproduct on COBS [FAILED]\n")
                                .append("paramsTO: ").append(paramsTO).append("\n")
                                .append("accountDeviceTO: ").append(accountDeviceTO).append("\n")
                                .append("purchasePIN: ").append(purchasePIN != null ? "****" : null).toString(),
                        buycode.getError());

                // Only the first error entry decides which exception is thrown.
                if (buycode.getError() != null && buycode.getError().length > 0) {

                    final ErrorCodeEnum errorCode = COBSFormatter.convertErrorCodeToEnum(buycode.getError()[0]);
                    // A code not listed in this switch falls through to the InternalErrorException
                    // below.
                    switch (errorCode) {
                        case NOT_FOUND:
                            final COBSStub.Error error = buycode.getError()[0];
                            String name = null;
                            String value = null;
                            // The name and value of the first parameter are used when parameters
                            // are present; without them, both stay null. The name fills two
                            // arguments of the exception.
                            if (error.getParams() != null && error.getParams().getParam() != null) {
                                final COBSStub.Param_type0 param = error.getParams().getParam()[0];
                                name = param.getName();
                                value = param.getValue();
                            }
                            throw new InstanceNotFoundException(value, name, name);
                        case NO_CREDIT:
                            throw new InsufficientCreditException(accountDeviceTO.getAccountId(), productId.toString());
                        case BUYCODE_WRONG:
                            throw new IncorrectPurchasePINException(accountDeviceTO.getAccountId(), purchasePIN);
                        case BUYCODE_LOCKED:
                            throw new AccountPurchasePINLockedException(accountDeviceTO.getAccountId());
                    }
                }
                // This line is reached when COBS returns no error entries, or when the first entry
                // maps to a code that is not handled above.
                throw new InternalErrorException(new Exception("STREAMNOW Unexpected error from COBS system"));

            }

            logger.info(new StringBuilder("STREAMNOW buyproduct successful:\n\t ")
                    .append("ses: ").append(accountDeviceTO.getSessionAccountingId()).append("\n")
                    .append("\t product: ").append(productId).toString());

        } catch (RemoteException re) {
            logger.error("STREAMNOW buyproduct [RemoteException]:", re);
            throw new InternalErrorException(re);
        }
    }

    /**
     * The admin facade is looked up again for every product, on this action's connection, so a
     * purchase that COBS refuses is rolled back with the action.
     */
    private AdminPurchaseFacadeDelegate getAdminPurchaseFacade(DataConnection dataConnection) throws InternalErrorException {
        return AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));
    }

}
