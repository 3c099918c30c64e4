/*
 * Builds LinkTO objects with short random names, descriptions and URLs, a fixed two-language name
 * attribute, and null ids.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.util.dao.I18NAttribute;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class LinkGenerator {
	/**
	 * One Random is shared by every call for the life of the class, unlike the other generators,
	 * which make a new one per call.
	 */
	private static Random rand = new Random();
	
	public static LinkTO linkGenerator() {
		// nextInt(9999) gives 0 to 9998, so names run from "n0" to "n9998" and may repeat.
		String name =  new StringBuilder("n").append(rand.nextInt(9999)).toString();
		Map<String,String> m = new HashMap<String,String>();
		m.put("es","Nombre"); m.put("en","Name");
		// The attribute id is null and the texts are the same on every call, so only the plain
		// name, description and url differ between links.
		I18NAttribute nameI18N = new I18NAttribute(null, m);
		String description =  new StringBuilder("d").append(rand.nextInt(9999)).toString();
		String url = new StringBuilder("u").append(rand.nextInt(9999)).toString();
		return new LinkTO(null, name, nameI18N, description, url );
	}

}
