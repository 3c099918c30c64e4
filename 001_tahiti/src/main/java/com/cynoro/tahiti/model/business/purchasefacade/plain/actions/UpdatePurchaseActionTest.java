/*
 * Checks that the admin purchase facade's updatePurchase hands the purchase and a connection to
 * the SQL purchase DAO's update method. It also checks that an InstanceNotFoundException thrown by
 * the DAO reaches the caller. A strict class-extension control mocks the concrete SQLPurchaseDAO
 * class, which is installed in its factory in setup and removed in tear down.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions;

import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AbstractPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.util.generator.PurchaseGenerator;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class UpdatePurchaseActionTest extends AbstractPurchaseFacadeDelegate {

    // ---------------------------------------------------------------
    //  Attributes
    // ---------------------------------------------------------------

    private SQLPurchaseDAO                  sqlPurchaseDAOMock;
    private IMocksControl                   mocksControl;

    // ---------------------------------------------------------------
    //  Test methods
    // ---------------------------------------------------------------

    @Override
    protected void facadeCustomSetUp() throws Exception {
        
        // The class-extension control can mock the concrete SQLPurchaseDAO class, not just
        // interfaces.
        mocksControl = EasyMock.createStrictControl();

        sqlPurchaseDAOMock =    mocksControl.createMock(SQLPurchaseDAO.class);

        SQLPurchaseDAOFactory.setDAO(sqlPurchaseDAOMock);
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        
        SQLPurchaseDAOFactory.setDAO(null);
    }
    
    @Test
    public void testUpdatePurchase() throws Exception {
        Long purchaseId = new Long(1);
        Long productId = new Long(2);
        String sessionAccountingId = "sessionAccountingId";
        
        // The update expectation matches this connection with equals, so the test relies on the
        // facade getting an equal connection from the same data source.
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection(); 

        PurchaseTO purchaseTO = PurchaseGenerator.generatePurchaseTO(purchaseId, productId, sessionAccountingId);
        
        // Recording the void update call is the whole expectation: one update with this connection
        // and this purchase.
        sqlPurchaseDAOMock.update(connection, purchaseTO);

        mocksControl.replay();

        adminPurchaseFacadeDelegate.updatePurchase(purchaseTO);

        mocksControl.verify();
        mocksControl.reset();
    }
    
    @Test(expected = InstanceNotFoundException.class)
    public void testUpdatePurchaseNotFound() throws Exception {
        
        Long purchaseId = new Long(1);
        Long productId = new Long(2);
        String sessionAccountingId = "sessionAccountingId";
        
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection(); 

        PurchaseTO purchaseTO = PurchaseGenerator.generatePurchaseTO(purchaseId, productId, sessionAccountingId);
        
        sqlPurchaseDAOMock.update(connection, purchaseTO);
        // Makes the mocked update throw. The expected attribute of this test requires the
        // exception to propagate out of updatePurchase.
        EasyMock.expectLastCall().andThrow(new InstanceNotFoundException(purchaseId, PurchaseTO.class.getName()));

        mocksControl.replay();

        adminPurchaseFacadeDelegate.updatePurchase(purchaseTO);

        mocksControl.verify();
        mocksControl.reset();
    }
    
}
