/*
 * Checks banner lookup by id through the facade delegate from the base class. A created banner
 * must come back equal, and an id with no banner must raise InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.util.generator.BannerGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import junit.framework.Assert;

import org.junit.Test;

public class FindBannerByIdActionTest
		extends
		AbstractExternalServicesFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
	}

	@Test
	public void testFindBannerById()
			throws DuplicateInstanceException,
			InternalErrorException,
			InstanceNotFoundException {

		BannerTO expected = BannerGenerator.bannerGenerator();

		// The generated banner is replaced by the one createBanner returns, so the lookup uses the
		// id that banner carries.
		expected = externalServicesFacadeDelegate.createBanner(expected);
		BannerTO result = externalServicesFacadeDelegate.findBannerById(expected
				.getBannerId());

		Assert.assertEquals(expected, result);
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testFindByIdNonExistingBanner()
			throws InstanceNotFoundException,
			InternalErrorException {

		// Passes only while no banner with id 12 exists. The test expects the exception and fails
		// if the call returns normally.
		externalServicesFacadeDelegate.findBannerById(new Long(12));
	}

}
