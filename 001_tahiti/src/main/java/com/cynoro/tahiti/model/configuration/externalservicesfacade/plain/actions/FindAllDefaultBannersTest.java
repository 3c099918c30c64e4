/*
 * Checks that findDefaultBanners returns exactly the banners created as defaults, in file-name
 * order. It uses the facade delegate inherited from the base class. The banner store must start
 * empty. The test then creates two default banners and compares the fetched collection, element by
 * element, against the created ones sorted the same way.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.util.generator.BannerGenerator;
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

public class FindAllDefaultBannersTest
		extends
		AbstractExternalServicesFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
	}

	@Test
	public void testFindDefaultBanners()
			throws InternalErrorException,
			DuplicateInstanceException {

		// An empty store at the start is what makes the later check for exactly n banners
		// meaningful.
		Assert.assertEquals(externalServicesFacadeDelegate.findAllBanners()
				.size(), 0);

		BannerTO banner;
		int n = 2;

		List<BannerTO> expected = new ArrayList<BannerTO>();

		for (int i = 0; i < n; i++) {

			banner = BannerGenerator.bannerGeneratorDefault();
			expected.add(externalServicesFacadeDelegate.createBanner(banner));

		}

		Collection<BannerTO> result = externalServicesFacadeDelegate
				.findDefaultBanners();

		// Sorting by the inner file name string matches the order the result must come back in,
		// because the loop below pairs the two lists by position.
		Collections.sort(expected, new Comparator<BannerTO>() {
			public int compare(BannerTO object1, BannerTO object2) {
				return object1.getFileName().getFileName()
						.compareTo(object2.getFileName().getFileName());
			}
		});

		Assert.assertEquals(result.size(), n);

		Iterator<BannerTO> expectedIter = expected.iterator();
		Iterator<BannerTO> resultIter = result.iterator();

		BannerTO expectedAux;
		BannerTO resultAux;

		for (int i = 0; i < n; i++) {
			expectedAux = expectedIter.next();
			resultAux = resultIter.next();

			// Copying the id from the result keeps the id from deciding equals, so only the other
			// fields are compared.
			expectedAux.setBannerId(resultAux.getBannerId());
			Assert.assertTrue(expectedAux.equals(resultAux));
		}

	}

}
