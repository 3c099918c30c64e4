/*
 * Random factories for desktop, desktop item, user desktop, desktop config, channel, account
 * device and access right transfer objects, plus helpers that pick random subsets of ids. Most
 * factories create a fresh Random and combine random numbers with fixed text prefixes. Composite
 * builders call the item and area builders. Every I18NAttribute comes from generateI18nAttribute,
 * which has one value per locale in getLangs. The desktop config builder does not generate its own
 * desktop ids. Callers first build DesktopTO objects, reduce them with selectDesktopIds and
 * selectDefaultDesktopId, then pass the results to generateDesktopConfigTO.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightAppIdTO;
import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
import com.cynoro.tahiti.model.business.desktoparea.to.DesktopAreaTO;
import com.cynoro.tahiti.model.business.desktoparea.to.DesktopAreaType;
import com.cynoro.tahiti.model.business.desktopconfig.to.DesktopConfigTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemAppTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaAssetTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaChannelTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaDTVChannelTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaFileTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaPlaylistTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaURLTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemPlugInTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWebTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWidgetAppTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWidgetURLTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.userdesktop.to.UserDesktopTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataMinimalTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRPauseSupportType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRStartOverSupportType;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class Generators {
	
	/**
	 * Exclusive bound for the random collection sizes in the desktop builders. The access right
	 * builder's parameter of the same name hides this field.
	 */
	private final static int n = 2;
	
	/**
	 * Returns a new list each call, so callers may change it. The order is es, then en.
	 */
	public static Collection<Locale> getLangs() {
		Collection<Locale> langs = new ArrayList<Locale>();
		langs.add(new Locale("es"));
		langs.add(new Locale("en"));
		return langs;
	}
	
	/**
	 * Position and size use the full int range, so they may be negative or larger than any screen.
	 * Both I18N attributes get their own random ids.
	 */
	public static DesktopAreaTO generateDesktopAreaTO() {
		Random r = new Random();
		Long id = new Long(r.nextLong());
		Long desktopId = new Long(r.nextLong());
		int x = r.nextInt();
		int y = r.nextInt();
		int width = r.nextInt();
		int height = r.nextInt();
		String name = new StringBuilder("name").append(r.nextInt()).toString();
		DesktopAreaType type = DesktopAreaType.reserved;
		return new DesktopAreaTO(id, desktopId, x, y, width, height, name, generateI18nAttribute("background"), generateI18nAttribute("text"), type);
	}

	/**
	 * A draw of 0 to 10 picks one of eleven subtypes. Each if returns for one value, and 10 falls
	 * through to the widget URL at the end. Every branch shares the common fields built first.
	 */
	public static DesktopItemTO generateDesktopItemTO() {
		Random r = new Random();
		int tipo = r.nextInt(11);//Máximo número de clases a generar
		
		Long id = new Long(r.nextLong());
		Long desktopId = null;
		Long userDesktopId = null;
		// Exactly one of desktopId and userDesktopId is set and the other stays null, so the item
		// belongs either to a desktop or to a user desktop.
		if (r.nextBoolean()) {
			desktopId = new Long(r.nextLong());
		} else {
			userDesktopId = new Long(r.nextLong());
		}
		int x = r.nextInt();
		int y = r.nextInt();
		int width = r.nextInt();
		int height = r.nextInt();
		String title = new StringBuilder( "title" ).append( r.nextInt() ).toString();
		String iconFocus = new StringBuilder( "iconFocus" ).append( r.nextInt() ).toString();
		String iconBlur = new StringBuilder( "iconBlur" ).append( r.nextInt() ).toString();
		boolean userItem = r.nextBoolean();
		boolean focusable = r.nextBoolean();
		if (tipo < 1) {
			String appId = new StringBuilder("appId").append(r.nextInt()).toString();
			return new DesktopItemAppTO(id, desktopId, userDesktopId, x, y, width, height, title, generateI18nAttribute("title"), iconFocus, iconBlur, userItem, focusable, appId);
		}
		if ( tipo < 2) {
			String assetId = new StringBuilder( "assetId" ).append( r.nextInt() ).toString();
			return new DesktopItemMediaAssetTO(id, desktopId, userDesktopId, x, y, width, height, title, generateI18nAttribute("title"), iconFocus, iconBlur, userItem, focusable, assetId);
		} 
		if ( tipo < 3) {
			String vodkatvChannelId = new StringBuilder("vodkatvChannelId").append(r.nextInt()).toString();
			return new DesktopItemMediaChannelTO(id, desktopId, userDesktopId, x, y, width, height, title, generateI18nAttribute("title"), iconFocus, iconBlur, userItem, focusable, vodkatvChannelId);
		} 
		if ( tipo < 4) {
			String fileType = new StringBuilder("fileType").append(r.nextInt()).toString();
			String device = new StringBuilder("device").append(r.nextInt()).toString();
			String path = new StringBuilder("path").append(r.nextInt()).toString();
			String fileName = new StringBuilder("fileName").append(r.nextInt()).toString();
			return new DesktopItemMediaFileTO(id, desktopId, userDesktopId, x, y, width, height, title, generateI18nAttribute("title"), iconFocus, iconBlur, userItem, focusable, fileType, device, path, fileName);
		}
		if ( tipo < 5 ) {
			String url = new StringBuilder( "url" ).append( r.nextInt() ).toString();
			return new DesktopItemMediaURLTO(id, desktopId, userDesktopId, x, y, width, height, title, generateI18nAttribute("title"), iconFocus, iconBlur, userItem, focusable, url);
		}
		if (tipo < 6) {
			// As with the owner ids, only one of these two is filled and the other is null.
			String plugInConfigurationId = null;
			String appId = null;
			if (r.nextBoolean()) {
				plugInConfigurationId = new StringBuilder("plugInConfigurationId").append(r.nextInt()).toString();
			} else {
				appId = new StringBuilder("appId").append(r.nextInt()).toString();
			}
			return new DesktopItemPlugInTO(id, desktopId, userDesktopId, x, y, width, height, title, generateI18nAttribute("title"), iconFocus, iconBlur, userItem, focusable, plugInConfigurationId, appId);
		} 
		if (tipo < 7) {
			String url = new StringBuilder("url").append(r.nextInt()).toString();
			return new DesktopItemWebTO(id, desktopId, userDesktopId, x, y, width, height, title, generateI18nAttribute("title"), iconFocus, iconBlur, userItem, focusable, url);
		} 
		if (tipo < 8) {
			String appId = new StringBuilder("appId").append(r.nextInt()).toString();
			return new DesktopItemWidgetAppTO(id, desktopId, userDesktopId, x, y, width, height, title, generateI18nAttribute("title"), iconFocus, iconBlur, userItem, focusable, appId);
		}
		if ( tipo < 9 ) {
			String dtvChannelId = new StringBuilder( "dtvChannelId" ).append( r.nextInt() ).toString();
			return new DesktopItemMediaDTVChannelTO(id, desktopId, userDesktopId, x, y, width, height, title, generateI18nAttribute("title"), iconFocus, iconBlur, userItem, focusable, dtvChannelId);
		}
		if ( tipo < 10) {
			String playlistId = new StringBuilder("playlistId").append(r.nextInt()).toString();
			String elementId = new StringBuilder("elementId").append(r.nextInt()).toString();
			return new DesktopItemMediaPlaylistTO(id, desktopId, userDesktopId, x, y, width, height, title, generateI18nAttribute("title"), iconFocus, iconBlur, userItem, focusable, playlistId, elementId);
		} 
		// Último caso: widget URL
		String url = new StringBuilder("url").append(r.nextInt()).toString();
		Integer refreshSecs = null;
		// About half of widget URL items get a refresh interval, and it may be any int, including
		// negative. The rest pass null.
		if (r.nextBoolean()) {
			refreshSecs = new Integer(r.nextInt());
		} else {
			refreshSecs = null;
		}
		return new DesktopItemWidgetURLTO(id, desktopId, userDesktopId, x, y, width, height, title, generateI18nAttribute("title"), iconFocus, iconBlur, userItem, focusable, url, refreshSecs);
	}

	public static DesktopTO generateDesktopTO() {
		Random r = new Random();
		Long id = new Long(r.nextLong());
		String title = new StringBuilder("title").append(r.nextInt()).toString();
		Collection<DesktopItemTO> desktopItemTOs = new ArrayList<DesktopItemTO>();
		Collection<DesktopAreaTO> desktopAreaTOs = new ArrayList<DesktopAreaTO>();
		// The bound is drawn again on every pass. With n = 2, a first draw of 0 gives no items.
		// Otherwise one item is added, and then the loop needs a draw above 1, which nextInt(2)
		// never gives. So the result has zero or one item.
		for (int i=0; i<r.nextInt(n); i++) {
			desktopItemTOs.add(generateDesktopItemTO());
		}
		// The same redrawn bound applies here, so there are zero or one areas, drawn independently
		// of the item count.
		for (int i=0; i<r.nextInt(n); i++) {
			desktopAreaTOs.add(generateDesktopAreaTO());
		}
		return new DesktopTO(id, title, desktopItemTOs, desktopAreaTOs);
	}
	
	/**
	 * Items come from generateDesktopItemTO, so each may carry its own random desktopId or
	 * userDesktopId, unrelated to this user desktop's ids.
	 */
	public static UserDesktopTO generateUserDesktopTO() {
		Random r = new Random();
		Long id = new Long(r.nextLong());
		Long desktopId = new Long(r.nextLong());
		Long accountId = new Long(r.nextLong());
		int position = r.nextInt();
		Collection<DesktopItemTO> desktopItemTOs = new ArrayList<DesktopItemTO>();
		for (int i=0; i<r.nextInt(n); i++) {
			desktopItemTOs.add(generateDesktopItemTO());
		}
		return new UserDesktopTO(id, desktopId, accountId, position, desktopItemTOs);
	}
	
	/**
	 * Only the config id and package id are random. The desktop list and default id come from the
	 * caller, usually built with selectDesktopIds and selectDefaultDesktopId.
	 */
	public static DesktopConfigTO generateDesktopConfigTO(List<Long> desktopIds, Long defaultDesktopId) {
		Random r = new Random();
		Long id = new Long(r.nextLong());
		Long packageId = new Long(r.nextLong());
		return new DesktopConfigTO(id, packageId, desktopIds, defaultDesktopId);
	}
	
	/**
	 * Builds one entry per locale from getLangs, keyed by language code. For example, key "title"
	 * gives es to "title_es" and en to "title_en". String.valueOf turns a null key into "null",
	 * giving "null_es".
	 */
	public static I18NAttribute generateI18nAttribute(String key, Long id) {
		Long nameI18nId=id;
		Map<String, String> nameI18n = new HashMap<String, String>();
		for (Locale l : getLangs()) {
			nameI18n.put(l.getLanguage(), new StringBuilder(String.valueOf(key)).append("_").append(l.getLanguage()).toString());
		}
		return new I18NAttribute(nameI18nId, nameI18n);
	}
	
	/**
	 * Uses a random id, so two attributes with the same key still differ by id.
	 */
	public static I18NAttribute generateI18nAttribute(String key) {
		Random r = new Random();
		return generateI18nAttribute(key, new Long(r.nextLong()));
	}
	
	/**
	 * Each desktop is kept with a chance of one half, on its own draw. Order is kept, and an empty
	 * input or bad luck gives an empty list.
	 */
	public static List<Long> selectDesktopIds(List<DesktopTO> desktopTOs) {
		Random r = new Random();
		List<Long> result = new ArrayList<Long>();
		for (DesktopTO desktopTO : desktopTOs) {
			if (r.nextBoolean()) {
				result.add(desktopTO.getId());
			}
		}
		return result;
	}
	
	/**
	 * Returns null half the time, or the id of a desktop chosen uniformly. The list must not be
	 * empty, because nextInt(0) throws IllegalArgumentException when that branch runs.
	 */
	public static Long selectDefaultDesktopId(List<DesktopTO> desktopTOs) {
		Random r = new Random();
		if (r.nextBoolean()) {
			return desktopTOs.get(r.nextInt(desktopTOs.size())).getId();
		}
		return null;
	}
	
	/**
	 * Same coin-per-element choice as selectDesktopIds, applied to product ids.
	 */
	public static List<Long> selectProductIds(List<ProductTO> productTOs) {
		Random r = new Random();
		List<Long> result = new ArrayList<Long>();
		for (ProductTO productTO : productTOs) {
			if (r.nextBoolean()) {
				result.add(productTO.getId());
			}
		}
		return result;
	}
	
	/**
	 * Only channelType comes from the caller. The pause, start-over and access types are fixed
	 * enum values. Every other field is random, with text fields shaped like "channelName-"
	 * followed by a long.
	 */
	public static ChannelDataMinimalTO generateChannelDataMinimalTO(String channelType) {
		Random r = new Random();
		Long id = new Long(r.nextLong());
		String vodkatvChannelId = new StringBuilder("vodkatvChannelId-").append(r.nextLong()).toString();
		String channelId = new StringBuilder("channelId-").append(r.nextLong()).toString();
		String channelName = new StringBuilder("channelName-").append(r.nextLong()).toString();
		String channelDescription = new StringBuilder("channelDescription-").append(r.nextLong()).toString();
		String logoUrl = new StringBuilder("logoUrl-").append(r.nextLong()).toString();
		String languageCode = new StringBuilder("languageCode-").append(r.nextLong()).toString();
		String countryCode = new StringBuilder("countryCode-").append(r.nextLong()).toString();
		Long parentalRatingId = new Long(r.nextLong());
		boolean active = r.nextBoolean();
		String textChannelId = new StringBuilder("textChannelId-").append(r.nextLong()).toString();
		NetPVRPauseSupportType netPVRPauseSupported = NetPVRPauseSupportType.ONLY_FORWARD;
		String casChannelId = new StringBuilder("casChannelId-").append(r.nextLong()).toString();
		Integer pauseLiveTVTGapTimeStart = new Integer(r.nextInt());
		Integer pauseLiveTVTGapTimeEnd = new Integer(r.nextInt());
		NetPVRStartOverSupportType netPVRStartOverSupported = NetPVRStartOverSupportType.FREE_FOR_ALL;
		Integer startOverGapTimeStart = new Integer(r.nextInt());
		Integer startOverGapTimeEnd = new Integer(r.nextInt());
		String netPVRPreRollAssetId = new StringBuilder("netPVRPreRollAssetId-").append(r.nextLong()).toString();
		Integer netPVRFragmentSize = new Integer(r.nextInt());
		Integer netPVRRecordTime = new Integer(r.nextInt());
		Integer startOverDefaultTimeStart = new Integer(r.nextInt());
		Integer startOverDefaultTimeEnd = new Integer(r.nextInt());
		boolean pvrSupported = r.nextBoolean();
		Boolean localPVRSupported = new Boolean(r.nextBoolean());
		ChannelAccessType accessType = ChannelAccessType.FREE;
		Integer availableEPGHours = new Integer(r.nextInt());
		String hbbtvUrl = new StringBuilder("hbbtvUrl-").append(r.nextLong()).toString();

		return new ChannelDataMinimalTO(id,vodkatvChannelId,channelId,channelType,channelName,channelDescription,logoUrl,languageCode,countryCode,
					parentalRatingId,active,textChannelId,netPVRPauseSupported,casChannelId,pauseLiveTVTGapTimeStart,pauseLiveTVTGapTimeEnd,netPVRStartOverSupported,
					startOverGapTimeStart,startOverGapTimeEnd,netPVRPreRollAssetId,netPVRFragmentSize,netPVRRecordTime,startOverDefaultTimeStart,startOverDefaultTimeEnd,
					pvrSupported,localPVRSupported,accessType,availableEPGHours,hbbtvUrl);
	}
	
	/**
	 * Picks one of three shapes with equal chance: both leading Long arguments set, only the
	 * second set, or only the first set. The session accounting id and room string are always
	 * filled.
	 */
	public static AccountDeviceTO generateAccountDeviceTO() {
		Random r = new Random();
		AccountDeviceTO result = null;
		// nextInt(3) only returns 0, 1 or 2, so one case always runs and result is never left
		// null.
		switch (r.nextInt(3)) {
		case 0:
			result = AccountDeviceTO.createInstance(new Long(r.nextLong()), new Long(r.nextLong()),
						new StringBuilder("sessionAccountingId-").append(r.nextLong()).toString(),
						new StringBuilder("room-").append(r.nextLong()).toString());
			break;
		case 1:
			result = AccountDeviceTO.createInstance(null, new Long(r.nextLong()),
					new StringBuilder("sessionAccountingId-").append(r.nextLong()).toString(),
					new StringBuilder("room-").append(r.nextLong()).toString());
			break;
		case 2:
			result = AccountDeviceTO.createInstance(new Long(r.nextLong()), null,
					new StringBuilder("sessionAccountingId-").append(r.nextLong()).toString(),
					new StringBuilder("room-").append(r.nextLong()).toString());
			break;
		}
		return result;
	}
	
	public static AccessRightAppIdTO generateActiveAccessRightAppIdTO(String sessionAccountingId) {
		// Asks the collection builder for exactly one element and takes it, so both builders share
		// the same field rules.
		return generateActiveAccessRightAppIdTO(1, sessionAccountingId).iterator().next();
	}

	public static AccessRightAppIdTO generateActiveAccessRightAppIdTO(String sessionAccountingId, String appId) {
		AccessRightAppIdTO result = generateActiveAccessRightAppIdTO(sessionAccountingId);
		// Only the app id is replaced after building. Validity dates, session id and the active
		// flag stay as the collection builder set them.
		result.setAppId(appId);
		return result;
	}

	/**
	 * Se generan n instancias de AccessRightAppIdTO activas, con fechas de alta y baja vigentes.
	 */
	public static Collection<AccessRightAppIdTO> generateActiveAccessRightAppIdTO(final int n, String sessionAccountingId) {
		// The variables are reused on each pass, but every field is set again before its object is
		// built, so no values carry over between elements.
		Random rand = new Random();
		Collection<AccessRightAppIdTO> result = new ArrayList<AccessRightAppIdTO>();
		Long accessRightId;
		Calendar tmp;
		Calendar startTime;
		Calendar finishTime;
		Long purchaseId;
		Long productId;
		Long packageId;
		Long productItemId;
		String appId;
		// A count of zero or less skips the loop and gives an empty collection.
		for (int i = 0; i<n; i++) {
			accessRightId = new Long(rand.nextLong());
			// Obtenemos la fecha actual y le restamos un dia para tener un startTime anterior
			tmp = CalendarUtils.getCalendar();
			tmp.add(Calendar.DAY_OF_MONTH, -1);
			startTime = tmp;
			// Obtenemos la fecha actual y le sumamos un dia para tener un finishTime posterior
			tmp = CalendarUtils.getCalendar();
			tmp.add(Calendar.DAY_OF_MONTH, +1);
			finishTime = tmp;
			purchaseId = new Long(rand.nextLong());
			productId = new Long(rand.nextLong());
			// The package id is always null, while the product and product item ids are random.
			packageId = null;
			productItemId = new Long(rand.nextLong());
			appId = new StringBuilder("AppId-").append(rand.nextLong()).toString();
			// The last argument, true, marks the access right active. The dates span from one day
			// before to one day after the moment of building.
			result.add(new AccessRightAppIdTO(accessRightId, startTime, finishTime, sessionAccountingId, purchaseId, 
					productId, packageId, productItemId, appId, true));
		}
		return result;
	}
}
