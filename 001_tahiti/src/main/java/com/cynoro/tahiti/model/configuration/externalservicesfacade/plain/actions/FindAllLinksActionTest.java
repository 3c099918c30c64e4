/*
 * Checks that findAllLinks returns exactly the links created in the test, ordered by name, through
 * the facade delegate from the base class. The store must start empty. Two generated links are
 * then created, and the fetched collection is compared one by one against the created links sorted
 * by name.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.tahiti.model.util.generator.LinkGenerator;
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

public class FindAllLinksActionTest
		extends
		AbstractExternalServicesFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
	}

	@Test
	public void testFindAllLinks()
			throws InternalErrorException,
			DuplicateInstanceException {

		// Any rows left from before would break the later check for exactly n links.
		Assert.assertEquals(externalServicesFacadeDelegate.findAllLinks()
				.size(), 0);

		LinkTO linkTO;
		int n = 2;

		List<LinkTO> expected = new ArrayList<LinkTO>();

		for (int i = 0; i < n; i++) {

			linkTO = LinkGenerator.linkGenerator();
			expected.add(externalServicesFacadeDelegate.createLink(linkTO));

		}

		Collection<LinkTO> result = externalServicesFacadeDelegate
				.findAllLinks();

		// The result is expected in ascending name order, so the created links are sorted the same
		// way and the loop can pair them by position.
		Collections.sort(expected, new Comparator<LinkTO>() {
			public int compare(LinkTO object1, LinkTO object2) {
				return object1.getName().compareTo(object2.getName());
			}
		});

		Assert.assertEquals(result.size(), n);

		Iterator<LinkTO> expectedIter = expected.iterator();
		Iterator<LinkTO> resultIter = result.iterator();

		LinkTO expectedAux;
		LinkTO resultAux;

		for (int i = 0; i < n; i++) {
			expectedAux = expectedIter.next();
			resultAux = resultIter.next();

			// The id is taken from the result so that it cannot make equals fail.
			expectedAux.setId(resultAux.getId());
			Assert.assertTrue(expectedAux.equals(resultAux));
		}

	}

}
