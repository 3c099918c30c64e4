/*
 * Tests the lookup of links by name through the facade. One test creates a link and finds it by
 * its name. The other test asks for a name that is not stored and expects
 * InstanceNotFoundException.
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

public class FindLinkByNameActionTest extends AbstractExternalServicesFacadeDelegate {

	protected void facadeCustomSetUp() throws Exception {
		
	}

	protected void facadeCustomTearDown() throws Exception {
		
	}
	
	@Test
	public void testFindLinkByName() throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException {
		LinkTO expected = LinkGenerator.linkGenerator();
		// The link returned by createLink is compared, so fields filled in when the link is
		// stored, such as the id, also have to match.
		expected = externalServicesFacadeDelegate.createLink(expected);
		LinkTO result = externalServicesFacadeDelegate.findLinkByName(expected.getName());
		Assert.assertEquals(expected,result);
	}
	
	@Test(expected = InstanceNotFoundException.class)
	public void testFindByNameNonExistingLink() throws InstanceNotFoundException, InternalErrorException{
		// The name "aaaa" must not exist in the store, otherwise the expected exception is never
		// thrown.
		externalServicesFacadeDelegate.findLinkByName("aaaa");
	}

}
