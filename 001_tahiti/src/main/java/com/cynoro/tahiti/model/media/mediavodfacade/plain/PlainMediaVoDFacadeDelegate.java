/*
 * Each VoD call builds one action from its arguments and returns what the action yields, with no
 * logic of its own between them. Actions run by one of three paths. Most use their own execute().
 * The asset collection and delete calls use PlainActionProcessor.process(action) with no data
 * source. The two favorites calls use process(getDataSource(), action). Only the favorites calls
 * read getDataSource(), so they are the only ones that depend on which constructor built the
 * delegate. Paged calls take startIndex and count, pass them on unchecked and return a ChunkTO.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain;

import com.cynoro.metadata.connector.assetsfacade.to.AssetAudioLanguageTO;
import com.cynoro.metadata.connector.assetsfacade.to.AssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.GenreTO;
import com.cynoro.metadata.connector.assetsfacade.to.ImageAssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.exceptions.IncorrectParentalControlPINException;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.AddToOrRemoveFromFavoritesAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.DeleteAssetAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.DeleteAssetCheckingRolesAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.DoRecommendAssetAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindAllAudioLanguagesAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindAllGenresFromAudioCatalogAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindAllGenresFromVideoCatalogAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindAllMinimalAssetsAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindAssetByAssetIdAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindAssetImageAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindAssetResultByAssetIdAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindAssetsAndChildrenCollectionsByCollectionNodeIdAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindAssetsByCollectionNodeIdAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindAssetsByListAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindCurrentNotFreeRentsAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindCurrentRentsAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindFavoritesAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindMinimalAssetByAssetIdAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindMinimalAssetsByCollectionNodeIdAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindMinimalAssetsByListAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindPremieresAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindRecommendationsAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.FindRentsAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.SearchAssetsFromAudioCatalogAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.SearchAssetsFromVideoCatalogAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.SetAssetCollectionsAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.SetAssetCollectionsCheckingRolesAction;
import com.cynoro.tahiti.model.media.mediavodfacade.plain.actions.UndoRecommendAssetAction;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.AssetResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.ListResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.util.AssetSearchCriteria;
import com.cynoro.tahiti.model.media.mediavodfacade.util.AssetSearchOrderCriteria;
import com.cynoro.tahiti.model.util.exceptions.UnauthorizedOperationException;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;
import com.cynoro.util.utils.ChunkTO;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Runs each VoD call as the matching action. The actions that work on the database (favorites)
 * run through PlainActionProcessor against getDataSource(); the others work over the metadata
 * connector and run on their own. Checked exceptions a method declares are rethrown unchanged and
 * any other failure becomes an InternalErrorException.
 */
public class PlainMediaVoDFacadeDelegate extends PlainFacadeDelegate implements MediaVoDFacadeDelegate {

    /**
     * Leaves the data source null; findFavorites and addToOrRemoveFromFavorites are the only
     * methods that pass getDataSource() on, so only they see the null.
     */
    public PlainMediaVoDFacadeDelegate() {
        super(null);
    }

    public PlainMediaVoDFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    /**
     * Returns the full asset in the requested locales; InstanceNotFoundException from the action
     * passes through, so a missing id is not reported as an internal error.
     */
    @Override
    public AssetTO findAssetByAssetId(String assetId, List<Locale> locales) throws InstanceNotFoundException, InternalErrorException {
        FindAssetByAssetIdAction action = new FindAssetByAssetIdAction(assetId, locales);
        try {
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            // Caught ahead of the catch-all so the caller still gets the not-found case as its own
            // type; remove it and it would be wrapped.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // Anything not declared, unchecked exceptions included, becomes
            // InternalErrorException, so callers never see other types from this method.
            throw new InternalErrorException(e);
        }
    }

    /**
     * Same shape as findAssetByAssetId, but the action yields the smaller MinimalAssetTO.
     */
    @Override
    public MinimalAssetTO findMinimalAssetByAssetId(String assetId, List<Locale> locales) throws InstanceNotFoundException, InternalErrorException {
        FindMinimalAssetByAssetIdAction action = new FindMinimalAssetByAssetIdAction(assetId, locales);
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
     * The only lookup that also lets UnauthorizedOperationException through; accountId, deviceId
     * and roles are handed to the action together with the asset id.
     */
    @Override
    public AssetResultTO findAssetResultByAssetId(String assetId, Long accountId, Long deviceId,
            List<Locale> locales, Collection<String> roles) throws InstanceNotFoundException, InternalErrorException, UnauthorizedOperationException {
        FindAssetResultByAssetIdAction action = new FindAssetResultByAssetIdAction(assetId, accountId, deviceId, locales, roles);
        try {
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (UnauthorizedOperationException uoe) {
            // Rethrown as is; dropping this clause would make UnauthorizedOperationException reach
            // the caller wrapped as InternalErrorException.
            throw uoe;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * There is no id or paging here: the action is given only the locales, and its whole
     * collection is returned.
     */
    @Override
    public Collection<MinimalAssetTO> findAllMinimalAssets(List<Locale> locales) throws InternalErrorException {
        FindAllMinimalAssetsAction action = new FindAllMinimalAssetsAction(locales);
        try {
            // The collection is returned as the action built it; no copy or filter is applied
            // here.
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Only the asset id is passed; no locales, account or roles reach the image action.
     */
    @Override
    public ImageAssetTO findAssetImage(String assetId) throws InstanceNotFoundException, InternalErrorException {
        FindAssetImageAction action = new FindAssetImageAction(assetId);
        try {
            // InstanceNotFoundException from the action passes through; other failures are
            // wrapped.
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
     * Returns minimal assets under one collection node, without paging, account or roles.
     */
    @Override
    public Collection<MinimalAssetTO> findMinimalAssetsByCollectionNodeId(Long collectionNodeId, List<Locale> locales) throws InternalErrorException {
        FindMinimalAssetsByCollectionNodeIdAction action = new FindMinimalAssetsByCollectionNodeIdAction(collectionNodeId, locales);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * A paged lookup without search or order criteria; a wrong parental control PIN reaches the
     * caller as IncorrectParentalControlPINException rather than being wrapped.
     */
    @Override
    public ChunkTO<? extends AssetResultTO> findAssetsByCollectionNodeId(Long collectionNodeId, int startIndex,
            int count, Long accountId, Long deviceId, List<Locale> locales, String parentalControlPIN,
            Collection<String> roles) throws IncorrectParentalControlPINException, InternalErrorException {
        // Several arguments share a type (accountId and deviceId are Long, startIndex and count
        // are int), so a swapped pair still compiles; keep this order in step with the action
        // constructor.
        FindAssetsByCollectionNodeIdAction action = new FindAssetsByCollectionNodeIdAction(collectionNodeId,
                startIndex, count, accountId, deviceId, locales, parentalControlPIN, roles);
        try {
            return action.execute();
        } catch (IncorrectParentalControlPINException ipce) {
            // Rethrown unchanged so the caller can tell a rejected PIN from other failures.
            throw ipce;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Same as the overload above plus search and order criteria, which the action takes between
     * locales and the PIN.
     */
    @Override
    public ChunkTO<? extends AssetResultTO> findAssetsByCollectionNodeId(Long collectionNodeId, int startIndex,
            int count, Long accountId, Long deviceId, List<Locale> locales,
            AssetSearchCriteria searchCriteria, AssetSearchOrderCriteria orderCriteria,
            String parentalControlPIN, Collection<String> roles) throws IncorrectParentalControlPINException, InternalErrorException {
        FindAssetsByCollectionNodeIdAction action = new FindAssetsByCollectionNodeIdAction(collectionNodeId,
                startIndex, count, accountId, deviceId, locales, searchCriteria, orderCriteria,
                parentalControlPIN, roles);
        try {
            return action.execute();
        } catch (IncorrectParentalControlPINException ipce) {
            throw ipce;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns list results for a node rather than asset results. Roles come before locales here,
     * the reverse of findAssetsByCollectionNodeId. No PIN is taken, so only InternalErrorException
     * is declared.
     */
    @Override
    public ChunkTO<? extends ListResultTO> findAssetsAndChildrenCollectionsByCollectionNodeId(
            Long collectionNodeId, int startIndex, int count, Long accountId, Long deviceId,
            Collection<String> roles, List<Locale> locales) throws InternalErrorException {
        FindAssetsAndChildrenCollectionsByCollectionNodeIdAction action = new FindAssetsAndChildrenCollectionsByCollectionNodeIdAction(
                collectionNodeId, startIndex, count, accountId, deviceId, roles, locales);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Video search is the only search that takes showRestrictedContents and a PIN, and so the only
     * one that lets IncorrectParentalControlPINException through.
     */
    @Override
    public ChunkTO<? extends AssetResultTO> searchAssetsFromVideoCatalog(AssetSearchCriteria searchCriteria,
            AssetSearchOrderCriteria orderCriteria, int startIndex, int count, Long accountId,
            Long deviceId, List<Locale> locales, Collection<String> roles,
            boolean showRestrictedContents, String parentalControlPIN) throws IncorrectParentalControlPINException, InternalErrorException {
        SearchAssetsFromVideoCatalogAction action = new SearchAssetsFromVideoCatalogAction(searchCriteria,
                orderCriteria, startIndex, count, accountId, deviceId, locales, roles,
                showRestrictedContents, parentalControlPIN);
        try {
            return action.execute();
        } catch (IncorrectParentalControlPINException ipce) {
            throw ipce;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Audio search takes the same arguments as video search minus showRestrictedContents and the
     * PIN, and declares only InternalErrorException.
     */
    @Override
    public ChunkTO<? extends AssetResultTO> searchAssetsFromAudioCatalog(AssetSearchCriteria searchCriteria,
            AssetSearchOrderCriteria orderCriteria, int startIndex, int count, Long accountId,
            Long deviceId, List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        // Search and order criteria come first here, before paging, unlike
        // findAssetsByCollectionNodeId, where they follow locales.
        SearchAssetsFromAudioCatalogAction action = new SearchAssetsFromAudioCatalogAction(searchCriteria,
                orderCriteria, startIndex, count, accountId, deviceId, locales, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * findPremieres, findRecommendations and the three rent lookups share one signature,
     * (startIndex, count, accountId, deviceId, locales), and one body pattern; they differ only in
     * the action class.
     */
    @Override
    public ChunkTO<AssetResultTO> findPremieres(int startIndex, int count, Long accountId, Long deviceId,
            List<Locale> locales) throws InternalErrorException {
        // startIndex and count are passed unchecked; negative or oversized values are left to the
        // action.
        FindPremieresAction action = new FindPremieresAction(startIndex, count, accountId, deviceId, locales);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<AssetResultTO> findRecommendations(int startIndex, int count, Long accountId, Long deviceId,
            List<Locale> locales) throws InternalErrorException {
        FindRecommendationsAction action = new FindRecommendationsAction(startIndex, count, accountId, deviceId, locales);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<AssetResultTO> findCurrentRents(int startIndex, int count, Long accountId, Long deviceId,
            List<Locale> locales) throws InternalErrorException {
        FindCurrentRentsAction action = new FindCurrentRentsAction(startIndex, count, accountId, deviceId, locales);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<AssetResultTO> findCurrentNotFreeRents(int startIndex, int count, Long accountId, Long deviceId,
            List<Locale> locales) throws InternalErrorException {
        FindCurrentNotFreeRentsAction action = new FindCurrentNotFreeRentsAction(startIndex, count, accountId, deviceId, locales);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<AssetResultTO> findRents(int startIndex, int count, Long accountId, Long deviceId,
            List<Locale> locales) throws InternalErrorException {
        FindRentsAction action = new FindRentsAction(startIndex, count, accountId, deviceId, locales);
        try {
            // Differs from findCurrentRents only in the action class; what separates current rents
            // from all rents is decided there.
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * One of the two calls run with getDataSource(); the processor, not the action's own
     * execute(), is invoked.
     */
    @Override
    public ChunkTO<AssetResultTO> findFavorites(int startIndex, int count, Long accountId, Long deviceId,
            List<Locale> locales) throws InternalErrorException {
        // The action gets the paging, account, device and locales; the data source goes to the
        // processor instead.
        FindFavoritesAction action = new FindFavoritesAction(startIndex, count, accountId, deviceId, locales);
        try {
            // The cast checks at run time only that the result is a ChunkTO, not its element type;
            // a ClassCastException here is caught below and wrapped.
            return (ChunkTO<AssetResultTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Takes no device, locales or paging: only the account and asset ids reach the action.
     */
    @Override
    public boolean addToOrRemoveFromFavorites(Long accountId, String assetId) throws InternalErrorException {
        AddToOrRemoveFromFavoritesAction action = new AddToOrRemoveFromFavoritesAction(accountId, assetId);
        try {
            // The processor's result is cast to Boolean and unboxed; a null result would throw
            // NullPointerException at booleanValue(), which the catch-all turns into
            // InternalErrorException.
            return ((Boolean) PlainActionProcessor.process(getDataSource(), action)).booleanValue();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Nothing from execute() is returned; only failures reach the caller.
     */
    @Override
    public void doRecommendAsset(String assetId) throws InternalErrorException {
        DoRecommendAssetAction action = new DoRecommendAssetAction(assetId);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Mirrors doRecommendAsset with the undo action and the same exception handling.
     */
    @Override
    public void undoRecommendAsset(String assetId) throws InternalErrorException {
        UndoRecommendAssetAction action = new UndoRecommendAssetAction(assetId);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Returns unpaged minimal assets for a list configuration, given with the locales.
     */
    @Override
    public Collection<MinimalAssetTO> findMinimalAssetsByList(ListConfigurationTO listConfiguration, List<Locale> locales) throws InternalErrorException {
        FindMinimalAssetsByListAction action = new FindMinimalAssetsByListAction(listConfiguration, locales);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This overload takes a full ListConfigurationTO; the one below takes only a list id. Both
     * build the same action class, and the first argument's type chooses its constructor.
     */
    @Override
    public ChunkTO<AssetResultTO> findAssetsByList(ListConfigurationTO listConfiguration, Long accountId,
            Long deviceId, int startIndex, int count, List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        // Here accountId and deviceId come before startIndex and count, unlike findPremieres and
        // the rent lookups.
        FindAssetsByListAction action = new FindAssetsByListAction(listConfiguration, accountId, deviceId,
                startIndex, count, locales, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<AssetResultTO> findAssetsByList(String listId, Long accountId, Long deviceId,
            int startIndex, int count, List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        // The list-id overload keeps the same argument order as the configuration overload.
        FindAssetsByListAction action = new FindAssetsByListAction(listId, accountId, deviceId, startIndex,
                count, locales, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The video and audio genre lookups take no arguments and differ only in the action class.
     */
    @Override
    public Collection<GenreTO> findAllGenresFromVideoCatalog() throws InternalErrorException {
        FindAllGenresFromVideoCatalogAction action = new FindAllGenresFromVideoCatalogAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<GenreTO> findAllGenresFromAudioCatalog() throws InternalErrorException {
        FindAllGenresFromAudioCatalogAction action = new FindAllGenresFromAudioCatalogAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<AssetAudioLanguageTO> findAllAudioLanguages(List<Locale> locales) throws InternalErrorException {
        FindAllAudioLanguagesAction action = new FindAllAudioLanguagesAction(locales);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Runs through PlainActionProcessor without a data source and returns nothing;
     * InstanceNotFoundException passes through.
     */
    @Override
    public void setAssetCollections(String assetId, Collection<String> collectionIds) throws InstanceNotFoundException, InternalErrorException {
        SetAssetCollectionsAction action = new SetAssetCollectionsAction(assetId, collectionIds);
        try {
            // The processor's result is discarded; success is signalled only by returning without
            // an exception.
            PlainActionProcessor.process(action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Role-checked overload: a different action receives accountId and roles, and
     * UnauthorizedOperationException passes through with the other two declared exceptions.
     */
    @Override
    public void setAssetCollections(String assetId, Collection<String> collectionIds, Long accountId,
            Collection<String> roles) throws InstanceNotFoundException, InternalErrorException, UnauthorizedOperationException {
        SetAssetCollectionsCheckingRolesAction action = new SetAssetCollectionsCheckingRolesAction(assetId,
                collectionIds, accountId, roles);
        try {
            // Runs without a data source, like the overload that takes no roles.
            PlainActionProcessor.process(action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (UnauthorizedOperationException uoe) {
            throw uoe;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Deletes by id alone; no account or roles are given, so only not-found and internal errors
     * are declared.
     */
    @Override
    public void deleteAsset(String assetId) throws InstanceNotFoundException, InternalErrorException {
        DeleteAssetAction action = new DeleteAssetAction(assetId);
        try {
            PlainActionProcessor.process(action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The catch order differs from setAssetCollections, but each declared exception is still
     * rethrown unchanged before the catch-all wraps the rest.
     */
    @Override
    public void deleteAsset(String assetId, Long accountId, Collection<String> roles) throws InstanceNotFoundException, UnauthorizedOperationException, InternalErrorException {
        DeleteAssetCheckingRolesAction action = new DeleteAssetCheckingRolesAction(assetId, accountId, roles);
        try {
            // The result is discarded, as in the other delete and set calls.
            PlainActionProcessor.process(action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (UnauthorizedOperationException uoe) {
            throw uoe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
