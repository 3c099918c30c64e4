/*
 * Checks that CacheAccountingFacadeDelegate passes the parental control update and delete calls
 * through to the delegate it wraps. The base class's customSetUp calls facadeCustomSetUp, which
 * here wraps a strict EasyMock delegate. Each test records one expected call with its arguments,
 * switches to replay, calls the cache delegate with the same arguments and then verifies.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.cache.CacheAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class UpdateParentalControlLevelActionTest extends AbstractAccountingFacadeDelegate {

	private AccountingFacadeDelegate accountingFacadeDelegateMock;
	private CacheAccountingFacadeDelegate cacheMockAccountingFacadeDelegate;
	private IMocksControl mocksControl;
	
	protected void facadeCustomSetUp() throws Exception {
		// A strict control checks call order and rejects calls that were not recorded, so any
		// extra call the cache delegate makes on the wrapped delegate fails the test.
		mocksControl = EasyMock.createStrictControl();
		accountingFacadeDelegateMock = mocksControl.createMock(AccountingFacadeDelegate.class);
		// The cache delegate wraps the mock, so every call it forwards reaches the recorded
		// expectations.
		cacheMockAccountingFacadeDelegate = new CacheAccountingFacadeDelegate(accountingFacadeDelegateMock);
		
	}
	
	protected void facadeCustomTearDown() throws Exception {
	}
	
	/** Test unitario validando el metodo updateParentalControlLevel. */
    @Test
    public void updateParentalControlLevel() throws Exception {
    	Long accountId = new Long(1);
    	Long maxRatingId = new Long(2);
		String enteredPinValue = "xyxyx";
	
		// In record mode this call only stores an expectation with these exact arguments. The
		// method is void, so no return value is recorded.
		accountingFacadeDelegateMock.updateParentalControlLevel(accountId, maxRatingId, enteredPinValue);
		mocksControl.replay();

		cacheMockAccountingFacadeDelegate.updateParentalControlLevel(accountId, maxRatingId, enteredPinValue);
		// verify fails if the recorded call never arrived after replay.
		mocksControl.verify();
   } 
    
	/** Test unitario validando el metodo deleteParentalControlLevel. */
    @Test
    public void deleteParentalControlLevel() throws Exception {
    	Long accountId = new Long(1);
		String enteredPinValue = "xyxyx";
	
		accountingFacadeDelegateMock.deleteParentalControlLevel(accountId, enteredPinValue);
		mocksControl.replay();

		cacheMockAccountingFacadeDelegate.deleteParentalControlLevel(accountId, enteredPinValue);
		mocksControl.verify();
   } 

}
