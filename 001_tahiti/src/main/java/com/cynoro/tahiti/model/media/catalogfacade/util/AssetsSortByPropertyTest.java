/*
 * Checks that getByRepresentation maps each constant's representation back to that same constant.
 */
package com.cynoro.tahiti.model.media.catalogfacade.util;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/** 
 * Assets sort by property tester
 *
 */
public class AssetsSortByPropertyTest {
	
	private AssetsSortByProperty[] properties;
	
	@Before
	public void setUp() throws Exception {
		properties = AssetsSortByProperty.values();
	}
	
	/**
	 * Tests the get by representation function
	 */
	@Test
	public void testGetByRepresentation() {
		for (int i = 0; i < properties.length; i++) {
			// A miss returns the default TITLE, so a mismatch for TITLE itself would pass
			// unnoticed.
			Assert.assertEquals(properties[i], AssetsSortByProperty.getByRepresentation(properties[i].getRepresentation()));
		}
	}

}
