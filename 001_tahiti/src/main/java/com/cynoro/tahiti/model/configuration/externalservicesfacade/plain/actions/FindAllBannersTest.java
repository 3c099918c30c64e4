/*
 * Checks that the facade returns every created banner. The test asserts that there are none at
 * first and creates two through the delegate. It then matches the returned collection against the
 * created banners after sorting them by file name string, walking both in step.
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

public class FindAllBannersTest extends
		AbstractExternalServicesFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
	}

	@Test
	public void testFindAllBanners()
			throws InternalErrorException, DuplicateInstanceException {

		// Starting from zero ensures that the later count of 2 reflects only the banners created
		// here.
		Assert.assertEquals(externalServicesFacadeDelegate.findAllBanners().size(), 0);

		int n = 2;
		List<BannerTO> expected = new ArrayList<BannerTO>();

		for (int i = 0; i < n; i++) {
			BannerTO banner = BannerGenerator.bannerGenerator();
			expected.add(
				externalServicesFacadeDelegate.createBanner(banner));
		}

		Collection<BannerTO> result = externalServicesFacadeDelegate.findAllBanners();

		// Comparing by position after this sort assumes findAllBanners returns banners ordered by
		// file name; any other order breaks the pairwise equals checks.
		Collections.sort(expected, new Comparator<BannerTO>() {
			@Override
			public int compare(BannerTO object1, BannerTO object2) {
				return object1.getFileName().getFileName().compareTo(object2.getFileName().getFileName());
			}
		});
		Assert.assertEquals(result.size(), n);

		Iterator<BannerTO> expectedIter = expected.iterator();
		Iterator<BannerTO> resultIter = result.iterator();

		for (int i = 0; i < n; i++) {
			BannerTO expectedAux = expectedIter.next();
			BannerTO resultAux = resultIter.next();
			// Only the bannerId is copied from the returned banner, so every other field must
			// already match for equals to pass.
			expectedAux.setBannerId(resultAux.getBannerId());
			Assert.assertTrue(expectedAux.equals(resultAux));
		}
	}
}
