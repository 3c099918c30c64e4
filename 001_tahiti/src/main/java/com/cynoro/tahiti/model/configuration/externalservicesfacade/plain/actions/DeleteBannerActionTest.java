/*
 * Checks deleting a banner by id through the facade delegate inherited from the base test class.
 * The effect is confirmed by reading the banner table directly with the inherited DAO and
 * connection. One test creates a banner and then deletes it; the other expects deleting an absent
 * id to fail.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.util.generator.BannerGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

import junit.framework.Assert;

import org.junit.Test;

/**
 * Tests de caso de uso borrar un banner.
 */
public class DeleteBannerActionTest extends
		AbstractExternalServicesFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
	}

	@Test
	public void testDeleteBanner() throws DuplicateInstanceException,
			InternalErrorException, InstanceNotFoundException {

		BannerTO expected = BannerGenerator.bannerGenerator();
		// The object returned by createBanner is kept because it supplies the id that deleteBanner
		// needs.
		expected = externalServicesFacadeDelegate.createBanner(expected);
		Collection<BannerTO> results = sqlBannerDao.findAll(connection);
		// A size of 1 holds only if the banner table was empty before this test started.
		Assert.assertEquals(results.size(), 1);
		externalServicesFacadeDelegate.deleteBanner(expected.getBannerId());
		results = sqlBannerDao.findAll(connection);
		Assert.assertTrue(results.isEmpty());
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testDeleteNonExistingBanner() throws InstanceNotFoundException,
			InternalErrorException {
		// Passes only if no banner with id 12 exists, so that the delete raises
		// InstanceNotFoundException.
		externalServicesFacadeDelegate.deleteBanner(new Long(12L));
	}

}
