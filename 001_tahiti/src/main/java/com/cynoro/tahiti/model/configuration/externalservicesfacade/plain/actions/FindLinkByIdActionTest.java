/*
 * Tests the lookup of links by id through the external services facade. One test creates a link
 * and reads it back by the id it was given. The other test looks up an id that is not stored and
 * expects InstanceNotFoundException.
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

public class FindLinkByIdActionTest extends AbstractExternalServicesFacadeDelegate {

	protected void facadeCustomSetUp() throws Exception {
		
	}

	protected void facadeCustomTearDown() throws Exception {
		
	}

	@Test
	public void testFindLinkById() throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException {
		LinkTO expected = LinkGenerator.linkGenerator();
		// The returned link is used because it holds the generated id. The generated link has no
		// id to search for.
		expected = externalServicesFacadeDelegate.createLink(expected);
		LinkTO result = externalServicesFacadeDelegate.findLinkById(expected.getId());
		Assert.assertEquals(expected,result);
	}
	
	@Test(expected = InstanceNotFoundException.class)
	public void testFindByIdNonExistingLink() throws InstanceNotFoundException, InternalErrorException{
		// Id 12 must not exist at the start of this test, otherwise no exception is thrown and the
		// test fails.
		externalServicesFacadeDelegate.findLinkById(new Long(12));
	}

}
