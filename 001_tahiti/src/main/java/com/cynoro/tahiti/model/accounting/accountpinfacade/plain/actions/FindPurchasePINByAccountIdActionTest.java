/*
 * Replaces the shared DAO with a strict EasyMock mock and checks that the delegate's
 * findPurchasePINByAccountId asks the DAO for the PURCHASE record of account 1 and returns the
 * same object the mock returns. The setup hook puts the mock into SQLAccountPINDAOFactory, and the
 * teardown hook puts null back, so the mock does not carry over into other tests.
 */
package com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAO;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AbstractAccountPINFacadeDelegate;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class FindPurchasePINByAccountIdActionTest
    extends AbstractAccountPINFacadeDelegate 
{
    
    private SQLAccountPINDAO sqlAccountPINDAOMock;
    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception 
    {
        // Under a strict control, an unrecorded DAO call or a call out of order fails the test.
        mocksControl = EasyMock.createStrictControl();
        sqlAccountPINDAOMock = mocksControl.createMock(
                                                    SQLAccountPINDAO.class);
        SQLAccountPINDAOFactory.setDAO(sqlAccountPINDAOMock);
    }
    
    
    @Override
    protected void facadeCustomTearDown() throws Exception
    {
        SQLAccountPINDAOFactory.setDAO(null);
    }   

    @Test
    public void findPurchasePINByAccountId() throws Exception
    {
        Long accountPinId = null;
        Long accountId = new Long(1L);
        String pinValue = "xxxx";
        AccountPINType pinType = AccountPINType.PURCHASE;
        AccountPINTO expectedAccountPINTO = new AccountPINTO(accountPinId, accountId, pinValue, pinType);
        AccountPINTO returnedAccountPINTO = null;

        // The recorded expectation compares the connection by equality, so it holds only if the
        // delegate uses a connection equal to this one.
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
        try
        {
        EasyMock.expect(sqlAccountPINDAOMock.findByAccountIdAndType(connection, accountId, pinType))
                .andReturn(expectedAccountPINTO);
        // Calls on the mock up to here only record expectations; from here on they are checked.
        mocksControl.replay();

        returnedAccountPINTO = accountPINFacadeDelegate.findPurchasePINByAccountId(
                                                                    accountId);

        // Confirms that the single recorded lookup actually happened.
        mocksControl.verify();
        Assert.assertEquals(expectedAccountPINTO, returnedAccountPINTO);
        }
        finally
        {
            // Released in finally so that a failed assertion does not leave the connection open.
            connection.close();
        }
    }
}
