/*
 * Tests the accounting facade's deletion of a parental control level against EasyMock mocks of the
 * parental-control-level and account PIN DAOs. Set-up installs the mocks in their static factories
 * and tear-down clears them. Each test records the DAO calls it expects, switches to replay, calls
 * the inherited accountingFacadeDelegate and then verifies. The three cases cover a null entered
 * PIN, a matching PIN and a wrong PIN.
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
import com.cynoro.util.encrypter.PasswordEncrypter;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class DeleteParentalControlLevelActionTest extends
        AbstractAccountingFacadeDelegate {

    private SQLParentalControlLevelDAO  sqlParentalControlLevelDAOMock;
    private SQLAccountPINDAO            sqlAccountPINDAOMock;
    /**
     * One strict control owns both mocks, so verify checks the order of calls across the two DAOs
     * as well as within each one.
     */
    private IMocksControl               mocksControl;


    @Override
    protected void facadeCustomSetUp() throws Exception {
        mocksControl = EasyMock.createStrictControl();
        sqlParentalControlLevelDAOMock = mocksControl
                .createMock(SQLParentalControlLevelDAO.class);
        sqlAccountPINDAOMock = mocksControl.createMock(SQLAccountPINDAO.class);

        // Putting the mocks into the factories is what lets the recorded calls be matched while
        // the delegate runs.
        SQLParentalControlLevelDAOFactory
                .setDAO(sqlParentalControlLevelDAOMock);
        SQLAccountPINDAOFactory.setDAO(sqlAccountPINDAOMock);
    }


    @Override
    protected void facadeCustomTearDown() throws Exception {
        // Clears the factories so that later tests do not pick up this test's mocks.
        SQLParentalControlLevelDAOFactory.setDAO(null);
        SQLAccountPINDAOFactory.setDAO(null);
    }


    @Test
    public void deleteParentalControlLevel() throws Exception {
        Long accountId = new Long(1);
        // With a null entered PIN the only call recorded is remove, so no PIN lookup is expected;
        // any extra call on either mock fails the strict control.
        String enteredPinValue = null;

        // EasyMock matches the connection argument with equals, so the recorded calls match only
        // if the delegate passes an equal connection.
        Connection connection = DataSourceLocator.getDataSource(
                "TAHITi-DS").getConnection();

        // Calling the mock before replay records an expected call rather than making one; replay
        // then switches the control to checking the real calls.
        sqlParentalControlLevelDAOMock.remove(connection, accountId);
        mocksControl.replay();

        accountingFacadeDelegate.deleteParentalControlLevel(accountId,
                enteredPinValue);

        mocksControl.verify();
    }


    @Test
    public void deleteParentalControlLevelSecure() throws Exception {
        Long accountPinId = new Long(1);
        Long accountId = new Long(1);
        String currentPinValue = "xyxy";
        String enteredPinValue = "xyxy";

        Connection connection = DataSourceLocator.getDataSource(
                "TAHITi-DS").getConnection();

        // The stored PIN is the digest of xyxy, the same plain value that is entered, so the check
        // is expected to pass and lead to remove; the lookup must come before remove under the
        // strict control.
        EasyMock.expect(
                sqlAccountPINDAOMock
                        .findByAccountIdAndType(connection, accountId,
                                AccountPINType.PARENTAL_CONTROL)).andReturn(
                new AccountPINTO(accountPinId, accountId, PasswordEncrypter
                        .getInstance().createDigest(currentPinValue),
                        AccountPINType.PARENTAL_CONTROL));

        sqlParentalControlLevelDAOMock.remove(connection, accountId);
        mocksControl.replay();

        accountingFacadeDelegate.deleteParentalControlLevel(accountId,
                enteredPinValue);

        mocksControl.verify();
    }


    @Test(expected = IncorrectAccountPINException.class)
    public void deleteParentalControlLevelIncorrectPIN() throws Exception {
        Long accountPinId = new Long(1);
        Long accountId = new Long(1);
        String currentPinValue = "xyxy";
        // This value has one more character than the stored xyxy, so its digest does not match and
        // IncorrectAccountPINException is expected.
        String enteredPinValue = "xyxyx";

        Connection connection = DataSourceLocator.getDataSource(
                "TAHITi-DS").getConnection();

        EasyMock.expect(
                sqlAccountPINDAOMock
                        .findByAccountIdAndType(connection, accountId,
                                AccountPINType.PARENTAL_CONTROL)).andReturn(
                new AccountPINTO(accountPinId, accountId, PasswordEncrypter
                        .getInstance().createDigest(currentPinValue),
                        AccountPINType.PARENTAL_CONTROL));

        sqlParentalControlLevelDAOMock.remove(connection, accountId);
        mocksControl.replay();

        accountingFacadeDelegate.deleteParentalControlLevel(accountId,
                enteredPinValue);

        mocksControl.verify();
    }

}
