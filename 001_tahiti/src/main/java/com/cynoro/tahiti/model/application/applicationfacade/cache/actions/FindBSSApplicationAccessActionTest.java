/*
 * Verifies that CacheApplicationFacadeDelegate serves a repeated findBSSApplicationAccess request
 * from its cache. The strict mock delegate is recorded to answer once for a given account device
 * and application collection, and the test then calls the caching delegate twice with those same
 * arguments. Both results must equal the expected map, and verify fails if the mock received more
 * or fewer calls than recorded.
 */
package com.cynoro.tahiti.model.application.applicationfacade.cache.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.application.applicationfacade.cache.CacheApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.AbstractApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSApplicationAccessTO;
import com.cynoro.tahiti.model.util.generator.ApplicationGenerator;
import com.cynoro.tahiti.model.util.generator.Generators;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class FindBSSApplicationAccessActionTest extends
		AbstractApplicationFacadeDelegate {
	private ApplicationFacadeDelegate applicationFacadeDelegateMock;
	private CacheApplicationFacadeDelegate cacheMockApplicationFacadeDelegate;
	private IMocksControl mocksControl;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		mocksControl = EasyMock.createStrictControl();
		applicationFacadeDelegateMock = mocksControl
				.createMock(ApplicationFacadeDelegate.class);
		cacheMockApplicationFacadeDelegate = new CacheApplicationFacadeDelegate(
				applicationFacadeDelegateMock);

	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
	}

	@Test
	public void secondCallingUsesCaches() throws InternalErrorException {
		AccountDeviceTO accountDeviceTO = Generators.generateAccountDeviceTO();

		// The access flags are random because the test only compares the returned map with the
		// expected one; their values do not affect the outcome.
		Random rand = new Random();
		Collection<ApplicationTO> applicationTOs = ApplicationGenerator
				.generateApplicationTO(50);
		Map<String, BSSApplicationAccessTO> bssApplicationsMapExpected = new HashMap<String, BSSApplicationAccessTO>();
		// The map gets one entry per generated application, keyed by its id, so 50 applications
		// with distinct ids give 50 entries.
		for (ApplicationTO applicationTO : applicationTOs) {
			bssApplicationsMapExpected.put(applicationTO.getId(),
					new BSSApplicationAccessTO(applicationTO.getId(), rand
							.nextBoolean()));
		}
		EasyMock.expect(
				applicationFacadeDelegateMock.findBSSApplicationAccess(accountDeviceTO,
						applicationTOs)).andReturn(bssApplicationsMapExpected)
				.times(1);
		mocksControl.replay();
		Map<String, BSSApplicationAccessTO> bssApplicationsMapActual = cacheMockApplicationFacadeDelegate.findBSSApplicationAccess(accountDeviceTO,
				applicationTOs);
		Assert.assertEquals(bssApplicationsMapExpected,bssApplicationsMapActual);
		
		
		// This call passes the same account device and application collection as the first one;
		// with times(1) recorded on the strict mock, it must be answered without reaching the
		// delegate mock.
		bssApplicationsMapActual = cacheMockApplicationFacadeDelegate.findBSSApplicationAccess(accountDeviceTO,
				applicationTOs);
		Assert.assertEquals(bssApplicationsMapExpected,bssApplicationsMapActual);
		mocksControl.verify();
		mocksControl.reset();
	}
}
