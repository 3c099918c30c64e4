/*
 * Unit test for the find-all-currencies path of the currency facade delegate, with the SQL
 * currency DAO replaced by an EasyMock mock. The setup hook creates a strict mock control, builds
 * the DAO mock from it and installs it in the static DAO factory, and the teardown hook clears the
 * factory again. The test records that findAll will return five random currencies, switches to
 * replay, calls the delegate, verifies the recorded call happened and compares the result with the
 * recorded collection.
 */
package com.cynoro.tahiti.model.business.currencyfacade.plain.actions;

import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.AbstractCurrencyFacadeDelegate;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import org.apache.commons.collections.CollectionUtils;
import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class FindAllCurrenciesActionTest
      extends AbstractCurrencyFacadeDelegate
{
   
   private SQLCurrencyDAO sqlCurrencyDAOMock;
   
   private IMocksControl mocksControl;
   
   
   @Override
   protected void facadeCustomSetUp()
         throws Exception
   {
      // A strict control checks the order of the calls made on its mocks, not only that each
      // recorded call occurs.
      mocksControl = EasyMock.createStrictControl();
      sqlCurrencyDAOMock = mocksControl.createMock(SQLCurrencyDAO.class);
      // The test depends on the factory's getDAO handing out this mock to the action.
      SQLCurrencyDAOFactory.setDAO(sqlCurrencyDAOMock);
   }
   
   @Override
   protected void facadeCustomTearDown()
         throws Exception
   {
      // Clears the factory's DAO so this test's mock is not left installed.
      SQLCurrencyDAOFactory.setDAO(null);
   }
   
   @Test
   public void testFindAllCurrencies()
         throws Exception
   {
      // Dado
      Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
      
      Collection<CurrencyTO> currencyTOs = new ArrayList<CurrencyTO>();
      currencyTOs.add(generateCurrencyTO());
      currencyTOs.add(generateCurrencyTO());
      currencyTOs.add(generateCurrencyTO());
      currencyTOs.add(generateCurrencyTO());
      currencyTOs.add(generateCurrencyTO());
      
      // The expectation matches only if the DAO receives an argument equal to this connection, and
      // any unrecorded call on the mock during replay fails.
      EasyMock.expect(sqlCurrencyDAOMock.findAll(connection)).andReturn(currencyTOs);
      
      mocksControl.replay();
      
      // Cuando
      Collection<CurrencyTO> foundCurrencyTOs = currencyFacadeDelegate.findAllCurrencies();
      
      // Entonces:
      mocksControl.verify();
      // isEqualCollection ignores order and compares how often each element occurs, so each of the
      // five generated items must come back exactly once.
      Assert.assertTrue(CollectionUtils.isEqualCollection(currencyTOs, foundCurrencyTOs));
      
      mocksControl.reset();
   }
   
   private CurrencyTO generateCurrencyTO()
   {
      // Builds a currency with a random long id, which may be negative, and a name such as
      // visualName42 when nextInt yields 42.
      Random r = new Random();
      Long currencyId = new Long(r.nextLong());
      String visualName = new StringBuilder("visualName").append(r.nextInt()).toString();
      return new CurrencyTO(currencyId, visualName);
   }
   
}
