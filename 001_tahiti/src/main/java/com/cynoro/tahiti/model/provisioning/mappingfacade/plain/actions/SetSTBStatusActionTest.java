/*
 * Tests the set-status action through the mapping facade delegate, with both the status DAO and
 * the device DAO replaced by mocks from one strict control, so the order of calls across the two
 * mocks is checked too. Set-up installs both mocks and fixes the time that CalendarUtils reports,
 * and tear-down resets all three. The three tests cover the action's branches: the device is
 * missing, the status row is absent and gets created, or the row exists and gets updated. Each
 * test records the exact DAO calls it expects, replays, runs the delegate and verifies.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.AbstractMappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAO;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Random;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

/**
 * Test {@link SetSTBStatusAction}.
 * 
 */
public class SetSTBStatusActionTest extends AbstractMappingFacadeDelegate {
    
    /**
     * Status DAO mock, installed in its factory so the action finds it.
     */
    private SQLSTBStatusDAO sqlstbStatusMock;
    /**
     * Mock for the device DAO, which answers the device existence check.
     */
    private SQLDeviceDAO sqlSTBMock;
    /**
     * One strict control for both mocks, so a status DAO call made before the device check would
     * fail.
     */
    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp()
        throws Exception {
        
        mocksControl = EasyMock.createStrictControl();
        sqlstbStatusMock = mocksControl.createMock(
            SQLSTBStatusDAO.class);
        sqlSTBMock = mocksControl.createMock(
            SQLDeviceDAO.class);
        SQLSTBStatusDAOFactory.setDAO(sqlstbStatusMock);
        SQLDeviceDAOFactory.setDAO(sqlSTBMock);
        // Fixes the time CalendarUtils reports, so the now each test takes equals the one the
        // action reads and the timestamp argument of the device exists expectation matches.
        CalendarUtils.setNow(CalendarUtils.getCalendar());
    }
    
    @Override
    protected void facadeCustomTearDown()
        throws Exception {
    	
        SQLSTBStatusDAOFactory.setDAO(null);
        SQLDeviceDAOFactory.setDAO(null);
        // Clears the fixed time along with both mocks.
        CalendarUtils.setNow(null);
    }
    
    /**
     * Creates and retrieves a random {@link STBStatusTO}.
     * 
     * @return a random {@link STBStatusTO}.
     */
    private STBStatusTO createRandomSTBStatus() {
    	
    	// Unseeded generator: each call yields a different random status, with an STB ID that may
    	// be any long.
    	Random r = new Random();
    	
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
    	
    	// The arguments follow the constructor's order, with token before version.
    	STBStatusTO stbStatusTO = new STBStatusTO(stbId, token, version,
    			lastUpdateTime, ean, batch, id,	serverUp, mwVersion,
    			wifiDevice,	wifiMac, wifiStatus, wifiAp, wifiEssid,
    			wifiKey, wifiQuality, wifiIp, wifiMask, wifiGw, wifiDns,
    			wifiDhcp, wiredDevice, wiredMac, wiredStatus, wiredIp,
    			wiredMask, wiredGw, wiredDns, wiredDhcp, userAgent,
    			remoteAddr);
    	
    	return stbStatusTO;
    	
    }
    

    @Test
    public void setSTBStatusInstanceNotFound()
        throws Exception {
    	
    	STBStatusTO stbStatusTO = createRandomSTBStatus();
        
        // Populate action.
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
        	.getConnection();
        
        // Populate templates.
        Calendar now = CalendarUtils.getCalendar();
        // The device check answers false and no status DAO call is recorded, so any such call by
        // the action would fail under the strict control.
        EasyMock.expect(new Boolean(sqlSTBMock.exists(connection, stbStatusTO.getStbId(), now)))
        	.andReturn(new Boolean(false));
        
        mocksControl.replay();
   
        // Execute model and assert.
        try {
            // Expected to throw before the status DAO is touched; reaching fail means the device
            // check did not stop the action.
            mappingFacadeDelegate.setSTBStatus(stbStatusTO, new Long(-1L));
            org.junit.Assert.fail("InstanceNotFoundException expected");
        } 
        catch (InstanceNotFoundException e) {
        	// Verification runs only on the expected path; if fail throws, its AssertionError is
        	// not caught here and fails the test.
        	mocksControl.verify();
        }
    }
    
    @Test
    public void setSTBStatusCreate()
        throws Exception {
    	
    	STBStatusTO stbStatusTO = createRandomSTBStatus();
        
        // Populate action.
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
        	.getConnection();
        
        // Populate templates.
        Calendar now = CalendarUtils.getCalendar();
        // Order matters under the strict control: first the device check, then the status exists
        // check, then create, matching the steps in the action.
        EasyMock.expect(new Boolean(sqlSTBMock.exists(connection, stbStatusTO.getStbId(), now))).
        	andReturn(new Boolean(true));
        EasyMock.expect(new Boolean(sqlstbStatusMock.exists(connection, stbStatusTO.getStbId())))
        	.andReturn(new Boolean(false));
        // create returns a value, so its expectation uses andReturn, even though the action
        // ignores that value.
        EasyMock.expect(sqlstbStatusMock.create(connection, stbStatusTO)).
        	andReturn(stbStatusTO);
        
        mocksControl.replay();
   
        // Execute model.
        mappingFacadeDelegate.setSTBStatus(stbStatusTO, new Long(-1L));
        
        // Fails if create or either existence check was skipped.
        mocksControl.verify();
    }
    
    @Test
    public void setSTBStatusUpdate()
        throws Exception {
    	
    	STBStatusTO stbStatusTO = createRandomSTBStatus();
        
        // Populate action.
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
        	.getConnection();
        
        // Populate templates.
        Calendar now = CalendarUtils.getCalendar();
        EasyMock.expect(new Boolean(sqlSTBMock.exists(connection, stbStatusTO.getStbId(), now))).
        	andReturn(new Boolean(true));
        EasyMock.expect(new Boolean(sqlstbStatusMock.exists(connection, stbStatusTO.getStbId())))
        	.andReturn(new Boolean(true));
        
        // update returns nothing, so it is recorded by calling it on the mock before replay rather
        // than through expect.
        sqlstbStatusMock.update(connection, stbStatusTO);
        
        mocksControl.replay();
   
        // Execute model.
        mappingFacadeDelegate.setSTBStatus(stbStatusTO, new Long(-1L));
        
        // Confirms that both existence checks and update all ran; a call to create would already
        // have failed as unexpected.
        mocksControl.verify();
    }
}
