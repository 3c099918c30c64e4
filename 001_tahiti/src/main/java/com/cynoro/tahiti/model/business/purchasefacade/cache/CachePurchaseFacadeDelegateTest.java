/*
 * Declares a JUnit test class whose single test method has an empty body.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cache;

import org.junit.Test;

public class CachePurchaseFacadeDelegateTest {

	@Test
	public void placeholder() {}

}
