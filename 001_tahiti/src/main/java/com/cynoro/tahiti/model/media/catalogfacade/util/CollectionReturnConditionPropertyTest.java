/*
 * Checks that each CollectionReturnConditionProperty representation resolves back to its constant.
 * It goes by getRepresentation, not name(), so WITH_ASSETS must come back from "ONLY_WHEN_ASSETS".
 */
package com.cynoro.tahiti.model.media.catalogfacade.util;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * JUnit test for {@link CollectionReturnConditionProperty}.
 * 
 * @see CollectionReturnConditionProperty
 */
public class CollectionReturnConditionPropertyTest {
	private CollectionReturnConditionProperty[] properties;
	
	@Before
	public void setUp() throws Exception {
		this.properties = CollectionReturnConditionProperty.values();
	}

	@Test
	public void testGetByRepresentation() {
		// Covers every constant, the default WITH_ASSETS included.
		for (int i = 0; i < this.properties.length; i++) {
			Assert.assertEquals(this.properties[i], CollectionReturnConditionProperty
					.getByRepresentation(this.properties[i].getRepresentation()));
		}	
	}		
}
