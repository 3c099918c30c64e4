/*
 * Tests the lookup of RSS entries by name through the facade. One test creates an entry and finds
 * it by its name. The other test asks for a name that is not stored and expects
 * InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
import com.cynoro.tahiti.model.util.generator.RssGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import junit.framework.Assert;

import org.junit.Test;

public class FindRssByNameActionTest extends AbstractExternalServicesFacadeDelegate {

	protected void facadeCustomSetUp() throws Exception {
		
	}

	protected void facadeCustomTearDown() throws Exception {
		
	}
	
	@Test
	public void testFindRssByName() throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException {
		RssTO expected = RssGenerator.rssGenerator();
		// The entry returned by createRss is compared, so fields filled in when it is stored, such
		// as the id, also have to match.
		expected = externalServicesFacadeDelegate.createRss(expected);
		RssTO result = externalServicesFacadeDelegate.findRssByName(expected.getName());
		Assert.assertEquals(expected,result);
	}
	
	@Test(expected = InstanceNotFoundException.class)
	public void testFindByNameNonExistingRss() throws InstanceNotFoundException, InternalErrorException{
		// The name "aaaa" must not exist in the store, otherwise the expected exception is never
		// thrown.
		externalServicesFacadeDelegate.findRssByName("aaaa");
	}

}
