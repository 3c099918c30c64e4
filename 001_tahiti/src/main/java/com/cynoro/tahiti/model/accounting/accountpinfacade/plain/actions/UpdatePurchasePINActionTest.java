/*
 * Tests the purchase PIN update of the account PIN facade, with the SQL account PIN DAO replaced
 * by a strict EasyMock mock. The mock is placed in the DAO factory before each test and removed
 * afterwards, so the facade's update action uses it in place of the database. Every test records
 * its expected calls, replays, invokes updatePurchasePIN and verifies, except the incorrect PIN
 * case, which stops at the expected exception. Expected PIN records are compared by an
 * AccountPINMatcher given the plain new PIN.
 */
package com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAO;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AbstractAccountPINFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectAccountPINException;
import com.cynoro.tahiti.model.util.AccountPINMatcher;
import com.cynoro.util.encrypter.PasswordEncrypter;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

/**
 * Use cases related with the updating of purchase PINs of accounts.
 */
public class UpdatePurchasePINActionTest extends
    AbstractAccountPINFacadeDelegate {

    private SQLAccountPINDAO sqlAccountPINDAOMock;
    private IMocksControl mocksControl;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		// Strict mode makes the order of recorded calls part of what each test checks.
		mocksControl = EasyMock.createStrictControl();
		
		sqlAccountPINDAOMock = mocksControl.createMock(SQLAccountPINDAO.class);
		SQLAccountPINDAOFactory.setDAO(sqlAccountPINDAOMock);
		
	}
	
	@Override
	protected void facadeCustomTearDown() throws Exception {
		// The factory is reset so that later code does not receive this mock.
		SQLAccountPINDAOFactory.setDAO(null);
	}

	
    
    
		@Test
		public void updatePurchasePIN() throws Exception {

			Long accountPinId = null;
			Long accountId = new Long(1L);
			String pinValue = "xxxx";
			String enteredPinValue = null;
			AccountPINType pinType = AccountPINType.PURCHASE;
			AccountPINTO accountPINTO = new AccountPINTO(accountPinId,
					accountId, PasswordEncrypter.getInstance().createDigest(pinValue), pinType);

			// The DAO expectations match this connection by equals, so the facade must hand the
			// DAO an equal connection.
			Connection connection = DataSourceLocator.getDataSource(
					"TAHITi-DS")
					.getConnection();

			// In
			sqlAccountPINDAOMock.updateByAccountIdAndType(EasyMock.eq(connection),
					eqAccountPINTO(accountPINTO, pinValue));

			mocksControl.replay();
			accountPINFacadeDelegate.updatePurchasePIN(accountId, pinValue, enteredPinValue);
			mocksControl.verify();

		}
		
		
		@Test
		public void updatePurchasePINSecure() throws Exception {

			Long accountPinId = null;
			Long accountId = new Long(1L);
			String pinValue = "xxxx";
			String currentPinValue = "xyxy";
			String enteredPinValue = "xyxy";
			AccountPINType pinType = AccountPINType.PURCHASE;
			AccountPINTO accountPINTO = new AccountPINTO(accountPinId,
					accountId, PasswordEncrypter.getInstance().createDigest(pinValue), pinType);

			Connection connection = DataSourceLocator.getDataSource(
					"TAHITi-DS")
					.getConnection();

			// Find
			EasyMock.expect(sqlAccountPINDAOMock.findByAccountIdAndType(connection, accountId, AccountPINType.PURCHASE))
				.andReturn(
					new AccountPINTO(accountPinId,
							accountId, PasswordEncrypter.getInstance().createDigest(currentPinValue), AccountPINType.PARENTAL_CONTROL)
					);
			
			// In
			sqlAccountPINDAOMock.updateByAccountIdAndType(EasyMock.eq(connection),
					eqAccountPINTO(accountPINTO, pinValue));

			mocksControl.replay();
			accountPINFacadeDelegate.updatePurchasePIN(accountId, pinValue, enteredPinValue);
			mocksControl.verify();

		}
		
		
		@Test(expected=IncorrectAccountPINException.class)
		public void updatePurchasePINIncorrectPIN() throws Exception {

			Long accountPinId = null;
			Long accountId = new Long(1L);
			String pinValue = "xxxx";
			String currentPinValue = "xyxy";
			String enteredPinValue = "xyxyx";
			AccountPINType pinType = AccountPINType.PURCHASE;
			AccountPINTO accountPINTO = new AccountPINTO(accountPinId,
					accountId, PasswordEncrypter.getInstance().createDigest(pinValue), pinType);

			Connection connection = DataSourceLocator.getDataSource(
					"TAHITi-DS")
					.getConnection();

			// Find
			EasyMock.expect(sqlAccountPINDAOMock.findByAccountIdAndType(connection, accountId, AccountPINType.PURCHASE))
				.andReturn(
					new AccountPINTO(accountPinId,
							accountId, PasswordEncrypter.getInstance().createDigest(currentPinValue), AccountPINType.PARENTAL_CONTROL)
					);
			
			// In
			sqlAccountPINDAOMock.updateByAccountIdAndType(EasyMock.eq(connection),
					eqAccountPINTO(accountPINTO, pinValue));

			mocksControl.replay();
			accountPINFacadeDelegate.updatePurchasePIN(accountId, pinValue, enteredPinValue);
			mocksControl.verify();

		}
		
		
		
		@Test
		public void updateAndCreatePurchasePIN() throws Exception {

			Long accountPinId = null;
			Long accountId = new Long(1L);
			String pinValue = "xxxx";
			String enteredPinValue = null;
			AccountPINType pinType = AccountPINType.PURCHASE;
			AccountPINTO accountPINTO = new AccountPINTO(accountPinId,
					accountId, PasswordEncrypter.getInstance().createDigest(pinValue), pinType);

			Connection connection = DataSourceLocator.getDataSource(
					"TAHITi-DS")
					.getConnection();

			// In
			sqlAccountPINDAOMock.updateByAccountIdAndType(EasyMock.eq(connection),
					eqAccountPINTO(accountPINTO, pinValue));
			// The update throws InstanceNotFoundException, so the action must fall back to create
			// with a matching record, which the mock returns.
			EasyMock.expectLastCall().andThrow(
					new InstanceNotFoundException(accountPINTO.getAccountId(),
							AccountPINTO.class.getName()));
			EasyMock.expect(sqlAccountPINDAOMock.create(EasyMock.eq(connection),
					eqAccountPINTO(accountPINTO, pinValue))).andReturn(
					accountPINTO);

			mocksControl.replay();
			accountPINFacadeDelegate.updatePurchasePIN(accountId, pinValue, enteredPinValue);
			mocksControl.verify();

		}
		
		
		
		@Test
		public void removePurchasePIN() throws Exception {

			Long accountId = new Long(1L);
			String pinValue = null;
			String enteredPinValue = null;
			AccountPINType pinType = AccountPINType.PURCHASE;

			Connection connection = DataSourceLocator.getDataSource(
					"TAHITi-DS")
					.getConnection();

			// Remove
			sqlAccountPINDAOMock.removeByAccountIdAndType(connection, accountId, pinType);

			mocksControl.replay();
			accountPINFacadeDelegate.updatePurchasePIN(accountId, pinValue, enteredPinValue);
			mocksControl.verify();

		}

    
    
    /******************************************************************
     * 
     *                           MATCHERS
     * 
     ******************************************************************/
	/** Reports a matcher for an AccountPINTO with the given PIN value. */
	private static AccountPINTO eqAccountPINTO(AccountPINTO in, String pinValue) {
		// The registered matcher replaces normal argument equality for this position, and the
		// returned null is only a placeholder.
		EasyMock.reportMatcher(new AccountPINMatcher(in, pinValue));
		return null;
	}
    
}
