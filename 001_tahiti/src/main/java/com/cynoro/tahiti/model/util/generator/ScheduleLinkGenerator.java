/*
 * Builds ScheduleLinkTO objects with a fixed Spanish and English name and sequential text ids. The
 * counter is shared by both factory methods and lasts for the whole run, so ids keep rising from
 * call to call. The no-argument form fills the times from CalendarUtils and leaves the link
 * disabled. The other form takes the times and enabled flag from the caller.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ScheduleLinkGenerator {

	/**
	 * Shared counter for getId. It is never reset, so ids stay distinct between calls.
	 */
	private static int count = 0;

	/**
	 * Adds one to the shared counter, then puts it after the given prefix. Within one call the
	 * three ids take consecutive values: the first call gives "n1", "d2", "u3" and the next gives
	 * "n4", "d5", "u6".
	 */
	private static String getId(String sufix) {
		++count;
		return sufix + count;
	}

	public static ScheduleLinkTO scheduleLinkGenerator() {

		String csvid = getId("n");

		Map<String, String> i18n = new HashMap<String, String>();
		i18n.put("es", "Nombre");
		i18n.put("en", "Name");

		I18NAttribute i18NName = new I18NAttribute(null, i18n);
		String description = getId("d");
		String url = getId("u");
		Calendar startTime = CalendarUtils.getCalendar();
		Calendar finishTime = CalendarUtils.getCalendar();
		boolean enabled = false;

		return new ScheduleLinkTO(null, csvid, i18NName, description, url,
				startTime, finishTime, enabled);

	}
	
	public static ScheduleLinkTO scheduleLinkGenerator(Calendar startTime,
			Calendar finishTime, boolean enabled) {

		String csvid = getId("n");
		Map<String, String> i18n = new HashMap<String, String>();
		i18n.put("es", "Nombre");
		i18n.put("en", "Name");

		I18NAttribute i18NName = new I18NAttribute(null, i18n);
		String description = getId("d");
		String url = getId("u");

		return new ScheduleLinkTO(null, csvid, i18NName, description, url,
				startTime, finishTime, enabled);
	}
}
