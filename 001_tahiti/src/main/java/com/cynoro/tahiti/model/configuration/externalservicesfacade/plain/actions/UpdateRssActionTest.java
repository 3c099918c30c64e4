/*
 * Tests RSS updates through the facade delegate that the base test class provides. The success
 * test stores a generated RSS entry and takes a second generated entry with the stored entry's id
 * and name i18n id. It updates with the second entry and expects findRssById to return an equal
 * object. The failure test updates an entry with id 11 and expects InstanceNotFoundException.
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

public class UpdateRssActionTest extends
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
	public void testUpdateRss() throws DuplicateInstanceException,
			InternalErrorException, InstanceNotFoundException {
		RssTO expected = RssGenerator.rssGenerator();
		expected = this.externalServicesFacadeDelegate.createRss(expected);
		RssTO modified = RssGenerator.rssGenerator();
		// Only the id and name i18n id come from the stored entry, so the update targets it while
		// the remaining fields come from the new generator call.
		modified.setId(expected.getId());
		modified.setNameI18nId(expected.getNameI18nId());

		this.externalServicesFacadeDelegate.updateRss(modified);
		RssTO result = this.externalServicesFacadeDelegate.findRssById(modified.getId());

		Assert.assertEquals(modified, result);
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testUpdateNonExistingRss() throws DuplicateInstanceException,
			InstanceNotFoundException, InternalErrorException {
		RssTO expected = RssGenerator.rssGenerator();
		expected.setId(new Long(11));

		this.externalServicesFacadeDelegate.updateRss(expected);
	}

}
