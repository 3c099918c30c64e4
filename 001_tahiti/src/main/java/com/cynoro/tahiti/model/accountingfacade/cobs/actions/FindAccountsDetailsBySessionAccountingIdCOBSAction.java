/*
 * Loads all account details for one session accounting id from local storage and sets each one's
 * credit to the amount COBS reports for that session. One remote credit request is made per call,
 * after the inherited lookup, and its amount is copied into every returned account. COBS errors
 * and RemoteException are only logged, which leaves the locally loaded credits in place.
 */
package com.cynoro.tahiti.model.accountingfacade.cobs.actions;

import com.interoud.cobs.wsdl.COBSStub;
import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.FindAccountsDetailsBySessionAccountingIdAction;
import com.cynoro.tahiti.model.accounting.credit.to.CreditTO;
import com.cynoro.tahiti.utils.COBSServiceFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.rmi.RemoteException;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FindAccountsDetailsBySessionAccountingIdCOBSAction
        extends FindAccountsDetailsBySessionAccountingIdAction
        implements NonTransactionalPlainAction<Collection<AccountDetailsTO>> {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Kept from the constructor because the remote credit request needs it; the loaded accounts
     * are not used to build that request.
     */
    private String sessionAccountingId;

    /* Constructor */

    public FindAccountsDetailsBySessionAccountingIdCOBSAction(

            String sessionAccountingId) {

        super(sessionAccountingId);
        this.sessionAccountingId = sessionAccountingId;

    }

    /* Target Method */

    @Override
    public Collection<AccountDetailsTO> execute(
            DataConnection dataConnection)
            throws InternalErrorException {

        // With an empty list from the inherited lookup, the remote request is still made, but
        // nothing gets updated.
        Collection<AccountDetailsTO> accountDetailsTOList = super.execute(dataConnection);
        COBSStub cobsStub = COBSServiceFactory.getService();
        try {
            COBSStub.Credit credit = cobsStub.getCreditBySessionAccountingId(sessionAccountingId);

            if (credit.getError() == null || credit.getError().length == 0) {
                // Every account gets the same amount, because the request is keyed by the session
                // accounting id rather than by account.
                for (AccountDetailsTO accountDetailsTO : accountDetailsTOList) {
                        if (accountDetailsTO.getCreditTO() == null) {
                            accountDetailsTO.setCreditTO(new CreditTO(null, (float) credit.getAmount()));
                        } else {
                            accountDetailsTO.getCreditTO().setAmount((float) credit.getAmount());
                        }
                }
            } else {
                // Only the first error code is logged, and no account is changed.
                logger.error("STREAMNOW COBS returned an error while requesting (id:" + sessionAccountingId + ") " +
                        "user's credit: " + credit.getError()[0].getCode());
            }
        } catch (RemoteException re) {
            /* (from remote service) We don't want to finish the action processing */
            logger.error("STREAMNOW requesting users credit error: {}", re);
        }
        // Returns the same collection the superclass produced, with its elements updated in place.
        return accountDetailsTOList;
    }
}
