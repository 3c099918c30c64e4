/*
 * Tests banner updates through the facade delegate that the base test class provides. The success
 * test stores one generated banner and builds a second one that carries the first one's banner id
 * and name i18n id. It updates with the second banner, reads it back by id and compares. The
 * failure test updates a banner whose id is set to 11 and expects InstanceNotFoundException.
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

public class UpdateBannerActionTest extends
		AbstractExternalServicesFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {
		// No es necesario realizar tareas de inicializacion adicionales
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		// No es necesario realizar tareas de destruccion adicionales
	}

	@Test
	public void testUpdateBanner() throws DuplicateInstanceException,
			InternalErrorException, InstanceNotFoundException {
		BannerTO expected = BannerGenerator.bannerGenerator();
		expected = this.externalServicesFacadeDelegate.createBanner(expected);
		BannerTO modified = BannerGenerator.bannerGenerator();
		// Copying only the banner id and name i18n id makes the update target the stored banner
		// with the same name i18n id. Every other field comes from the second generator call.
		modified.setBannerId(expected.getBannerId());
		modified.setNameI18nId(expected.getNameI18nId());

		this.externalServicesFacadeDelegate.updateBanner(modified);
		BannerTO result = this.externalServicesFacadeDelegate.findBannerById(modified.getBannerId());

        // Se copia el nombre del archivo para que no influya en la comparacion
		result.getFileName().setFileName(modified.getFileName().getFileName());

		Assert.assertEquals(modified, result);
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testUpdateNonExistingBanner() throws DuplicateInstanceException,
			InstanceNotFoundException, InternalErrorException {
		BannerTO expected = BannerGenerator.bannerGenerator();
		// Id 11 must not exist in the test data for the expected exception to occur.
		expected.setBannerId(new Long(11));

		this.externalServicesFacadeDelegate.updateBanner(expected);
	}

}
