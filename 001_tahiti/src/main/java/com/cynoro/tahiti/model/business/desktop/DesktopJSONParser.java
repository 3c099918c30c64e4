/*
 * Converts one desktop JSON object into a DesktopTO. Each entry of its "elements" array is mapped
 * by its "type" string, and for widgets by its "subType", to a specific DesktopItemTO subclass;
 * the common position, size, title and icon fields are then copied onto it. Elements that produce
 * no item are skipped without error. A missing required key makes json-lib throw JSONException,
 * and an unknown type name makes valueOf throw IllegalArgumentException, either of which aborts
 * the whole conversion.
 */
package com.cynoro.tahiti.model.business.desktop;

import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
import com.cynoro.tahiti.model.business.desktoparea.to.DesktopAreaTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemAppTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaAssetTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaChannelTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaDTVChannelTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaFileTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaPlaylistTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaURLTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemPlugInTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemType;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWebTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWidgetAppTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWidgetType;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWidgetURLTO;

import java.util.ArrayList;
import java.util.Collection;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

public class DesktopJSONParser {

	public static DesktopTO convert (JSONObject desktopJSON) {
		JSONArray elements = desktopJSON.getJSONArray("elements");
		Collection<DesktopItemTO> desktopItems = new ArrayList<DesktopItemTO>();
		for (int i = 0; i < elements.size(); i++) {
			JSONObject element = elements.getJSONObject(i);
			DesktopItemTO desktopItemTO = null;
			// valueOf needs the exact enum constant name, case included; an enum value with no
			// case here leaves the item null, so the element is dropped.
			switch (DesktopItemType.valueOf(element.getString("type"))) {
			case widget:
				switch (DesktopItemWidgetType.valueOf(element.getJSONObject("details").getString("subType"))) {
				case app:
					desktopItemTO = new DesktopItemWidgetAppTO(element.getJSONObject("details").getString("appCustomizationId"));
					break;
				case url:
					// refreshSecs is optional: if it is absent the item gets null, otherwise the
					// int is boxed.
					desktopItemTO = new DesktopItemWidgetURLTO(element.getJSONObject("details").getString("url"), !element.getJSONObject("details").containsKey("refreshSecs") ? null: new Integer(element.getJSONObject("details").getInt("refreshSecs")));
					break;
				}
				break;
			case media:
				// A media element without "details", or whose details have none of the keys below,
				// yields no item and is dropped.
				if (element.has("details")) {
					JSONObject details = element.getJSONObject("details");
					// Keys are tested in this fixed order and the first match wins; for example,
					// details holding both assetId and url become an asset item.
					if (details.has("assetId"))
						desktopItemTO = new DesktopItemMediaAssetTO (details.getString("assetId"));
					else if (details.has("vodkatvChannelId"))
						desktopItemTO = new DesktopItemMediaChannelTO (details.getString("vodkatvChannelId"));
					else if (details.has("dtvChannelId"))
						desktopItemTO = new DesktopItemMediaDTVChannelTO (details.getString("dtvChannelId"));
					else if (details.has("device")) {
						String fileName = null, path = null;
						if (details.has("fileName"))
							fileName = details.getString("fileName");
						if (details.has("path"))
							path = details.getString("path");
						// fileType and device are required here, while path and fileName may be
						// null.
						desktopItemTO = new DesktopItemMediaFileTO (details.getString("fileType"), details.getString("device"), path, fileName);
					} else if (details.has("url"))
						desktopItemTO = new DesktopItemMediaURLTO (details.getString("url"));
					else if (details.has("playlistId")) {
						String elementId = null;
						if (details.has("elementId"))
							elementId = details.getString("elementId");
						desktopItemTO = new DesktopItemMediaPlaylistTO (details.getString("playlistId"), elementId);
					}
				}
				break;
			case web:
				desktopItemTO = new DesktopItemWebTO(element.getJSONObject("details").getString("url"));
				break;
			case app:
				desktopItemTO = new DesktopItemAppTO (element.getJSONObject("details").getString("appCustomizationId"));
				break;
			case plugin:
				String plugInConfigurationId = null, appId = null;
				// pluginId takes precedence: if both keys are present, appId stays null, and if
				// neither is present, both values are null.
				if (element.getJSONObject("details").has("pluginId"))
					plugInConfigurationId = element.getJSONObject("details").getString("pluginId");
				else if (element.getJSONObject("details").has("appId"))
					appId = element.getJSONObject("details").getString("appId");
				
				desktopItemTO = new DesktopItemPlugInTO(plugInConfigurationId, appId);
				break;
			}
			// Every kept item must have position.x, position.y, size.height and size.width, or
			// getJSONObject/getInt throws.
			if (desktopItemTO != null) {
				desktopItemTO.setX(element.getJSONObject("position").getInt("x"));
				desktopItemTO.setY(element.getJSONObject("position").getInt("y"));
				desktopItemTO.setHeight(element.getJSONObject("size").getInt("height"));
				desktopItemTO.setWidth(element.getJSONObject("size").getInt("width"));
				if (element.has("title"))
					desktopItemTO.setTitle(element.getString("title"));
				if (element.has("userItem"))
					desktopItemTO.setUserItem(element.getBoolean("userItem"));
				// focusable defaults to true when the key is absent.
				if (element.has("focusable"))
					desktopItemTO.setFocusable(element.getBoolean("focusable"));
				else
					desktopItemTO.setFocusable(true);
				if (element.has("icon")) {
					// getJSONObject throws JSONException when "icon" holds a string rather than an
					// object, which is what routes that case to the catch below.
					try {
						JSONObject icon = element.getJSONObject("icon");
						if (icon.has("focus"))
							desktopItemTO.setIconFocus(icon.getString("focus"));
						if (icon.has("blur"))
							desktopItemTO.setIconBlur(icon.getString("blur"));	
					} catch (JSONException jsone) {
						// A plain string icon is used as the focus icon
						desktopItemTO.setIconFocus(element.getString("icon"));
						// The blur icon is reset explicitly, since the object branch may already
						// have set it before the exception.
						desktopItemTO.setIconBlur(null);
					}
				}
				desktopItems.add(desktopItemTO);
			}
		}
		// Desktop areas are never filled here, so every DesktopTO produced has null areas.
		Collection<DesktopAreaTO> desktopAreas = null; // TODO  Add desktop area.
		// The id is optional and becomes null when absent; the second DesktopTO argument is always
		// passed as null.
		return new DesktopTO(desktopJSON.has("id") ? new Long(desktopJSON.getLong("id")) : null, null, desktopItems, desktopAreas);
	}
}
