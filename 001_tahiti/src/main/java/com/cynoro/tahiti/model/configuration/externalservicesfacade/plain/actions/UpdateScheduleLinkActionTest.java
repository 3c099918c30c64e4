/*
 * Tests schedule link updates through the facade delegate that the base test class provides. The
 * success test stores a generated schedule link and takes a second generated link with the stored
 * id and name i18n id. It updates with the second link and expects findScheduleLinkById to return
 * an equal object. The failure test updates a link with id 11 and expects
 * InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.tahiti.model.util.generator.ScheduleLinkGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import junit.framework.Assert;

import org.junit.Test;

public class UpdateScheduleLinkActionTest extends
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
	public void testUpdateScheduleLink() throws DuplicateInstanceException,
			InternalErrorException, InstanceNotFoundException {
		ScheduleLinkTO expected = ScheduleLinkGenerator
				.scheduleLinkGenerator();
		expected = this.externalServicesFacadeDelegate
				.createScheduleLink(expected);
		ScheduleLinkTO modified = ScheduleLinkGenerator
				.scheduleLinkGenerator();
		// Copying only the id and name i18n id makes the update target the stored schedule link,
		// while every other field comes from the new generator call.
		modified.setId(expected.getId());
		modified.setNameI18nId(expected.getNameI18nId());

		this.externalServicesFacadeDelegate.updateScheduleLink(modified);
		ScheduleLinkTO result = this.externalServicesFacadeDelegate
				.findScheduleLinkById(modified.getId());

		Assert.assertEquals(modified, result);
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testUpdateNonExistingScheduleLink()
			throws DuplicateInstanceException, InstanceNotFoundException,
			InternalErrorException {
		ScheduleLinkTO expected = ScheduleLinkGenerator
				.scheduleLinkGenerator();
		// Id 11 must not exist in the test data for the expected exception to occur.
		expected.setId(new Long(11));

		this.externalServicesFacadeDelegate.updateScheduleLink(expected);
	}

}
