/*
 * Tests that the mapping facade delegate answers a device status lookup with the record the status
 * DAO returns. The setup builds a strict EasyMock control and a mock SQLSTBStatusDAO and installs
 * the mock through SQLSTBStatusDAOFactory.setDAO. The test records one findById expectation,
 * switches to replay, calls the inherited mappingFacadeDelegate and then verifies. Teardown clears
 * the factory again.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.AbstractMappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAO;
import com.cynoro.tahiti.model.provisioning.stbstatus.dao.SQLSTBStatusDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Random;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class FindDeviceStatusByDeviceIdActionTest
		extends AbstractMappingFacadeDelegate {

	/**
	 * Mock registered with the factory in facadeCustomSetUp; it only answers calls recorded before
	 * replay.
	 */
	private SQLSTBStatusDAO sqlstbStatusMock;
	private IMocksControl mocksControl;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		// A strict control also checks the order of expected calls and fails on any call that was
		// not recorded.
		mocksControl = EasyMock.createStrictControl();
		sqlstbStatusMock = mocksControl
				.createMock(SQLSTBStatusDAO.class);
		SQLSTBStatusDAOFactory.setDAO(sqlstbStatusMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		// Passing null to setDAO keeps the mock from staying installed for later tests that use
		// the same factory.
		SQLSTBStatusDAOFactory.setDAO(null);
	}

	@Test
	public void getSTBStatusByStbId() throws Exception {
		Random r = new Random();

		// Construct values "unique" to this test
		Long stbId = new Long(r.nextLong());
		String version = "version-" + r.nextInt();
		String token = "token-" + r.nextInt();
		String ean = "ean-" + r.nextInt();
		String batch = "batch-" + r.nextInt();
		String id = "id-" + r.nextInt();
		String serverUp = "serverUp-" + r.nextInt();
		String mwVersion = "mwVersion-" + r.nextInt();
		String wifiDevice = "wifiDevice-" + r.nextInt();
		String wifiMac = "wifiMac-" + r.nextInt();
		String wifiStatus = "wifiStatus-" + r.nextInt();
		String wifiAp = "wifiAp-" + r.nextInt();
		String wifiEssid = "wifiEssid-" + r.nextInt();
		String wifiKey = "wifiKey-" + r.nextInt();
		String wifiQuality = "wifiQuality-" + r.nextInt();
		String wifiIp = "wifiIp-" + r.nextInt();
		String wifiMask = "wifiMask-" + r.nextInt();
		String wifiGw = "wifiGw-" + r.nextInt();
		String wifiDns = "wifiDns-" + r.nextInt();
		String wifiDhcp = "wifiDhcp-" + r.nextInt();
		String wiredDevice = "wiredDevice-" + r.nextInt();
		String wiredMac = "wiredMac-" + r.nextInt();
		String wiredStatus = "wiredStatus-" + r.nextInt();
		String wiredIp = "wiredIp-" + r.nextInt();
		String wiredMask = "wiredMask-" + r.nextInt();
		String wiredGw = "wiredGw-" + r.nextInt();
		String wiredDns = "wiredDns-" + r.nextInt();
		String wiredDhcp = "wiredDhcp-" + r.nextInt();
		String userAgent = "userAgent-" + r.nextInt();
		String remoteAddr = "remoteAddr-" + r.nextInt();

		// The current time is enough here, because the test compares the whole TO and never this
		// field on its own.
		Calendar lastUpdateTime = Calendar.getInstance();

		STBStatusTO stbStatusTO = new STBStatusTO(stbId, token, version,
				lastUpdateTime, ean, batch, id, serverUp, mwVersion, wifiDevice,
				wifiMac, wifiStatus, wifiAp, wifiEssid, wifiKey, wifiQuality,
				wifiIp, wifiMask, wifiGw, wifiDns, wifiDhcp, wiredDevice,
				wiredMac, wiredStatus, wiredIp, wiredMask, wiredGw, wiredDns,
				wiredDhcp, userAgent, remoteAddr);

		Connection c = DataSourceLocator.getDataSource(
				"TAHITi-DS").getConnection();

		// EasyMock matches arguments with equals, so this expectation is met only if the delegate
		// passes a Connection equal to c and the same stbId.
		EasyMock.expect(sqlstbStatusMock.findById(c, stbId)).andReturn(
				stbStatusTO); // return the same STBStatusTO

		mocksControl.replay();

		STBStatusTO result = mappingFacadeDelegate
				.findDeviceStatusByDeviceId(stbId);

		// The mock hands back the very instance built above, so this holds even if
		// STBStatusTO.equals compares identity.
		Assert.assertEquals(stbStatusTO, result);

		// Fails the test if findById was never called, even when the assertion above passed.
		mocksControl.verify();
	}

}
