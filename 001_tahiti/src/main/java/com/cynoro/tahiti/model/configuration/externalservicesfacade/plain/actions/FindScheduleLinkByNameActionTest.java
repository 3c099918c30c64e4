/*
 * Tests finding a schedule link by name through the facade delegate that the base test class
 * provides. The first test stores a generated schedule link, looks it up by that name and expects
 * an object equal to the stored one. The second searches for a name that should not exist and
 * expects InstanceNotFoundException.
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

public class FindScheduleLinkByNameActionTest extends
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
	public void testFindScheduleLinkByName() throws DuplicateInstanceException,
			InternalErrorException, InstanceNotFoundException {
		ScheduleLinkTO expected = ScheduleLinkGenerator
				.scheduleLinkGenerator();
		// expected is reassigned to the stored result so that the comparison below includes the
		// fields set during creation, such as the id.
		expected = this.externalServicesFacadeDelegate
				.createScheduleLink(expected);
		ScheduleLinkTO result = this.externalServicesFacadeDelegate
				.findScheduleLinkByName(expected.getName());

		Assert.assertEquals(expected, result);
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testFindByNameNonExistingScheduleLink()
			throws InstanceNotFoundException, InternalErrorException {
		// The test relies on no stored schedule link having this name; if one does, no exception
		// is thrown and the test fails.
		this.externalServicesFacadeDelegate.findScheduleLinkByName("aaaa");
	}

}
