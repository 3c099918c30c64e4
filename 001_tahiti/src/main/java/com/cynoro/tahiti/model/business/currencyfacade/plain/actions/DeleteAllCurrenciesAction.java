/*
 * Deletes all stored currencies through the DAO in one transactional action, on the connection the
 * processor supplies.
 */
package com.cynoro.tahiti.model.business.currencyfacade.plain.actions;

import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteAllCurrenciesAction implements TransactionalPlainAction {

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {
        SQLCurrencyDAO sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();
        sqlCurrencyDAO.removeAll(connection.getConnection());
        // Null is the result the delegate discards for this void operation.
        return null;
    }
}
