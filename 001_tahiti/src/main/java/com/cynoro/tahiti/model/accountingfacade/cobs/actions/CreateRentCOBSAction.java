/*
 * Creates a rent and then charges for it through the remote COBS purchase service. The inherited
 * CreateRentAction runs first against the data connection. It produces either a RentTO or a
 * RentVisualizationTO, depending on the expense action class given to the constructor. The rent's
 * data is then sent to COBS together with the purchase PIN, and a refused purchase is turned into
 * the matching checked exception. When COBS answers ok, the object from the inherited step is
 * returned unchanged.
 */
package com.cynoro.tahiti.model.accountingfacade.cobs.actions;

import com.interoud.cobs.wsdl.COBSStub;
import com.cynoro.metadata.connector.assetsfacade.to.PriceInfoTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.exceptions.PriceChangeException;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.CreateRentAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.RentVisualizationTO;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectPurchasePINException;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.util.exceptions.InsufficientCreditException;
import com.cynoro.tahiti.model.util.exceptions.UnauthorizedOperationException;
import com.cynoro.tahiti.utils.COBSFormatter;
import com.cynoro.tahiti.utils.COBSLoggerUtils;
import com.cynoro.tahiti.utils.COBSServiceFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.rmi.RemoteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateRentCOBSAction
        extends CreateRentAction
        implements TransactionalPlainAction<Object> {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * These constructor arguments are also handed to the superclass. Copies are kept here for the
     * remote purchase and for building the exceptions thrown on refusal.
     */
    private final String purchasePIN;
    private final Long accountId;
    private final String assetId;

    /* Constructor */

    public CreateRentCOBSAction(

            String sessionAccountingId,
            Long accountId,
            String assetId,
            Long deviceId,
            PriceInfoTO priceInfoTO,
            String purchasePIN,
            Class registerRentExpenseClass) {

        super(
                sessionAccountingId,
                accountId,
                assetId,
                deviceId,
                priceInfoTO,
                purchasePIN,
                registerRentExpenseClass);

        this.purchasePIN = purchasePIN;
        this.accountId = accountId;
        this.assetId = assetId;
    }

    /* Target Method */

    @Override
    public Object execute(
            DataConnection dataConnection)
            throws InsufficientCreditException,
            PriceChangeException,
            AccountPurchasePINLockedException,
            InternalErrorException,
            InstanceNotFoundException,
            IncorrectPurchasePINException,
            UnauthorizedOperationException {

        // The local rent is created before COBS is called, so when the purchase is refused below,
        // that local work has already run within this action and the exception leaves execute
        // after it.
        Object response = super.execute(dataConnection);

        RentTO rentTO = null;
        // Both result kinds are reduced to a RentTO because only its fields are sent to COBS; the
        // original response object is what gets returned.
        if (response instanceof RentVisualizationTO) {
            rentTO = ((RentVisualizationTO) response).getRentTO();
        } else {
            rentTO = (RentTO) response;
        }

        COBSStub cobsStub = COBSServiceFactory.getService();

        try {
            // The price and dates go through COBSFormatter. The start time is sent in two argument
            // positions and the finish time in a third, and the last two arguments are passed as
            // null.
            COBSStub.Buycode buycode = cobsStub.buyProductBySessionAccountingId(
                    rentTO.getSessionAccountingId(),
                    purchasePIN,
                    rentTO.getTitle(),
                    COBSFormatter.formatNumber(rentTO.getPrice()),
                    rentTO.getCurrency(),
                    COBSFormatter.formatDate(rentTO.getStartTime()),
                    COBSFormatter.formatDate(rentTO.getStartTime()),
                    COBSFormatter.formatDate(rentTO.getFinishTime()),
                    null,
                    null);

            // Any response other than ok counts as a refused purchase, and the error entries are
            // logged before they are mapped to exceptions.
            if (!COBSStub.ResponseValues.ok.toString().equals(buycode.getResponse())) {
                COBSLoggerUtils.logErrors(
                        logger,
                        "STREAMNOW Unexpected response by COBS while purchasing the rent",
                        buycode.getError());

                if (buycode.getError() != null && buycode.getError().length > 0) {
                    // Codes are checked in array order, and the first recognised one decides the
                    // exception. Example: for the errors [an unrecognised code, no_credit], the
                    // first entry is skipped and InsufficientCreditException is thrown.
                    for (int i=0; i < buycode.getError().length; i++) {
                        String errorCode = buycode.getError()[i].getCode();
                        if (COBSStub.ErrorCodeValues.no_credit.toString().equals(errorCode)) {
                            throw new InsufficientCreditException(accountId, assetId);
                        } else if (COBSStub.ErrorCodeValues.buycode_wrong.toString().equals(errorCode)) {
                            throw new IncorrectPurchasePINException(accountId, purchasePIN);
                        } else if (COBSStub.ErrorCodeValues.buycode_locked.toString().equals(errorCode)) {
                            throw new AccountPurchasePINLockedException(accountId);
                        } else if (COBSStub.ErrorCodeValues.not_found.toString().equals(errorCode)) {
                            // A not_found code is reported as a missing session accounting, using
                            // the rent's session accounting id and SessionAccountingTO's class
                            // name.
                            throw new InstanceNotFoundException(rentTO.getSessionAccountingId(), SessionAccountingTO.class.getName());
                        }
                    }
                }
                // Reached when there are no error entries or none of them carries a recognised
                // code; the raw response text goes into the message.
                throw new InternalErrorException(
                        new Exception("STREAMNOW unexpected response: " + buycode.getResponse()));
            }
            return response;
        } catch (RemoteException re) {
            // Transport failures are logged and wrapped, so by exception type they look the same
            // as an unrecognised COBS answer.
            logger.error("STREAMNOW buyproduct error: {}", re);
            throw new InternalErrorException(re);
        }
    }
}
