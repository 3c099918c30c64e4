/*
 * Checks CreateCurrencyAction through the plain delegate, using a strict EasyMock DAO installed in
 * the DAO factory. Each test records the expected DAO calls, replays, calls createCurrency and
 * verifies. One test expects the DAO's returned currency to come back unchanged. The other expects
 * a DuplicateInstanceException thrown by the DAO to reach the caller unwrapped.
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

import junit.framework.Assert;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class CreateCurrencyActionTest extends AbstractCurrencyFacadeDelegate {

    private SQLCurrencyDAO sqlCurrencyDAOMock;
    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {
        mocksControl = EasyMock.createStrictControl();
        sqlCurrencyDAOMock = mocksControl.createMock(SQLCurrencyDAO.class);
        // Installed in the factory so the action's SQLCurrencyDAOFactory.getDAO call returns the
        // mock; tear-down sets it back to null.
        SQLCurrencyDAOFactory.setDAO(sqlCurrencyDAOMock);
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        SQLCurrencyDAOFactory.setDAO(null);
    }

    @Test
    public void testCreateCurrency() throws Exception {

        // The mock's expectation compares against this connection, taken from the dummy data
        // source the fixture registered.
        Connection connection = DataSourceLocator.getDataSource(
                "TAHITi-DS").getConnection();

        CurrencyTO currencyTO = generateCurrencyTO();
        CurrencyTO createdCurrencyTO = new CurrencyTO(new Long(1L),
                currencyTO.getVisualName());

        // No unsetDefaultCurrency call is recorded, so the strict mock would reject one if the
        // generated currency reported itself as default.
        EasyMock.expect(sqlCurrencyDAOMock.createCustom(connection, currencyTO)).andReturn(
                createdCurrencyTO);

        mocksControl.replay();
        CurrencyTO finalCurrencyTO = currencyFacadeDelegate.createCurrency(currencyTO);
        mocksControl.verify();
        Assert.assertEquals(createdCurrencyTO, finalCurrencyTO);
        mocksControl.reset();
    }
    
    @Test(expected=com.cynoro.util.exceptions.DuplicateInstanceException.class)
    public void testCreateCurrencyDuplicate() throws Exception {

        Connection connection = DataSourceLocator.getDataSource(
                "TAHITi-DS").getConnection();

        CurrencyTO currencyTO = generateCurrencyTO();

        // The delegate's rethrow catch must let this exception out unwrapped for the
        // expected-exception check to pass.
        EasyMock.expect(sqlCurrencyDAOMock.createCustom(connection, currencyTO)).andThrow(
                new DuplicateInstanceException(currencyTO.getVisualName(),
                        CurrencyTO.class.getName()));

        mocksControl.replay();
        currencyFacadeDelegate.createCurrency(currencyTO);
        mocksControl.verify();
        mocksControl.reset();
    }

    private CurrencyTO generateCurrencyTO() {
        // The name is visualName followed by nextInt, so for example -42 gives visualName-42; the
        // id is also random.
        Random r = new Random();
        Long currencyId = new Long(r.nextLong());

        StringBuilder sb = new StringBuilder("v");
        sb.append("isualName").append(r.nextInt());
        String visualName = sb.toString();

        return new CurrencyTO(currencyId, visualName);
    }
}
