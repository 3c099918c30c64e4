/*
 * Removes an account's parental control level after checking the caller's current parental control
 * PIN. The PIN is checked only when one is stored; with no stored PIN, any value, null included,
 * is accepted. A level that does not exist is ignored, so repeating the delete has no further
 * effect. The action always returns null.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAO;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectAccountPINException;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.dao.SQLParentalControlLevelDAO;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.dao.SQLParentalControlLevelDAOFactory;
import com.cynoro.util.encrypter.PasswordEncrypter;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteParentalControlLevelAction implements TransactionalPlainAction {

    /**
     * Account whose parental control PIN and level are looked up and removed.
     */
    private Long accountId;
    /**
     * Plain value given by the caller; it is compared against the stored digest, not stored
     * itself.
     */
    private String currentPinValue;

    public DeleteParentalControlLevelAction(Long accountId, String currentPinValue) {
        this.accountId = accountId;
        this.currentPinValue = currentPinValue;
    }

    @Override
    public Object execute(DataConnection dataConnection) throws IncorrectAccountPINException, InternalErrorException {
        SQLParentalControlLevelDAO sqlParentalControlLevelDAO =
                SQLParentalControlLevelDAOFactory.getDAO();
        SQLAccountPINDAO sqlAccountPINDAO =
                SQLAccountPINDAOFactory.getDAO();

        //Search for the current pin. The PIN might not exist
        try {
            // Only the PARENTAL_CONTROL PIN type is consulted; PINs of other types play no part.
            AccountPINTO accountPINTO = sqlAccountPINDAO.findByAccountIdAndType(dataConnection.getConnection(),
                    accountId,
                    AccountPINType.PARENTAL_CONTROL);
            // With a stored PIN, a null value fails at once; otherwise the value must match the
            // stored digest through checkDigest.
            if (currentPinValue == null ||
                    !PasswordEncrypter.getInstance().checkDigest(currentPinValue, accountPINTO.getPinValue())) {
                throw new IncorrectAccountPINException(accountId, AccountPINType.PARENTAL_CONTROL, currentPinValue);
            }
        } catch (InstanceNotFoundException infe) {
            //The pin was  not found, so the action can safely continue
        }

        //The current pinValue is OK or there was no PIN
        //The actual delete is performed
        try {
            // Reached only when no PIN is stored or the given value matched.
            sqlParentalControlLevelDAO.remove(dataConnection.getConnection(), accountId);
        } catch (InstanceNotFoundException infe) {
            //The PC was not found
        }
        return null;
    }
}
