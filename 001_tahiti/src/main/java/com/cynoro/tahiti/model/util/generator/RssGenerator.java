/*
 * Builds an RssTO whose csvid, description and url are a letter plus a random number, with a fixed
 * Spanish and English name. The period is any random int, so it may be negative or zero.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
import com.cynoro.util.dao.I18NAttribute;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RssGenerator {

	private static Random rand = new Random();

	public static RssTO rssGenerator() {

		// nextInt(9999) gives 0 to 9998, so ids run from "n0" to "n9998". Two calls can return the
		// same id.
		String csvid = "n" + rand.nextInt(9999);

		Map<String, String> i18n = new HashMap<String, String>();
		i18n.put("es", "Nombre");
		i18n.put("en", "Name");

		I18NAttribute i18NName = new I18NAttribute(null, i18n);
		String description = "d" + rand.nextInt(9999);
		String url = "u" + rand.nextInt(9999);
		Integer period = new Integer(rand.nextInt());

		return new RssTO(null, csvid, i18NName, description, url, period);

	}

}
