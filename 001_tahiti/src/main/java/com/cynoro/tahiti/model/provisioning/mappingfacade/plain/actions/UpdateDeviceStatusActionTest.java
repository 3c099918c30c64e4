/*
 * Tests the device status update through the inherited mapping facade delegate, with both DAOs
 * replaced by EasyMock mocks installed in their factories. Setup builds a strict control and pins
 * the current time, so the Calendar the code passes matches the one recorded in expectations. Each
 * test records expectations, switches to replay, and calls updateDeviceStatus. It then verifies
 * that every recorded call happened. Teardown clears the factories and the pinned time so later
 * tests do not see the mocks or the fixed clock.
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

public class UpdateDeviceStatusActionTest
                extends
                    AbstractMappingFacadeDelegate {

    private SQLSTBStatusDAO sqlstbStatusMock;
    private SQLDeviceDAO sqlSTBMock;

    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {

        // A strict control checks call order across both mocks together, not only within each
        // mock.
        mocksControl = EasyMock.createStrictControl();

        sqlstbStatusMock = mocksControl.createMock(SQLSTBStatusDAO.class);
        sqlSTBMock = mocksControl.createMock(SQLDeviceDAO.class);

        // Installing the mocks in the factories is what makes SQLSTBStatusDAOFactory.getDAO and
        // SQLDeviceDAOFactory.getDAO hand them out during the test.
        SQLSTBStatusDAOFactory.setDAO(sqlstbStatusMock);
        SQLDeviceDAOFactory.setDAO(sqlSTBMock);

        // Freezes now, so that the Calendar later passed to exists equals the one recorded in each
        // test and the argument match succeeds.
        CalendarUtils.setNow(CalendarUtils.getCalendar());

    }

    @Override
    protected void facadeCustomTearDown() throws Exception {

        // The factories are reset in teardown so the mocks cannot leak into other tests that use
        // the same factories.
        SQLSTBStatusDAOFactory.setDAO(null);
        SQLDeviceDAOFactory.setDAO(null);

        CalendarUtils.setNow(null);

    }

    /**
     * Builds a status with a random stbId and a random suffix in every text field, so each run
     * uses fresh values.
     */
    private STBStatusTO createRandomSTBStatus() {
        Random r = new Random();
        // The id comes from nextLong, so it may be negative or zero; the recorded expectations use
        // whatever value comes out.
        Long stbId = new Long(r.nextLong());
        String token = new StringBuilder("token-").append(r.nextInt())
                        .toString();
        String version = new StringBuilder("version-").append(r.nextInt())
                        .toString();
        // This Calendar comes from the JDK directly, so it is not affected by the time pinned with
        // CalendarUtils.setNow.
        Calendar lastUpdateTime = Calendar.getInstance();
        String ean = new StringBuilder("ean-").append(r.nextInt()).toString();
        String batch = new StringBuilder("batch-").append(r.nextInt())
                        .toString();
        String id = new StringBuilder("id-").append(r.nextInt()).toString();
        String serverUp = new StringBuilder("serverUp-").append(r.nextInt())
                        .toString();
        String mwVersion = new StringBuilder("mwVersion-").append(r.nextInt())
                        .toString();
        String wifiDevice = new StringBuilder("wifiDevice-")
                        .append(r.nextInt()).toString();
        String wifiMac = new StringBuilder("wifiMac-").append(r.nextInt())
                        .toString();
        String wifiStatus = new StringBuilder("wifiStatus-")
                        .append(r.nextInt()).toString();
        String wifiAp = new StringBuilder("wifiAp-").append(r.nextInt())
                        .toString();
        String wifiEssid = new StringBuilder("wifiEssid-").append(r.nextInt())
                        .toString();
        String wifiKey = new StringBuilder("wifiKey-").append(r.nextInt())
                        .toString();
        String wifiQuality = new StringBuilder("wifiQuality-")
                        .append(r.nextInt()).toString();
        String wifiIp = new StringBuilder("wifiIp-").append(r.nextInt())
                        .toString();
        String wifiMask = new StringBuilder("wifiMask-").append(r.nextInt())
                        .toString();
        String wifiGw = new StringBuilder("wifiGw-").append(r.nextInt())
                        .toString();
        String wifiDns = new StringBuilder("wifiDns-").append(r.nextInt())
                        .toString();
        String wifiDhcp = new StringBuilder("wifiDhcp-").append(r.nextInt())
                        .toString();
        String wiredDevice = new StringBuilder("wiredDevice-").append(r
                        .nextInt()).toString();
        String wiredMac = new StringBuilder("wiredMac-").append(r.nextInt())
                        .toString();
        String wiredStatus = new StringBuilder("wiredStatus-").append(r
                        .nextInt()).toString();
        String wiredIp = new StringBuilder("wiredIp-").append(r.nextInt())
                        .toString();
        String wiredMask = new StringBuilder("wiredMask-").append(r.nextInt())
                        .toString();
        String wiredGw = new StringBuilder("wiredGw-").append(r.nextInt())
                        .toString();
        String wiredDns = new StringBuilder("wiredDns-").append(r.nextInt())
                        .toString();
        String wiredDhcp = new StringBuilder("wiredDhcp-").append(r.nextInt())
                        .toString();
        String userAgent = new StringBuilder("userAgent-").append(r.nextInt())
                        .toString();
        String remoteAddr = new StringBuilder("remoteAddr-").append(r.nextInt())
                        .toString();
        // The argument order must match the STBStatusTO constructor exactly. Nearly all fields are
        // Strings, so swapping two of them would still compile.
        STBStatusTO stbStatusTO = new STBStatusTO(stbId, token, version,
                        lastUpdateTime, ean, batch, id, serverUp, mwVersion,
                        wifiDevice, wifiMac, wifiStatus, wifiAp, wifiEssid,
                        wifiKey, wifiQuality, wifiIp, wifiMask, wifiGw, wifiDns,
                        wifiDhcp, wiredDevice, wiredMac, wiredStatus, wiredIp,
                        wiredMask, wiredGw, wiredDns, wiredDhcp, userAgent,
                        remoteAddr);
        return stbStatusTO;
    }

    @Test
    public void setSTBStatusInstanceNotFound() throws Exception {

        STBStatusTO stbStatusTO = createRandomSTBStatus();

        // Expectations are recorded against this connection object, and EasyMock compares recorded
        // arguments with equals.
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
                        .getConnection();
        Calendar now = CalendarUtils.getCalendar();
        // Records a call to the device mock's exists that returns false. The Boolean wrapping lets
        // expect accept the primitive result.
        EasyMock.expect(
            new Boolean(sqlSTBMock.exists(connection,
                            stbStatusTO.getStbId(), now)))
                        .andReturn(new Boolean(false));
        // Ends recording. From here on, calls on the mocks are checked against the recorded ones.
        mocksControl.replay();

        try {
            mappingFacadeDelegate.updateDeviceStatus(stbStatusTO);
            // Reached only when updateDeviceStatus returns without throwing.
            org.junit.Assert.fail("InstanceNotFoundException expected");
        } catch (InstanceNotFoundException infe) {
            // Verify runs inside the catch, so it checks that the recorded exists call happened
            // before the exception.
            mocksControl.verify();
        }

    }

    /**
     * Records a flow in which the device exists and the status row does not, followed by a create.
     */
    @Test
    public void setSTBStatusCreate() throws Exception {

        STBStatusTO stbStatusTO = createRandomSTBStatus();

        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
                        .getConnection();
        Calendar now = CalendarUtils.getCalendar();
        EasyMock.expect(
            new Boolean(sqlSTBMock.exists(connection,
                            stbStatusTO.getStbId(), now)))
                        .andReturn(new Boolean(true));
        // Under the strict control, this status exists call must come after the device exists call
        // and before create.
        EasyMock.expect(
            new Boolean(sqlstbStatusMock.exists(connection, stbStatusTO
                            .getStbId()))).andReturn(new Boolean(false));
        // The recorded create returns the same status object that was passed in.
        EasyMock.expect(sqlstbStatusMock.create(connection, stbStatusTO)).andReturn(
            stbStatusTO);
        mocksControl.replay();

        mappingFacadeDelegate.updateDeviceStatus(stbStatusTO);
        mocksControl.verify();

    }

    /**
     * Records a flow in which both the device and its status row exist, followed by an update.
     */
    @Test
    public void setSTBStatusUpdate() throws Exception {
        STBStatusTO stbStatusTO = createRandomSTBStatus();

        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
                        .getConnection();

        Calendar now = CalendarUtils.getCalendar();
        EasyMock.expect(
            new Boolean(sqlSTBMock.exists(connection,
                            stbStatusTO.getStbId(), now)))
                        .andReturn(new Boolean(true));
        // The status row is reported present here, so an update is recorded next instead of a
        // create.
        EasyMock.expect(
            new Boolean(sqlstbStatusMock.exists(connection, stbStatusTO
                            .getStbId()))).andReturn(new Boolean(true));

        // Calling the void update while recording registers it as an expected call with these
        // arguments.
        sqlstbStatusMock.update(connection, stbStatusTO);
        mocksControl.replay();

        mappingFacadeDelegate.updateDeviceStatus(stbStatusTO);
        // Verify fails if any recorded call, including update, did not happen in order.
        mocksControl.verify();
    }
}
