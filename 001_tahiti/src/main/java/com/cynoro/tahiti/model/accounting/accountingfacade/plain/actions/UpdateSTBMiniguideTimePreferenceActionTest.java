/*
 * Checks the accounting facade delegate's miniguide-time update against EasyMock mocks. Setup
 * installs a mocked preference DAO and mapping delegate into their static factories, and teardown
 * clears them. Each test records the DAO calls it expects, switches both mocks to replay, calls
 * updateMiniguideTime and then verifies the mocks. One test makes update report a missing row and
 * expects a create to follow. The other expects one successful update and nothing else.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAO;
import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceKey;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.EasyMock;
import org.junit.Test;

public class UpdateSTBMiniguideTimePreferenceActionTest extends AbstractAccountingFacadeDelegate {

	/**
	 * Mock placed in SQLAccountPreferenceDAOFactory during setup; each test records on it the
	 * exact DAO calls the code under test must make.
	 */
	private SQLAccountPreferenceDAO sqlSTBPreferenceDAOMock;
	/**
	 * Mock placed in MappingFacadeDelegateFactory; no test records a call on it, so any call to it
	 * after replay fails as unexpected.
	 */
	private MappingFacadeDelegate mappingFacadeDelegateMock;

	/*
	 * (non-Javadoc)
	 * @see com.cynoro.tahiti.model.accounting.accountingfacade.delegate.
	 * AbstractAccountingFacadeDelegate#facadeCustomSetUp()
	 */
	@Override
	protected void facadeCustomSetUp() throws Exception {

        sqlSTBPreferenceDAOMock = EasyMock.createMock(SQLAccountPreferenceDAO.class);
       	mappingFacadeDelegateMock = EasyMock.createMock(MappingFacadeDelegate.class);

        SQLAccountPreferenceDAOFactory.setDAO(sqlSTBPreferenceDAOMock);
        MappingFacadeDelegateFactory.setDelegate(mappingFacadeDelegateMock);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cynoro.tahiti.model.accounting.accountingfacade.delegate.
	 * AbstractAccountingFacadeDelegate#facadeCustomTearDown()
	 */
	@Override
	public void facadeCustomTearDown() throws Exception {

        // Clears the mocks set in setup so they do not remain in the static factories for other
        // tests.
        SQLAccountPreferenceDAOFactory.setDAO(null);
        MappingFacadeDelegateFactory.setDelegate(null);
	}

	@Test
	public void checkMiniguideTimeCreation() throws Exception {
		
		// The expected stored value is the decimal string of this number, so 1000 becomes "1000".
		Long miniguideTime = new Long(1000);
		
		Long stbId = new Long(2);
		Long preferenceId = new Long(1);
		AccountPreferenceKey key = AccountPreferenceKey.MINIGUIDE_TIME;
		String value = miniguideTime.toString();
		Long accountId = new Long(3);
		
		// Expected argument for the DAO calls; EasyMock matches arguments with equals, so the TO
		// built by the code under test must equal this one, including its null id.
		AccountPreferenceTO stbPreferenceTO = new AccountPreferenceTO(
				null, 
				stbId, 
				key, 
				value,
				accountId);
		
		// The expectations are recorded with this connection object, so the DAO must receive a
		// connection equal to it for the calls to match.
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		
        // Calling the void update on a mock in record state records it as an expected call; the
        // next line makes that call throw InstanceNotFoundException to signal that no preference
        // row exists.
        this.sqlSTBPreferenceDAOMock.update(connection, stbPreferenceTO);
        EasyMock.expectLastCall().andThrow(new InstanceNotFoundException(null, AccountPreferenceTO.class.getName()));
        
        // After the failed update, a create with the same TO is expected; it returns the stored
        // row with id 1.
        EasyMock.expect(this.sqlSTBPreferenceDAOMock.create(connection, stbPreferenceTO)).andReturn(
        		new AccountPreferenceTO(
        				preferenceId,
        				stbId,
        				key,
        				value,
        				accountId));
        
        EasyMock.checkOrder(this.sqlSTBPreferenceDAOMock, true);
        
        EasyMock.checkOrder(this.mappingFacadeDelegateMock, true);

        EasyMock.replay(this.sqlSTBPreferenceDAOMock);
		EasyMock.replay(this.mappingFacadeDelegateMock);
        
        // Runs the code under test with stbId 2, accountId 3 and time 1000, the same values used
        // to build the expected TO.
        this.accountingFacadeDelegate.updateMiniguideTime(
        		stbId, 
        		accountId, 
        		miniguideTime);

        // Fails if the recorded update and create were not both called.
        EasyMock.verify(this.sqlSTBPreferenceDAOMock);
        EasyMock.verify(this.mappingFacadeDelegateMock);
	}
	
	@Test
	public void checkMiniguideTimeUpdating() throws Exception {
		
		Long miniguideTime = new Long(1000);
		
		Long stbId = new Long(2);
		AccountPreferenceKey key = AccountPreferenceKey.MINIGUIDE_TIME;
		String value = miniguideTime.toString();
		Long accountId = new Long(3);
		
		AccountPreferenceTO stbPreferenceTO = new AccountPreferenceTO(
				null, 
				stbId, 
				key, 
				value,
				accountId);
		
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		
        // Recorded without a thrown exception, so the update succeeds; no create is expected, and
        // a create call would fail as unexpected.
        this.sqlSTBPreferenceDAOMock.update(connection, stbPreferenceTO);
        
        EasyMock.checkOrder(this.sqlSTBPreferenceDAOMock, true);
        
        EasyMock.checkOrder(this.mappingFacadeDelegateMock, true);

        EasyMock.replay(this.sqlSTBPreferenceDAOMock);
		EasyMock.replay(this.mappingFacadeDelegateMock);
        
        this.accountingFacadeDelegate.updateMiniguideTime(
        		stbId, 
        		accountId, 
        		miniguideTime);

        // Fails if the single recorded update was never made.
        EasyMock.verify(this.sqlSTBPreferenceDAOMock);
        EasyMock.verify(this.mappingFacadeDelegateMock);
	}

}
