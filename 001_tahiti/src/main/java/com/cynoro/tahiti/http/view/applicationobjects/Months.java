/*
 * Gives month choices numbered 0 to 11. getMonths returns them as an ordered label/value list, and
 * getMapMonths as a map from number to name. Names come from DateUtils.monthToString and depend
 * only on the locale's language.
 */
package com.cynoro.tahiti.http.view.applicationobjects;

import com.cynoro.util.struts.view.LabelValue;
import com.cynoro.util.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Months {

    /**
     * Zero-based month numbers, iterated by getMapMonths.
     */
    private static final List<Integer> MONTHS = Arrays.asList(
            new Integer(0),
            new Integer(1),
            new Integer(2),
            new Integer(3),
            new Integer(4),
            new Integer(5),
            new Integer(6),
            new Integer(7),
            new Integer(8),
            new Integer(9),
            new Integer(10),
            new Integer(11)
    );

	private Months() {
		super();
	}

	/**
	 * Entries run in order from 0 to 11, and each value is the index as a decimal string, for
	 * example "0".
	 */
	public static Collection<LabelValue> getMonths(Locale locale) {
		final Collection<LabelValue> months = new ArrayList<LabelValue>();
		for(int i = 0; i < 12; i++) {
			final String month = DateUtils.monthToString(i, locale.getLanguage());
			months.add(new LabelValue(month, new Integer(i).toString()));
		}
		return months;
	}
	
    /**
     * The HashMap has no defined order, so callers should look up by key rather than iterate.
     */
    public static Map<Integer, String> getMapMonths(Locale locale) {
        final Map<Integer, String> months = new HashMap<Integer, String>();
        for (final Integer i : MONTHS) {
            final String month = DateUtils.monthToString(i, locale.getLanguage());
            months.put(i, month);
        }
        return months;
    }	
}
