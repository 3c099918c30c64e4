/*
 * Reads all currencies as a non-transactional action and returns the DAO's result, which the
 * delegate casts to a collection of CurrencyTO.
 */
package com.cynoro.tahiti.model.business.currencyfacade.plain.actions;

import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAllCurrenciesAction implements NonTransactionalPlainAction {

    @Override
    public Object execute(DataConnection connection)
            throws InstanceNotFoundException, InternalErrorException {
        // The DAO is looked up on each execution, so a mock installed in the factory takes effect.
        SQLCurrencyDAO sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();
        return sqlCurrencyDAO.findAll(connection.getConnection());
    }
}
