/*
 * Unit tests for finding a currency by id through the facade delegate, with the SQL currency DAO
 * replaced by a strict EasyMock mock that is held in the static DAO factory for each test. One
 * test records that findById returns a random currency and checks that the delegate hands back an
 * equal object. The other records that findById throws InstanceNotFoundException for id 1 and
 * expects that exception to reach the caller. Each test records its expectations, switches to
 * replay and then calls the delegate.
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

public class FindCurrencyByIdActionTest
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
   public void testFindCurrency()
         throws Exception
   {
      // Dado
      Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
      CurrencyTO currencyTO = generateCurrencyTO();
      // The recorded call must match exactly: an equal connection and the generated id.
      EasyMock.expect(sqlCurrencyDAOMock.findById(connection, currencyTO.getCurrencyId())).andReturn(currencyTO);
      
      mocksControl.replay();
      
      // Cuando
      CurrencyTO foundCurrencyTO = currencyFacadeDelegate.findCurrencyById(currencyTO.getCurrencyId());
      
      // Entonces:
      mocksControl.verify();
      // assertEquals uses CurrencyTO's equals, so the delegate may return the same object or an
      // equal one.
      Assert.assertEquals(currencyTO, foundCurrencyTO);
      
      mocksControl.reset();
   }
   
   /**
    * Passes only if the mock's InstanceNotFoundException propagates out of the delegate, and the
    * statements after the delegate call are then not reached.
    */
   @Test(expected = InstanceNotFoundException.class)
   public void testFindCurrencyNotFound()
         throws Exception
   {
      // Dado
      Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
      Long currencyId = new Long(1);
      // Calling the mock in record state registers the expectation, and expectLastCall then
      // attaches the exception to throw during replay.
      sqlCurrencyDAOMock.findById(connection, currencyId);
      EasyMock.expectLastCall().andThrow(new InstanceNotFoundException(currencyId, CurrencyTO.class.getName()));
      
      mocksControl.replay();
      
      // Cuando
      currencyFacadeDelegate.findCurrencyById(currencyId);
      
      // Entonces:
      mocksControl.verify();
      
      mocksControl.reset();
   }
   
   private CurrencyTO generateCurrencyTO()
   {
      // Yields a random long id, possibly negative, and a name such as visualName7 when nextInt
      // returns 7.
      Random r = new Random();
      Long currencyId = new Long(r.nextLong());
      String visualName = new StringBuilder("visualName").append(r.nextInt()).toString();
      return new CurrencyTO(currencyId, visualName);
   }
   
}
