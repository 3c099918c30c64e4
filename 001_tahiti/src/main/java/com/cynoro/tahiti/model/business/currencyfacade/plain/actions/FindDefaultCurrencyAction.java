/*
 * Read-only action with no parameters: execute fetches the DAO from the static factory and asks it
 * for the default currency over the JDBC connection inside the given DataConnection, returning the
 * DAO's result and letting InstanceNotFoundException or InternalErrorException propagate.
 */
package com.cynoro.tahiti.model.business.currencyfacade.plain.actions;

import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindDefaultCurrencyAction
      implements NonTransactionalPlainAction
{

   @Override
   public Object execute(DataConnection connection)
         throws InstanceNotFoundException, InternalErrorException
   {
      SQLCurrencyDAO sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();
      return sqlCurrencyDAO.findDefaultCurrency(connection.getConnection());
   }

}
