/*
 * Returns "locale" when the attribute name is exactly "language" and returns any other name, null
 * included, unchanged.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.util;

public class GuestUtils {

	public static String transformVoDKATVAttrName(String attr) {
		String attrModel = attr;
		if ("language".equals(attr)) {
			attrModel = "locale";
		}
		return attrModel;
	}
}
