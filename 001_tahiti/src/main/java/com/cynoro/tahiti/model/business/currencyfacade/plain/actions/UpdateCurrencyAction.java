/*
 * Transactional action that writes changes to an existing currency. execute first rejects a
 * missing transfer object or missing id with RequiredFieldException before touching the DAO. When
 * the currency is flagged as default, it clears the current default before calling updateCustom on
 * the same connection. It returns null because the update has no result.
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

public class UpdateCurrencyAction
      implements TransactionalPlainAction
{
   
   private CurrencyTO currencyTO;
   
   
   public UpdateCurrencyAction(CurrencyTO currencyTO)
   {
      this.currencyTO = currencyTO;
   }
   
   @Override
   public Object execute(DataConnection connection)
         throws InstanceNotFoundException, DuplicateInstanceException, RequiredFieldException, InternalErrorException
   {
      // Both checks run before the DAO is fetched, so invalid input never reaches the database,
      // and the second argument names the missing field.
      if (currencyTO == null)
      {
         throw new RequiredFieldException(CurrencyTO.class.getName(), "currency");
      }
      if (currencyTO.getCurrencyId() == null)
      {
         throw new RequiredFieldException(CurrencyTO.class.getName(), "currencyId");
      }
      
      SQLCurrencyDAO sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();
      // The clearing runs before the update on the same connection, so the flagged currency's own
      // write comes last, while a currency that is not flagged leaves the existing default
      // untouched by this action.
      if (currencyTO.getDefaultCurrency())
         sqlCurrencyDAO.unsetDefaultCurrency(connection.getConnection());
      sqlCurrencyDAO.updateCustom(connection.getConnection(), currencyTO);
      return null;
   }
   
}
