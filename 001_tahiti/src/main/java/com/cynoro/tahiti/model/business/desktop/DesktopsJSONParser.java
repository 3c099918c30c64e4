/*
 * Converts a JSON array of desktop objects into DesktopTOs, in array order, by calling
 * DesktopJSONParser.convert on each; an exception on any element aborts the whole list.
 */
package com.cynoro.tahiti.model.business.desktop;

import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class DesktopsJSONParser {
	public static List<DesktopTO> convert(JSONArray desktopsJSON) {
		List<DesktopTO> result = new ArrayList<DesktopTO>();
		
		// The raw iterator is assumed to yield JSONObjects; any other element type fails with
		// ClassCastException at next().
		Iterator<JSONObject> it = desktopsJSON.iterator();
		
		while (it.hasNext()) {
			JSONObject desktopJSON = it.next(); 
			result.add(DesktopJSONParser.convert(desktopJSON));
		}
		
		return result;
	}
}
