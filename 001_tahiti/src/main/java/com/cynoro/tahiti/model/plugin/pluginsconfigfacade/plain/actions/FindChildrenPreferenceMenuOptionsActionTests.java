package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.actions;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.delegate.AbstractPluginsConfigFacadeDelegate;
import com.cynoro.tahiti.model.plugin.preferencemenuoption.dao.SQLPreferenceMenuOptionDAO;
import com.cynoro.tahiti.model.plugin.preferencemenuoption.dao.SQLPreferenceMenuOptionDAOFactory;
import com.cynoro.tahiti.model.plugin.preferencemenuoption.to.PreferenceMenuOptionTO;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

/**
 * Runs the plain delegate against a mocked DAO and the dummy data source from the base class.
 */
public class FindChildrenPreferenceMenuOptionsActionTests extends AbstractPluginsConfigFacadeDelegate {
	
	private SQLPreferenceMenuOptionDAO sqlPreferenceMenuOptionDAOMock;
	private IMocksControl mocksControl;
	
    protected void facadeCustomSetUp() throws Exception {
    	
    	/* The mocks control is initialized and the mocks needed for testing are created */
    	this.mocksControl = EasyMock.createStrictControl(); /* Check also the order of invocations */
    	this.sqlPreferenceMenuOptionDAOMock = this.mocksControl.createMock(SQLPreferenceMenuOptionDAO.class);
    	
    	/* Overriding the concrete services to guarantee that the delegate has to use the mock ones */
    	SQLPreferenceMenuOptionDAOFactory.setDAO(this.sqlPreferenceMenuOptionDAOMock);
    }
    
    protected void facadeCustomTearDown() throws Exception {
    	// Undoes the setDAO call from setup so the mock does not outlive this test.
    	SQLPreferenceMenuOptionDAOFactory.setDAO(null);
    }
    
	@Test
	public void findChildrenPreferenceMenuOptionsActionTest() throws Exception {
		
		/* Parameters */
		String preferenceMenuOptionId = "preferenceMenuOptionId";
		
		/* Expected results */
		Collection<PreferenceMenuOptionTO> expectedPreferenceMenuOptionTOs = this.generatePreferenceMenuOptions(100);
		
		/* We obtain the connection from the dummy data source to declare the expected DAO call */
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
    	
    	/* Declaring mocks behaviour */
    	EasyMock.expect(this.sqlPreferenceMenuOptionDAOMock.findChildrenById(connection, preferenceMenuOptionId)).andReturn(expectedPreferenceMenuOptionTOs);
		
    	/* We put the mocks in replay mode and invoke the method under testing, at this point mock behaviour is run */
    	this.mocksControl.replay();
		Collection<PreferenceMenuOptionTO> returnedPreferenceMenuOptionTOs = this.pluginsConfigFacadeDelegate.findChildrenPreferenceMenuOptions(preferenceMenuOptionId);
		
		/* We now perform the testing statements */
		Assert.assertTrue(expectedPreferenceMenuOptionTOs.containsAll(returnedPreferenceMenuOptionTOs));
		Assert.assertTrue(returnedPreferenceMenuOptionTOs.containsAll(expectedPreferenceMenuOptionTOs));
		
		/* We verify the mocks behaviour */
		this.mocksControl.verify();
	}
	
	private Collection<PreferenceMenuOptionTO> generatePreferenceMenuOptions(int n) {
		Collection<PreferenceMenuOptionTO> result = new ArrayList<PreferenceMenuOptionTO>();
		
		// With n = 100, ids run from preferenceMenuOptionId-0 to preferenceMenuOptionId-99, so
		// each one is unique.
		for(int i = 0; i < n; i++) {
			result.add(this.generatePreferenceMenuOption(i));
		}
		
		return result;
	}
	
	private PreferenceMenuOptionTO generatePreferenceMenuOption(int i) {
		String preferenceMenuOptionId = new StringBuilder("preferenceMenuOptionId-").append(i).toString();
		// The parent is null or one fixed id at random, and the position can be any int, negative
		// included.
		String preferenceMenuOptionParentId = Math.random() < 0.5 ? null : "preferenceMenuOptionParentId";
		int preferenceMenuOptionPosition = new Random().nextInt();
		return new PreferenceMenuOptionTO(preferenceMenuOptionId, preferenceMenuOptionParentId, preferenceMenuOptionPosition);
	}

}
