/*
 * Checks that deleteAllCurrencies reaches the DAO's removeAll exactly once with the fixture's
 * connection, using a strict mock installed in the DAO factory for the duration of the test.
 */
package com.cynoro.tahiti.model.business.currencyfacade.plain.actions;

import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.AbstractCurrencyFacadeDelegate;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class DeleteAllCurrenciesActionTest extends AbstractCurrencyFacadeDelegate {
    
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
        SQLCurrencyDAOFactory.setDAO(null);
    }
    
    @Test
    public void testDeleteCurrency() throws Exception {
        
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
        
        // In record mode this call only records the expectation for the void method; it does
        // nothing yet.
        sqlCurrencyDAOMock.removeAll(connection);
                
        mocksControl.replay();
        // Goes through the plain delegate, the processor and DeleteAllCurrenciesAction before
        // reaching the mock.
        currencyFacadeDelegate.deleteAllCurrencies();
        // Fails if removeAll was not called with a matching connection.
        mocksControl.verify();
        mocksControl.reset();
    }
}
