/*
 * Tests the disable-all-tokens path against an EasyMock nice mock of SQLAuthTokenDAO. Setup places
 * the mock in the static DAO factory, so code that fetches the DAO through
 * SQLAuthTokenDAOFactory.getDAO gets the mock. One test checks that an InstanceNotFoundException
 * thrown by the DAO reaches the caller of the facade delegate. The other checks that disabling
 * makes a later token lookup reach the DAO again. Teardown clears both static factories and closes
 * the connection, so later tests do not inherit these mocks.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAO;
import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAOFactory;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.authtoken.to.FakeAuthTokenTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.tokenfacade.AbstractAuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class DisableAllTokensBySessionAccountingIdActionTest extends AbstractAuthTokenFacadeDelegate {
	
    private Connection connection;

	private IMocksControl mocksControl;
	
	private SQLAuthTokenDAO sqlAuthTokenDAOMock;

    @Override
	protected void facadeCustomSetUp() throws Exception {

        // A real connection from the "TAHITi-DS" data source. Expectations below are recorded with
        // this object, so under EasyMock's default argument matching they match only calls made
        // with an equal connection.
        connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
    	
    	// A nice control answers calls that were not recorded with default values such as null, 0
    	// or false instead of failing. DAO methods that the tests do not record therefore do not
    	// break them.
    	mocksControl = EasyMock.createNiceControl();
    	
		sqlAuthTokenDAOMock = mocksControl.createMock(SQLAuthTokenDAO.class);
		SQLAuthTokenDAOFactory.setDAO(sqlAuthTokenDAOMock);
		
		// cacheAuthTokenFacadeDelegate is inherited from the base class. Registering it means
		// delegates obtained from AuthTokenFacadeDelegateFactory during these tests are this
		// instance.
		AuthTokenFacadeDelegateFactory.setDelegate(cacheAuthTokenFacadeDelegate);
		
    }

	@Override
	protected void facadeCustomTearDown() throws Exception {
    	
    	mocksControl.reset();
		AuthTokenFacadeDelegateFactory.setDelegate(null);
		SQLAuthTokenDAOFactory.setDAO(null);
		connection.close();
    }
    
    @Test(expected = InstanceNotFoundException.class)
    public void testNotFound() throws InstanceNotFoundException, InternalErrorException {
        
        String sessionAccountingId = "unknown_session";
        
        // In record state this call only registers the expectation. The next line turns it into a
        // throw, so the exception surfaces from the DAO while the disable runs.
        sqlAuthTokenDAOMock.disableAllTokensBySessionAccountingId(connection, sessionAccountingId);
        EasyMock.expectLastCall().andThrow(new InstanceNotFoundException(sessionAccountingId, SessionAccountingTO.class.getName()));
        mocksControl.replay();

        authTokenFacadeDelegate.disableAllTokensBySessionAccountingId(sessionAccountingId);
        
        mocksControl.verify();
        
    }
    
	@Test
	public void testCache() throws InstanceNotFoundException, InternalErrorException {
		
    	String sessionAccountingId = "sessionAccountingId";
    	String token = "token";
    	FakeAuthTokenTO authTokenTO=new FakeAuthTokenTO();
    	authTokenTO.setSessionAccountingId(sessionAccountingId);
    	authTokenTO.setToken(token);
    	
    	// With times(2), verify at the end passes only if both findAuthTokenByToken calls reach
    	// the DAO. The disable in between must therefore keep the second lookup from being
    	// answered without the DAO.
    	EasyMock.expect(sqlAuthTokenDAOMock.findById(connection, token)).andReturn(authTokenTO).times(2);
    	// Recorded once with the default call count. It returns nothing, since the method is void.
    	sqlAuthTokenDAOMock.disableAllTokensBySessionAccountingId(connection, sessionAccountingId);
    	
		mocksControl.replay();
		
		cacheAuthTokenFacadeDelegate.findAuthTokenByToken("token");
		cacheAuthTokenFacadeDelegate.disableAllTokensBySessionAccountingId(sessionAccountingId);
		cacheAuthTokenFacadeDelegate.findAuthTokenByToken("token");
		
		mocksControl.verify();

	}


}
