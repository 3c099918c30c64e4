/*
 * Checks that the facade lists created schedule links as active. The test asserts that none are
 * active at first and creates two through the delegate. It then compares the returned collection
 * with the created objects after sorting them by name, walking both collections in step.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.tahiti.model.util.generator.ScheduleLinkGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

public class FindActiveScheduleLinksActionTest extends
		AbstractExternalServicesFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
	}

	@Test
	public void testFindActiveScheduleLinks()
			throws InternalErrorException, DuplicateInstanceException {

		// Zero at the start means the later count of 2 can only come from the links created here.
		Assert.assertEquals(externalServicesFacadeDelegate.findActiveScheduleLinks().size(), 0);

		int n = 2;
		List<ScheduleLinkTO> expected = new ArrayList<ScheduleLinkTO>();

		for (int i = 0; i < n; i++) {
			// The links are built with the generator's three-argument form, and the test expects
			// links made this way to count as active.
			ScheduleLinkTO scheduleLinkTO = ScheduleLinkGenerator.scheduleLinkGenerator(null, null, true);
			expected.add(
					externalServicesFacadeDelegate.createScheduleLink(scheduleLinkTO));
		}

		Collection<ScheduleLinkTO> result = externalServicesFacadeDelegate.findActiveScheduleLinks();

		// Pairing by position after sorting by name assumes the delegate returns active links
		// ordered by name. With any other order, the element-wise equals checks would fail.
		Collections.sort(expected, new Comparator<ScheduleLinkTO>() {
			@Override
			public int compare(ScheduleLinkTO object1, ScheduleLinkTO object2) {
				return object1.getName().compareTo(object2.getName());
			}
		});
		Assert.assertEquals(result.size(), n);

		Iterator<ScheduleLinkTO> expectedIter = expected.iterator();
		Iterator<ScheduleLinkTO> resultIter = result.iterator();

		for (int i = 0; i < n; i++) {
			ScheduleLinkTO expectedAux = expectedIter.next();
			ScheduleLinkTO resultAux = resultIter.next();
			// Id and nameI18nId are copied from the returned link so that equals compares only the
			// remaining fields.
			expectedAux.setId(resultAux.getId());
			expectedAux.setNameI18nId(resultAux.getNameI18nId());
			Assert.assertTrue(expectedAux.equals(resultAux));
		}
	}
}
