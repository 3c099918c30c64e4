package com.cynoro.tahiti.model.util.locale;

import java.util.Locale;

/**
 * Some locale operations are repeated along the model packages. This class
 * contains some of those repeated operations so to re-use them through the
 * whole model packages.
 * 
 */
public class LocaleUtils {

	/**
	 * Checks if the provided <code>locale</code> is <code>null</code> or
	 * <code>default</code>, which implies that it is default.
	 * 
	 * @param locale the <code>Locale</code> to be compared with default
	 * @return <code>true</code> if <code>locale</code> represents the default
	 *         locale, <code>false</code> otherwise.
	 */
	public static boolean isDefaultLocale(Locale locale) {
		// Only the language is compared, so a "default" language with any country or variant
		// counts as default; null does too.
		if (locale == null || "default".equals(locale.getLanguage())) {
			return true;
		}
		return false;
	}
}
