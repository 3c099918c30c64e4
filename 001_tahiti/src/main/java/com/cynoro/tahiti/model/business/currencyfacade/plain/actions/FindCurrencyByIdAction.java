/*
 * Read-only action that looks up one currency by id: execute takes the DAO from the static factory
 * and passes it the JDBC connection wrapped by the given DataConnection, together with the id
 * stored at construction. Any InstanceNotFoundException or InternalErrorException from the DAO
 * propagates unchanged.
 */
package com.cynoro.tahiti.model.business.currencyfacade.plain.actions;

import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindCurrencyByIdAction
      implements NonTransactionalPlainAction
{
   
   private Long currencyId;
   
   
   public FindCurrencyByIdAction(Long currencyId)
   {
      this.currencyId = currencyId;
   }
   
   @Override
   public Object execute(DataConnection connection)
         throws InstanceNotFoundException, InternalErrorException
   {
      SQLCurrencyDAO sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();
      return sqlCurrencyDAO.findById(connection.getConnection(), currencyId);
   }
   
}
