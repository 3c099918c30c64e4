/*
 * Looks up an account's details locally and then refreshes the credit amount from COBS. The
 * inherited action loads the details, and their session accounting id keys the remote credit
 * request. The remote step can only update the credit. Errors from COBS, whether reported in the
 * answer or raised as RemoteException, are logged, and the locally loaded details are returned
 * anyway.
 */
package com.cynoro.tahiti.model.accountingfacade.cobs.actions;

import com.interoud.cobs.wsdl.COBSStub;
import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAccountDetailsByAccountIdAction;
import com.cynoro.tahiti.model.accounting.credit.to.CreditTO;
import com.cynoro.tahiti.utils.COBSServiceFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.rmi.RemoteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FindAccountDetailsByAccountIdCOBSAction
        extends FindAccountDetailsByAccountIdAction
        implements NonTransactionalPlainAction<AccountDetailsTO> {
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /* Constructor */

    public FindAccountDetailsByAccountIdCOBSAction(
            Long accountId) {

        super(accountId);
    }

    /* Target Method */

    @Override
    public AccountDetailsTO execute(
            DataConnection dataConnection)
            throws InstanceNotFoundException,
            InternalErrorException {

        // InstanceNotFoundException from the local lookup propagates before any remote call is
        // made.
        AccountDetailsTO accountDetailsTO = super.execute(dataConnection);
        COBSStub cobsStub = COBSServiceFactory.getService();
        try {
            COBSStub.Credit credit = cobsStub.getCreditBySessionAccountingId(accountDetailsTO.getSessionAccountingId());

            // A null or empty error array means the amount is valid; it is narrowed to float to
            // fit CreditTO.
            if (credit.getError() == null || credit.getError().length == 0) {
                // Details without a credit get a new CreditTO with null as its first argument.
                // Existing credits keep their object, and only the amount changes.
                if (accountDetailsTO.getCreditTO() == null) {
                    accountDetailsTO.setCreditTO(new CreditTO(null, (float) credit.getAmount()));
                } else {
                    /* COBS Credit update */
                    accountDetailsTO.getCreditTO().setAmount((float) credit.getAmount());
                }
            } else {
                // Only the first error code is logged, and the details keep their stored credit.
                logger.error("STREAMNOW COBS returned an error while requesting (id:" + accountDetailsTO.getSessionAccountingId() + ") " +
                        "user's credit: " + credit.getError()[0].getCode());
            }
        } catch (RemoteException re) {
            /* (from remote service) We don't want to finish the action processing */
            logger.error("STREAMNOW requesting users credit error: {}", re);
        }
        return accountDetailsTO;
    }
}
