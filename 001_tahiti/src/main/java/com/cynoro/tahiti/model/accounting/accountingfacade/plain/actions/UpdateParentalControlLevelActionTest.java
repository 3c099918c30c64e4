/*
 * Unit tests for the accounting facade's parental control level update. Strict mocks of the
 * parental control level DAO and the account PIN DAO are placed in their static factories before
 * each test and cleared afterwards. Each test records the DAO calls it expects, switches the
 * control to replay, calls updateParentalControlLevel on the inherited accountingFacadeDelegate,
 * and then verifies. The three cases cover no PIN entered, a matching PIN and a wrong PIN.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAO;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectAccountPINException;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.dao.SQLParentalControlLevelDAO;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.dao.SQLParentalControlLevelDAOFactory;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.to.ParentalControlLevelTO;
import com.cynoro.util.encrypter.PasswordEncrypter;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class UpdateParentalControlLevelActionTest extends AbstractAccountingFacadeDelegate {
	private SQLParentalControlLevelDAO sqlParentalControlLevelDAOMock;
    private SQLAccountPINDAO sqlAccountPINDAOMock;
    /**
     * One strict control creates both mocks, so calls must arrive in the recorded order across
     * both DAOs, and any unrecorded call fails at once.
     */
    private IMocksControl mocksControl;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
        mocksControl = EasyMock.createStrictControl();
        sqlParentalControlLevelDAOMock = mocksControl.createMock(SQLParentalControlLevelDAO.class);
        sqlAccountPINDAOMock = mocksControl.createMock(SQLAccountPINDAO.class);
        // The factories hand these mocks to the code under test, so they must be set before any
        // test calls the delegate.
        SQLParentalControlLevelDAOFactory.setDAO(sqlParentalControlLevelDAOMock);
        SQLAccountPINDAOFactory.setDAO(sqlAccountPINDAOMock);
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        // Setting the factories back to null keeps them from carrying these mocks into later
        // tests.
        SQLParentalControlLevelDAOFactory.setDAO(null);
        SQLAccountPINDAOFactory.setDAO(null);
    }
    
    @Test
    public void updateParentalControlLevel() throws Exception {
        Long accountId = new Long(1);
        Long maxRatingId = new Long(2);
        // With a null PIN only the level update is recorded. Under the strict control, a PIN
        // lookup by the code under test would count as an unexpected call.
        String enteredPinValue = null;
        
        ParentalControlLevelTO parentalControlLevelTO = new ParentalControlLevelTO(accountId, maxRatingId);

        // Expectations are recorded against this connection, and EasyMock matches arguments with
        // equals by default. The connection the delegate passes must therefore compare equal to
        // this one.
        Connection connection = DataSourceLocator.getDataSource(
                                                                        "TAHITi-DS")
                                                                        .getConnection();
        
        // In record state this call records an expected void call rather than running anything.
        sqlParentalControlLevelDAOMock.update(connection, parentalControlLevelTO);

        mocksControl.replay();
        
        accountingFacadeDelegate.updateParentalControlLevel(accountId, maxRatingId,
                enteredPinValue);

        mocksControl.verify();
    }
    
    @Test
    public void updateParentalControlLevelSecure() throws Exception {
        Long accountPinId = new Long(1);
        Long accountId = new Long(1);
        Long maxRatingId = new Long(2);
        String currentPinValue = "xyxy";
        String enteredPinValue = "xyxy";
        
        ParentalControlLevelTO parentalControlLevelTO = new ParentalControlLevelTO(accountId, maxRatingId);

        Connection connection = DataSourceLocator.getDataSource(
                                                                        "TAHITi-DS")
                                                                        .getConnection();
        
        // The stored PIN is the digest of "xyxy", so the entered "xyxy" must produce the same
        // digest for the level update to go ahead.
        EasyMock.expect(sqlAccountPINDAOMock.findByAccountIdAndType(connection, accountId, AccountPINType.PARENTAL_CONTROL)).andReturn(new AccountPINTO(accountPinId, accountId, PasswordEncrypter.getInstance().createDigest(currentPinValue), AccountPINType.PARENTAL_CONTROL));
        
        sqlParentalControlLevelDAOMock.update(connection, parentalControlLevelTO);

        mocksControl.replay();
        
        accountingFacadeDelegate.updateParentalControlLevel(accountId, maxRatingId,
                enteredPinValue);

        mocksControl.verify();
    }
    
    /**
     * The test passes only if the call throws IncorrectAccountPINException; when it does, the
     * verify step at the end is not reached.
     */
    @Test(expected = IncorrectAccountPINException.class)
    public void updateParentalControlLevelIncorrectPIN() throws Exception {
        Long accountPinId = new Long(1);
        Long accountId = new Long(1);
        Long maxRatingId = new Long(2);
        String currentPinValue = "xyxy";
        // "xyxyx" differs from the stored "xyxy" by one character, so its digest does not match
        // the stored one.
        String enteredPinValue = "xyxyx";
        
        ParentalControlLevelTO parentalControlLevelTO = new ParentalControlLevelTO(accountId, maxRatingId);

        Connection connection = DataSourceLocator.getDataSource(
                                                                        "TAHITi-DS")
                                                                        .getConnection();
        
        EasyMock.expect(sqlAccountPINDAOMock.findByAccountIdAndType(connection, accountId, AccountPINType.PARENTAL_CONTROL)).andReturn(new AccountPINTO(accountPinId, accountId, PasswordEncrypter.getInstance().createDigest(currentPinValue), AccountPINType.PARENTAL_CONTROL));
        
        sqlParentalControlLevelDAOMock.update(connection, parentalControlLevelTO);

        mocksControl.replay();
        
        accountingFacadeDelegate.updateParentalControlLevel(accountId, maxRatingId,
                enteredPinValue);

        mocksControl.verify();
    }
}
