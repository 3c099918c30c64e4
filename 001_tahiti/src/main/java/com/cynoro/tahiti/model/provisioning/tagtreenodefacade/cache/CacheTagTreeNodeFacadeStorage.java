package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTree;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeDetailsTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeInfoTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;

/**
 * This class encapsulates all maps used as caches by the tag tree node facade. It follows
 * a singleton pattern, {@link #getInstance()} is used to retrieve its instance.
 */
public class CacheTagTreeNodeFacadeStorage {
	
	/**
	 * Cache with all the elements from a tag tree node
	 */
	private MapCache<TagTreeNodeDetailsTO> tagTreeNodeDetailsById;
	
	/**
	 * Cache with the info of a tag tree node
	 */
	private MapCache<TagTreeNodeInfoTO> tagTreeNodeInfoById;
	
	/**
	 * Cache with the default tag tree
	 */
	private MapCache<STBTagTreeTO> defaultTagTree;
	
	/**
	 * Cache the tag trees by name.
	 */
	private MapCache<STBTagTree> stbTagTreesByName;

	/**
	 * Cache the tag tree to which a tag tree node belongs.
	 */
	private MapCache<STBTagTree> stbTagTreeByTagTreeNodeIds;
		
	/**
	 * Cache the id of an STB tag tree node which has a given path.
	 */
	private MapCache<Long> stbTagTreeNodeIdsByPath;

	/**
	 * Cache the tag tree node hierarchy
	 */
	private MapCache<List<Long>> stbTagTreeNodeHierarchyById;
	
	/**
	 * Cache of the tag tree nodes that share a given name. One entry holds the whole collection of
	 * matches.
	 */
	private MapCache<Collection<STBTagTreeNodeTO>> stbTagTreeNodesByName;
	
	/**
	 * Holds whole collections of node info. It is kept apart from the per-id entries in
	 * tagTreeNodeInfoById, and refresh clears both.
	 */
	private MapCache<Collection<TagTreeNodeInfoTO>> tagTreeNodeInfo;
	
	/**
	 * All channel lists of one node. It is kept apart from the per-type entries below, and refresh
	 * clears both.
	 */
	private MapCache<Collection<STBTagTreeNodeChannelListTO>> stbTagTreeNodeChannelListById;
	
	/**
	 * One channel list per node and channel data type.
	 */
	private MapCache<STBTagTreeNodeChannelListTO> stbTagTreeNodeChannelListByIdAndType;
	
	/**
	 * Stays null until the first call to getInstance.
	 */
	private static CacheTagTreeNodeFacadeStorage instance = null;

	/**
	 * Singleton class constructor. Initialize the maps.
	 */
	private CacheTagTreeNodeFacadeStorage() {
		super();
		// Every cache is built here, so the getters never return null once the instance exists.
		initMaps();
	}
	
	/**
	 * This is the method to invoke to get an instance of a singleton of this class.
	 * 
	 * @return Instance of the tag tree node facade cache storage.
	 */
	public static synchronized CacheTagTreeNodeFacadeStorage getInstance() {
		// The first call builds the instance. Every later call returns that same object and its
		// caches.
		if (CacheTagTreeNodeFacadeStorage.instance == null) {
			CacheTagTreeNodeFacadeStorage.instance = new CacheTagTreeNodeFacadeStorage();
		}
		return CacheTagTreeNodeFacadeStorage.instance;
	}

	/**
	 * Each cache gets a name under "TagTreeNodeFacade/", a capacity and the shared CACHE_TIMEOUT.
	 * All caches are sized NUM_TAG_NODES except the default tree cache.
	 */
	private void initMaps() {
		this.tagTreeNodeDetailsById = new MapCache<TagTreeNodeDetailsTO>(
				"TagTreeNodeFacade/tagTreeNodeDetailsById", Constants.NUM_TAG_NODES, Constants.CACHE_TIMEOUT);
		this.tagTreeNodeInfoById = new MapCache<TagTreeNodeInfoTO>(
				"TagTreeNodeFacade/tagTreeNodeInfoById", Constants.NUM_TAG_NODES, Constants.CACHE_TIMEOUT);
		// Capacity 1, because this cache only ever holds the single default tree.
		this.defaultTagTree = new MapCache<STBTagTreeTO>(
				"TagTreeNodeFacade/defaultTagTree", 1, Constants.CACHE_TIMEOUT);
		this.stbTagTreesByName = new MapCache<STBTagTree>(
				"TagTreeNodeFacade/stbTagTreesByName", Constants.NUM_TAG_NODES, Constants.CACHE_TIMEOUT);
		this.stbTagTreeByTagTreeNodeIds = new MapCache<STBTagTree>(
				"TagTreeNodeFacade/stbTagTreeByTagTreeNodeIds", Constants.NUM_TAG_NODES, Constants.CACHE_TIMEOUT);
		this.stbTagTreeNodeIdsByPath = new MapCache<Long>(
				"TagTreeNodeFacade/stbTagTreeNodeIdsByPath", Constants.NUM_TAG_NODES, Constants.CACHE_TIMEOUT);
		this.stbTagTreeNodeHierarchyById = new MapCache<List<Long>>(
				"TagTreeNodeFacade/stbTagTreeNodeHierarchyById", Constants.NUM_TAG_NODES, Constants.CACHE_TIMEOUT);
		this.stbTagTreeNodesByName = new MapCache<Collection<STBTagTreeNodeTO>>(
				"TagTreeNodeFacade/stbTagTreeNodesByName", Constants.NUM_TAG_NODES, Constants.CACHE_TIMEOUT);
		this.tagTreeNodeInfo = new MapCache<Collection<TagTreeNodeInfoTO>>(
				"TagTreeNodeFacade/tagTreeNodeInfo", Constants.NUM_TAG_NODES, Constants.CACHE_TIMEOUT);
		this.stbTagTreeNodeChannelListById = new MapCache<Collection<STBTagTreeNodeChannelListTO>>(
				"TagTreeNodeFacade/stbTagTreeNodeChannelListById", Constants.NUM_TAG_NODES, Constants.CACHE_TIMEOUT);
		this.stbTagTreeNodeChannelListByIdAndType = new MapCache<STBTagTreeNodeChannelListTO>(
				"TagTreeNodeFacade/stbTagTreeNodeChannelListByIdAndType",
				Constants.NUM_TAG_NODES, Constants.CACHE_TIMEOUT);
	}

	/**
	 * The getters return the live cache objects held by the singleton, not copies. Whatever a
	 * caller puts in or clears is seen by every other user.
	 */
	public MapCache<TagTreeNodeDetailsTO> getTagTreeNodeDetailsById() {
		return tagTreeNodeDetailsById;
	}

	public MapCache<TagTreeNodeInfoTO> getTagTreeNodeInfoById() {
		return tagTreeNodeInfoById;
	}

	public MapCache<STBTagTreeTO> getDefaultTagTree() {
		return defaultTagTree;
	}

	public MapCache<STBTagTree> getStbTagTreesByName() {
		return stbTagTreesByName;
	}

	public MapCache<STBTagTree> getSTBTagTreeByTagTreeNodeIds() {
		return stbTagTreeByTagTreeNodeIds;
	}

	public MapCache<Long> getStbTagTreeNodeIdsByPath() {
		return stbTagTreeNodeIdsByPath;
	}

	public MapCache<List<Long>> getStbTagTreeNodeHierarchyById() {
		return stbTagTreeNodeHierarchyById;
	}

	public MapCache<Collection<STBTagTreeNodeTO>> getStbTagTreeNodesByName() {
		return stbTagTreeNodesByName;
	}

	public MapCache<Collection<TagTreeNodeInfoTO>> getTagTreeNodeInfo() {
		return tagTreeNodeInfo;
	}

	public MapCache<Collection<STBTagTreeNodeChannelListTO>> getStbTagTreeNodeChannelListById() {
		return stbTagTreeNodeChannelListById;
	}
	
	public MapCache<STBTagTreeNodeChannelListTO> getStbTagTreeNodeChannelListByIdAndType() {
		return stbTagTreeNodeChannelListByIdAndType;
	}

	/**
	 * Refresh the cache storage and reset the channel lists
	 * @throws InternalErrorException
	 */
	public void refresh() throws InternalErrorException {
		// Empties every cache. Nothing is reloaded here.
		this.defaultTagTree.clear();
		this.stbTagTreesByName.clear();
		this.stbTagTreeByTagTreeNodeIds.clear();
		this.stbTagTreeNodeIdsByPath.clear();
		this.stbTagTreeNodeHierarchyById.clear();
		this.stbTagTreeNodesByName.clear();
		this.tagTreeNodeDetailsById.clear();
		this.tagTreeNodeInfoById.clear();
		this.tagTreeNodeInfo.clear();
		this.tagTreeNodeInfoById.clear();
		this.stbTagTreeNodeChannelListById.clear();
		this.stbTagTreeNodeChannelListByIdAndType.clear();
	
		// This runs only after all caches are emptied. If it throws InternalErrorException, the
		// caches stay cleared.
		ConfigurationFacadeDelegateFactory.getDelegate().resetChannelLists();
	}
}
