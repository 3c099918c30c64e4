/*
 * Inserts a currency as a transactional action. It validates the input, clears any existing
 * default mark when the new currency is to be the default, then creates the row and returns what
 * the DAO returns.
 */
package com.cynoro.tahiti.model.business.currencyfacade.plain.actions;

import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateCurrencyAction implements TransactionalPlainAction {

    private CurrencyTO currencyTO;

    public CreateCurrencyAction(CurrencyTO currencyTO) {
        this.currencyTO = currencyTO;
    }

    @Override
    public Object execute(DataConnection connection)
            throws InstanceNotFoundException, DuplicateInstanceException,
            RequiredFieldException, InternalErrorException {

        // A null currency fails here, before the DAO is fetched, naming the field currency.
        if (currencyTO == null) {
            throw new RequiredFieldException(CurrencyTO.class.getName(),
                    "currency");
        }

        SQLCurrencyDAO sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();
        // Runs on the same connection as the insert, so within this one action the old default is
        // cleared before the new row is written.
        if (currencyTO.getDefaultCurrency()) {
            sqlCurrencyDAO.unsetDefaultCurrency(connection.getConnection());
        }
        return sqlCurrencyDAO.createCustom(connection.getConnection(),
                currencyTO);
    }
}
