/*
 * Checks an account's purchase PIN against a remote service reached through COBSStub, rather than
 * against local data. Only the purchase PIN check is replaced; every other PIN operation is
 * inherited from PlainAccountPINFacadeDelegate. The account is loaded through the accounting
 * delegate to get its session accounting id. That id is sent with the PIN, and the reply becomes
 * TRUE, FALSE or AccountPurchasePINLockedException.
 */
package com.cynoro.tahiti.model.accounting.accountpinfacade.cobs;

import com.interoud.cobs.wsdl.COBSStub;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.plain.PlainAccountPINFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.utils.COBSServiceFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.rmi.RemoteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class COBSAccountPINFacadeDelegate extends PlainAccountPINFacadeDelegate {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    public COBSAccountPINFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    /**
     * Passes a null FacadeDataSource, the same value the factory's one-argument constructor call
     * receives when getDelegate() is called without a data source.
     */
    public COBSAccountPINFacadeDelegate() {
        super(null);
    }

    /**
     * Returns TRUE only when the response equals the ok value. A buycode_locked code becomes
     * AccountPurchasePINLockedException. Any other reply, including other error codes, gives
     * FALSE.
     */
    @Override
    public Boolean isValidPurchasePIN(Long accountId, String pinValue)
                    throws InternalErrorException,
                    AccountPurchasePINLockedException {

        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();

        try {

            AccountTO accountTO = accountingFacadeDelegate.findAccountByAccountId(accountId);
            COBSStub cobsStub = COBSServiceFactory.getService();
            COBSStub.Buycode buycode = cobsStub.
                            checkPinBySessionAccountingId(accountTO.getSessionAccountingId(), pinValue);

            // The response is a string, so the enum constant is turned into its string form before
            // comparing.
            if (COBSStub.ResponseValues.ok.toString().equals(buycode.getResponse())) {
                return Boolean.TRUE;
            }
            // Only the first entry of the error array is examined. A null error array skips this
            // check and the method returns FALSE.
            if (buycode.getError() != null
                    && COBSStub.ErrorCodeValues.buycode_locked.equals(buycode.getError()[0].getCode())) {
                throw new AccountPurchasePINLockedException(accountId);
            }
            return Boolean.FALSE;

        } catch (RemoteException re) {
            logger.error("STREAMNOW verifying buycode error: {}", re);
            throw new InternalErrorException(re);
        } catch (InstanceNotFoundException infe) {
            throw new InternalErrorException(infe);
        }
    }
}
