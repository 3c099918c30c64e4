/*
 * Unit tests for finding a currency by visual name through the facade delegate, using a strict
 * EasyMock mock of the SQL currency DAO that is installed in the static factory during setup.
 * Unlike the sibling tests, the connection is kept in a field so that teardown can close it and
 * reset it to null after either test, including when an exception ends the test early. One test
 * expects an equal currency back, and the other expects the InstanceNotFoundException recorded on
 * the mock to reach the caller.
 */
package com.cynoro.tahiti.model.business.currencyfacade.plain.actions;

import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.AbstractCurrencyFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class FindCurrencyByVisualNameActionTest
      extends AbstractCurrencyFacadeDelegate
{
   
   private SQLCurrencyDAO sqlCurrencyDAOMock;
   
   private IMocksControl mocksControl;
   
   /**
    * Set by each test and closed by teardown; it stays null if obtaining the connection fails.
    */
   private Connection connection;
   
   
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
      // The null check lets teardown run safely when the data source never handed out a
      // connection.
      if (connection != null)
      {
         connection.close();
         connection = null;
      }
   }
   
   @Test
   public void testFindCurrency()
         throws Exception
   {
      // Dado
      connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
      CurrencyTO currencyTO = generateCurrencyTO();
      // The stub answers only for this connection and the exact generated name, for example
      // visualName42.
      EasyMock.expect(sqlCurrencyDAOMock.findByVisualName(connection, currencyTO.getVisualName())).andReturn(currencyTO);
      
      mocksControl.replay();
      
      // Cuando
      CurrencyTO foundCurrencyTO = currencyFacadeDelegate.findCurrencyByVisualName(currencyTO.getVisualName());
      
      // Entonces:
      mocksControl.verify();
      Assert.assertEquals(currencyTO, foundCurrencyTO);
      
      mocksControl.reset();
   }
   
   /**
    * Succeeds only when the delegate lets the mock's InstanceNotFoundException escape, and the
    * verify and reset below are then skipped.
    */
   @Test(expected = InstanceNotFoundException.class)
   public void testFindCurrencyNotFound()
         throws Exception
   {
      // Dado
      connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
      String visualName = "visualName";
      // Recording a call on the mock registers it, and expectLastCall makes the replayed call
      // throw.
      sqlCurrencyDAOMock.findByVisualName(connection, visualName);
      EasyMock.expectLastCall().andThrow(new InstanceNotFoundException(visualName, CurrencyTO.class.getName()));
      
      mocksControl.replay();
      
      // Cuando
      currencyFacadeDelegate.findCurrencyByVisualName(visualName);
      
      // Entonces:
      mocksControl.verify();
      
      mocksControl.reset();
   }
   
   private CurrencyTO generateCurrencyTO()
   {
      Random r = new Random();
      Long currencyId = new Long(r.nextLong());
      String visualName = new StringBuilder("visualName").append(r.nextInt()).toString();
      return new CurrencyTO(currencyId, visualName);
   }
   
}
