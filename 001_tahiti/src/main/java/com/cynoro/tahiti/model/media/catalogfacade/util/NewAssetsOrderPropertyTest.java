/*
 * Checks that "ASCENDING" and "DESCENDING" each resolve to their own NewAssetsOrderProperty
 * constant through getByRepresentation.
 */
package com.cynoro.tahiti.model.media.catalogfacade.util;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * JUnit test for {@link NewAssetsOrderProperty}.
 * 
 * @see NewAssetsOrderProperty
 */
public class NewAssetsOrderPropertyTest {

	private NewAssetsOrderProperty[] properties;

	@Before
	public void setUp() throws Exception {
		this.properties = NewAssetsOrderProperty.values();
	}

	@Test
	public void testGetByRepresentation() {
		// A wrong mapping to the default ASCENDING would fail on DESCENDING.
		for (int i = 0; i < this.properties.length; i++) {
			Assert.assertEquals(this.properties[i], NewAssetsOrderProperty.getByRepresentation(this.properties[i]
					.getRepresentation()));
		}

	}
}
