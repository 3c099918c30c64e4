/*
 * Checks that getByRepresentation maps each constant's representation back to that same constant.
 */
package com.cynoro.tahiti.model.media.catalogfacade.util;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/** 
 * Assets order property tester
 *
 */
public class AssetsOrderPropertyTest {

	private AssetsOrderProperty[] properties;
	
	@Before
	public void setUp() throws Exception {
		properties = AssetsOrderProperty.values();
	}
	
	/**
	 * Tests the get by representation function
	 */
	@Test
	public void testGetByRepresentation() {
		for (int i = 0; i < properties.length; i++) {
			// A miss returns the default ASCENDING, so only a DESCENDING mismatch can fail here.
			Assert.assertEquals(properties[i], AssetsOrderProperty.getByRepresentation(properties[i].getRepresentation()));
		}
	}
	
}
