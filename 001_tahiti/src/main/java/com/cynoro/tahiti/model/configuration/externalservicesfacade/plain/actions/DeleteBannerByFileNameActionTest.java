/*
 * Checks deleting a banner by file name through the facade delegate. The effect is confirmed by
 * reading the banner table directly with the inherited DAO and connection. The first test creates
 * one banner and deletes it by the name held in its file-name object; the second expects failure
 * for a name that no banner has.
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

public class DeleteBannerByFileNameActionTest extends
		AbstractExternalServicesFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
	}

	@Test
	public void testDeleteBannerByFileName() throws DuplicateInstanceException,
			InternalErrorException, InstanceNotFoundException {

		BannerTO expected = BannerGenerator.bannerGenerator();
		expected = externalServicesFacadeDelegate.createBanner(expected);
		Collection<BannerTO> results = sqlBannerDao.findAll(connection);
		// Expecting exactly one row assumes the banner table starts empty for this test.
		Assert.assertEquals(results.size(), 1);
		// getFileName() returns an object, and that object's own getFileName() gives the string
		// the delete takes.
		externalServicesFacadeDelegate.deleteBannerByFileName(
				expected.getFileName().getFileName());
		results = sqlBannerDao.findAll(connection);
		Assert.assertTrue(results.isEmpty());
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testDeleteByFileNameNonExistingBanner()
			throws InstanceNotFoundException, InternalErrorException {
		// Expects InstanceNotFoundException, so it relies on no stored banner having the file name
		// "aaa".
		externalServicesFacadeDelegate.deleteBannerByFileName("aaa");
	}
}
