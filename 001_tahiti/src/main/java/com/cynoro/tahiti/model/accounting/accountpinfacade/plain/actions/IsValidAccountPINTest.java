/*
 * Tests both PIN validation entry points of the facade delegate against a strict DAO mock. Each
 * test stores the digest of "1234" in the mocked record and expects the plain "1234" to be
 * accepted. The mock returns a record in both tests, so the path taken when no record exists,
 * which falls back to configured default PINs, is not exercised here. The setup and teardown hooks
 * install the mock in SQLAccountPINDAOFactory and then clear it.
 */
package com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAO;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AbstractAccountPINFacadeDelegate;
import com.cynoro.util.encrypter.PasswordEncrypter;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class IsValidAccountPINTest 
    extends AbstractAccountPINFacadeDelegate {
    
    private SQLAccountPINDAO sqlAccountPINDAOMock;
    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {
        // With a strict control, an extra or reordered DAO call fails the test.
        mocksControl = EasyMock.createStrictControl();
        sqlAccountPINDAOMock = mocksControl.createMock(
                                                    SQLAccountPINDAO.class);
        SQLAccountPINDAOFactory.setDAO(sqlAccountPINDAOMock);
    }
    
    
    @Override
    protected void facadeCustomTearDown() throws Exception {
        SQLAccountPINDAOFactory.setDAO(null);
    }   

    @Test
    public void isValidPurchasePIN()
        throws Exception
    {
        Long accountPinId = null;
        Long accountId = new Long(1L);
        String pinValue = "1234";
        AccountPINType pinType = AccountPINType.PURCHASE;
        // The record holds the digest from createDigest, the same form the validation compares
        // with checkDigest.
        AccountPINTO accountPINTO = new AccountPINTO(accountPinId, accountId, 
                                        PasswordEncrypter.getInstance().createDigest(pinValue),
                                        pinType);
        boolean isValid = false;
        
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
        // Only one lookup is recorded, so a second DAO call during validation would fail under the
        // strict control.
        EasyMock.expect(sqlAccountPINDAOMock.findByAccountIdAndType(connection, accountId, pinType))
                .andReturn(accountPINTO);
        mocksControl.replay();

        isValid = accountPINFacadeDelegate.isValidPurchasePIN(accountId, pinValue);

        mocksControl.verify();
        // True only if the plain "1234" checked successfully against its stored digest.
        Assert.assertTrue(isValid);
    }

    @Test
    public void isValidParentalControlPIN() 
        throws Exception
    {
        Long accountPinId = null;
        Long accountId = new Long(1L);
        String pinValue = "1234";
        // Same setup as the purchase test, but the record is looked up under PARENTAL_CONTROL, so
        // the delegate must ask for that type.
        AccountPINType pinType = AccountPINType.PARENTAL_CONTROL;
        AccountPINTO accountPINTO = new AccountPINTO(accountPinId, accountId, 
                                        PasswordEncrypter.getInstance().createDigest(pinValue),
                                        pinType);
        boolean isValid = false;
        
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
        EasyMock.expect(sqlAccountPINDAOMock.findByAccountIdAndType(connection, accountId, pinType))
                .andReturn(accountPINTO);
        mocksControl.replay();

        // Goes through the parental-control entry point, which has to request the PARENTAL_CONTROL
        // record recorded above.
        isValid = accountPINFacadeDelegate.isValidParentalControlPIN(accountId, pinValue);

        mocksControl.verify();
        Assert.assertTrue(isValid);
    }
}
