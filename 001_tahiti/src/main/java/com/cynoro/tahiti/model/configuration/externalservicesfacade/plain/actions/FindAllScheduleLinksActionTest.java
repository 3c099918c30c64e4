/*
 * Checks that findAllScheduleLinks returns exactly the schedule links created in the test, in name
 * order, through the facade delegate of the base class. Starting from an empty store, it creates
 * two generated schedule links and fetches all of them. It then compares each one against the
 * created list sorted by name.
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

public class FindAllScheduleLinksActionTest
		extends
		AbstractExternalServicesFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
	}

	@Test
	public void testFindAllScheduleLinks()
			throws InternalErrorException,
			DuplicateInstanceException {

		// The store must hold no schedule links beforehand, or the check for exactly n fails.
		Assert.assertEquals(externalServicesFacadeDelegate
				.findAllScheduleLinks().size(), 0);

		ScheduleLinkTO scheduleLinkTO;
		int n = 2;

		List<ScheduleLinkTO> expected = new ArrayList<ScheduleLinkTO>();

		for (int i = 0; i < n; i++) {

			scheduleLinkTO = ScheduleLinkGenerator.scheduleLinkGenerator();
			// What gets compared later is the value the delegate returns, not the generated input.
			expected.add(externalServicesFacadeDelegate
					.createScheduleLink(scheduleLinkTO));

		}

		Collection<ScheduleLinkTO> result = externalServicesFacadeDelegate
				.findAllScheduleLinks();

		// Sorting by name matches the expected order of the result, so both iterators line up
		// position by position.
		Collections.sort(expected, new Comparator<ScheduleLinkTO>() {
			public int compare(ScheduleLinkTO object1,
					ScheduleLinkTO object2) {
				return object1.getName().compareTo(object2.getName());
			}
		});

		Assert.assertEquals(result.size(), n);

		Iterator<ScheduleLinkTO> expectedIter = expected.iterator();
		Iterator<ScheduleLinkTO> resultIter = result.iterator();

		ScheduleLinkTO expectedAux;
		ScheduleLinkTO resultAux;

		for (int i = 0; i < n; i++) {
			expectedAux = expectedIter.next();
			resultAux = resultIter.next();

			// With the id copied from the result, equals can only fail on the other fields.
			expectedAux.setId(resultAux.getId());
			Assert.assertTrue(expectedAux.equals(resultAux));
		}

	}

}
