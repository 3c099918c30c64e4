/*
 * Tests link updates through the facade delegate that the base test class provides. The success
 * test stores a generated link and takes a second generated link with the stored link's id and
 * name i18n id. It updates with the second link and expects findLinkById to return an equal
 * object. The failure test updates a link with id 11 and expects InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.tahiti.model.util.generator.LinkGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import junit.framework.Assert;

import org.junit.Test;

public class UpdateLinkActionTest extends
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
	public void testUpdateLink() throws DuplicateInstanceException,
			InternalErrorException, InstanceNotFoundException {
		LinkTO expected = LinkGenerator.linkGenerator();
		expected = this.externalServicesFacadeDelegate.createLink(expected);
		LinkTO modified = LinkGenerator.linkGenerator();
		// Only the id and name i18n id are copied from the stored link, so the update hits that
		// link while every other field comes from the new generator call.
		modified.setId(expected.getId());
		modified.setNameI18nId(expected.getNameI18nId());

		this.externalServicesFacadeDelegate.updateLink(modified);
		LinkTO result = this.externalServicesFacadeDelegate.findLinkById(modified.getId());

		Assert.assertEquals(modified, result);
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testUpdateNonExistingLink() throws DuplicateInstanceException,
			InstanceNotFoundException, InternalErrorException {
		LinkTO expected = LinkGenerator.linkGenerator();
		// Id 11 must not exist in the test data for the expected exception to occur.
		expected.setId(new Long(11));

		this.externalServicesFacadeDelegate.updateLink(expected);
	}

}
