/*
 * Maps each catalog facade call onto one action object, built from the method's arguments and run
 * by calling execute() on it, with no state kept between calls. The root, full-listing and
 * children queries each come in three families, bound to the video catalog, the audio catalog or a
 * catalog named by the caller. Each family has two overloads: one passes null device and account
 * ids with the boolean flag false, and the other passes the given ids with the flag true. The
 * non-recursive full listings fall back on this class's own unfiltered root queries.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.CatalogTreeNodeDetailsTO;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtree.to.CatalogTreeTO;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegate;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.AddCollectionToCatalogAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.CreateCatalogAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.CreateNodeCollectionAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.CreateNodeCollectionNameAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.DeleteCatalogAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.DeleteCollectionFromCatalogAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.DeleteNodeCollectionNameAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.FindAllCatalogTreesAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.FindAllCollectionsByCatalogNameAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.FindAllCollectionsFromCatalogAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.FindChildrenCollectionsFromCatalogAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.FindCollectionNameByCollectionNameIdAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.FindCollectionNamesByCollectionNodeIdAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.FindCollectionNodeByCollectionNodeIdAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.FindParentCollectionFromCatalogAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.FindParentCollectionsFromCatalogAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.FindRootCollectionsFromCatalogAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.MoveDownCollectionFromCatalogAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.MoveUpCollectionFromCatalogAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.UpdateCatalogTreeNodeAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.UpdateCatalogTreeNodeOrderAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.UpdateI18nCatalogTreeNodeAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.UpdateNodeCollectionAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.UpdateNodeCollectionNameAction;
import com.cynoro.tahiti.model.media.catalogfacade.plain.actions.UpdateTreeAssetCollectionAction;
import com.cynoro.tahiti.model.media.catalogfacade.to.I18NCatalogTreeNodeDetailsTO;
import com.cynoro.tahiti.model.media.catalogfacade.util.AssetsOrderProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.AssetsSortByProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.CollectionReturnAssetsProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.CollectionReturnConditionProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.DefaultCatalogs;
import com.cynoro.tahiti.model.media.catalogfacade.util.NewAssetsOrderProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.NewAssetsPositionProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.NewAssetsSortByProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.ProtectedCategoryProperty;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Runs each catalog call as the matching action, over the catalog trees of the catalog manager
 * and the assets of the metadata connector. The actions take no connection, so each one runs
 * through its own execute(); checked exceptions a method declares are rethrown unchanged and any
 * other failure becomes an InternalErrorException.
 *
 * The video and audio forms are the catalog-name forms bound to DefaultCatalogs. The forms that
 * take a device and an account return only the collections whose return condition holds for them
 * (ALWAYS, WITH_ASSETS, WITH_ASSETS_OR_CHILDRENS), checking contents against the given roles; the
 * other forms return every collection found. The Long arguments come in the order the callers pass
 * them: the node first, then the device and the account.
 */
public class PlainCatalogFacadeDelegate extends PlainFacadeDelegate implements CatalogFacadeDelegate {

    /**
     * Hands a null FacadeDataSource to PlainFacadeDelegate. None of the actions built below is
     * given a data source, so both constructors feed the same code paths.
     */
    public PlainCatalogFacadeDelegate() {
        super(null);
    }

    public PlainCatalogFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    /**
     * This is the unfiltered root query on the video catalog: the device and account are null and
     * the flag is false, so the action receives no ids to work with.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findRootCollectionsFromVideoCatalog(List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        FindRootCollectionsFromCatalogAction action = new FindRootCollectionsFromCatalogAction(DefaultCatalogs.VIDEO_CATALOG.getName(), null, null, locales, false, roles);
        try {
            // execute() runs synchronously in this call, and its collection is returned as is, an
            // empty one included.
            return action.execute();
        } catch (InternalErrorException iee) {
            // InternalErrorException is caught before Exception because in the other order the
            // compiler rejects this catch as unreachable; keeping it first also stops the error
            // from being wrapped twice. Every method below follows this same order.
            throw iee;
        } catch (Exception e) {
            // Runtime exceptions land here too, so a NullPointerException thrown inside the action
            // reaches the caller as an InternalErrorException built from it.
            throw new InternalErrorException(e);
        }
    }

    /**
     * This is the filtered twin of the query above. The only differences are that the device and
     * account ids go in third and fourth place and the flag is true. For example, deviceId 7 and
     * accountId 3 give the action (video name, 7, 3, locales, true, roles).
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findRootCollectionsFromVideoCatalog(Long deviceId, Long accountId, List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        FindRootCollectionsFromCatalogAction action = new FindRootCollectionsFromCatalogAction(DefaultCatalogs.VIDEO_CATALOG.getName(), deviceId, accountId, locales, true, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This is the same unfiltered root query as the video form, differing only in the catalog name
     * taken from DefaultCatalogs.AUDIO_CATALOG.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findRootCollectionsFromAudioCatalog(List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        FindRootCollectionsFromCatalogAction action = new FindRootCollectionsFromCatalogAction(DefaultCatalogs.AUDIO_CATALOG.getName(), null, null, locales, false, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This is the filtered audio root query, with the ids and the true flag passed exactly as in
     * the video form.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findRootCollectionsFromAudioCatalog(Long deviceId, Long accountId, List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        FindRootCollectionsFromCatalogAction action = new FindRootCollectionsFromCatalogAction(DefaultCatalogs.AUDIO_CATALOG.getName(), deviceId, accountId, locales, true, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This is the root query for any catalog the caller names. The name goes to the action
     * unchecked, so a null or unknown name is for the action to handle, and a failure it raises
     * arrives wrapped unless it is an InternalErrorException.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findRootCollectionsFromCatalog(String catalogName, List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        FindRootCollectionsFromCatalogAction action = new FindRootCollectionsFromCatalogAction(catalogName, null, null, locales, false, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This is the filtered form for a named catalog; the video and audio filtered forms are this
     * same call with the name fixed by DefaultCatalogs.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findRootCollectionsFromCatalog(String catalogName, Long deviceId, Long accountId, List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        FindRootCollectionsFromCatalogAction action = new FindRootCollectionsFromCatalogAction(catalogName, deviceId, accountId, locales, true, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * recursive chooses between two actions. For example, false returns what the unfiltered root
     * query yields, while true runs FindAllCollectionsFromCatalogAction with the video name, the
     * locales and the roles.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findAllCollectionsFromVideoCatalog(List<Locale> locales, boolean recursive, Collection<String> roles) throws InternalErrorException {
        // Without recursion only the root collections are listed.
        if (!recursive) {
            // The root query has its own try block, so any failure reaches the caller already
            // mapped and needs no wrapping here.
            return findRootCollectionsFromVideoCatalog(locales, roles);
        }
        // The three-argument constructor carries no device, account or flag, unlike the filtered
        // form below, which supplies all three with the flag true.
        FindAllCollectionsFromCatalogAction action = new FindAllCollectionsFromCatalogAction(DefaultCatalogs.VIDEO_CATALOG.getName(), locales, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This filtered form takes no recursive argument and never falls back on the root query. It
     * always builds the full action with the ids and the true flag.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findAllCollectionsFromVideoCatalog(Long deviceId, Long accountId, List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        FindAllCollectionsFromCatalogAction action = new FindAllCollectionsFromCatalogAction(DefaultCatalogs.VIDEO_CATALOG.getName(), deviceId, accountId, locales, true, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This is the audio counterpart of the video full listing, with the same recursive switch and
     * the same fallback to the unfiltered root query.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findAllCollectionsFromAudioCatalog(List<Locale> locales, boolean recursive, Collection<String> roles) throws InternalErrorException {
        // Without recursion only the root collections are listed.
        if (!recursive) {
            return findRootCollectionsFromAudioCatalog(locales, roles);
        }
        FindAllCollectionsFromCatalogAction action = new FindAllCollectionsFromCatalogAction(DefaultCatalogs.AUDIO_CATALOG.getName(), locales, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This is the filtered audio listing, which always goes through the full action, as its video
     * twin does.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findAllCollectionsFromAudioCatalog(Long deviceId, Long accountId, List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        FindAllCollectionsFromCatalogAction action = new FindAllCollectionsFromCatalogAction(DefaultCatalogs.AUDIO_CATALOG.getName(), deviceId, accountId, locales, true, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This is the named-catalog form of the full listing. With recursive false, the caller's
     * catalog name is passed on to findRootCollectionsFromCatalog together with the locales and
     * the roles.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findAllCollectionsFromCatalog(String catalogName, List<Locale> locales, boolean recursive, Collection<String> roles) throws InternalErrorException {
        // Without recursion only the root collections are listed.
        if (!recursive) {
            return findRootCollectionsFromCatalog(catalogName, locales, roles);
        }
        // On this path the action gets only the name, locales and roles, with no device or account
        // supplied.
        FindAllCollectionsFromCatalogAction action = new FindAllCollectionsFromCatalogAction(catalogName, locales, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This is the filtered full listing for a named catalog. The arguments reach the action in the
     * order name, device, account, locales, flag, roles.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findAllCollectionsFromCatalog(String catalogName, Long deviceId, Long accountId, List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        FindAllCollectionsFromCatalogAction action = new FindAllCollectionsFromCatalogAction(catalogName, deviceId, accountId, locales, true, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This method returns detail TOs instead of tree-node TOs and takes no roles. An
     * InstanceNotFoundException from the action passes through unwrapped, as the signature
     * declares it.
     */
    @Override
    public Collection<I18NCatalogTreeNodeDetailsTO> findAllCollectionByCatalogName(String catalogName, List<Locale> locales) throws InternalErrorException, InstanceNotFoundException {
        FindAllCollectionsByCatalogNameAction action = new FindAllCollectionsByCatalogNameAction(catalogName, locales);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Looks up one node by id, with its names for the given locales. An InstanceNotFoundException
     * from the action reaches the caller as itself, and any other failure that is not an
     * InternalErrorException arrives wrapped.
     */
    @Override
    public I18NCatalogTreeNodeTO findCollectionNodeByCollectionNodeId(Long collectionNodeId, List<Locale> locales) throws InstanceNotFoundException, InternalErrorException {
        FindCollectionNodeByCollectionNodeIdAction action = new FindCollectionNodeByCollectionNodeIdAction(collectionNodeId, locales);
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
     * This is a single-parent lookup for a node. Unlike the plural form below, it declares
     * InstanceNotFoundException and rethrows it unwrapped.
     */
    @Override
    public I18NCatalogTreeNodeTO findParentCollectionFromCatalog(Long collectionNodeId, List<Locale> locales) throws InstanceNotFoundException, InternalErrorException {
        FindParentCollectionFromCatalogAction action = new FindParentCollectionFromCatalogAction(collectionNodeId, locales);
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
     * This method declares only InternalErrorException, so any other checked exception the action
     * throws, of whatever type, reaches the caller wrapped instead of as itself.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findParentCollectionsFromCatalog(Long collectionNodeId, List<Locale> locales) throws InternalErrorException {
        FindParentCollectionsFromCatalogAction action = new FindParentCollectionsFromCatalogAction(collectionNodeId, locales);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Finds the children of one node in the video catalog, unfiltered. The node id follows the
     * catalog name, then come null device and account ids and the false flag.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findChildrenCollectionsFromVideoCatalog(Long collectionNodeId, List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        FindChildrenCollectionsFromCatalogAction action = new FindChildrenCollectionsFromCatalogAction(DefaultCatalogs.VIDEO_CATALOG.getName(), collectionNodeId, null, null, locales, false, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The action's argument order is catalog name, node id, device id, account id, locales, flag,
     * roles. Swapping the Long arguments would still compile, since all three share a type, so
     * their order has to be kept by hand.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findChildrenCollectionsFromVideoCatalog(Long collectionNodeId, Long deviceId, Long accountId, List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        FindChildrenCollectionsFromCatalogAction action = new FindChildrenCollectionsFromCatalogAction(DefaultCatalogs.VIDEO_CATALOG.getName(), collectionNodeId, deviceId, accountId, locales, true, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This is the audio version of the unfiltered children query, with the catalog name taken from
     * DefaultCatalogs.AUDIO_CATALOG.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findChildrenCollectionsFromAudioCatalog(Long collectionNodeId, List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        FindChildrenCollectionsFromCatalogAction action = new FindChildrenCollectionsFromCatalogAction(DefaultCatalogs.AUDIO_CATALOG.getName(), collectionNodeId, null, null, locales, false, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This is the filtered audio children query, built the same way as the video one.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findChildrenCollectionsFromAudioCatalog(Long collectionNodeId, Long deviceId, Long accountId, List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        FindChildrenCollectionsFromCatalogAction action = new FindChildrenCollectionsFromCatalogAction(DefaultCatalogs.AUDIO_CATALOG.getName(), collectionNodeId, deviceId, accountId, locales, true, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Finds the children of a node in a named catalog. With nulls and the false flag, the action
     * is given no device or account ids.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findChildrenCollectionsFromCatalog(String catalogName, Long collectionNodeId, List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        FindChildrenCollectionsFromCatalogAction action = new FindChildrenCollectionsFromCatalogAction(catalogName, collectionNodeId, null, null, locales, false, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This is the filtered named-catalog children query; the video and audio filtered forms are
     * this same call with a fixed name.
     */
    @Override
    public Collection<I18NCatalogTreeNodeTO> findChildrenCollectionsFromCatalog(String catalogName, Long collectionNodeId, Long deviceId, Long accountId, List<Locale> locales, Collection<String> roles) throws InternalErrorException {
        FindChildrenCollectionsFromCatalogAction action = new FindChildrenCollectionsFromCatalogAction(catalogName, collectionNodeId, deviceId, accountId, locales, true, roles);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Adds all the given collection names under parentNodeId in the video catalog through a single
     * action. The call returns nothing, so success means no exception was thrown.
     */
    @Override
    public void addCollectionToVideoCatalog(Collection<String> collectionNames, Long parentNodeId) throws InternalErrorException {
        AddCollectionToCatalogAction action = new AddCollectionToCatalogAction(DefaultCatalogs.VIDEO_CATALOG.getName(), collectionNames, parentNodeId);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This is the audio form of the add, again using one action for the whole collection of names.
     */
    @Override
    public void addCollectionToAudioCatalog(Collection<String> collectionNames, Long parentNodeId) throws InternalErrorException {
        AddCollectionToCatalogAction action = new AddCollectionToCatalogAction(DefaultCatalogs.AUDIO_CATALOG.getName(), collectionNames, parentNodeId);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Adds into a catalog the caller names. The catalog name is the action's first argument, ahead
     * of the names and the parent id.
     */
    @Override
    public void addCollectionToCatalog(String catalogName, Collection<String> collectionNames, Long parentNodeId) throws InternalErrorException {
        AddCollectionToCatalogAction action = new AddCollectionToCatalogAction(catalogName, collectionNames, parentNodeId);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Builds the node through CreateNodeCollectionAction and returns the TO that its execute()
     * yields.
     */
    @Override
    public CatalogTreeNodeTO createNodeCollection(CatalogTreeNodeTO node) throws InternalErrorException {
        CreateNodeCollectionAction action = new CreateNodeCollectionAction(node);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The whole id collection goes to one action, so moving several nodes takes one call. How the
     * order of ids in the collection is used is up to the action.
     */
    @Override
    public void moveUpCollectionFromCatalog(Collection<Long> collectionNodeIdList) throws InternalErrorException {
        MoveUpCollectionFromCatalogAction action = new MoveUpCollectionFromCatalogAction(collectionNodeIdList);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Mirrors the move up, taking the same argument but building
     * MoveDownCollectionFromCatalogAction.
     */
    @Override
    public void moveDownCollectionFromCatalog(Collection<Long> collectionNodeIdList) throws InternalErrorException {
        MoveDownCollectionFromCatalogAction action = new MoveDownCollectionFromCatalogAction(collectionNodeIdList);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Deletes the nodes in the given id collection through one action. Only InternalErrorException
     * is declared, so any other checked failure arrives wrapped.
     */
    @Override
    public void deleteCollectionFromCatalog(Collection<Long> collectionNodeIdList) throws InternalErrorException {
        DeleteCollectionFromCatalogAction action = new DeleteCollectionFromCatalogAction(collectionNodeIdList);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Updates the node described by the TO. InstanceNotFoundException is caught first and passes
     * through unwrapped, ahead of InternalErrorException.
     */
    @Override
    public void updateNodeCollection(CatalogTreeNodeTO node) throws InstanceNotFoundException, InternalErrorException {
        UpdateNodeCollectionAction action = new UpdateNodeCollectionAction(node);
        try {
            action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Hands the detail TOs and the catalog name to UpdateTreeAssetCollectionAction. The collection
     * comes first and the name second, the same order this method takes them in.
     */
    @Override
    public void updateNodesDetailsCollectionAction(Collection<CatalogTreeNodeDetailsTO> nodesDetails, String catalogName) throws InternalErrorException, InstanceNotFoundException {
        UpdateTreeAssetCollectionAction action = new UpdateTreeAssetCollectionAction(nodesDetails, catalogName);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This is the shorter settings update, which passes no new-asset position, sort or order. Its
     * seven values go to the action's matching constructor in the order they are received.
     */
    @Override
    public void updateCatalogTreeNode(Long collectionNodeId,
            AssetsSortByProperty sortAssetsBy,
            AssetsOrderProperty assetsOrder,
            CollectionReturnAssetsProperty returnAssets,
            CollectionReturnConditionProperty returnCondition,
            ProtectedCategoryProperty protectedCategory,
            Integer maxResults) throws InternalErrorException {
        UpdateCatalogTreeNodeAction action = new UpdateCatalogTreeNodeAction(collectionNodeId, sortAssetsBy,
                assetsOrder, returnAssets, returnCondition, protectedCategory, maxResults);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This longer update also carries the new-asset position, sort and order, placed after
     * assetsOrder. All ten values reach the action in the order they are received.
     */
    @Override
    public void updateCatalogTreeNode(Long collectionNodeId,
            AssetsSortByProperty sortAssetsBy,
            AssetsOrderProperty assetsOrder,
            NewAssetsPositionProperty newAssetsPosition,
            NewAssetsSortByProperty sortNewAssetsBy,
            NewAssetsOrderProperty assetsNewOrder,
            CollectionReturnAssetsProperty returnAssets,
            CollectionReturnConditionProperty returnCondition,
            ProtectedCategoryProperty protectedCategory,
            Integer maxResults) throws InternalErrorException {
        UpdateCatalogTreeNodeAction action = new UpdateCatalogTreeNodeAction(collectionNodeId, sortAssetsBy,
                assetsOrder, newAssetsPosition, sortNewAssetsBy, assetsNewOrder, returnAssets,
                returnCondition, protectedCategory, maxResults);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This settings update also takes the user roles and a collection of name TOs, appended after
     * maxResults. All nine values go to the action unchanged.
     */
    @Override
    public void updateI18nCatalogTreeNode(Long collectionNodeId,
            AssetsSortByProperty sortAssetsBy,
            AssetsOrderProperty assetsOrder,
            CollectionReturnAssetsProperty returnAssets,
            CollectionReturnConditionProperty returnCondition,
            ProtectedCategoryProperty protectedCategory,
            Integer maxResults,
            Collection<String> userRoles,
            Collection<CatalogTreeNodeNameTO> nameCollectionList) throws InternalErrorException {
        UpdateI18nCatalogTreeNodeAction action = new UpdateI18nCatalogTreeNodeAction(collectionNodeId,
                sortAssetsBy, assetsOrder, returnAssets, returnCondition, protectedCategory,
                maxResults, userRoles, nameCollectionList);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This is the longest form, carrying the new-asset settings plus the roles and names, with
     * twelve values passed through in order. Like the other update forms, it declares only
     * InternalErrorException.
     */
    @Override
    public void updateI18nCatalogTreeNode(Long collectionNodeId,
            AssetsSortByProperty sortAssetsBy,
            AssetsOrderProperty assetsOrder,
            NewAssetsPositionProperty newAssetsPosition,
            NewAssetsSortByProperty sortNewAssetsBy,
            NewAssetsOrderProperty assetsNewOrder,
            CollectionReturnAssetsProperty returnAssets,
            CollectionReturnConditionProperty returnCondition,
            ProtectedCategoryProperty protectedCategory,
            Integer maxResults,
            Collection<String> userRoles,
            Collection<CatalogTreeNodeNameTO> nameCollectionList) throws InternalErrorException {
        UpdateI18nCatalogTreeNodeAction action = new UpdateI18nCatalogTreeNodeAction(collectionNodeId,
                sortAssetsBy, assetsOrder, newAssetsPosition, sortNewAssetsBy, assetsNewOrder,
                returnAssets, returnCondition, protectedCategory, maxResults, userRoles,
                nameCollectionList);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Sets the order of the collections under parentNodeId from a list of names, which is handed
     * to the action as received.
     */
    @Override
    public void updateCatalogTreeNodeOrder(Long parentNodeId, Collection<String> collectionNamesList) throws InternalErrorException {
        UpdateCatalogTreeNodeOrderAction action = new UpdateCatalogTreeNodeOrderAction(parentNodeId, collectionNamesList);
        try {
            action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Creates a catalog by name. A DuplicateInstanceException from the action is caught first and
     * reaches the caller unwrapped.
     */
    @Override
    public void createCatalog(String catalogName) throws DuplicateInstanceException, InternalErrorException {
        CreateCatalogAction action = new CreateCatalogAction(catalogName);
        try {
            action.execute();
        } catch (DuplicateInstanceException die) {
            throw die;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Deletes a catalog by name, letting InstanceNotFoundException pass through unwrapped.
     */
    @Override
    public void deleteCatalog(String catalogName) throws InstanceNotFoundException, InternalErrorException {
        DeleteCatalogAction action = new DeleteCatalogAction(catalogName);
        try {
            action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Creates a name TO for a node and returns what the action yields. DuplicateInstanceException,
     * InstanceNotFoundException and InternalErrorException all pass through unwrapped.
     */
    @Override
    public CatalogTreeNodeNameTO createNodeCollectionName(CatalogTreeNodeNameTO collectionName) throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException {
        CreateNodeCollectionNameAction action = new CreateNodeCollectionNameAction(collectionName);
        try {
            return action.execute();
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
     * Looks up one name TO by its own id, letting InstanceNotFoundException pass through.
     */
    @Override
    public CatalogTreeNodeNameTO findCollectionNameByCollectionNameId(Long catalogTreeNodeNameId) throws InstanceNotFoundException, InternalErrorException {
        FindCollectionNameByCollectionNameIdAction action = new FindCollectionNameByCollectionNameIdAction(catalogTreeNodeNameId);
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
     * Lists the name TOs of one node. Only InternalErrorException is declared, so other checked
     * failures arrive wrapped.
     */
    @Override
    public Collection<CatalogTreeNodeNameTO> findCollectionNamesByCollectionNodeId(Long collectionNodeId) throws InternalErrorException {
        FindCollectionNamesByCollectionNodeIdAction action = new FindCollectionNamesByCollectionNodeIdAction(collectionNodeId);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Updates a name TO, with the same three pass-through exception types as the create form.
     */
    @Override
    public void updateNodeCollectionName(CatalogTreeNodeNameTO collectionName) throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException {
        UpdateNodeCollectionNameAction action = new UpdateNodeCollectionNameAction(collectionName);
        try {
            action.execute();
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
     * Deletes a name by its id, letting InstanceNotFoundException pass through.
     */
    @Override
    public void deleteNodeCollectionName(Long collectionNameId) throws InstanceNotFoundException, InternalErrorException {
        DeleteNodeCollectionNameAction action = new DeleteNodeCollectionNameAction(collectionNameId);
        try {
            action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Lists the catalog trees; the action takes no arguments and its collection is returned as is.
     */
    @Override
    public Collection<CatalogTreeTO> findAllCatalogTrees() throws InternalErrorException {
        FindAllCatalogTreesAction action = new FindAllCatalogTreesAction();
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
