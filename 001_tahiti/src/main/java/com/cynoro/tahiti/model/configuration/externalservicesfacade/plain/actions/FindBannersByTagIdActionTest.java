/*
 * Tests that banners can be looked up through the external services facade by their tag id. The
 * test first checks that tag 1 has no banners, then creates two banners under tag 2 and reads them
 * back. It compares each stored banner with the matching banner it created.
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

public class FindBannersByTagIdActionTest extends AbstractExternalServicesFacadeDelegate{

	protected void facadeCustomSetUp() throws Exception {
		
	}

	protected void facadeCustomTearDown() throws Exception {
		
	}

	@Test
	public void testFindBannersByTagId() throws InternalErrorException, DuplicateInstanceException {
		
		// The database must start with no banners under tag 1, otherwise this first check fails.
		Assert.assertEquals(externalServicesFacadeDelegate.findBannersByTagId(new Long(1)).size(),0);
		
		int n = 2;
		List<BannerTO> expected = new ArrayList<BannerTO>();
		for(int i=0 ; i < n ; i++){
			// Both banners are generated with tag 2, so the lookup below should return exactly
			// these n of them.
			BannerTO banner = BannerGenerator.bannerGenerator(new Long(2));
			// The returned banner is kept instead of the generated one because it carries the
			// banner id, and the sort below needs that id.
			banner = externalServicesFacadeDelegate.createBanner(banner);
			expected.add(banner);
		}
		Collection<BannerTO> result = externalServicesFacadeDelegate.findBannersByTagId(new Long(2));
		
		// Sorting by banner id lines the expected list up with the result, which the loop then
		// reads in its own iteration order. With ids 7 and 8, for example, the test needs 7 first
		// in both lists.
		Collections.sort(expected, new Comparator<BannerTO>(){
			public int compare(BannerTO object1, BannerTO object2) {
				return object1.getBannerId().compareTo(object2.getBannerId());
			}
		});
		
		Assert.assertEquals(result.size(),n);
		Iterator<BannerTO> expectedIter = expected.iterator();
		Iterator<BannerTO> resultIter = result.iterator();
		for(int i=0 ; i < n ;i++){
			 BannerTO expectedAux = expectedIter.next();
			 BannerTO resultAux = resultIter.next();
			 // The result's id is copied into the expected banner before equals, so the comparison
			 // ignores the id.
			 expectedAux.setBannerId(resultAux.getBannerId());
			 Assert.assertTrue( expectedAux.equals(resultAux) );
		}
		
		
	}

}
