/*
 * Tests the lookup of RSS entries by id through the facade. One test creates an entry and reads it
 * back by the id it was given. The other test looks up an id that is not stored and expects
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

public class FindRssByIdActionTest extends AbstractExternalServicesFacadeDelegate {

	protected void facadeCustomSetUp() throws Exception {
		
	}

	protected void facadeCustomTearDown() throws Exception {
		
	}

	@Test
	public void testFindRssById() throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException {
		RssTO expected = RssGenerator.rssGenerator();
		// The returned entry is used because it holds the generated id; the generated one has none
		// to search for.
		expected = externalServicesFacadeDelegate.createRss(expected);
		RssTO result = externalServicesFacadeDelegate.findRssById(expected.getId());
		Assert.assertEquals(expected,result);
	}
	
	@Test(expected = InstanceNotFoundException.class)
	public void testFindByIdNonExistingRss() throws InstanceNotFoundException, InternalErrorException{
		// Id 12 must not exist at the start of this test, otherwise no exception is thrown and the
		// test fails.
		externalServicesFacadeDelegate.findRssById(new Long(12));
	}

}
