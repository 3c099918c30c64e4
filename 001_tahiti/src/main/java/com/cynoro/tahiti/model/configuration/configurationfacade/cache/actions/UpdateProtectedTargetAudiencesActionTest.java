/*
 * Checks that CacheConfigurationFacadeDelegate passes protected target audience updates through to
 * the delegate it wraps. It also checks that a later findAll call made after an update still
 * reaches that wrapped delegate. A strict EasyMock control records the expected calls on the inner
 * mock, then replays them against the real caching delegate, so both the calls and their order are
 * checked.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.cache.CacheConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ProtectedTargetAudienceDetailsTO;
import com.cynoro.tahiti.model.configuration.protectedtargetaudience.to.ProtectedTargetAudienceTO;

import java.util.ArrayList;
import java.util.Collection;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class UpdateProtectedTargetAudiencesActionTest extends
		AbstractConfigurationFacadeDelegate {

	private ConfigurationFacadeDelegate configurationFacadeDelegateMock;
	private ConfigurationFacadeDelegate cacheConfigurationFacadeDelegateMock;
	private IMocksControl mocksControl;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		// A strict control makes verify fail on unexpected calls, on missing calls and on calls
		// that arrive out of the recorded order.
		mocksControl = EasyMock.createStrictControl();
		configurationFacadeDelegateMock = mocksControl.createMock(ConfigurationFacadeDelegate.class);
		// A real caching delegate is wrapped around the mock, so the mock sees only the calls that
		// the caching layer forwards.
		cacheConfigurationFacadeDelegateMock = new CacheConfigurationFacadeDelegate(configurationFacadeDelegateMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
	}
	
	@Test
	public void updateProtectedTargetAudiences() throws Exception {
		Collection<ProtectedTargetAudienceTO> protectedTargetAudiences = new ArrayList<ProtectedTargetAudienceTO>();
		
		// Calling the void method in recording mode registers an expectation that it is forwarded
		// once with this same collection.
		configurationFacadeDelegateMock.updateProtectedTargetAudiences(protectedTargetAudiences);
		
		mocksControl.checkOrder(true);
		mocksControl.replay();
		cacheConfigurationFacadeDelegateMock.updateProtectedTargetAudiences(protectedTargetAudiences);
		mocksControl.verify();
	}
	
	@Test
	public void clearCacheProtectedTargetAudiences() throws Exception {
		Collection<ProtectedTargetAudienceTO> protectedTargetAudiences = new ArrayList<ProtectedTargetAudienceTO>();
		Collection<ProtectedTargetAudienceDetailsTO> protectedTargetAudienceDetails = new ArrayList<ProtectedTargetAudienceDetailsTO>();
		
		configurationFacadeDelegateMock.updateProtectedTargetAudiences(protectedTargetAudiences);	
		// Expects the findAll call to reach the mock after the update. If the caching delegate
		// answered it without calling through, verify would report a missing call.
		EasyMock.expect(configurationFacadeDelegateMock.findAllProtectedTargetAudiences()).andReturn(protectedTargetAudienceDetails);
		
		mocksControl.checkOrder(true);
		mocksControl.replay();
		
		cacheConfigurationFacadeDelegateMock.updateProtectedTargetAudiences(protectedTargetAudiences);
		// The find must follow the update for the order recorded above to match.
		cacheConfigurationFacadeDelegateMock.findAllProtectedTargetAudiences();
		
		mocksControl.verify();
		
	}
}
