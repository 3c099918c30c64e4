/*
 * Removes one currency by id in a transactional action. A not-found from the DAO propagates as
 * declared, and the delegate rethrows it unchanged.
 */
package com.cynoro.tahiti.model.business.currencyfacade.plain.actions;

import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteCurrencyAction implements TransactionalPlainAction {

    /**
     * Passed to the DAO as given; null is not checked here.
     */
    private Long currencyId;

    public DeleteCurrencyAction(Long currencyId) {
        this.currencyId = currencyId;
    }

    @Override
    public Object execute(DataConnection connection)
            throws InstanceNotFoundException, InternalErrorException {

        SQLCurrencyDAO sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();
        sqlCurrencyDAO.remove(connection.getConnection(), currencyId);
        // No result; the delegate ignores it.
        return null;
    }
}
