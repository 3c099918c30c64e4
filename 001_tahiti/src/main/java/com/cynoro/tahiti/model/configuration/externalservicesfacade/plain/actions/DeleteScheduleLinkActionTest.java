/*
 * Checks schedule link deletion through the facade delegate, reading the table directly with the
 * inherited DAO and connection. One test creates a link, expects exactly one row, deletes it using
 * the id of the object returned by createScheduleLink and expects the table to be empty. The other
 * expects deleting id 12 to fail.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.tahiti.model.util.generator.ScheduleLinkGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

import junit.framework.Assert;

import org.junit.Test;

public class DeleteScheduleLinkActionTest extends
		AbstractExternalServicesFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
	}

	@Test
	public void testDeleteScheduleLink() throws DuplicateInstanceException,
			InternalErrorException, InstanceNotFoundException {

		ScheduleLinkTO expected = ScheduleLinkGenerator.scheduleLinkGenerator();
		// The created object is kept because it carries the id that deleteScheduleLink needs.
		expected = externalServicesFacadeDelegate
				.createScheduleLink(expected);
		Collection<ScheduleLinkTO> results = sqlScheduleLinkDao
				.findAll(connection);
		// A count of one relies on the schedule link table starting empty for this test.
		Assert.assertEquals(results.size(), 1);
		externalServicesFacadeDelegate.deleteScheduleLink(expected.getId());
		results = sqlScheduleLinkDao.findAll(connection);
		Assert.assertTrue(results.isEmpty());
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testDeleteNonExistingScheduleLink()
			throws InstanceNotFoundException, InternalErrorException {
		// Passes only if no schedule link has id 12, so that InstanceNotFoundException is raised.
		externalServicesFacadeDelegate.deleteScheduleLink(new Long(12L));
	}
}
