/*
 * Checks that CacheApplicationFacadeDelegate answers a repeated findAllEnabledApplications call
 * from its cache. A strict EasyMock delegate is wrapped by the caching delegate and is recorded to
 * allow exactly one underlying call, so a second call that reached the mock would fail the test.
 */
package com.cynoro.tahiti.model.application.applicationfacade.cache.actions;

import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.application.applicationfacade.cache.CacheApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.AbstractApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.tahiti.model.util.generator.ApplicationGenerator;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class FindAllEnabledApplicationsActionTest extends AbstractApplicationFacadeDelegate {
	private ApplicationFacadeDelegate applicationFacadeDelegateMock;
	private CacheApplicationFacadeDelegate cacheMockApplicationFacadeDelegate;
	private IMocksControl mocksControl;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		// A strict control also checks call order and rejects any call that was not recorded, so
		// an extra delegate call surfaces as an error instead of passing silently.
		mocksControl = EasyMock.createStrictControl();
		applicationFacadeDelegateMock = mocksControl.createMock(ApplicationFacadeDelegate.class);
		cacheMockApplicationFacadeDelegate = new CacheApplicationFacadeDelegate(applicationFacadeDelegateMock);
		
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
	}


	@Test
	public void useCache() throws InternalErrorException {
		Collection<ApplicationTO> applicationTOs = ApplicationGenerator.generateApplicationTO(10);
		EasyMock.expect(applicationFacadeDelegateMock
				.findAllEnabledApplications()).andReturn(applicationTOs).times(1);
		// There are two caching calls but only one recorded mock call: both must return the same
		// ten generated applications, and verify confirms that the single expectation was met.
		mocksControl.replay();
		Assert.assertEquals(applicationTOs, cacheMockApplicationFacadeDelegate
				.findAllEnabledApplications());
		Assert.assertEquals(applicationTOs, cacheMockApplicationFacadeDelegate
				.findAllEnabledApplications());
		mocksControl.verify();
		mocksControl.reset();
	}

}
