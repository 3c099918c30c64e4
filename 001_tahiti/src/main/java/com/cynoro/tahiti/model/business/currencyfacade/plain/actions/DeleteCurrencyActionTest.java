/*
 * Checks deleteCurrency through the plain delegate against a strict DAO mock. One test expects
 * remove to be called with the fixture's connection and id 1. The other makes remove throw
 * InstanceNotFoundException and expects it to reach the caller unwrapped.
 */
package com.cynoro.tahiti.model.business.currencyfacade.plain.actions;

import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.AbstractCurrencyFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class DeleteCurrencyActionTest extends AbstractCurrencyFacadeDelegate {

    private SQLCurrencyDAO sqlCurrencyDAOMock;
    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {
        mocksControl = EasyMock.createStrictControl();
        sqlCurrencyDAOMock = mocksControl.createMock(SQLCurrencyDAO.class);
        SQLCurrencyDAOFactory.setDAO(sqlCurrencyDAOMock);
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        // Cleared so the mock does not stay in the shared static factory for later tests.
        SQLCurrencyDAOFactory.setDAO(null);
    }

    @Test
    public void testDeleteCurrency() throws Exception {

        Connection connection = DataSourceLocator.getDataSource(
                "TAHITi-DS").getConnection();

        Long currencyId = new Long(1L);

        // Records the void call as an expectation; nothing runs until replay.
        sqlCurrencyDAOMock.remove(connection, currencyId);

        mocksControl.replay();
        currencyFacadeDelegate.deleteCurrency(currencyId);
        mocksControl.verify();
        mocksControl.reset();
    }

    @Test(expected = com.cynoro.util.exceptions.InstanceNotFoundException.class)
    public void testDeleteCurrencyNotFound() throws Exception {

        Connection connection = DataSourceLocator.getDataSource(
                "TAHITi-DS").getConnection();
        Long currencyId = new Long(1L);
        sqlCurrencyDAOMock.remove(connection, currencyId);
        // expectLastCall attaches the throw to the remove call just recorded, since a void method
        // cannot be wrapped in expect.
        EasyMock.expectLastCall().andThrow(new InstanceNotFoundException(
                        currencyId, CurrencyTO.class.getName()));
        mocksControl.replay();
        // The exception leaves the test here, so the expected-exception rule on the annotation
        // decides the outcome.
        currencyFacadeDelegate.deleteCurrency(currencyId);
        mocksControl.verify();
        mocksControl.reset();
    }
}
