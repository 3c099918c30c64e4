/*
 * Tests the get-all-status action through the mapping facade delegate, with the status DAO swapped
 * for a strict EasyMock mock. Set-up installs the mock in the DAO factory and tear-down clears it,
 * so the factory's shared DAO holds the mock only during this test. The test builds fifty status
 * objects and records one findAll expectation that returns them. It then replays, calls the
 * delegate, checks that an equal collection comes back and verifies that findAll was called as
 * recorded.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.AbstractMappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAO;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Random;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

/**
 * Test {@link GetAllSTBStatusAction}.
 * 
 */
public class GetAllSTBStatusActionTest extends AbstractMappingFacadeDelegate {
    
    /**
     * Mock installed into the DAO factory; the action under test picks it up through
     * SQLSTBStatusDAOFactory.getDAO().
     */
    private SQLSTBStatusDAO sqlstbStatusMock;
    /**
     * Strict control: calls must arrive in the recorded order, and any call that was not recorded
     * fails at once.
     */
    private IMocksControl mocksControl;
    
    @Override
    protected void facadeCustomSetUp()
        throws Exception {
        
        mocksControl = EasyMock.createStrictControl();        
        sqlstbStatusMock = mocksControl.createMock(
            SQLSTBStatusDAO.class);
        // From here the factory hands this mock to any action that asks it for the status DAO.
        SQLSTBStatusDAOFactory.setDAO(sqlstbStatusMock);

    }
    
    @Override
    protected void facadeCustomTearDown()
        throws Exception {
        
        // Removes the mock from the shared factory state that set-up changed.
        SQLSTBStatusDAOFactory.setDAO(null);
        
    }
    
    @Test
    public void getAllSTBStatus()
        throws Exception {
    	
    	Random r = new Random();
    	
    	Collection<STBStatusTO> stbStatusTOs = new ArrayList<STBStatusTO>();
    	// Fifty unseeded random entries, so the values differ on every run; the test relies only
    	// on the collection passing through unchanged, not on any particular field.
    	int n = 50;
    	for (int i = 0; i < n; i++) {
	    	// Any long, negative ones included, works as an ID here, because the rows are only
	    	// compared and never stored.
	    	Long stbId = new Long(r.nextLong());
	    	String token = new StringBuilder("token-")
	    		.append(r.nextInt()).toString();
	    	String version = new StringBuilder("version-")
	    		.append(r.nextInt()).toString();
	    	Calendar lastUpdateTime = Calendar.getInstance();
	    	String ean = new StringBuilder("ean-")
	    		.append(r.nextInt()).toString();
	    	String batch = new StringBuilder("batch-")
	    		.append(r.nextInt()).toString();
	    	String id = new StringBuilder("id-")
	    		.append(r.nextInt()).toString();
	    	String serverUp = new StringBuilder("serverUp-")
	    		.append(r.nextInt()).toString();
	    	String mwVersion = new StringBuilder("mwVersion-")
	    		.append(r.nextInt()).toString();
	    	String wifiDevice = new StringBuilder("wifiDevice-")
	    		.append(r.nextInt()).toString();
	    	String wifiMac = new StringBuilder("wifiMac-")
	    		.append(r.nextInt()).toString();
	    	String wifiStatus = new StringBuilder("wifiStatus-")
	    		.append(r.nextInt()).toString();
	    	String wifiAp = new StringBuilder("wifiAp-")
	    		.append(r.nextInt()).toString();
	    	String wifiEssid = new StringBuilder("wifiEssid-")
	    		.append(r.nextInt()).toString();
	    	String wifiKey = new StringBuilder("wifiKey-")
	    		.append(r.nextInt()).toString();
	    	String wifiQuality = new StringBuilder("wifiQuality-")
	    		.append(r.nextInt()).toString();
	    	String wifiIp = new StringBuilder("wifiIp-")
	    		.append(r.nextInt()).toString();
	    	String wifiMask = new StringBuilder("wifiMask-")
	    		.append(r.nextInt()).toString();
	    	String wifiGw = new StringBuilder("wifiGw-")
	    		.append(r.nextInt()).toString();
	    	String wifiDns = new StringBuilder("wifiDns-")
	    		.append(r.nextInt()).toString();
	    	String wifiDhcp = new StringBuilder("wifiDhcp-")
	    		.append(r.nextInt()).toString();
	    	String wiredDevice = new StringBuilder("wiredDevice-")
	    		.append(r.nextInt()).toString();
	    	String wiredMac = new StringBuilder("wiredMac-")
	    		.append(r.nextInt()).toString();
	    	String wiredStatus = new StringBuilder("wiredStatus-")
	    		.append(r.nextInt()).toString();
	    	String wiredIp = new StringBuilder("wiredIp-")
	    		.append(r.nextInt()).toString();
	    	String wiredMask = new StringBuilder("wiredMask-")
	    		.append(r.nextInt()).toString();
	    	String wiredGw = new StringBuilder("wiredGw-")
	    		.append(r.nextInt()).toString();
	    	String wiredDns = new StringBuilder("wiredDns-")
	    		.append(r.nextInt()).toString();
	    	String wiredDhcp = new StringBuilder("wiredDhcp-")
	    		.append(r.nextInt()).toString();
	    	String userAgent = new StringBuilder("userAgent-")
	    		.append(r.nextInt()).toString();
	    	String remoteAddr = new StringBuilder("remoteAddr-")
	    		.append(r.nextInt()).toString();
	    	
	    	// The arguments must follow the STBStatusTO constructor's order exactly, with token
	    	// before version.
	    	STBStatusTO stbStatusTO = new STBStatusTO(stbId, token, version,
	    			lastUpdateTime, ean, batch, id,	serverUp, mwVersion,
	    			wifiDevice,	wifiMac, wifiStatus, wifiAp, wifiEssid,
	    			wifiKey, wifiQuality, wifiIp, wifiMask, wifiGw, wifiDns,
	    			wifiDhcp, wiredDevice, wiredMac, wiredStatus, wiredIp,
	    			wiredMask, wiredGw, wiredDns, wiredDhcp, userAgent,
	    			remoteAddr);
	    	
	    	stbStatusTOs.add(stbStatusTO);
    	}
    	
        // Populate action.
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
        	.getConnection();
        
        // Populate template.
        EasyMock.expect(sqlstbStatusMock.findAll(connection)).andReturn(stbStatusTOs);
        
        // Switches from recording to replay; from now on the delegate's findAll call must carry an
        // argument equal to this connection, because EasyMock compares arguments with equals by
        // default.
        mocksControl.replay();
        
        // Execute model.
        Collection<STBStatusTO> result = mappingFacadeDelegate.getAllSTBStatus();
        
        // Assert.
        Assert.assertEquals(stbStatusTOs, result);
        // Fails if findAll was never called, since every recorded expectation must have been
        // consumed.
        mocksControl.verify();
    }
}
