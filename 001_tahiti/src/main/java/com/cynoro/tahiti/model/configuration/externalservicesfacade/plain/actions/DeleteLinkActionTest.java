/*
 * Checks link deletion through the facade delegate, reading the table directly with the inherited
 * link DAO and connection. One test creates a link, sees exactly one row, deletes it by the id
 * from the created object and expects no rows. The other expects deleting id 12 to fail.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.tahiti.model.util.generator.LinkGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

import junit.framework.Assert;

import org.junit.Test;

public class DeleteLinkActionTest extends
		AbstractExternalServicesFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
	}

	@Test
	public void testDeleteLink() throws DuplicateInstanceException,
			InternalErrorException, InstanceNotFoundException {

		LinkTO expected = LinkGenerator.linkGenerator();
		// The returned link is used because it carries the id that deleteLink takes.
		expected = externalServicesFacadeDelegate.createLink(expected);
		Collection<LinkTO> results = sqlLinkDao.findAll(connection);
		// Expecting exactly one row assumes the link table starts empty for this test.
		Assert.assertEquals(results.size(), 1);
		externalServicesFacadeDelegate.deleteLink(expected.getId());
		results = sqlLinkDao.findAll(connection);
		Assert.assertTrue(results.isEmpty());
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testDeleteNonExistingLink() throws InstanceNotFoundException,
			InternalErrorException {
		// Relies on no link with id 12 existing, so that InstanceNotFoundException is raised.
		externalServicesFacadeDelegate.deleteLink(new Long(12L));
	}

}
