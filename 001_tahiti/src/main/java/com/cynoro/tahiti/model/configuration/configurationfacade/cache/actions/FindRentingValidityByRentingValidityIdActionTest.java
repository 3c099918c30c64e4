/*
 * Checks that the caching delegate's renting-validity lookup goes through the static
 * CacheProcessor.process. The call must pass a MapCache, the id's string form as key, an action
 * and null as the last argument. The static method is mocked with PowerMock, so no real cache or
 * delegate query runs. The cacheConfigurationFacadeDelegate under test comes from the
 * AbstractConfigurationFacadeDelegate superclass, whose setup and teardown hooks are left empty
 * here.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import org.easymock.EasyMock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit4.PowerMockRunner;

@RunWith(PowerMockRunner.class)
public class FindRentingValidityByRentingValidityIdActionTest extends
		AbstractConfigurationFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {
		
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		
	}
	
	@PrepareForTest({CacheProcessor.class})
	@Test
	public void findRentingValidityByRentingValidityId() throws Exception {
		Long id = new Long(1);
		RentingValidityTO rentingValidityTO = new RentingValidityTO(id, "col", 
																																new Long(3), -1);
		
		// From here until replay, calls to CacheProcessor.process are recorded as expectations
		// rather than executed.
		PowerMock.mockStatic(CacheProcessor.class);		
		
		// Each argument uses a matcher because EasyMock does not allow matchers to be mixed with
		// plain values. With id 1 the expected key is the string "1".
		EasyMock.expect(CacheProcessor.process(EasyMock.isA(MapCache.class),
																					 EasyMock.eq(id.toString()), 
																					 EasyMock.isA(CacheProcessorAction.class), 
																					 EasyMock.isNull()))
																					 .andReturn(rentingValidityTO);
		
		PowerMock.replay(CacheProcessor.class);
		cacheConfigurationFacadeDelegate.findRentingValidityByRentingValidityId(id);
		// Fails unless process was called exactly as recorded, which shows that the lookup was
		// routed through the cache processor.
		PowerMock.verify(CacheProcessor.class);
	}

	/**
	 * An id with no renting validity must give the declared not-found exception.
	 */
	@PrepareForTest({CacheProcessor.class})
	@Test(expected = InstanceNotFoundException.class)
	public void findRentingValidityByRentingValidityIdNotFound() throws Exception {
		// The mocked process throws for this id, so the test passes only if
		// findRentingValidityByRentingValidityId lets the InstanceNotFoundException reach its
		// caller.
		Long id = new Long(-1);
		PowerMock.mockStatic(CacheProcessor.class);
		EasyMock.expect(CacheProcessor.process(EasyMock.isA(MapCache.class),
																					 EasyMock.eq(id.toString()), 
																					 EasyMock.isA(CacheProcessorAction.class), 
																					 EasyMock.isNull()))
																					 .andThrow(new InstanceNotFoundException(id, RentingValidityTO.class.getName()));
		PowerMock.replay(CacheProcessor.class);
		cacheConfigurationFacadeDelegate.findRentingValidityByRentingValidityId(id);
	}
}
