/*
 * Asserts that two collections of video server stream statuses hold the same elements, in any
 * order.
 */
package com.cynoro.tahiti.model.util;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStreamStatusTO;

import java.util.Collection;

import junit.framework.Assert;

public class CollectionTestingUtils {

	public static void assertUnorderedCollections(final Collection<VideoServerStreamStatusTO> expected, final Collection<VideoServerStreamStatusTO> actual) {
		// When either collection is null or the expected one is empty, this falls back to plain
		// equality.
		if (expected == null || actual == null || expected.size() == 0) {
			Assert.assertEquals(expected, actual);
			return;
		}

		// Sizes must match, and each expected element must equal some actual element. Duplicates
		// are not counted, so [a,a,b] and [a,b,b] still pass.
		Assert.assertEquals(expected.size(), actual.size());

		for (final VideoServerStreamStatusTO expectedStatus : expected) {
			boolean matchFound = false;
			for (final VideoServerStreamStatusTO actualStatus : actual) {
				if (expectedStatus.equals(actualStatus)) {
					matchFound = true;
					break;
				}
			}
			if (!matchFound) {
				Assert.fail("Expected not found: " + expectedStatus + "\n" + " In: " + actual);
			}
		}
	}
}
