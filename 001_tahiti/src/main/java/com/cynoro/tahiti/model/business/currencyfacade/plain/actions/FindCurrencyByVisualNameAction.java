/*
 * Read-only action that looks up a currency by its visual name: execute gets the DAO from the
 * static factory and passes it the raw JDBC connection from the DataConnection along with the name
 * stored at construction. The DAO's result is returned as is, and its exceptions propagate.
 */
package com.cynoro.tahiti.model.business.currencyfacade.plain.actions;

import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindCurrencyByVisualNameAction
      implements NonTransactionalPlainAction
{
   
   private String visualName;
   
   
   public FindCurrencyByVisualNameAction(String visualName)
   {
      this.visualName = visualName;
   }
   
   @Override
   public Object execute(DataConnection connection)
         throws InstanceNotFoundException, InternalErrorException
   {
      SQLCurrencyDAO sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();
      return sqlCurrencyDAO.findByVisualName(connection.getConnection(), visualName);
   }
   
}
