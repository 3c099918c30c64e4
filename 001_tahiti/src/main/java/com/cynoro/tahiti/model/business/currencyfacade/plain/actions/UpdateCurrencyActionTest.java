/*
 * Unit tests for updating a currency through the facade delegate, with the SQL currency DAO
 * replaced by a strict EasyMock mock that is installed in the static factory during setup and
 * removed in teardown. Each test opens a connection from the TAHITi-DS data source, records an
 * updateCustom call with that connection and a random currency, replays, calls the delegate's
 * updateCurrency and closes the connection in a finally block. The second test makes updateCustom
 * throw DuplicateInstanceException and expects it to reach the caller.
 */
package com.cynoro.tahiti.model.business.currencyfacade.plain.actions;

import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.AbstractCurrencyFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.Random;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class UpdateCurrencyActionTest
      extends AbstractCurrencyFacadeDelegate
{
   
   private SQLCurrencyDAO sqlCurrencyDAOMock;

   private IMocksControl mocksControl;
   
   
   @Override
   protected void facadeCustomSetUp()
         throws Exception
   {
      mocksControl = EasyMock.createStrictControl();
      sqlCurrencyDAOMock = mocksControl.createMock(SQLCurrencyDAO.class);
      SQLCurrencyDAOFactory.setDAO(sqlCurrencyDAOMock);
   }
   
   @Override
   protected void facadeCustomTearDown()
         throws Exception
   {
      SQLCurrencyDAOFactory.setDAO(null);
   }
   
   @Test
   public void testUpdateCurrency()
         throws Exception
   {
      // Dado
      Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
      try
      {
      CurrencyTO currencyTO = generateCurrencyTO();
      // Only updateCustom is recorded, so any other DAO call such as unsetDefaultCurrency fails
      // under the strict control, and the test therefore depends on the two-argument CurrencyTO
      // not reporting itself as default.
      sqlCurrencyDAOMock.updateCustom(connection, currencyTO);
      
      mocksControl.replay();
      
      // Cuando
      currencyFacadeDelegate.updateCurrency(currencyTO);
      
      // Entonces:
      mocksControl.verify();
      
      mocksControl.reset();
      }
      finally
      {
         // Runs even when the delegate's exception leaves the try block early, so the connection
         // is always closed.
         connection.close();
      }
   }

   @Test(expected = DuplicateInstanceException.class)
   public void testUpdateCurrencyDuplicate()
         throws Exception
   {
      // Dado
      Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
      try
      {
      CurrencyTO currencyTO = generateCurrencyTO();
      sqlCurrencyDAOMock.updateCustom(connection, currencyTO);
      // The thrown exception carries the generated visual name and the CurrencyTO class name.
      EasyMock.expectLastCall().andThrow(new DuplicateInstanceException(currencyTO.getVisualName(), CurrencyTO.class.getName()));

      mocksControl.replay();

      // Cuando
      currencyFacadeDelegate.updateCurrency(currencyTO);

      // Entonces:
      mocksControl.verify();

      mocksControl.reset();
      }
      finally
      {
         connection.close();
      }
   }

   private CurrencyTO generateCurrencyTO()
   {
      // Produces a random long id, possibly negative, and a name such as visualName-5 when nextInt
      // returns -5.
      Random r = new Random();
      Long currencyId = new Long(r.nextLong());
      String visualName = new StringBuilder("visualName").append(r.nextInt()).toString();
      return new CurrencyTO(currencyId, visualName);
   }
   
}
