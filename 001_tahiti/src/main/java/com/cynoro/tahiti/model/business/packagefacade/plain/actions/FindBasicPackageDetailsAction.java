/*
 * Builds the basic package details for one account device, with a desktop configuration tailored
 * to that account. execute first picks a package, from the account's current enabled purchases or
 * else the configured default. It then loads that package's details and rebuilds them around a
 * desktop configuration assembled by getDesktopConfigByAccountId. That method merges the account's
 * stored user desktops with the package's configured desktops through mixDesktops.
 * getDesktopResult then turns each desktop item into a typed details object, looking up plug-in
 * configurations and applications where needed. The DAOs, and the facades built from a
 * PlainFacadeDataSource, all work on the DataConnection given to execute; the plug-in and
 * application facades are obtained without it.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.application.application.to.ApplicationDetailsTO;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAO;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAOFactory;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.desktop.dao.SQLDesktopDAO;
import com.cynoro.tahiti.model.business.desktop.dao.SQLDesktopDAOFactory;
import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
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
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemType;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWebTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWidgetAppTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWidgetURLTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.to.DesktopItemAppDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.to.DesktopItemMediaAssetDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.to.DesktopItemMediaChannelDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.to.DesktopItemMediaDTVChannelDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.to.DesktopItemMediaFileDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.to.DesktopItemMediaPlaylistDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.to.DesktopItemMediaURLDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.to.DesktopItemPlugInDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.to.DesktopItemWebDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.to.DesktopItemWidgetAppDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.to.DesktopItemWidgetURLDetailsTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.userdesktop.dao.SQLUserDesktopDAO;
import com.cynoro.tahiti.model.business.userdesktop.dao.SQLUserDesktopDAOFactory;
import com.cynoro.tahiti.model.business.userdesktop.to.UserDesktopTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.plugin.pluginconfiguration.to.PlugInConfigurationTO;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state besides the account device and only reads it, so each execute call recomputes
 * everything from the data it is given and the same instance can be executed more than once.
 */
public class FindBasicPackageDetailsAction implements NonTransactionalPlainAction<BasicPackageDetailsTO> {

	/**
	 * Drives every lookup: its session accounting id selects the purchases, its account id selects
	 * the user desktops and goes into the package-lookup error, and the whole object goes to the
	 * default-package lookup and to the error raised in execute.
	 */
	private AccountDeviceTO accountDeviceTO;
	
	public FindBasicPackageDetailsAction(AccountDeviceTO accountDeviceTO) {
		this.accountDeviceTO = accountDeviceTO;
	}
	
	@Override
	public BasicPackageDetailsTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
		// The facade is bound to the caller's connection, so the details lookup reads through the
		// same DataConnection as the DAOs used below.
		PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		// The package is resolved first because its id keys the details lookup; this call fails
		// with InstanceNotFoundException when neither a purchase nor the default gives a package.
		BasicPackageTO basicPackageTO = findBasicPackageByAccountId(connection);
		BasicPackageDetailsTO basicPackageDetailsTO = packageFacadeDelegate.findBasicPackageDetailsById(basicPackageTO.getId());
		if (basicPackageDetailsTO != null) {
			// The details carry the package-wide desktop config, which is replaced here by one
			// merged with the account's user desktops; it must be non-null, since
			// getDesktopConfigByAccountId reads it without a check.
			DesktopConfigTO desktopConfigTO = getDesktopConfigByAccountId(connection, basicPackageDetailsTO.getDesktopConfigTO());
			// The rebuilt result keeps the package TO chosen by findBasicPackageByAccountId and
			// the account-specific desktop config. Currency, customisations, included products and
			// dependencies pass through unchanged from the looked-up details.
			return new BasicPackageDetailsTO(basicPackageTO,
					basicPackageDetailsTO.getCurrencyTO(),
					basicPackageDetailsTO.getStbCustomizationTO(),
					basicPackageDetailsTO.getPcCustomizationTO(),
					desktopConfigTO,
					basicPackageDetailsTO.getIncludedProductTOs(),
					basicPackageDetailsTO.getProductDependenciesTOs(),
					basicPackageDetailsTO.getIncludedProductDetailsTOs(),
					basicPackageDetailsTO.getProductDependenciesDetailsTOs());
		} else {
			// A null details result is reported with the whole account device, while
			// findBasicPackageByAccountId reports only the account id.
			throw new InstanceNotFoundException(accountDeviceTO, BasicPackageTO.class.getName());			
		}
	}

	/**
	 * Purchases are read in the order the facade returns them, and the loop stops at the first one
	 * whose package id is non-null and resolves; purchases without a package id are skipped.
	 * Example: purchases [P1 with no package, P2 with package 7, P3 with package 9] give package
	 * 7, and P3 is never read.
	 */
	private BasicPackageTO findBasicPackageByAccountId(DataConnection connection) throws InstanceNotFoundException,
			InternalErrorException {
		// Returns the package of the first enabled purchase, or the default package
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		SQLBasicPackageDAO sqlBasicPackageDAO = SQLBasicPackageDAOFactory.getDAO();
		Collection<PurchaseTO> purchaseTOs = purchaseFacadeDelegate.findCurrentEnabledPurchasesBySessionAccountingId(accountDeviceTO.getSessionAccountingId());
		BasicPackageTO basicPackageTO = null;
		try {
			Iterator<PurchaseTO> purchasesIterator = purchaseTOs.iterator();
			while (basicPackageTO == null && purchasesIterator.hasNext()) {
				PurchaseTO purchaseTO = purchasesIterator.next();
				if (purchaseTO.getPackageId() != null) {
					basicPackageTO = sqlBasicPackageDAO.findById(connection.getConnection(), purchaseTO.getPackageId());
				}
			}
		} catch (InstanceNotFoundException infe) {
			// A purchase that names a package the DAO cannot find aborts the whole lookup as
			// InternalErrorException, rather than moving on to the next purchase or to the default
			// package.
			throw new InternalErrorException(infe);
		}
		// The default is only consulted when no purchase yielded a package, which includes an
		// empty purchase collection.
		if (basicPackageTO == null) {
			try  {
				// A missing default is swallowed here so that both the no-purchase and no-default
				// cases end in the single not-found exception below.
				basicPackageTO = configurationFacadeDelegate.findDefaultBasicPackage(accountDeviceTO);
			}
			catch (InstanceNotFoundException e) {
				// Nothing to do...
			}
		}
		if (basicPackageTO != null) {
			return basicPackageTO;
		} else {
			// Reached only when neither source produced a package; callers see the same exception
			// type as when the details themselves are missing.
			throw new InstanceNotFoundException(accountDeviceTO.getAccountId(), BasicPackageTO.class.getName());
		}
	}
	
	/**
	 * Example: config desktops with ids 1, 2 and 3, default desktop 1, and user desktops with
	 * desktopId 2 and with no desktopId. The result is [2 merged with user items, 1 merged with
	 * user items, 1, 3]. Config desktop 1 is still appended because a user desktop without a
	 * desktop id records nothing in desktopIdsRecover.
	 */
	private DesktopConfigTO getDesktopConfigByAccountId(DataConnection connection, DesktopConfigTO desktopConfigTO) throws InternalErrorException {
		SQLUserDesktopDAO sqlUserDesktopDAO = SQLUserDesktopDAOFactory.getDAO();
		SQLDesktopDAO sqlDesktopDAO = SQLDesktopDAOFactory.getDAO();
		
		DesktopTO defaultDesktopResultTO = null;
		// The default desktop is resolved from the config's own copy, not re-read from the DAO,
		// and is returned separately from the list; without one it stays null.
		if (desktopConfigTO.getDefaultDesktopTO() != null) {
			defaultDesktopResultTO = getDesktopResult(desktopConfigTO.getDefaultDesktopTO());
		}
		// Every user desktop row for the account is read up front; its size decides which of the
		// two branches below builds the list.
		List<UserDesktopTO> userDesktopTOs = sqlUserDesktopDAO.findByAccountId(connection.getConnection(), accountDeviceTO.getAccountId());
		List<DesktopTO> desktopResultTOs = new ArrayList<DesktopTO>();
		// With no user desktops, the configured desktops are returned in config order, only with
		// their items resolved into details.
		if (userDesktopTOs.isEmpty()) {
			// Coge el desktop de la configuración
			for (DesktopTO desktopTO: desktopConfigTO.getDesktopTOs()) {
				desktopResultTOs.add(getDesktopResult(desktopTO));
			}
		} else {
			// Mezcla lo que tiene por defecto con lo que tiene a nivel de usuario el desktop
			UserDesktopTO userDesktopAux;
			DesktopTO desktopAux;
			// Records the ids of stored desktops already covered by a user desktop, so the loop
			// over configured desktops afterwards does not add them a second time.
			Collection<Long> desktopIdsRecover = new ArrayList<Long>();
			for (UserDesktopTO userDesktopTO: userDesktopTOs) {
				// Reset on each pass so that a base desktop from an earlier user desktop is never
				// reused.
				desktopAux = null;
				try {
					// A user desktop that names a desktop is merged onto the stored version read
					// through the DAO, not onto the copy held in the config.
					if (userDesktopTO.getDesktopId() != null) {
						desktopIdsRecover.add(userDesktopTO.getDesktopId());
						desktopAux = sqlDesktopDAO.findById(connection.getConnection(), userDesktopTO.getDesktopId());
					} else {
						if (desktopConfigTO.getDefaultDesktopTO() != null) {
							// A user desktop with no desktop id is layered over the default
							// desktop, re-read by id through the DAO.
							desktopAux = sqlDesktopDAO.findById(connection.getConnection(), desktopConfigTO.getDefaultDesktopTO().getId());
							
						} else {
							// Without a default desktop, the base is an empty desktop with null id
							// and title, so the merged result holds only the user's own items.
							desktopAux = new DesktopTO(null, null, new ArrayList<DesktopItemTO>(), new ArrayList<>());
						}
					}
 				} catch (InstanceNotFoundException infe) {
 					// A desktop id that no longer resolves aborts the whole action as
 					// InternalErrorException instead of skipping that user desktop.
 					throw new InternalErrorException(infe);
 				}
				userDesktopAux = userDesktopTO;
				// The merged desktop takes its id, title and areas from the base, and its items
				// from both; see mixDesktops.
				DesktopTO desktopTO = mixDesktops(desktopAux, userDesktopAux);
				desktopResultTOs.add(getDesktopResult(desktopTO));
			}
			// Configured desktops not named by any user desktop are appended after the user-based
			// ones, in config order. Config desktops with a null id are always appended, because
			// only non-null ids are recorded.
			for (DesktopTO desktopTO: desktopConfigTO.getDesktopTOs()) {
				if (!desktopIdsRecover.contains(desktopTO.getId())) {
					desktopResultTOs.add(getDesktopResult(desktopTO));
				}
			}
		}
		// The config id and package id carry over unchanged; only the desktop list and the
		// resolved default desktop are replaced.
		return new DesktopConfigTO(desktopConfigTO.getId(), desktopConfigTO.getPackageId(), desktopResultTOs, defaultDesktopResultTO);
	}

	/**
	 * Dispatches first on each item's type tag and then, for widget and media items, on its
	 * runtime class, keeping item order. An item is dropped when its tag matches no branch, when a
	 * widget or media item is of none of the listed classes, or when its details method returns
	 * null. Only plug-in, widget-app and app items can return null, and only when their lookup
	 * finds nothing.
	 */
	private DesktopTO getDesktopResult(DesktopTO desktopTO) throws InternalErrorException {
		Collection<DesktopItemTO> desktopItemDetailsTOs = new ArrayList<DesktopItemTO>();
		for (DesktopItemTO desktopItemTO: desktopTO.getDesktopItemTOs()) {
			// The plug-in, web and app branches cast without an instanceof check, so the type tag
			// must agree with the item's class or a ClassCastException is thrown.
			if (DesktopItemType.plugin.equals(desktopItemTO.getType())) {
				DesktopItemPlugInDetailsTO desktopItemPlugInDetailsTO = getDesktopItemPlugInDetails((DesktopItemPlugInTO)desktopItemTO);
				if (desktopItemPlugInDetailsTO != null) {
					desktopItemDetailsTOs.add(desktopItemPlugInDetailsTO);
				}
			} else if (DesktopItemType.widget.equals(desktopItemTO.getType())) {
				if (desktopItemTO instanceof DesktopItemWidgetAppTO) {
					DesktopItemWidgetAppDetailsTO desktopItemAppDetailsTO = getDesktopItemWidgetAppDetails((DesktopItemWidgetAppTO)desktopItemTO);
					if (desktopItemAppDetailsTO != null) {
						desktopItemDetailsTOs.add(desktopItemAppDetailsTO);
					}
				} else if (desktopItemTO instanceof DesktopItemWidgetURLTO) {
					DesktopItemWidgetURLDetailsTO desktopItemURLDetailsTO = getDesktopItemWidgetURLDetails((DesktopItemWidgetURLTO)desktopItemTO);
					if (desktopItemURLDetailsTO != null) {
						desktopItemDetailsTOs.add(desktopItemURLDetailsTO);
					}
				}
			} else if (DesktopItemType.media.equals(desktopItemTO.getType())) {
				if (desktopItemTO instanceof DesktopItemMediaChannelTO) {
					DesktopItemMediaChannelDetailsTO desktopItemMediaChannelDetailsTO = getDesktopItemMediaChannelDetails((DesktopItemMediaChannelTO)desktopItemTO);
					if (desktopItemMediaChannelDetailsTO != null) {
						desktopItemDetailsTOs.add(desktopItemMediaChannelDetailsTO);
					}
				} else if (desktopItemTO instanceof DesktopItemMediaDTVChannelTO) {
					DesktopItemMediaDTVChannelDetailsTO desktopItemMediaDTVChannelDetailsTO = getDesktopItemMediaDTVChannelDetails((DesktopItemMediaDTVChannelTO)desktopItemTO);
					if (desktopItemMediaDTVChannelDetailsTO != null) {
						desktopItemDetailsTOs.add(desktopItemMediaDTVChannelDetailsTO);
					}
				} else if (desktopItemTO instanceof DesktopItemMediaAssetTO) {
					DesktopItemMediaAssetDetailsTO desktopItemMediaAssetDetailsTO = getDesktopItemMediaAssetDetails((DesktopItemMediaAssetTO)desktopItemTO);
					if (desktopItemMediaAssetDetailsTO != null) {
						desktopItemDetailsTOs.add(desktopItemMediaAssetDetailsTO);
					}
				} else if (desktopItemTO instanceof DesktopItemMediaFileTO) {
					DesktopItemMediaFileDetailsTO desktopItemMediaFileDetailsTO = getDesktopItemMediaFileDetails((DesktopItemMediaFileTO)desktopItemTO);
					if (desktopItemMediaFileDetailsTO != null) {
						desktopItemDetailsTOs.add(desktopItemMediaFileDetailsTO);
					}
				} else if (desktopItemTO instanceof DesktopItemMediaURLTO) {
					DesktopItemMediaURLDetailsTO desktopItemMediaURLDetailsTO = getDesktopItemMediaURLDetails((DesktopItemMediaURLTO)desktopItemTO);
					if (desktopItemMediaURLDetailsTO != null) {
						desktopItemDetailsTOs.add(desktopItemMediaURLDetailsTO);
					}
				} else if (desktopItemTO instanceof DesktopItemMediaPlaylistTO) {
					DesktopItemMediaPlaylistDetailsTO desktopItemMediaPlaylistDetailsTO = getDesktopItemMediaPlaylistDetails((DesktopItemMediaPlaylistTO)desktopItemTO);
					if (desktopItemMediaPlaylistDetailsTO != null) {
						desktopItemDetailsTOs.add(desktopItemMediaPlaylistDetailsTO);
					}
				}
			} else if (DesktopItemType.web.equals(desktopItemTO.getType())) {
				DesktopItemWebDetailsTO desktopItemWebDetailsTO = getDesktopItemWebDetails((DesktopItemWebTO)desktopItemTO);
				if (desktopItemWebDetailsTO != null) {
					desktopItemDetailsTOs.add(desktopItemWebDetailsTO);
				}
			} else if (DesktopItemType.app.equals(desktopItemTO.getType())) {
				DesktopItemAppDetailsTO desktopItemAppDetailsTO = getDesktopItemAppDetails((DesktopItemAppTO)desktopItemTO);
				if (desktopItemAppDetailsTO != null) {
					desktopItemDetailsTOs.add(desktopItemAppDetailsTO);
				}
			}
		}
		// A new desktop is built, leaving the source's item collection untouched; id, title and
		// areas are taken as they are.
		return new DesktopTO(desktopTO.getId(), desktopTO.getTitle(), desktopItemDetailsTOs, desktopTO.getDesktopAreaTOs());
	}

	/**
	 * The item's plug-in configuration id takes precedence; only when it is null is the
	 * configuration looked up by the item's app id. If either lookup finds nothing, this returns
	 * null and getDesktopResult drops the item; other failures propagate as
	 * InternalErrorException.
	 */
	private DesktopItemPlugInDetailsTO getDesktopItemPlugInDetails(DesktopItemPlugInTO desktopItemPlugInTO) throws InternalErrorException {
		PlugInFacadeDelegate plugInFacadeDelegate = PlugInFacadeDelegateFactory.getDelegate();
		PlugInConfigurationTO plugInConfigurationTO;
		try {
			plugInConfigurationTO = null;
			if (desktopItemPlugInTO.getPlugInConfigurationId() != null) {
				plugInConfigurationTO = plugInFacadeDelegate.findPlugInConfigurationByPlugInConfigurationId(desktopItemPlugInTO.getPlugInConfigurationId());
			} else {
				plugInConfigurationTO = plugInFacadeDelegate.findPlugInConfigurationByApplicationId(desktopItemPlugInTO.getAppId());
			}
		} catch (InstanceNotFoundException infe) {
			return null;
		}
		// Copies the common position, size, title, icon and flag fields, and adds both reference
		// ids together with the configuration found.
		return new DesktopItemPlugInDetailsTO(desktopItemPlugInTO.getId(),
				desktopItemPlugInTO.getDesktopId(),
				desktopItemPlugInTO.getUserDesktopId(),
				desktopItemPlugInTO.getX(),
				desktopItemPlugInTO.getY(),
				desktopItemPlugInTO.getWidth(),
				desktopItemPlugInTO.getHeight(),
				desktopItemPlugInTO.getTitle(),
				desktopItemPlugInTO.getTitleI18n(),
				desktopItemPlugInTO.getIconFocus(),
				desktopItemPlugInTO.getIconBlur(),
				desktopItemPlugInTO.getUserItem(),
				desktopItemPlugInTO.getFocusable(),
				desktopItemPlugInTO.getPlugInConfigurationId(),
				desktopItemPlugInTO.getAppId(),
				plugInConfigurationTO);
	}

	/**
	 * An application id that finds nothing yields null, so getDesktopResult leaves the widget out
	 * instead of sending it without application details.
	 */
	private DesktopItemWidgetAppDetailsTO getDesktopItemWidgetAppDetails(DesktopItemWidgetAppTO desktopItemWidgetTO) throws InternalErrorException {
		// Carga los detalles de la App a pintar en el Widget
		ApplicationFacadeDelegate applicationFacadeDelegate = ApplicationFacadeDelegateFactory.getDelegate();
		ApplicationDetailsTO applicationDetailsTO;
		try {
			applicationDetailsTO = applicationFacadeDelegate.findApplicationByAppId(desktopItemWidgetTO.getAppId());
		} catch (InstanceNotFoundException infe) {
			return null;
		}
		// The application details found are attached next to the app id, after the same common
		// fields that every details type copies.
		return new DesktopItemWidgetAppDetailsTO(desktopItemWidgetTO.getId(),
				desktopItemWidgetTO.getDesktopId(),
				desktopItemWidgetTO.getUserDesktopId(),
				desktopItemWidgetTO.getX(),
				desktopItemWidgetTO.getY(),
				desktopItemWidgetTO.getWidth(),
				desktopItemWidgetTO.getHeight(),
				desktopItemWidgetTO.getTitle(),
				desktopItemWidgetTO.getTitleI18n(),
				desktopItemWidgetTO.getIconFocus(),
				desktopItemWidgetTO.getIconBlur(),
				desktopItemWidgetTO.getUserItem(),
				desktopItemWidgetTO.getFocusable(),
				desktopItemWidgetTO.getAppId(),
				applicationDetailsTO);
	}

	/**
	 * Makes no lookup and never returns null, so URL widgets are always kept; the url and refresh
	 * seconds are copied as they are.
	 */
	private DesktopItemWidgetURLDetailsTO getDesktopItemWidgetURLDetails(DesktopItemWidgetURLTO desktopItemWidgetTO) throws InternalErrorException {
		return new DesktopItemWidgetURLDetailsTO(desktopItemWidgetTO.getId(),
				desktopItemWidgetTO.getDesktopId(),
				desktopItemWidgetTO.getUserDesktopId(),
				desktopItemWidgetTO.getX(),
				desktopItemWidgetTO.getY(),
				desktopItemWidgetTO.getWidth(),
				desktopItemWidgetTO.getHeight(),
				desktopItemWidgetTO.getTitle(),
				desktopItemWidgetTO.getTitleI18n(),
				desktopItemWidgetTO.getIconFocus(),
				desktopItemWidgetTO.getIconBlur(),
				desktopItemWidgetTO.getUserItem(),
				desktopItemWidgetTO.getFocusable(),
				desktopItemWidgetTO.getUrl(),
				desktopItemWidgetTO.getRefreshSecs());
	}

	/**
	 * Copies the common fields plus the channel reference with no lookup or validation, so the
	 * channel id is not checked to exist.
	 */
	private DesktopItemMediaChannelDetailsTO getDesktopItemMediaChannelDetails(DesktopItemMediaChannelTO desktopItemMediaChannelTO) throws InternalErrorException {
		return new DesktopItemMediaChannelDetailsTO(desktopItemMediaChannelTO.getId(),
				desktopItemMediaChannelTO.getDesktopId(),
				desktopItemMediaChannelTO.getUserDesktopId(),
				desktopItemMediaChannelTO.getX(),
				desktopItemMediaChannelTO.getY(),
				desktopItemMediaChannelTO.getWidth(),
				desktopItemMediaChannelTO.getHeight(),
				desktopItemMediaChannelTO.getTitle(),
				desktopItemMediaChannelTO.getTitleI18n(),
				desktopItemMediaChannelTO.getIconFocus(),
				desktopItemMediaChannelTO.getIconBlur(),
				desktopItemMediaChannelTO.getUserItem(),
				desktopItemMediaChannelTO.getFocusable(),
				desktopItemMediaChannelTO.getVodkatvChannelId());
	}

	/**
	 * Same plain copy as the channel case but carries the DTV channel id; never null, so these
	 * items are never dropped.
	 */
	private DesktopItemMediaDTVChannelDetailsTO getDesktopItemMediaDTVChannelDetails(DesktopItemMediaDTVChannelTO desktopItemMediaDTVChannelTO) throws InternalErrorException {
		return new DesktopItemMediaDTVChannelDetailsTO(desktopItemMediaDTVChannelTO.getId(),
				desktopItemMediaDTVChannelTO.getDesktopId(),
				desktopItemMediaDTVChannelTO.getUserDesktopId(),
				desktopItemMediaDTVChannelTO.getX(),
				desktopItemMediaDTVChannelTO.getY(),
				desktopItemMediaDTVChannelTO.getWidth(),
				desktopItemMediaDTVChannelTO.getHeight(),
				desktopItemMediaDTVChannelTO.getTitle(),
				desktopItemMediaDTVChannelTO.getTitleI18n(),
				desktopItemMediaDTVChannelTO.getIconFocus(),
				desktopItemMediaDTVChannelTO.getIconBlur(),
				desktopItemMediaDTVChannelTO.getUserItem(),
				desktopItemMediaDTVChannelTO.getFocusable(),
				desktopItemMediaDTVChannelTO.getDtvChannelId());
	}

	/**
	 * Carries both the playlist id and the element id, unchecked; no lookup is made, so the result
	 * is never null.
	 */
	private DesktopItemMediaPlaylistDetailsTO getDesktopItemMediaPlaylistDetails(DesktopItemMediaPlaylistTO desktopItemMediaPlaylistTO) throws InternalErrorException {
		return new DesktopItemMediaPlaylistDetailsTO(desktopItemMediaPlaylistTO.getId(),
				desktopItemMediaPlaylistTO.getDesktopId(),
				desktopItemMediaPlaylistTO.getUserDesktopId(),
				desktopItemMediaPlaylistTO.getX(),
				desktopItemMediaPlaylistTO.getY(),
				desktopItemMediaPlaylistTO.getWidth(),
				desktopItemMediaPlaylistTO.getHeight(),
				desktopItemMediaPlaylistTO.getTitle(),
				desktopItemMediaPlaylistTO.getTitleI18n(),
				desktopItemMediaPlaylistTO.getIconFocus(),
				desktopItemMediaPlaylistTO.getIconBlur(),
				desktopItemMediaPlaylistTO.getUserItem(),
				desktopItemMediaPlaylistTO.getFocusable(),
				desktopItemMediaPlaylistTO.getPlaylistId(),
				desktopItemMediaPlaylistTO.getElementId());
	}

	/**
	 * Only the asset id is copied over; whether the asset exists is not checked here.
	 */
	private DesktopItemMediaAssetDetailsTO getDesktopItemMediaAssetDetails(DesktopItemMediaAssetTO desktopItemMediaAssetTO) throws InternalErrorException {
		return new DesktopItemMediaAssetDetailsTO(desktopItemMediaAssetTO.getId(),
				desktopItemMediaAssetTO.getDesktopId(),
				desktopItemMediaAssetTO.getUserDesktopId(),
				desktopItemMediaAssetTO.getX(),
				desktopItemMediaAssetTO.getY(),
				desktopItemMediaAssetTO.getWidth(),
				desktopItemMediaAssetTO.getHeight(),
				desktopItemMediaAssetTO.getTitle(),
				desktopItemMediaAssetTO.getTitleI18n(),
				desktopItemMediaAssetTO.getIconFocus(),
				desktopItemMediaAssetTO.getIconBlur(),
				desktopItemMediaAssetTO.getUserItem(),
				desktopItemMediaAssetTO.getFocusable(),
				desktopItemMediaAssetTO.getAssetId());
	}

	/**
	 * File items carry four extra fields (file type, device, path and file name), copied without
	 * any check.
	 */
	private DesktopItemMediaFileDetailsTO getDesktopItemMediaFileDetails(DesktopItemMediaFileTO desktopItemMediaFileTO) throws InternalErrorException {
		return new DesktopItemMediaFileDetailsTO(desktopItemMediaFileTO.getId(),
				desktopItemMediaFileTO.getDesktopId(),
				desktopItemMediaFileTO.getUserDesktopId(),
				desktopItemMediaFileTO.getX(),
				desktopItemMediaFileTO.getY(),
				desktopItemMediaFileTO.getWidth(),
				desktopItemMediaFileTO.getHeight(),
				desktopItemMediaFileTO.getTitle(),
				desktopItemMediaFileTO.getTitleI18n(),
				desktopItemMediaFileTO.getIconFocus(),
				desktopItemMediaFileTO.getIconBlur(),
				desktopItemMediaFileTO.getUserItem(),
				desktopItemMediaFileTO.getFocusable(),
				desktopItemMediaFileTO.getFileType(),
				desktopItemMediaFileTO.getDevice(),
				desktopItemMediaFileTO.getPath(),
				desktopItemMediaFileTO.getFileName());
	}

	/**
	 * The media URL is passed through unvalidated; like the other media copies, this never returns
	 * null.
	 */
	private DesktopItemMediaURLDetailsTO getDesktopItemMediaURLDetails(DesktopItemMediaURLTO desktopItemMediaURLTO) throws InternalErrorException {
		return new DesktopItemMediaURLDetailsTO(desktopItemMediaURLTO.getId(),
				desktopItemMediaURLTO.getDesktopId(),
				desktopItemMediaURLTO.getUserDesktopId(),
				desktopItemMediaURLTO.getX(),
				desktopItemMediaURLTO.getY(),
				desktopItemMediaURLTO.getWidth(),
				desktopItemMediaURLTO.getHeight(),
				desktopItemMediaURLTO.getTitle(),
				desktopItemMediaURLTO.getTitleI18n(),
				desktopItemMediaURLTO.getIconFocus(),
				desktopItemMediaURLTO.getIconBlur(),
				desktopItemMediaURLTO.getUserItem(),
				desktopItemMediaURLTO.getFocusable(),
				desktopItemMediaURLTO.getUrl());
	}

	/**
	 * Web items are a plain copy with their url; never null, so getDesktopResult always keeps
	 * them.
	 */
	private DesktopItemWebDetailsTO getDesktopItemWebDetails(DesktopItemWebTO desktopItemWebTO) throws InternalErrorException {
		return new DesktopItemWebDetailsTO(desktopItemWebTO.getId(),
				desktopItemWebTO.getDesktopId(),
				desktopItemWebTO.getUserDesktopId(),
				desktopItemWebTO.getX(),
				desktopItemWebTO.getY(),
				desktopItemWebTO.getWidth(),
				desktopItemWebTO.getHeight(),
				desktopItemWebTO.getTitle(),
				desktopItemWebTO.getTitleI18n(),
				desktopItemWebTO.getIconFocus(),
				desktopItemWebTO.getIconBlur(),
				desktopItemWebTO.getUserItem(),
				desktopItemWebTO.getFocusable(),
				desktopItemWebTO.getUrl());
	}

	/**
	 * Mirrors getDesktopItemWidgetAppDetails: a missing application yields null and the item is
	 * dropped from the desktop.
	 */
	private DesktopItemAppDetailsTO getDesktopItemAppDetails(DesktopItemAppTO desktopItemAppTO) throws InternalErrorException {
		ApplicationFacadeDelegate applicationFacadeDelegate = ApplicationFacadeDelegateFactory.getDelegate();
		ApplicationDetailsTO applicationDetailsTO;
		try {
			applicationDetailsTO = applicationFacadeDelegate.findApplicationByAppId(desktopItemAppTO.getAppId());
		} catch (InstanceNotFoundException infe) {
			return null;
		}
		return new DesktopItemAppDetailsTO(desktopItemAppTO.getId(),
				desktopItemAppTO.getDesktopId(),
				desktopItemAppTO.getUserDesktopId(),
				desktopItemAppTO.getX(),
				desktopItemAppTO.getY(),
				desktopItemAppTO.getWidth(),
				desktopItemAppTO.getHeight(),
				desktopItemAppTO.getTitle(),
				desktopItemAppTO.getTitleI18n(),
				desktopItemAppTO.getIconFocus(),
				desktopItemAppTO.getIconBlur(),
				desktopItemAppTO.getUserItem(),
				desktopItemAppTO.getFocusable(),				
				desktopItemAppTO.getAppId(),
				applicationDetailsTO);
	}

	/**
	 * Keeps the base desktop's non-user items and adds the user desktop's user items.
	 */
	private DesktopTO mixDesktops(DesktopTO baseDesktopTO, UserDesktopTO userDesktopTO) {
		// Example: base items A (user item false) and B (true), and user desktop items C (true)
		// and D (false), give [A, C]. The base's own user items are replaced by the user
		// desktop's, and non-user items stored on the user desktop are ignored.
		Collection<DesktopItemTO> desktopItemTOs = new ArrayList<DesktopItemTO>();
		// A null item list on either side is treated as empty rather than failing, so a base with
		// no items yields only the user's items.
		if (baseDesktopTO.getDesktopItemTOs() != null) {
			for (DesktopItemTO desktopItemTO: baseDesktopTO.getDesktopItemTOs()) {
				if (!desktopItemTO.getUserItem()) {
					desktopItemTOs.add(desktopItemTO);
				}
			}
		}
		if (userDesktopTO.getDesktopItemTOs() != null) {
			for (DesktopItemTO desktopItemTO: userDesktopTO.getDesktopItemTOs()) {
				if (desktopItemTO.getUserItem()) {
					desktopItemTOs.add(desktopItemTO);
				}
			}
		}
		// Id, title and areas come from the base, so merging onto the empty fallback desktop
		// yields a desktop with a null id.
		return new DesktopTO(baseDesktopTO.getId(), baseDesktopTO.getTitle(), desktopItemTOs, baseDesktopTO.getDesktopAreaTOs());
	}
}
