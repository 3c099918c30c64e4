/*
 * Each call of the configuration facade interface becomes one new action object built from the
 * call's arguments, and the method returns whatever that action yields. No fields are declared
 * here. The only state the calls share is the facade data source held by PlainFacadeDelegate,
 * which is read through getDataSource() on every call, so no method needs another to have run
 * first. Three dispatch paths appear: PlainActionProcessor.process with the data source, the
 * action's own execute(), and the one-argument PlainActionProcessor.process used by the two mail
 * server calls. Every path ends in the same catch ladder, so a caller only ever sees the exception
 * types listed in that method's signature.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.configuration.cacheserver.to.CacheServerTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.DuplicateChannelNumberException;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.IncompatibleChannelTypeException;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.CreateCacheServerAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.CreateChannelListAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.CreateChannelListDetailsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.CreateDefaultBasicPackageByTagNodeIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.CreateFilterListConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.CreateListConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.CreateNetworkAreaAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.CreateParentalRatingAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.CreateParentalRatingDetailsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.CreatePlayerConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.CreateRentingValidityAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.CreateScreenSaverAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.DeleteAllCacheServersAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.DeleteCacheServerAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.DeleteChannelListAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.DeleteDefaultBasicPackageByTagNodeIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.DeleteFilterListConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.DeleteListConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.DeleteNetworkAreaAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.DeleteParentalRatingAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.DeleteParentalRatingDetailsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.DeletePlayerConfigurationByIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.DeleteRentingValidityAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.DeleteScreenSaverAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindAESConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindAllCacheServersAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindAllChannelListDetailsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindAllChannelListsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindAllChannelListsByTypeAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindAllListConfigurationsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindAllNetworkAreasAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindAllParentalRatingsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindAllParentalRatingsDetailsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindAllPlayerConfigurationsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindAllProtectedTargetAudiencesAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindAllRentingValiditiesAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindAllScreenSaversAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindAppFTPConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindBaseCollectionAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindCacheServerByIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindChannelListAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindChannelListDetailsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindChannelListDetailsForStbIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindCollectionsConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindConfigurationParametersAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindCustomizationByDeviceClassAndPathAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindDefaultBasicPackageAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindDefaultBasicPackageByTagNodeIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindDefaultBasicPackageConfigurationByTagNodeIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindDefaultChannelListDetailsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindExternalNetworkingConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindFilterListConfigurationsByListConfigurationIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindListConfigurationByIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindListConfigurationByNameAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindMailServerConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindMetaServerConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindNetworkAreaByIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindNetworkAreaByIpAndCountryCodeAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindPCConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindPINsParentalControlConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindParentalRatingByIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindParentalRatingByMediaParentalRatingIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindParentalRatingDetailsByIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindPlayerConfigurationByIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindPlayerConfigurationByProtocolAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindPropertiesConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindRentingValidityByRentingValidityIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindRentingValidityForCollectionIdsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindScreenSaverByAccountIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindScreenSaverByIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindSecondsCouchDBIntervalAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindVHEDControllerServerAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.FindWowzaAESSharedKeyAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.GetAvailableEPGHoursAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.InitCASConnectorAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.InitMetadataServersAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.InitPMSConnectorAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.IsMasterNodeAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.ResyncPMSAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateAESConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateAppFTPConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateCacheServerAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateChannelListAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateChannelListDetailsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateClientsLocaleAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateConfigurationParametersAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateDefaultBasicPackageAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateDefaultBasicPackageByTagNodeIdAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateDefaultChannelListAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateExternalNetworkingConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateGenericPropertiesAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateListConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateMailServerConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateMasterNodeAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateMetaServerConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateNetworkAreaAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdatePCConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdatePINsParentalControlConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateParentalRatingAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateParentalRatingDetailsAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdatePlayerConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateProtectedTargetAudiencesAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdatePurchaseConfigAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateRentingValidityAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateScreenSaverAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateSearchConfigurationAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions.UpdateVHEDControllerServerAction;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.AESConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.AppFTPConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ExternalNetworkingConfTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MailServerConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PCPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ParentalRatingDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ProtectedTargetAudienceDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PurchaseConfigTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.CollectionsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.SearchConfigurationTO;
import com.cynoro.tahiti.model.configuration.customizationpath.to.CustomizationPathTO;
import com.cynoro.tahiti.model.configuration.defaultbasicpackage.to.DefaultBasicPackageTO;
import com.cynoro.tahiti.model.configuration.filterlistconfiguration.to.FilterListConfigurationTO;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaTO;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.tahiti.model.configuration.player.to.PlayerConfigurationTO;
import com.cynoro.tahiti.model.configuration.player.to.PlayerProtocolEnum;
import com.cynoro.tahiti.model.configuration.protectedtargetaudience.to.ProtectedTargetAudienceTO;
import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.tahiti.model.configuration.screensaver.to.ScreenSaverTO;
import com.cynoro.tahiti.model.configuration.wowzaaessharedkey.to.WowzaAESSharedKeyTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;
import java.util.Locale;

/**
 * Runs each configuration facade call as one action of plain/actions, through
 * PlainActionProcessor on getDataSource() or, for the actions that read or write the settings and
 * need no connection, by their own execute(). Checked exceptions the method declares are rethrown
 * unchanged; anything else is wrapped in InternalErrorException. This class holds no cache, so
 * the refresh and reset methods do nothing.
 */
public class PlainConfigurationFacadeDelegate extends PlainFacadeDelegate implements ConfigurationFacadeDelegate {

    /**
     * Hands null to PlainFacadeDelegate as the facade data source. The superclass decides what
     * getDataSource() then returns, and so whether the processor-based methods below can run. The
     * methods that call execute() directly never read the data source at all.
     */
    public PlainConfigurationFacadeDelegate() {
        super(null);
    }

    /**
     * Stores the given FacadeDataSource in the superclass. Each processor-based method reads it
     * back through getDataSource() at call time instead of keeping its own copy, so whatever the
     * superclass holds at that moment is what the action receives.
     */
    public PlainConfigurationFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    /**
     * Kept to satisfy the facade contract. Every read below builds a fresh action and keeps
     * nothing once it returns, so there is no stale copy here for a refresh to replace.
     */
    @Override
    public void refreshCache() {
        // This class keeps no cache, so there is nothing to refresh.
    }

    /**
     * Channel list reads below are served by a new action on each call and nothing is kept
     * afterwards, so a reset has no held state to clear.
     */
    @Override
    public void resetChannelLists() {
        // This class keeps no cache, so there is nothing to refresh.
    }

    /**
     * Applies the new locale by calling the action's execute() directly, with no
     * PlainActionProcessor and no getDataSource(). It therefore behaves the same whichever
     * constructor built the delegate.
     */
    @Override
    public void updateClientsLocale(Locale newLocale) throws InternalErrorException {
        UpdateClientsLocaleAction action = new UpdateClientsLocaleAction(newLocale);
        try {
            // Any checked exception from execute() other than InternalErrorException falls through
            // to the generic catch below and is wrapped.
            action.execute();
        } catch (InternalErrorException iee) {
            // Rethrown unchanged. Without this catch, the broader Exception handler below would
            // wrap an InternalErrorException inside a second one. Java also requires this narrower
            // catch to come before catch Exception, or the compiler rejects it as unreachable.
            throw iee;
        } catch (Exception e) {
            // The original exception becomes the cause, so a runtime failure such as a
            // NullPointerException raised inside the action still reaches the caller with its
            // stack trace. Error subclasses are not Exceptions, so they pass through this catch
            // unwrapped.
            throw new InternalErrorException(e);
        }
    }

    /**
     * Runs the master node update against the delegate's data source. The action takes no
     * arguments, so all of its input comes from inside the action, and the processor's result is
     * ignored because the method returns void.
     */
    @Override
    public void updateMasterNode() throws InternalErrorException {
        UpdateMasterNodeAction action = new UpdateMasterNodeAction();
        try {
            // getDataSource() is read anew on each call, so a data source set or changed in the
            // superclass after construction is the one used here.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the processor's result as the primitive boolean. If the action yields a Boolean and
     * it is null, the unboxing happens inside this try, so the resulting NullPointerException is
     * caught below and wrapped rather than escaping raw.
     */
    @Override
    public boolean isMasterNode() throws InternalErrorException {
        IsMasterNodeAction action = new IsMasterNodeAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Creates a parental rating and returns the TO produced by the action, not the argument, so
     * any value the action fills in (such as a generated id) appears only in the return value. A
     * duplicate reaches the caller as DuplicateInstanceException.
     */
    @Override
    public ParentalRatingTO createParentalRating(ParentalRatingTO parentalRatingTO) throws DuplicateInstanceException, InternalErrorException {
        CreateParentalRatingAction action = new CreateParentalRatingAction(parentalRatingTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Looks up one rating by its numeric id. InstanceNotFoundException raised by the action is
     * passed straight through, so callers can tell an absent rating apart from a processing
     * failure.
     */
    @Override
    public ParentalRatingTO findParentalRatingById(Long id) throws InstanceNotFoundException, InternalErrorException {
        FindParentalRatingByIdAction action = new FindParentalRatingByIdAction(id);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Follows the same lookup path as findParentalRatingById, but is keyed by the media-side
     * rating string. The string goes to the action untouched, with no trimming or null check here.
     */
    @Override
    public ParentalRatingTO findParentalRatingByMediaParentalRatingId(String mediaParentalRatingId) throws InstanceNotFoundException, InternalErrorException {
        FindParentalRatingByMediaParentalRatingIdAction action = new FindParentalRatingByMediaParentalRatingIdAction(mediaParentalRatingId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the collection exactly as the action builds it, with no copying, sorting or
     * filtering here. Its order, and whether it can be empty, are decided entirely by the action.
     */
    @Override
    public Collection<ParentalRatingTO> findAllParentalRatings() throws InternalErrorException {
        FindAllParentalRatingsAction action = new FindAllParentalRatingsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Writes the changed rating and returns nothing. A caller that wants the stored state has to
     * read it back, for instance with findParentalRatingById.
     */
    @Override
    public void updateParentalRating(ParentalRatingTO parentalRatingTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateParentalRatingAction action = new UpdateParentalRatingAction(parentalRatingTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Deletes one rating by id. A missing id surfaces as InstanceNotFoundException instead of
     * being wrapped, so callers can tell "already gone" from a failed delete.
     */
    @Override
    public void deleteParentalRating(Long id) throws InstanceNotFoundException, InternalErrorException {
        DeleteParentalRatingAction action = new DeleteParentalRatingAction(id);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Details counterpart of createParentalRating, with the same duplicate handling. The action's
     * result is returned rather than the argument.
     */
    @Override
    public ParentalRatingDetailsTO createParentalRatingDetails(ParentalRatingDetailsTO parentalRatingDetailsTO) throws DuplicateInstanceException, InternalErrorException {
        CreateParentalRatingDetailsAction action = new CreateParentalRatingDetailsAction(parentalRatingDetailsTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reads one details record by id. The not-found case is kept apart from internal failures,
     * exactly as in the parental rating lookups above.
     */
    @Override
    public ParentalRatingDetailsTO findParentalRatingDetailsById(Long id) throws InstanceNotFoundException, InternalErrorException {
        FindParentalRatingDetailsByIdAction action = new FindParentalRatingDetailsByIdAction(id);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns every details record as the action collects it, with no further shaping here. Only
     * InternalErrorException is declared, so any other checked exception from the action arrives
     * wrapped.
     */
    @Override
    public Collection<ParentalRatingDetailsTO> findAllParentalRatingsDetails() throws InternalErrorException {
        FindAllParentalRatingsDetailsAction action = new FindAllParentalRatingsDetailsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Updates one details record. The TO passes to the action as given, and the method returns
     * nothing, so a caller must re-read to see the stored state.
     */
    @Override
    public void updateParentalRatingDetails(ParentalRatingDetailsTO parentalRatingDetailsTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateParentalRatingDetailsAction action = new UpdateParentalRatingDetailsAction(parentalRatingDetailsTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Deletes one details record by id. The not-found case is passed through unchanged, matching
     * deleteParentalRating.
     */
    @Override
    public void deleteParentalRatingDetails(Long id) throws InstanceNotFoundException, InternalErrorException {
        DeleteParentalRatingDetailsAction action = new DeleteParentalRatingDetailsAction(id);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reads all protected target audiences as ProtectedTargetAudienceDetailsTO. The matching write
     * below takes ProtectedTargetAudienceTO instead, so a caller cannot feed this result back into
     * it without converting.
     */
    @Override
    public Collection<ProtectedTargetAudienceDetailsTO> findAllProtectedTargetAudiences() throws InternalErrorException {
        FindAllProtectedTargetAudiencesAction action = new FindAllProtectedTargetAudiencesAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Hands the whole collection to a single action in one processor call. Only
     * InternalErrorException is declared, so any checked not-found or duplicate exception raised
     * inside arrives wrapped.
     */
    @Override
    public void updateProtectedTargetAudiences(Collection<ProtectedTargetAudienceTO> protectedTargetAudiencesTOs) throws InternalErrorException {
        UpdateProtectedTargetAudiencesAction action = new UpdateProtectedTargetAudiencesAction(protectedTargetAudiencesTOs);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Creates a list configuration and, unlike the parental rating create, returns nothing. A
     * caller that needs the stored record must read it back, for example with
     * findListConfigurationByName.
     */
    @Override
    public void createListConfiguration(ListConfigurationTO listConfigurationTO) throws InternalErrorException {
        CreateListConfigurationAction action = new CreateListConfigurationAction(listConfigurationTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reads one list configuration by id. InstanceNotFoundException is rethrown as is, so a
     * missing id stays distinguishable from an internal failure.
     */
    @Override
    public ListConfigurationTO findListConfigurationById(Long id) throws InstanceNotFoundException, InternalErrorException {
        FindListConfigurationByIdAction action = new FindListConfigurationByIdAction(id);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Same lookup as findListConfigurationById, keyed by name. The name string is handed to the
     * action unchanged.
     */
    @Override
    public ListConfigurationTO findListConfigurationByName(String name) throws InstanceNotFoundException, InternalErrorException {
        FindListConfigurationByNameAction action = new FindListConfigurationByNameAction(name);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns all list configurations as the action collects them, with no caching, so each call
     * performs a fresh read.
     */
    @Override
    public Collection<ListConfigurationTO> findAllListConfigurations() throws InternalErrorException {
        FindAllListConfigurationsAction action = new FindAllListConfigurationsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Updates a list configuration from the TO. InstanceNotFoundException is surfaced separately,
     * so callers can react to an id that no longer exists.
     */
    @Override
    public void updateListConfiguration(ListConfigurationTO listConfigurationTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateListConfigurationAction action = new UpdateListConfigurationAction(listConfigurationTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Deletes a list configuration by id. The not-found case is passed through unchanged, as in
     * the other deletes of this delegate.
     */
    @Override
    public void deleteListConfiguration(Long id) throws InstanceNotFoundException, InternalErrorException {
        DeleteListConfigurationAction action = new DeleteListConfigurationAction(id);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Every list configuration read above already goes through a new action, so a refresh has
     * nothing held to reload.
     */
    @Override
    public void refreshListConfigurations() throws InternalErrorException {
        // This class keeps no cache, so there is nothing to refresh.
    }

    /**
     * Creates a filter list configuration. Only InternalErrorException is declared, so a duplicate
     * or not-found condition raised by the action reaches the caller wrapped, not as its own type.
     */
    @Override
    public void createFilterListConfiguration(FilterListConfigurationTO filterListConfigurationTO) throws InternalErrorException {
        CreateFilterListConfigurationAction action = new CreateFilterListConfigurationAction(filterListConfigurationTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the filter list configurations for one list configuration id. No
     * InstanceNotFoundException is declared, so the absence of any match is handled by the action;
     * this method never checks the result.
     */
    @Override
    public Collection<FilterListConfigurationTO> findFilterListConfigurationsByListConfigurationId(Long id) throws InternalErrorException {
        FindFilterListConfigurationsByListConfigurationIdAction action = new FindFilterListConfigurationsByListConfigurationIdAction(id);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Deletes a filter list configuration by id with only InternalErrorException declared, so a
     * missing id does not reach the caller as InstanceNotFoundException.
     */
    @Override
    public void deleteFilterListConfiguration(Long id) throws InternalErrorException {
        DeleteFilterListConfigurationAction action = new DeleteFilterListConfigurationAction(id);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * As with the list configurations, filter list configurations are read through new actions on
     * every call, so there is nothing cached to refresh.
     */
    @Override
    public void refreshFilterListConfigurations() throws InternalErrorException {
        // This class keeps no cache, so there is nothing to refresh.
    }

    /**
     * Reads one channel list by id through the processor. The not-found case surfaces as
     * InstanceNotFoundException.
     */
    @Override
    public ChannelListTO findChannelList(Long id) throws InstanceNotFoundException, InternalErrorException {
        FindChannelListAction action = new FindChannelListAction(id);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns every channel list, of whatever type, as the action builds it.
     * findAllChannelListsByType below is the filtered variant.
     */
    @Override
    public Collection<ChannelListTO> findAllChannelLists() throws InternalErrorException {
        FindAllChannelListsAction action = new FindAllChannelListsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reads the details of one channel list by id. The not-found case is rethrown unchanged.
     */
    @Override
    public ChannelListDetailsTO findChannelListDetails(Long id) throws InstanceNotFoundException, InternalErrorException {
        FindChannelListDetailsAction action = new FindChannelListDetailsAction(id);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the details of all channel lists for the given ChannelDataType. The type goes to the
     * action as given, with no null check here.
     */
    @Override
    public Collection<ChannelListDetailsTO> findAllChannelListDetails(ChannelDataType channelDataType) throws InternalErrorException {
        FindAllChannelListDetailsAction action = new FindAllChannelListDetailsAction(channelDataType);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the channel lists of one ChannelDataType. It mirrors findAllChannelListDetails but
     * yields ChannelListTO instead of the details TO.
     */
    @Override
    public Collection<ChannelListTO> findAllChannelListsByType(ChannelDataType channelDataType) throws InternalErrorException {
        FindAllChannelListsByTypeAction action = new FindAllChannelListsByTypeAction(channelDataType);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Creates a channel list and returns the action's result. A duplicate surfaces as
     * DuplicateInstanceException rather than being wrapped.
     */
    @Override
    public ChannelListTO createChannelList(ChannelListTO channelListTO) throws DuplicateInstanceException, InternalErrorException {
        CreateChannelListAction action = new CreateChannelListAction(channelListTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Creates channel list details and returns the action's result. It passes five distinct
     * checked exception types through unchanged, so callers can react separately to a missing
     * parent, a duplicate entry, a clashing channel number or an incompatible channel type.
     */
    @Override
    public ChannelListDetailsTO createChannelListDetails(ChannelListDetailsTO channelListDetailsTO) throws InstanceNotFoundException, DuplicateInstanceException, DuplicateChannelNumberException, IncompatibleChannelTypeException, InternalErrorException {
        CreateChannelListDetailsAction action = new CreateChannelListDetailsAction(channelListDetailsTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (DuplicateChannelNumberException e) {
            throw e;
        } catch (IncompatibleChannelTypeException e) {
            throw e;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Updates a channel list and, unlike most updates here, returns the TO the action yields. The
     * caller receives the post-update state without a second read.
     */
    @Override
    public ChannelListTO updateChannelList(ChannelListTO channelListTO) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
        UpdateChannelListAction action = new UpdateChannelListAction(channelListTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Update counterpart of createChannelListDetails, with the same five checked exceptions passed
     * through and the action's resulting details returned.
     */
    @Override
    public ChannelListDetailsTO updateChannelListDetails(ChannelListDetailsTO channelListDetailsTO) throws InstanceNotFoundException, DuplicateInstanceException, DuplicateChannelNumberException, IncompatibleChannelTypeException, InternalErrorException {
        UpdateChannelListDetailsAction action = new UpdateChannelListDetailsAction(channelListDetailsTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (DuplicateChannelNumberException e) {
            throw e;
        } catch (IncompatibleChannelTypeException e) {
            throw e;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Deletes a channel list by id. InstanceNotFoundException is surfaced unchanged.
     */
    @Override
    public void deleteChannelList(Long id) throws InstanceNotFoundException, InternalErrorException {
        DeleteChannelListAction action = new DeleteChannelListAction(id);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Resolves channel list details for an account device and a channel data type by calling the
     * action's execute() directly. This call never reads the delegate's data source, and
     * InstanceNotFoundException still passes through unchanged.
     */
    @Override
    public ChannelListDetailsTO findChannelListDetailsForStbId(AccountDeviceTO accountDevice, ChannelDataType channelDataType) throws InstanceNotFoundException, InternalErrorException {
        FindChannelListDetailsForStbIdAction action = new FindChannelListDetailsForStbIdAction(accountDevice, channelDataType);
        try {
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the default channel list details for a ChannelDataType through the action's own
     * execute(). No InstanceNotFoundException is declared, so a missing default is left to the
     * action to handle.
     */
    @Override
    public ChannelListDetailsTO findDefaultChannelListDetails(ChannelDataType channelDataType) throws InternalErrorException {
        FindDefaultChannelListDetailsAction action = new FindDefaultChannelListDetailsAction(channelDataType);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Sets which channel list id is the default for the given type, through execute() rather than
     * the processor. It pairs with findDefaultChannelListDetails, which reads back the same
     * setting.
     */
    @Override
    public void updateDefaultChannelList(Long channelListId, ChannelDataType channelDataType) throws InternalErrorException {
        UpdateDefaultChannelListAction action = new UpdateDefaultChannelListAction(channelListId, channelDataType);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Creates a renting validity from the TO. The method returns nothing, and
     * DuplicateInstanceException is passed through so callers can tell a conflict apart.
     */
    @Override
    public void createRentingValidity(RentingValidityTO rentingValiditiesTO) throws DuplicateInstanceException, InternalErrorException {
        CreateRentingValidityAction action = new CreateRentingValidityAction(rentingValiditiesTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reads one renting validity by its id through the processor. The not-found case is kept apart
     * from internal failures.
     */
    @Override
    public RentingValidityTO findRentingValidityByRentingValidityId(Long rentingValidityId) throws InstanceNotFoundException, InternalErrorException {
        FindRentingValidityByRentingValidityIdAction action = new FindRentingValidityByRentingValidityIdAction(rentingValidityId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns every renting validity as the action collects it, with no extra handling here.
     */
    @Override
    public Collection<RentingValidityTO> findAllRentingValidities() throws InternalErrorException {
        FindAllRentingValiditiesAction action = new FindAllRentingValiditiesAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Updates a renting validity. This update declares DuplicateInstanceException but not
     * InstanceNotFoundException, so a missing id raised as that checked exception would arrive
     * wrapped as an internal error.
     */
    @Override
    public void updateRentingValidity(RentingValidityTO rentingValiditiesTO) throws InternalErrorException, DuplicateInstanceException {
        UpdateRentingValidityAction action = new UpdateRentingValidityAction(rentingValiditiesTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Deletes a renting validity by id. InstanceNotFoundException is rethrown as is.
     */
    @Override
    public void deleteRentingValidity(Long rentingValidityId) throws InternalErrorException, InstanceNotFoundException {
        DeleteRentingValidityAction action = new DeleteRentingValidityAction(rentingValidityId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the Long the action derives from the given collection ids. The value is passed on
     * unchanged, so whether it can be null is decided by the action.
     */
    @Override
    public Long findRentingValidityForCollectionIds(Collection<String> collectionIds) throws InternalErrorException {
        FindRentingValidityForCollectionIdsAction action = new FindRentingValidityForCollectionIdsAction(collectionIds);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the Integer hour count computed by the action for one channel. The action runs
     * through its own execute(), so no data source from this delegate is involved.
     */
    @Override
    public Integer getAvailableEPGHours(ChannelDataTO channelDataTO) throws InternalErrorException {
        GetAvailableEPGHoursAction action = new GetAvailableEPGHoursAction(channelDataTO);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Triggers ResyncPMSAction through its own execute(). It takes no input and returns nothing,
     * so the caller learns of failure only through InternalErrorException.
     */
    @Override
    public void resync() throws InternalErrorException {
        ResyncPMSAction action = new ResyncPMSAction();
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Creates a player configuration and returns the processor's result. A duplicate surfaces as
     * DuplicateInstanceException.
     */
    @Override
    public PlayerConfigurationTO createPlayerConfiguration(PlayerConfigurationTO playerConfigurationTO) throws DuplicateInstanceException, InternalErrorException {
        CreatePlayerConfigurationAction action = new CreatePlayerConfigurationAction(playerConfigurationTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Updates a player configuration, passing both the not-found and the duplicate cases through
     * as their own exception types before the generic wrap.
     */
    @Override
    public void updatePlayerConfiguration(PlayerConfigurationTO playerConfigurationTO) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {
        UpdatePlayerConfigurationAction action = new UpdatePlayerConfigurationAction(playerConfigurationTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Deletes a player configuration by id. The not-found case is rethrown unchanged.
     */
    @Override
    public void deletePlayerConfigurationById(Long playerConfigurationId) throws InstanceNotFoundException, InternalErrorException {
        DeletePlayerConfigurationByIdAction action = new DeletePlayerConfigurationByIdAction(playerConfigurationId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reads one player configuration by id through the processor. InstanceNotFoundException
     * reaches the caller as is.
     */
    @Override
    public PlayerConfigurationTO findPlayerConfigurationById(Long playerConfigurationId) throws InstanceNotFoundException, InternalErrorException {
        FindPlayerConfigurationByIdAction action = new FindPlayerConfigurationByIdAction(playerConfigurationId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Looks up the player configuration for one PlayerProtocolEnum value. If none exists, the
     * action's InstanceNotFoundException is passed straight through.
     */
    @Override
    public PlayerConfigurationTO findPlayerConfigurationByProtocol(PlayerProtocolEnum protocol) throws InstanceNotFoundException, InternalErrorException {
        FindPlayerConfigurationByProtocolAction action = new FindPlayerConfigurationByProtocolAction(protocol);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns every player configuration as built by the action.
     */
    @Override
    public Collection<PlayerConfigurationTO> findAllPlayerConfigurations() throws InternalErrorException {
        FindAllPlayerConfigurationsAction action = new FindAllPlayerConfigurationsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reads the properties configuration through the action's execute(), with no processor and no
     * data source. Only InternalErrorException can reach the caller.
     */
    @Override
    public PropertiesConfigurationTO findPropertiesConfiguration() throws InternalErrorException {
        FindPropertiesConfigurationAction action = new FindPropertiesConfigurationAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Initialises the metadata servers by running the action's execute() once per call. Nothing
     * here prevents repeated calls, so what a second call does is up to the action.
     */
    @Override
    public void initMetadataServers() throws InternalErrorException {
        InitMetadataServersAction action = new InitMetadataServersAction();
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Stores a new metaserver configuration through execute(). findMetaServerConfiguration below
     * reads back the same setting through a separate action.
     */
    @Override
    public void updateMetaServerConfiguration(MetaServerConfigurationTO metaServerConfigurationTO) throws InternalErrorException {
        UpdateMetaServerConfigurationAction action = new UpdateMetaServerConfigurationAction(metaServerConfigurationTO);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the metaserver configuration read by the action's execute().
     */
    @Override
    public MetaServerConfigurationTO findMetaServerConfiguration() throws InternalErrorException {
        FindMetaServerConfigurationAction action = new FindMetaServerConfigurationAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Initialises the PMS connector through the action's own execute(). It returns nothing and
     * declares only InternalErrorException.
     */
    @Override
    public void initPMSConnector() throws InternalErrorException {
        InitPMSConnectorAction action = new InitPMSConnectorAction();
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Initialises the CAS connector the same way as initPMSConnector: execute() is called
     * directly, and any failure comes back as InternalErrorException.
     */
    @Override
    public void initCASConnector() throws InternalErrorException {
        InitCASConnectorAction action = new InitCASConnectorAction();
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the configuration parameters as GenericPropertiesTO through execute(). The same TO
     * type is also used by the PIN and generic property calls below.
     */
    @Override
    public GenericPropertiesTO findConfigurationParameters() throws InternalErrorException {
        FindConfigurationParametersAction action = new FindConfigurationParametersAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Writes the configuration parameters through execute(). The TO is forwarded as given, with no
     * validation in this method.
     */
    @Override
    public void updateConfigurationParameters(GenericPropertiesTO configurationParameterstTO) throws InternalErrorException {
        UpdateConfigurationParametersAction action = new UpdateConfigurationParametersAction(configurationParameterstTO);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reads the PIN parental control settings as GenericPropertiesTO through the action's
     * execute().
     */
    @Override
    public GenericPropertiesTO findPINsParentalControlConfiguration() throws InternalErrorException {
        FindPINsParentalControlConfigurationAction action = new FindPINsParentalControlConfigurationAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Writes the PIN parental control settings through execute(). It pairs with
     * findPINsParentalControlConfiguration.
     */
    @Override
    public void updatePINsParentalControlConfiguration(GenericPropertiesTO pinsParentalControlConfigurationTO) throws InternalErrorException {
        UpdatePINsParentalControlConfigurationAction action = new UpdatePINsParentalControlConfigurationAction(pinsParentalControlConfigurationTO);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Writes a GenericPropertiesTO through its own action. This is a different action from
     * updateConfigurationParameters, even though both take the same TO type.
     */
    @Override
    public void updateGenericProperties(GenericPropertiesTO genericPropertiesTO) throws InternalErrorException {
        UpdateGenericPropertiesAction action = new UpdateGenericPropertiesAction(genericPropertiesTO);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Passes the search configuration to its action's execute(). Nothing is returned to the
     * caller.
     */
    @Override
    public void updateSearchConfiguration(SearchConfigurationTO searchConfigurationTO) throws InternalErrorException {
        UpdateSearchConfigurationAction action = new UpdateSearchConfigurationAction(searchConfigurationTO);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Passes the purchase configuration to its action's execute(). Any checked exception other
     * than InternalErrorException is wrapped.
     */
    @Override
    public void updatePurchaseConfig(PurchaseConfigTO purchaseConfigTO) throws InternalErrorException {
        UpdatePurchaseConfigAction action = new UpdatePurchaseConfigAction(purchaseConfigTO);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the controller server string read by the action's execute(). The value is passed
     * through without parsing.
     */
    @Override
    public String findVHEDControllerSever() throws InternalErrorException {
        FindVHEDControllerServerAction action = new FindVHEDControllerServerAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Stores the controller server string through execute(). The string is not checked here, so
     * any format rule lives in the action.
     */
    @Override
    public void updateVHEDControllerSever(String vhedControllerClusterURLStr) throws InternalErrorException {
        UpdateVHEDControllerServerAction action = new UpdateVHEDControllerServerAction(vhedControllerClusterURLStr);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the interval as an Integer from the action's execute(), unboxed by nobody here, so a
     * null result reaches the caller as null.
     */
    @Override
    public Integer findSecondsCouchDBInterval() throws InternalErrorException {
        FindSecondsCouchDBIntervalAction action = new FindSecondsCouchDBIntervalAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reads the application FTP configuration through the action's own execute().
     */
    @Override
    public AppFTPConfigurationTO findAppFTPConfiguration() throws InternalErrorException {
        FindAppFTPConfigurationAction action = new FindAppFTPConfigurationAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Writes the application FTP configuration through execute(). It pairs with
     * findAppFTPConfiguration.
     */
    @Override
    public void updateAppFTPConfiguration(AppFTPConfigurationTO appFTPConfigurationTO) throws InternalErrorException {
        UpdateAppFTPConfigurationAction action = new UpdateAppFTPConfigurationAction(appFTPConfigurationTO);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * No-argument overload. It builds FindDefaultBasicPackageAction with its no-argument
     * constructor and runs it through the processor; the two overloads below differ only in which
     * constructor they call.
     */
    @Override
    public BasicPackageTO findDefaultBasicPackage() throws InstanceNotFoundException, InternalErrorException {
        FindDefaultBasicPackageAction action = new FindDefaultBasicPackageAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Sets the default basic package by id and returns the BasicPackageTO the action yields. An
     * unknown id surfaces as InstanceNotFoundException.
     */
    @Override
    public BasicPackageTO updateDefaultBasicPackage(Long basicPackageId) throws InstanceNotFoundException, InternalErrorException {
        UpdateDefaultBasicPackageAction action = new UpdateDefaultBasicPackageAction(basicPackageId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Overload that feeds an AccountDeviceTO into the same action class. Exception handling and
     * dispatch are identical to the no-argument form.
     */
    @Override
    public BasicPackageTO findDefaultBasicPackage(AccountDeviceTO accountDeviceTO) throws InstanceNotFoundException, InternalErrorException {
        FindDefaultBasicPackageAction action = new FindDefaultBasicPackageAction(accountDeviceTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Overload keyed by a device id string. Only the action constructor differs from the other two
     * findDefaultBasicPackage forms.
     */
    @Override
    public BasicPackageTO findDefaultBasicPackage(String stbId) throws InstanceNotFoundException, InternalErrorException {
        FindDefaultBasicPackageAction action = new FindDefaultBasicPackageAction(stbId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the default basic package tied to a tag node id. The not-found case is passed
     * through unchanged.
     */
    @Override
    public BasicPackageTO findDefaultBasicPackageByTagNodeId(Long tagNodeId) throws InstanceNotFoundException, InternalErrorException {
        FindDefaultBasicPackageByTagNodeIdAction action = new FindDefaultBasicPackageByTagNodeIdAction(tagNodeId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the default basic package configuration record for a tag node id as
     * DefaultBasicPackageTO, rather than the package itself.
     */
    @Override
    public DefaultBasicPackageTO findDefaultBasicPackageConfigurationByTagNodeId(Long tagNodeId) throws InstanceNotFoundException, InternalErrorException {
        FindDefaultBasicPackageConfigurationByTagNodeIdAction action = new FindDefaultBasicPackageConfigurationByTagNodeIdAction(tagNodeId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Creates a tag-node default from the DefaultBasicPackageTO and returns the resulting
     * BasicPackageTO. This create declares InstanceNotFoundException, not a duplicate exception.
     */
    @Override
    public BasicPackageTO createDefaultBasicPackageByTagNodeId(DefaultBasicPackageTO defaultBasicPackageTO) throws InstanceNotFoundException, InternalErrorException {
        CreateDefaultBasicPackageByTagNodeIdAction action = new CreateDefaultBasicPackageByTagNodeIdAction(defaultBasicPackageTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Updates a tag-node default. Like the create above, it returns the BasicPackageTO the action
     * yields.
     */
    @Override
    public BasicPackageTO updateDefaultBasicPackageByTagNodeId(DefaultBasicPackageTO defaultBasicPackageTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateDefaultBasicPackageByTagNodeIdAction action = new UpdateDefaultBasicPackageByTagNodeIdAction(defaultBasicPackageTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Deletes by the Long it receives. Only InternalErrorException is declared, so any not-found
     * case raised inside arrives wrapped.
     */
    @Override
    public void deleteDefaultBasicPackageByTagNodeId(Long basicPackageId) throws InternalErrorException {
        DeleteDefaultBasicPackageByTagNodeIdAction action = new DeleteDefaultBasicPackageByTagNodeIdAction(basicPackageId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reads the collections configuration through the action's own execute(), without the data
     * source.
     */
    @Override
    public CollectionsTO findCollectionsConfiguration() throws InternalErrorException {
        FindCollectionsConfigurationAction action = new FindCollectionsConfigurationAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the string the action's execute() derives from the given collection name. It is
     * returned unchanged, including a null if the action gives one.
     */
    @Override
    public String findBaseCollection(String collection) throws InternalErrorException {
        FindBaseCollectionAction action = new FindBaseCollectionAction(collection);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reads the PC properties through execute(), while updatePCConfiguration below writes through
     * the processor with the data source. The read and the write therefore take different dispatch
     * paths.
     */
    @Override
    public PCPropertiesTO findPCConfiguration() throws InternalErrorException {
        FindPCConfigurationAction action = new FindPCConfigurationAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Writes the PC properties through PlainActionProcessor with the data source.
     * InstanceNotFoundException is passed through unchanged.
     */
    @Override
    public void updatePCConfiguration(PCPropertiesTO pcPropertiesTO) throws InternalErrorException, InstanceNotFoundException {
        UpdatePCConfigurationAction action = new UpdatePCConfigurationAction(pcPropertiesTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Looks up a customization by device class and path through the processor. A missing match
     * surfaces as InstanceNotFoundException.
     */
    @Override
    public CustomizationPathTO findCustomizationByDeviceClassAndPath(DeviceClass deviceClass, String path) throws InternalErrorException, InstanceNotFoundException {
        FindCustomizationByDeviceClassAndPathAction action = new FindCustomizationByDeviceClassAndPathAction(deviceClass, path);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reads the AES configuration through the action's own execute().
     */
    @Override
    public AESConfigurationTO findAESConfiguration() throws InternalErrorException {
        FindAESConfigurationAction action = new FindAESConfigurationAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Writes the AES configuration through execute(). It pairs with findAESConfiguration.
     */
    @Override
    public void updateAESConfiguration(AESConfigurationTO aesConfigurationTO) throws InternalErrorException {
        UpdateAESConfigurationAction action = new UpdateAESConfigurationAction(aesConfigurationTO);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Unlike the AES configuration calls, this key read goes through the processor with the data
     * source. Only InternalErrorException is declared.
     */
    @Override
    public WowzaAESSharedKeyTO findWowzaAESSharedKey() throws InternalErrorException {
        FindWowzaAESSharedKeyAction action = new FindWowzaAESSharedKeyAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns every cache server as the action collects it.
     */
    @Override
    public Collection<CacheServerTO> findAllCacheServers() throws InternalErrorException {
        FindAllCacheServersAction action = new FindAllCacheServersAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reads one cache server by id. InstanceNotFoundException is passed through unchanged.
     */
    @Override
    public CacheServerTO findCacheServerById(Long cacheServerId) throws InstanceNotFoundException, InternalErrorException {
        FindCacheServerByIdAction action = new FindCacheServerByIdAction(cacheServerId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Creates a cache server and returns the action's result. No duplicate exception is declared,
     * so a conflict raised as a checked exception arrives wrapped.
     */
    @Override
    public CacheServerTO createCacheServer(CacheServerTO cacheServerTO) throws InternalErrorException {
        CreateCacheServerAction action = new CreateCacheServerAction(cacheServerTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Updates a cache server. The not-found case surfaces separately from internal failures.
     */
    @Override
    public void updateCacheServer(CacheServerTO cacheServerTO) throws InstanceNotFoundException, InternalErrorException {
        UpdateCacheServerAction action = new UpdateCacheServerAction(cacheServerTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Deletes one cache server by id. InstanceNotFoundException reaches the caller as is.
     */
    @Override
    public void deleteCacheServer(Long cacheServerId) throws InstanceNotFoundException, InternalErrorException {
        DeleteCacheServerAction action = new DeleteCacheServerAction(cacheServerId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Removes every cache server in one processor call. It takes no arguments and returns nothing.
     */
    @Override
    public void deleteAllCacheServers() throws InternalErrorException {
        DeleteAllCacheServersAction action = new DeleteAllCacheServersAction();
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Creates a network area and returns the action's result. Only InternalErrorException is
     * declared.
     */
    @Override
    public NetworkAreaTO createNetworkArea(NetworkAreaTO networkAreaTO) throws InternalErrorException {
        CreateNetworkAreaAction action = new CreateNetworkAreaAction(networkAreaTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Updates a network area. InstanceNotFoundException is rethrown unchanged.
     */
    @Override
    public void updateNetworkArea(NetworkAreaTO networkAreaTO) throws InternalErrorException, InstanceNotFoundException {
        UpdateNetworkAreaAction action = new UpdateNetworkAreaAction(networkAreaTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reads one network area by id through the processor. The not-found case is kept distinct.
     */
    @Override
    public NetworkAreaTO findNetworkAreaById(Long networkAreaId) throws InternalErrorException, InstanceNotFoundException {
        FindNetworkAreaByIdAction action = new FindNetworkAreaByIdAction(networkAreaId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns every network area as built by the action.
     */
    @Override
    public Collection<NetworkAreaTO> findAllNetworkAreas() throws InternalErrorException {
        FindAllNetworkAreasAction action = new FindAllNetworkAreasAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Deletes a network area by id. No InstanceNotFoundException is declared, so a missing id
     * raised as that exception arrives wrapped.
     */
    @Override
    public void deleteNetworkArea(Long networkAreaId) throws InternalErrorException {
        DeleteNetworkAreaAction action = new DeleteNetworkAreaAction(networkAreaId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Resolves the network area for an IP string and a country code. Both strings go to the action
     * unchanged, and a miss surfaces as InstanceNotFoundException.
     */
    @Override
    public NetworkAreaTO findNetworkAreaByIpAndCountryCode(String ip, String countryCode) throws InternalErrorException, InstanceNotFoundException {
        FindNetworkAreaByIpAndCountryCodeAction action = new FindNetworkAreaByIpAndCountryCodeAction(ip, countryCode);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Creates a screensaver and returns the action's result, with only InternalErrorException
     * declared.
     */
    @Override
    public ScreenSaverTO createScreenSaver(ScreenSaverTO screenSaverTO) throws InternalErrorException {
        CreateScreenSaverAction action = new CreateScreenSaverAction(screenSaverTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Updates a screensaver, passing the duplicate and not-found cases through as their own types
     * before the generic wrap.
     */
    @Override
    public void updateScreenSaver(ScreenSaverTO screenSaverTO) throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException {
        UpdateScreenSaverAction action = new UpdateScreenSaverAction(screenSaverTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reads one screensaver by id. InstanceNotFoundException is passed through.
     */
    @Override
    public ScreenSaverTO findScreenSaverById(Long screenSaverId) throws InternalErrorException, InstanceNotFoundException {
        FindScreenSaverByIdAction action = new FindScreenSaverByIdAction(screenSaverId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns every screensaver as collected by the action.
     */
    @Override
    public Collection<ScreenSaverTO> findAllScreenSavers() throws InternalErrorException {
        FindAllScreenSaversAction action = new FindAllScreenSaversAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Deletes a screensaver by id. Only InternalErrorException is declared.
     */
    @Override
    public void deleteScreenSaver(Long id) throws InternalErrorException {
        DeleteScreenSaverAction action = new DeleteScreenSaverAction(id);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns the screensaver linked to an account id. A missing link surfaces as
     * InstanceNotFoundException.
     */
    @Override
    public ScreenSaverTO findScreenSaverByAccountId(Long accountId) throws InternalErrorException, InstanceNotFoundException {
        FindScreenSaverByAccountIdAction action = new FindScreenSaverByAccountIdAction(accountId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Reads the external networking configuration through the action's own execute().
     */
    @Override
    public ExternalNetworkingConfTO findExternalNetworkingConfiguration() throws InternalErrorException {
        FindExternalNetworkingConfigurationAction action = new FindExternalNetworkingConfigurationAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Writes the external networking configuration through execute(). It pairs with
     * findExternalNetworkingConfiguration.
     */
    @Override
    public void updateExternalNetworkingConfiguration(ExternalNetworkingConfTO externalNetworkingConfTO) throws InternalErrorException {
        UpdateExternalNetworkingConfigurationAction action = new UpdateExternalNetworkingConfigurationAction(externalNetworkingConfTO);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Uses the one-argument PlainActionProcessor.process, so no data source from this delegate is
     * handed over. The processor alone decides how the action runs.
     */
    @Override
    public MailServerConfigurationTO findMailServerConfiguration() throws InternalErrorException {
        FindMailServerConfigurationAction action = new FindMailServerConfigurationAction();
        try {
            return PlainActionProcessor.process(action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Writes the mail server configuration through the same one-argument processor call as the
     * read above. Both mail server calls therefore ignore the delegate's data source.
     */
    @Override
    public void updateMailServerConfiguration(MailServerConfigurationTO mailServerConfigurationTO) throws InternalErrorException {
        UpdateMailServerConfigurationAction action = new UpdateMailServerConfigurationAction(mailServerConfigurationTO);
        try {
            PlainActionProcessor.process(action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
