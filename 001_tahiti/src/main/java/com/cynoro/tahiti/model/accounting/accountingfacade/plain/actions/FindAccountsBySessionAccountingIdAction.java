/*
 * Lists the accounts tied to one session accounting by delegating to the account DAO on the
 * caller's connection. It adds no filtering, caching or error handling, and returns the DAO's
 * result as an Object.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAccountsBySessionAccountingIdAction implements NonTransactionalPlainAction {

    /**
     * This field is public and non-final, so it can change between construction and execute;
     * execute reads its current value.
     */
    public String sessionAccountingId;

    public FindAccountsBySessionAccountingIdAction(String sessionAccountingId) {
        this.sessionAccountingId = sessionAccountingId;
    }

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {

        SQLAccountDAO sqlAccountDAO = SQLAccountDAOFactory.getDAO();

        return sqlAccountDAO.findBySessionAccountingId(connection.getConnection(), sessionAccountingId);
    }
}
