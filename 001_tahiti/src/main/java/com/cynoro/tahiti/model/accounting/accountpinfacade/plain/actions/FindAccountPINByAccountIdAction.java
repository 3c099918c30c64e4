/*
 * Looks up the PIN record for one account and PIN type outside a transaction and returns it as an
 * AccountPINTO. Unlike the validation actions, it applies no configured defaults: a missing row
 * reaches the caller as InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAO;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAccountPINByAccountIdAction
    implements NonTransactionalPlainAction
{
    private Long accountId;
    private AccountPINType pinType;

    public FindAccountPINByAccountIdAction(Long accountId, AccountPINType pinType)
    {
        this.accountId = accountId;
        this.pinType = pinType;
    }

    @Override
    public Object execute(DataConnection connection) 
        throws InstanceNotFoundException, InternalErrorException
    {
        // The DAO is taken from the factory on each call, so a DAO installed with setDAO, as the
        // tests do with mocks, is the one used.
        SQLAccountPINDAO sqlAccountPINDAO = SQLAccountPINDAOFactory.getDAO();
        return sqlAccountPINDAO.findByAccountIdAndType(connection.getConnection(), accountId, pinType);
    }
}
