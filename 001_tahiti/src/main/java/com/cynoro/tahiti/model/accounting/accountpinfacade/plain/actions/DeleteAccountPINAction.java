/*
 * Removes an account's PIN of one type inside a transaction, first checking a supplied current PIN
 * against the stored digest when one is given. A null current PIN skips the check. A mismatch
 * throws IncorrectAccountPINException before anything is removed. A missing row, found either by
 * the lookup or by the removal, is swallowed, so the action still ends normally and returns null.
 */
package com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAO;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectAccountPINException;
import com.cynoro.util.encrypter.PasswordEncrypter;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteAccountPINAction 
    implements TransactionalPlainAction 
{
    private Long accountId;
    private AccountPINType pinType;
    /**
     * Plain PIN to verify before deleting; null means delete without verifying.
     */
    private String currentPinValue;

    public DeleteAccountPINAction(Long accountId, AccountPINType pinType, String currentPinValue)
    {
        this.accountId = accountId;
        this.pinType = pinType;
        this.currentPinValue = currentPinValue;
    }

    @Override
    public Object execute(DataConnection connection) 
        throws IncorrectAccountPINException, InternalErrorException
    {
        SQLAccountPINDAO sqlAccountPINDAO = SQLAccountPINDAOFactory.getDAO();
        try {
            // Validar el currentPinValue, si corresponde
            if (currentPinValue != null) {
                AccountPINTO accountPINTO = sqlAccountPINDAO.findByAccountIdAndType(
                                                        connection.getConnection(), 
                                                        accountId, 
                                                        pinType);
                // The stored value is a digest, so the plain value goes through checkDigest rather
                // than a string comparison.
                if (! PasswordEncrypter.getInstance().checkDigest(currentPinValue, accountPINTO.getPinValue())) {
                    throw new IncorrectAccountPINException(accountId, pinType, currentPinValue);
                }
            }
            sqlAccountPINDAO.removeByAccountIdAndType(connection.getConnection(), accountId, pinType);
        } catch (InstanceNotFoundException e) {
            // No hay problema. Esto es como un "DELETE IF EXISTS"
        }
        // The action has no result; callers only learn from whether an exception was thrown.
        return null;
    }
}
