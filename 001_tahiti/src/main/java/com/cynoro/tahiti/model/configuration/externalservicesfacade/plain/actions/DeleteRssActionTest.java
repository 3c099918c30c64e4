/*
 * Checks RSS deletion through the facade delegate, reading the table directly with the inherited
 * RSS DAO and connection. One test creates an entry, sees one row, deletes it by the id from the
 * created object and expects none. The other expects deleting id 12 to fail.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
import com.cynoro.tahiti.model.util.generator.RssGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

import junit.framework.Assert;

import org.junit.Test;

public class DeleteRssActionTest extends
		AbstractExternalServicesFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
	}

	@Test
	public void testDeleteRss() throws DuplicateInstanceException,
			InternalErrorException, InstanceNotFoundException {

		RssTO expected = RssGenerator.rssGenerator();
		// The returned entry is kept because it holds the id passed to deleteRss.
		expected = externalServicesFacadeDelegate.createRss(expected);
		Collection<RssTO> results = sqlRssDao.findAll(connection);
		// One row is expected only if the RSS table was empty when the test began.
		Assert.assertEquals(results.size(), 1);
		externalServicesFacadeDelegate.deleteRss(expected.getId());
		results = sqlRssDao.findAll(connection);
		Assert.assertTrue(results.isEmpty());
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testDeleteNonExistingRss() throws InstanceNotFoundException,
			InternalErrorException {
		// Passes only when no RSS entry has id 12, so that InstanceNotFoundException is thrown.
		externalServicesFacadeDelegate.deleteRss(new Long(12L));
	}
}
