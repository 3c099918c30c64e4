/*
 * Checks that getByRepresentation maps each representation string of
 * CollectionReturnAssetsProperty back to its own constant.
 */
package com.cynoro.tahiti.model.media.catalogfacade.util;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * JUnit test for {@link CollectionReturnAssetsProperty}.
 * 
 * @see CollectionReturnAssetsProperty
 */
public class CollectionReturnAssetsPropertyTest {

	private CollectionReturnAssetsProperty[] properties;

	@Before
	public void setUp() throws Exception {
		this.properties = CollectionReturnAssetsProperty.values();
	}

	@Test
	public void testGetByRepresentation() {
		// A repeated string would resolve to the earlier constant and fail here.
		for (int i = 0; i < this.properties.length; i++) {
			Assert.assertEquals(this.properties[i], CollectionReturnAssetsProperty
					.getByRepresentation(this.properties[i].getRepresentation()));
		}

	}
}
