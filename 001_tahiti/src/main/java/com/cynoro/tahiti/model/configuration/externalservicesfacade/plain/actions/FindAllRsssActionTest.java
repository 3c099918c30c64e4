/*
 * Checks that findAllRsss returns exactly the RSS entries created in the test, in name order,
 * through the facade delegate of the base class. It needs an empty store and creates two generated
 * entries. It then matches the fetched collection one by one against the created entries sorted by
 * name.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
import com.cynoro.tahiti.model.util.generator.RssGenerator;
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

public class FindAllRsssActionTest
		extends
		AbstractExternalServicesFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
	}

	@Test
	public void testFindAllRsss()
			throws InternalErrorException,
			DuplicateInstanceException {

		// An empty store at the start is needed for the later check that exactly n entries come
		// back.
		Assert.assertEquals(externalServicesFacadeDelegate.findAllRsss()
				.size(), 0);

		RssTO rssTO;
		int n = 2;

		List<RssTO> expected = new ArrayList<RssTO>();

		for (int i = 0; i < n; i++) {

			rssTO = RssGenerator.rssGenerator();
			expected.add(externalServicesFacadeDelegate.createRss(rssTO));

		}

		Collection<RssTO> result = externalServicesFacadeDelegate
				.findAllRsss();

		// Pairing by position only works if the result also comes back sorted by name.
		Collections.sort(expected, new Comparator<RssTO>() {
			public int compare(RssTO object1, RssTO object2) {
				return object1.getName().compareTo(object2.getName());
			}
		});

		Assert.assertEquals(result.size(), n);

		Iterator<RssTO> expectedIter = expected.iterator();
		Iterator<RssTO> resultIter = result.iterator();

		RssTO expectedAux;
		RssTO resultAux;

		for (int i = 0; i < n; i++) {
			expectedAux = expectedIter.next();
			resultAux = resultIter.next();

			// The id is copied over so that equals decides on the other fields alone.
			expectedAux.setId(resultAux.getId());
			Assert.assertTrue(expectedAux.equals(resultAux));
		}

	}

}
