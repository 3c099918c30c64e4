/*
 * Converts desktop layouts between XML text, Castor binding objects and the application's desktop
 * transfer objects. parse(Reader, Collection) unmarshals XML into a Castor Desktop and maps each
 * item and area to its transfer class. It reports unrecognized kinds into the caller's message
 * collection instead of throwing. parse(DesktopTO) goes the other way by switching on the transfer
 * objects' type enums, and both toXML methods call it before marshalling the result into a string.
 * All methods are static and each call creates its own XMLContext, so no state is kept between
 * calls.
 */
package com.cynoro.tahiti.model.business.desktop;

import com.cynoro.tahiti.http.controller.util.ExternalActionMessage;
import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
import com.cynoro.tahiti.model.business.desktoparea.to.DesktopAreaTO;
import com.cynoro.tahiti.model.business.desktoparea.to.DesktopAreaType;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemAppTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaAssetTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaChannelTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaDTVChannelTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaFileTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaPlaylistTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaType;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaURLTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemPlugInTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemType;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWebTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWidgetAppTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWidgetTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWidgetType;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWidgetURLTO;
import com.cynoro.tahiti.model.business.util.I18nParser;
import com.cynoro.util.exceptions.InternalErrorException;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts.action.ActionMessage;
import org.exolab.castor.builder.binding.BackgroundI18n;
import org.exolab.castor.builder.binding.Desktop;
import org.exolab.castor.builder.binding.DesktopArea;
import org.exolab.castor.builder.binding.DesktopAreas;
import org.exolab.castor.builder.binding.DesktopItem;
import org.exolab.castor.builder.binding.DesktopItemApp;
import org.exolab.castor.builder.binding.DesktopItemMedia;
import org.exolab.castor.builder.binding.DesktopItemMediaAsset;
import org.exolab.castor.builder.binding.DesktopItemMediaChannel;
import org.exolab.castor.builder.binding.DesktopItemMediaDTVChannel;
import org.exolab.castor.builder.binding.DesktopItemMediaFile;
import org.exolab.castor.builder.binding.DesktopItemMediaPlaylist;
import org.exolab.castor.builder.binding.DesktopItemMediaUrl;
import org.exolab.castor.builder.binding.DesktopItemPlugIn;
import org.exolab.castor.builder.binding.DesktopItemWeb;
import org.exolab.castor.builder.binding.DesktopItemWidget;
import org.exolab.castor.builder.binding.DesktopItemWidgetApp;
import org.exolab.castor.builder.binding.DesktopItemWidgetUrl;
import org.exolab.castor.builder.binding.DesktopItems;
import org.exolab.castor.builder.binding.Desktops;
import org.exolab.castor.builder.binding.TextI18n;
import org.exolab.castor.builder.binding.TitleI18n;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;

public class DesktopParser {

    /**
     * Reads one desktop document from the reader and returns it as a DesktopTO. Malformed or
     * invalid XML surfaces as InternalErrorException wrapping Castor's MarshalException or
     * ValidationException. Content problems are added to externalActionMessages, which must be
     * non-null and accept add, and the offending item or area is left out of the result.
     */
    public static DesktopTO parse(Reader reader, Collection<ExternalActionMessage> externalActionMessages)
	    throws InternalErrorException {
	XMLContext xmlcontext = new XMLContext();
	Unmarshaller unmarshaller = xmlcontext.createUnmarshaller();
	// Fixes the root class so the cast of the unmarshal result to Desktop below matches what
	// Castor builds.
	unmarshaller.setClass(Desktop.class);
	Desktop castorDesktop;
	try {
	    castorDesktop = (Desktop) unmarshaller.unmarshal(reader);
	}
	catch (MarshalException e) {
	    throw new InternalErrorException(e);
	}
	catch (ValidationException e) {
	    throw new InternalErrorException(e);
	}

	Collection<DesktopItemTO> desktopItemTOs = new ArrayList<DesktopItemTO>();
	DesktopItems castorDesktopItems = castorDesktop.getDesktopItems();
	// A document without an items element gives an empty item collection rather than an error.
	if (castorDesktopItems != null) 
	    for (DesktopItem castorDesktopItem : castorDesktopItems.getDesktopItem()) {
		DesktopItemTO desktopItemTO = null;
		// Picks the transfer subclass from the runtime class of the binding item. Media and widget
		// items take a second instanceof chain for their subtype. Any branch that cannot classify
		// the item leaves desktopItemTO null, so the item is reported and then skipped by the null
		// test further down.
		if (castorDesktopItem instanceof DesktopItemApp) {
		    desktopItemTO = new DesktopItemAppTO(((DesktopItemApp) castorDesktopItem).getAppId());
		}
		else if (castorDesktopItem instanceof DesktopItemMedia) {
		    DesktopItemMedia desktopItemMedia = (DesktopItemMedia) castorDesktopItem;
		    DesktopItemMediaTO desktopItemMediaTO = null;
		    if (desktopItemMedia instanceof DesktopItemMediaAsset) {
			desktopItemMediaTO = new DesktopItemMediaAssetTO(((DesktopItemMediaAsset) desktopItemMedia).getAssetId());
		    }
		    else if (desktopItemMedia instanceof DesktopItemMediaChannel) {
			desktopItemMediaTO = new DesktopItemMediaChannelTO(((DesktopItemMediaChannel) desktopItemMedia).getVodkatvChannelId());
		    }
		    else if (desktopItemMedia instanceof DesktopItemMediaDTVChannel) {
			desktopItemMediaTO = new DesktopItemMediaDTVChannelTO(((DesktopItemMediaDTVChannel) desktopItemMedia).getDtvChannelId());
		    }
		    else if (desktopItemMedia instanceof DesktopItemMediaFile) {
			DesktopItemMediaFile mediaFile = (DesktopItemMediaFile) desktopItemMedia;
			desktopItemMediaTO = new DesktopItemMediaFileTO(mediaFile.getFileType(), mediaFile.getDevice(), mediaFile.getPath(), mediaFile.getFileName());
		    }
		    else if (desktopItemMedia instanceof DesktopItemMediaUrl) {
			desktopItemMediaTO = new DesktopItemMediaURLTO(((DesktopItemMediaUrl) desktopItemMedia).getUrl());
		    }
		    else if (desktopItemMedia instanceof DesktopItemMediaPlaylist) {
			DesktopItemMediaPlaylist mediaPlaylist = (DesktopItemMediaPlaylist) desktopItemMedia;
			desktopItemMediaTO = new DesktopItemMediaPlaylistTO(mediaPlaylist.getPlaylistId(), mediaPlaylist.getElementId());
		    }
		    else {
			Map<String, String> params = new HashMap<String,String>();
			params.put("desktopItemMedia[type]", desktopItemMedia.getClass().toString());
			externalActionMessages.add(new ExternalActionMessage(
				new ActionMessage("errors.invalid"), "invalid_value", params));
		    }
		    desktopItemTO = desktopItemMediaTO;
		}
		else if (castorDesktopItem instanceof DesktopItemPlugIn) {
		    desktopItemTO = new DesktopItemPlugInTO(((DesktopItemPlugIn) castorDesktopItem).getPlugInConfigurationId(), ((DesktopItemPlugIn) castorDesktopItem).getAppId());
		}
		else if (castorDesktopItem instanceof DesktopItemWeb) {
		    desktopItemTO = new DesktopItemWebTO(((DesktopItemWeb) castorDesktopItem).getUrl());
		}
		else if (castorDesktopItem instanceof DesktopItemWidget) {
		    DesktopItemWidget desktopItemWidget = (DesktopItemWidget) castorDesktopItem;
		    DesktopItemWidgetTO desktopItemWidgetTO = null;
		    if (desktopItemWidget instanceof DesktopItemWidgetApp) {
			desktopItemWidgetTO = new DesktopItemWidgetAppTO(((DesktopItemWidgetApp) desktopItemWidget).getAppId());
		    }
		    else if (castorDesktopItem instanceof DesktopItemWidgetUrl) {
			DesktopItemWidgetUrl desktopItemWidgetUrl = (DesktopItemWidgetUrl) desktopItemWidget;
			desktopItemWidgetTO = new DesktopItemWidgetURLTO(desktopItemWidgetUrl.getUrl(), desktopItemWidgetUrl.getRefreshSecs());
		    }
		    else {
			// An unrecognized widget subclass is reported under "desktopItemWidget[type]", and the
			// null desktopItemWidgetTO makes the item be dropped.
			Map<String, String> params = new HashMap<String,String>();
			params.put("desktopItemWidget[type]", desktopItemWidget.getClass().toString());
			externalActionMessages.add(new ExternalActionMessage(
				new ActionMessage("errors.invalid"), "invalid_value", params));
		    }
		    desktopItemTO = desktopItemWidgetTO;
		}
		else {
		    // An item that is neither app, media, plug-in, web nor widget is reported under the
		    // key "destopItem[type]" and skipped.
		    Map<String, String> params = new HashMap<String,String>();
		    params.put("destopItem[type]", castorDesktopItem.getClass().toString());
		    externalActionMessages.add(new ExternalActionMessage(
			    new ActionMessage("errors.invalid"), "invalid_value", params));
		}
		// Common attributes are copied only onto successfully classified items. X, Y, height and
		// width are unboxed with intValue, so a missing coordinate throws NullPointerException
		// here.
		if (desktopItemTO != null) {
		    desktopItemTO.setId(castorDesktopItem.getDesktopItemId());
		    desktopItemTO.setX(castorDesktopItem.getX().intValue());
		    desktopItemTO.setY(castorDesktopItem.getY().intValue());
		    desktopItemTO.setHeight(castorDesktopItem.getHeight().intValue());
		    desktopItemTO.setWidth(castorDesktopItem.getWidth().intValue());
		    desktopItemTO.setTitle(castorDesktopItem.getTitle());
		    desktopItemTO.setTitleI18n(I18nParser.convert(castorDesktopItem.getTitleI18n()));
		    desktopItemTO.setIconFocus(castorDesktopItem.getIconFocus());
		    desktopItemTO.setIconBlur(castorDesktopItem.getIconBlur());
		    // userItem and focusable are copied only when present in the XML, so an absent
		    // attribute leaves whatever default the transfer object already holds.
		    if (castorDesktopItem.getUserItem() != null)
			desktopItemTO.setUserItem(castorDesktopItem.getUserItem());
		    if (castorDesktopItem.getFocusable() != null)
			desktopItemTO.setFocusable(castorDesktopItem.getFocusable());
		    desktopItemTOs.add(desktopItemTO);
		}
	    }

	// Areas are converted in document order, and a missing areas element gives an empty
	// collection.
	Collection<DesktopAreaTO> desktopAreaTOs = new ArrayList<DesktopAreaTO>();
	org.exolab.castor.builder.binding.DesktopAreas castorDesktopAreas = castorDesktop.getDesktopAreas();
	if (castorDesktopAreas != null)
	    for (DesktopArea castorDesktopArea : castorDesktopAreas.getDesktopArea()) {
		// A null area type is reported and break ends the whole area loop. Areas converted earlier
		// are kept, but every area after this one is discarded, valid or not.
		if (castorDesktopArea.getDesktopAreaType() == null) {
		    Map<String, String> params = new HashMap<String,String>();
		    params.put("desktopAreaType", castorDesktopArea.getDesktopAreaType ());
		    externalActionMessages.add(new ExternalActionMessage(
			    new ActionMessage("errors.invalid"), "invalid_value", params));
		    break;
		}
		else if (DesktopAreaType.contains(castorDesktopArea.getDesktopAreaType())) {
		    DesktopAreaTO desktopAreaTO = new DesktopAreaTO();
		    // valueOf maps by enum constant name, matching the name() string written by
		    // parse(DesktopTO), so area types survive a round trip.
		    desktopAreaTO.setType(DesktopAreaType.valueOf(castorDesktopArea.getDesktopAreaType()));
		    desktopAreaTO.setId(castorDesktopArea.getDesktopAreaId());
		    desktopAreaTO.setX(castorDesktopArea.getX());
		    desktopAreaTO.setY(castorDesktopArea.getY());
		    desktopAreaTO.setHeight(castorDesktopArea.getHeight());
		    desktopAreaTO.setWidth(castorDesktopArea.getWidth());
		    desktopAreaTO.setBackgroundI18n(I18nParser.convert(castorDesktopArea.getBackgroundI18n()));
		    desktopAreaTO.setTextI18n(I18nParser.convert(castorDesktopArea.getTextI18n()));
		    desktopAreaTO.setName(castorDesktopArea.getName());
		    desktopAreaTOs.add(desktopAreaTO);
		}
	    }

	// The result carries items and areas in the order they appeared in the XML, minus those
	// skipped above.
	return new DesktopTO(castorDesktop.getDesktopId(), castorDesktop.getTitle(), desktopItemTOs, desktopAreaTOs);
    }

    /**
     * Serializes one desktop as a single Desktop XML root and returns the text. The transfer
     * object is first converted with parse(DesktopTO), then marshalled into an in-memory
     * StringWriter. Castor marshalling failures are wrapped in InternalErrorException.
     */
    public static String toXML(DesktopTO desktopTO) throws InternalErrorException{
	Writer writer = new StringWriter();
	
	XMLContext xmlcontext = new XMLContext();
	Marshaller marhsaller = xmlcontext.createMarshaller();

	try {
	    marhsaller.setWriter(writer);
	}
	catch (IOException e) {
	    // never occur
	}

	// Any ClassCastException or NullPointerException raised while converting mismatched or
	// incomplete transfer objects propagates from here uncaught.
	Desktop castorDesktop = parse(desktopTO);

	try {
	    marhsaller.marshal(castorDesktop);
	}
	catch (MarshalException e) {
	    throw new InternalErrorException(e);
	}
	catch (ValidationException e) {
	    throw new InternalErrorException(e);
	}

	return writer.toString();
    }

    /**
     * Serializes several desktops under one Desktops root element, converting each with
     * parse(DesktopTO) in the collection's iteration order. An empty collection still produces a
     * Desktops element, just with no desktop children.
     */
    public static String toXML(Collection<DesktopTO> desktopTOs) throws InternalErrorException{
	Writer writer = new StringWriter();
	
	XMLContext xmlcontext = new XMLContext();
	Marshaller marhsaller = xmlcontext.createMarshaller();

	try {
	    marhsaller.setWriter(writer);
	}
	catch (IOException e) {
	    // never occur
	}

	Desktops desktops = new Desktops();
	for (DesktopTO desktopTO : desktopTOs) {
	    Desktop desktop = parse(desktopTO);
	    // Each converted desktop is appended, so the XML order follows the iteration order of
	    // desktopTOs.
	    desktops.addDesktop(desktop);
	}

	try {
	    marhsaller.marshal(desktops);
	}
	catch (MarshalException e) {
	    throw new InternalErrorException(e);
	}
	catch (ValidationException e) {
	    throw new InternalErrorException(e);
	}

	return writer.toString();
    }

    /**
     * Builds the Castor binding tree for one desktop, the reverse of parse(Reader, Collection).
     * The outer switch on getType() chooses the binding class, and the cast to the matching
     * transfer subclass must agree with that type or a ClassCastException is thrown. A null type
     * enum makes the switch itself throw NullPointerException.
     */
    public static Desktop parse(DesktopTO desktopTO) {
	Collection<DesktopItemTO> desktopItemTOs = desktopTO.getDesktopItemTOs();
	DesktopItems castorDesktopItems = new DesktopItems();
	int i = 0;
	for (DesktopItemTO desktopItemTO : desktopItemTOs) {
	    DesktopItem castorDesktopItem = null;
	    switch (desktopItemTO.getType()) {
	    case widget:
		DesktopItemWidgetTO desktopItemWidgetTO = (DesktopItemWidgetTO) desktopItemTO;
		DesktopItemWidget castorDesktopWidget = null;
		// The widget subtype selects app or url. A subtype with no case here leaves
		// castorDesktopWidget null, so the item is omitted from the output.
		switch (desktopItemWidgetTO.getSubType()) {
		case app:
		    castorDesktopWidget = new DesktopItemWidgetApp();
		    ((DesktopItemWidgetApp) castorDesktopWidget).setAppId(((DesktopItemWidgetAppTO) desktopItemWidgetTO).getAppId());
		    break;
		case url:
		    castorDesktopWidget = new DesktopItemWidgetUrl();
		    ((DesktopItemWidgetUrl) castorDesktopWidget).setUrl(((DesktopItemWidgetURLTO) desktopItemWidgetTO).getUrl());
		    ((DesktopItemWidgetUrl) castorDesktopWidget).setRefreshSecs(((DesktopItemWidgetURLTO) desktopItemWidgetTO).getRefreshSecs());
		    break;
		}
		castorDesktopItem = castorDesktopWidget;
		break;
	    case media:
		DesktopItemMediaTO desktopItemMediaTO = (DesktopItemMediaTO) desktopItemTO;
		DesktopItemMedia castorDesktopMedia = null;
		// Each media subtype copies only its own identifying fields. For example, a playlist item
		// sets both playlistId and elementId, while file items copy type, device, path and name.
		// An unhandled subtype leaves castorDesktopMedia null and the item is omitted.
		switch (desktopItemMediaTO.getSubType()) {
		case dtvChannel:
		    castorDesktopMedia = new DesktopItemMediaDTVChannel();
		    ((DesktopItemMediaDTVChannel) castorDesktopMedia).setDtvChannelId(((DesktopItemMediaDTVChannelTO) desktopItemMediaTO).getDtvChannelId());
		    break;
		case channel:
		    castorDesktopMedia = new DesktopItemMediaChannel();
		    ((DesktopItemMediaChannel) castorDesktopMedia).setVodkatvChannelId(((DesktopItemMediaChannelTO) desktopItemMediaTO).getVodkatvChannelId());
		    break;
		case file:
		    DesktopItemMediaFileTO mediaFileTO = (DesktopItemMediaFileTO) desktopItemMediaTO;
		    DesktopItemMediaFile mediaFile = new DesktopItemMediaFile();
		    mediaFile.setFileType(mediaFileTO.getFileType());
		    mediaFile.setDevice(mediaFileTO.getDevice());
		    mediaFile.setPath(mediaFileTO.getPath());
		    mediaFile.setFileName(mediaFileTO.getFileName());
		    castorDesktopMedia = mediaFile;
		    break;
		case asset:
		    castorDesktopMedia = new DesktopItemMediaAsset();
		    ((DesktopItemMediaAsset) castorDesktopMedia).setAssetId(((DesktopItemMediaAssetTO) desktopItemMediaTO).getAssetId());
		    break;
		case playlist:
		    castorDesktopMedia = new DesktopItemMediaPlaylist();
		    DesktopItemMediaPlaylistTO mediaPlaylistTO = (DesktopItemMediaPlaylistTO) desktopItemMediaTO;
		    ((DesktopItemMediaPlaylist) castorDesktopMedia).setPlaylistId(mediaPlaylistTO.getPlaylistId());
		    ((DesktopItemMediaPlaylist) castorDesktopMedia).setElementId(mediaPlaylistTO.getElementId());
		    break;
		case url:
		    castorDesktopMedia = new DesktopItemMediaUrl();
		    ((DesktopItemMediaUrl) castorDesktopMedia).setUrl(((DesktopItemMediaURLTO) desktopItemMediaTO).getUrl());
		    break;
		}
		castorDesktopItem = castorDesktopMedia;
		break;
	    case web:
		castorDesktopItem = new DesktopItemWeb();
		((DesktopItemWeb) castorDesktopItem).setUrl(((DesktopItemWebTO) desktopItemTO).getUrl());
		break;
	    case app:
		castorDesktopItem = new DesktopItemApp();
		((DesktopItemApp) castorDesktopItem).setAppId(((DesktopItemAppTO) desktopItemTO).getAppId());
		break;
	    case plugin:
		castorDesktopItem = new DesktopItemPlugIn();
		((DesktopItemPlugIn) castorDesktopItem).setPlugInConfigurationId(((DesktopItemPlugInTO) desktopItemTO).getPlugInConfigurationId());
		((DesktopItemPlugIn) castorDesktopItem).setAppId(((DesktopItemPlugInTO) desktopItemTO).getAppId());
		break;
	    }
	    // Common fields are filled only for items that produced a binding object. Int coordinates
	    // are widened to Long for the binding. userItem and focusable are always written here,
	    // unlike the reverse direction, which copies them only when present.
	    if (castorDesktopItem != null) {
		castorDesktopItem.setDesktopItemId(desktopItemTO.getId());
		// desktopId is written into each item even though parse(Reader, Collection) does not read
		// it back from items.
		castorDesktopItem.setDesktopId(desktopItemTO.getDesktopId());
		castorDesktopItem.setX(new Long(desktopItemTO.getX()));
		castorDesktopItem.setY(new Long(desktopItemTO.getY()));
		castorDesktopItem.setHeight(new Long(desktopItemTO.getHeight()));
		castorDesktopItem.setWidth(new Long(desktopItemTO.getWidth()));
		castorDesktopItem.setTitle(desktopItemTO.getTitle());
		// A fresh TitleI18n container is filled from the transfer object's title translations by
		// I18nParser.
		castorDesktopItem.setTitleI18n(I18nParser.convert(new TitleI18n(), desktopItemTO.getTitleI18n()));
		castorDesktopItem.setIconFocus(desktopItemTO.getIconFocus());
		castorDesktopItem.setIconBlur(desktopItemTO.getIconBlur());
		castorDesktopItem.setUserItem(new Boolean(desktopItemTO.getUserItem()));
		castorDesktopItem.setFocusable(new Boolean(desktopItemTO.getFocusable()));

		castorDesktopItems.addDesktopItem(castorDesktopItem);
	    }
	    i++;
	}

	Collection<DesktopAreaTO> desktopAreaTOs = desktopTO.getDesktopAreaTOs();
	DesktopAreas castorDesktopAreas = new DesktopAreas();
	// Every area is converted; there is no skip path like the one for items.
	for (DesktopAreaTO desktopAreaTO : desktopAreaTOs) {
	    DesktopArea castorDesktopArea = null;
	    // All three branches create a new DesktopArea. The reserved and user branches also write
	    // the same type back onto the transfer object, so the input is touched but its value is
	    // unchanged. A null type throws NullPointerException at the switch.
	    switch (desktopAreaTO.getType()) {
	    case reserved:
		castorDesktopArea = new DesktopArea();
		desktopAreaTO.setType(DesktopAreaType.reserved);
		break;
	    case user:
		castorDesktopArea = new DesktopArea();
		desktopAreaTO.setType(DesktopAreaType.user);
		break;
	    default:
		castorDesktopArea = new DesktopArea();
		break;
	    }
	    // Reaching this line means desktopAreaTO.getType() already succeeded, so the test always
	    // passes.
	    if (desktopAreaTO != null) {
		castorDesktopArea.setDesktopAreaId(desktopAreaTO.getId());
		castorDesktopArea.setDesktopId(desktopAreaTO.getDesktopId());
		// The area type is stored as the enum constant name, which is the string parse(Reader,
		// Collection) validates with contains and restores with valueOf.
		castorDesktopArea.setDesktopAreaType(desktopAreaTO.getType().name());
		castorDesktopArea.setX(new Integer(desktopAreaTO.getX()));
		castorDesktopArea.setY(new Integer(desktopAreaTO.getY()));
		castorDesktopArea.setHeight(new Integer(desktopAreaTO.getHeight()));
		castorDesktopArea.setWidth(new Integer(desktopAreaTO.getWidth()));
		// Background and text translations each go into a newly created binding container,
		// mirroring how title translations are handled for items.
		castorDesktopArea.setBackgroundI18n(I18nParser.convert(new BackgroundI18n(), desktopAreaTO.getBackgroundI18n()));
		castorDesktopArea.setTextI18n(I18nParser.convert(new TextI18n(), desktopAreaTO.getTextI18n()));
		castorDesktopArea.setName(desktopAreaTO.getName());

		castorDesktopAreas.addDesktopArea(castorDesktopArea);
	    }
	}

	// The root always receives both containers, even when they hold no items or areas, along with
	// the desktop's id and title.
	Desktop castorDesktop = new Desktop();
	castorDesktop.setDesktopId(desktopTO.getId());
	castorDesktop.setTitle(desktopTO.getTitle());
	castorDesktop.setDesktopItems(castorDesktopItems);
	castorDesktop.setDesktopAreas(castorDesktopAreas);

	return castorDesktop;
    }
}
