/*
 * Serves the screen facade's queries through shared caches in front of another
 * ScreenFacadeDelegate, and sends every write straight through to it. Each read builds an action
 * that calls the wrapped delegate and derives a string key from the arguments. It passes the
 * action and key, with the matching MapCache from CacheScreenFacadeStorage, to
 * CacheProcessor.process. Each write runs its action directly and then calls storage.refresh(),
 * which clears every cache, so no read can return an entry stored before the change. On the read
 * path, checked exceptions are rethrown unchanged and any other exception is wrapped in
 * InternalErrorException.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.to.MappingScreenConfigurationTO;
import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.to.PlayListMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.ActiveMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.CreateItemMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.CreatePlayListMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.DeleteItemMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.FindItemMappingScreenDetailsByPlayListMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.FindItemMappingScreensAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.FindItemMappingScreensByPlayListMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.FindMappingScreenConfigurationDetailsAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.FindMappingScreenConfigurationsAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.FindPlayListMappingScreenByRoomIdAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.FindPlayListMappingScreenDetailsAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.ForceUpdateMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.IsForcedScheduleAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.MoveDownItemMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.MoveUpItemMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.ResetMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.UpdateItemMappingScreensAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions.UpdateMappingScreenConfigurationsAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.ItemMappingScreenDetailsTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.MappingScreenConfigurationDetailsTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.PlayListMappingScreenDetailsTO;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Collection;
import java.util.Map;

/**
 * Cache implementation for the ScreenFacade
 */

public class CacheScreenFacadeDelegate implements ScreenFacadeDelegate {
	/**
	 * Fixed key for the queries that take no arguments, so each of those caches holds a single
	 * entry; it is also the prefix of the paged details key.
	 */
	private final String ONE_KEY ="ONE_KEY";
	/**
	 * The facade that every action calls to do the real work; this class only adds caching and
	 * invalidation around it.
	 */
	private ScreenFacadeDelegate delegate;
	/**
	 * Process-wide singleton, so all instances of this class share the same caches, and a write
	 * through any instance clears entries the others would read.
	 */
	private CacheScreenFacadeStorage storage;

	public CacheScreenFacadeDelegate(ScreenFacadeDelegate delegate){
		this.delegate = delegate;
		storage = CacheScreenFacadeStorage.getInstance();
	}

	/**
	 * Cached per set-top box, keyed by the physical id exactly as passed in, so two spellings of
	 * the same id get separate entries.
	 */
	@Override
	public boolean isForcedSchedule(String stbPhysicalId) throws InternalErrorException {
		IsForcedScheduleAction action = new IsForcedScheduleAction(delegate, stbPhysicalId);
		String key = stbPhysicalId;
		try{
			return CacheProcessor.process(
					storage.getIsForcedScheduleStbPhysicalId(), 
					key, 
					action, 
					null);
		}catch(InternalErrorException e){
			// InternalErrorException is caught before the generic Exception, so it reaches the
			// caller as is instead of being wrapped a second time.
			throw e;
		}catch (Exception e) {
			// Any other failure from CacheProcessor.process, checked or not, is turned into
			// InternalErrorException to fit the method's throws clause.
			throw new InternalErrorException(e);
		}
	}

	/**
	 * Keyed by room id; InstanceNotFoundException has its own catch, so it reaches the caller
	 * unchanged instead of becoming an InternalErrorException in the generic catch.
	 */
	@Override
	public PlayListMappingScreenTO findPlayListMappingScreenByRoomId(String roomId) throws InstanceNotFoundException, InternalErrorException {
		FindPlayListMappingScreenByRoomIdAction action = new FindPlayListMappingScreenByRoomIdAction(delegate, roomId);
		String key = roomId;
		try{
			return CacheProcessor.process(
					storage.getPlayListMappingScreenByRoomId(), 
					key, 
					action,  
					null);
		}catch(InstanceNotFoundException e){
			throw e;
		}catch(InternalErrorException e){
			throw e;
		}catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public ChunkTO<PlayListMappingScreenDetailsTO> findPlayListMappingScreenDetails(int startIndex, int count) throws InternalErrorException {
		FindPlayListMappingScreenDetailsAction action = new FindPlayListMappingScreenDetailsAction(delegate, startIndex, count);
		// Both paging arguments go into the key, so each window is its own entry: startIndex 0
		// with count 20 gives "ONE_KEY<S>0<C>20", while startIndex 20 with count 20 gives
		// "ONE_KEY<S>20<C>20".
		String key = new StringBuilder(ONE_KEY).append("<S>").append(startIndex).append("<C>").append(count).toString();
		try{
			return CacheProcessor.process(
					storage.getPlayListMappingScreenDetails(), 
					key, 
					action, 
					null);
		}catch(InternalErrorException e){
			throw e;
		}catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * Writes bypass the cache: the action runs first and the caches are cleared only after it
	 * returns. If execute throws, the exception propagates and the cached entries are left as they
	 * were. The method returns the object the delegate produced, not its argument.
	 */
	@Override
	public PlayListMappingScreenTO createPlayListMappingScreen(PlayListMappingScreenTO playListMappingScreenTO) throws InternalErrorException {
		CreatePlayListMappingScreenAction action = new CreatePlayListMappingScreenAction(delegate, playListMappingScreenTO);
		playListMappingScreenTO = action.execute();
		storage.refresh();
		return playListMappingScreenTO;
	}

	/**
	 * Like every write here, this clears all eight caches rather than only the entries for this
	 * room, so the next read of any query goes back through its action.
	 */
	@Override
	public void resetMappingScreen(String roomId) throws InternalErrorException {
		ResetMappingScreenAction action = new ResetMappingScreenAction(delegate, roomId);
		action.execute();
		storage.refresh();
	}

	@Override
	public void forceUpdateMappingScreen(String roomId) throws InternalErrorException {
		ForceUpdateMappingScreenAction action = new ForceUpdateMappingScreenAction(delegate, roomId);
		action.execute();
		storage.refresh();
	}
	
	@Override
	public void activeMappingScreen(String roomId, String active) throws InternalErrorException {
		ActiveMappingScreenAction action = new ActiveMappingScreenAction(delegate, roomId, active);
		action.execute();
		storage.refresh();
	}

	@Override
	public Map<Long, Collection<ItemMappingScreenTO>> findItemMappingScreens() throws InternalErrorException {
		FindItemMappingScreensAction action = new FindItemMappingScreensAction(delegate);
		String key = ONE_KEY;
		try{
			// The whole map is stored as one entry under ONE_KEY, so any write empties it and the
			// next call rebuilds it from the delegate in full.
			return CacheProcessor.process(
					storage.getItemMappingScreens(), 
					ONE_KEY, 
					action, 
					null);
		}catch(InternalErrorException e){
			throw e;
		}catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public Collection<ItemMappingScreenTO> findItemMappingScreensByPlayListMappingScreen(Long playListMappingScreenId) throws InternalErrorException {
		FindItemMappingScreensByPlayListMappingScreenAction action = new FindItemMappingScreensByPlayListMappingScreenAction(delegate, playListMappingScreenId);
		// toString() runs before the try, so a null id throws NullPointerException straight to the
		// caller and is not wrapped in InternalErrorException.
		String key = playListMappingScreenId.toString();
		try{
			return CacheProcessor.process(
					storage.getItemMappingScreensByPlayListMappingScreenId(),
					key, 
					action, 
					null);
		}catch(InternalErrorException e){
			throw e;
		}catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * Cached apart from the plain item collection even though both use the same id key, because
	 * they live in different MapCaches; any write clears both together.
	 */
	@Override
	public Collection<ItemMappingScreenDetailsTO> findItemMappingScreenDetailsByPlayListMappingScreen(Long playListMappingScreenId) throws InternalErrorException {
		FindItemMappingScreenDetailsByPlayListMappingScreenAction action = new FindItemMappingScreenDetailsByPlayListMappingScreenAction(delegate, playListMappingScreenId);
		String key = playListMappingScreenId.toString();
		try{
			return CacheProcessor.process(
					storage.getItemMappingScreenDetailsByPlayListMappingScreenId(), 
					key, 
					action, 
					null);
		}catch(InternalErrorException e){
			throw e;
		}catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * Same write order as the other writes: the delegate creates the item, then every cache is
	 * cleared, and the delegate's returned object is handed back.
	 */
	@Override
	public ItemMappingScreenTO createItemMappingScreen(ItemMappingScreenTO itemMappingScreenTO) throws InternalErrorException {
		CreateItemMappingScreenAction action = new CreateItemMappingScreenAction(delegate, itemMappingScreenTO);
		itemMappingScreenTO = action.execute();
		storage.refresh();
		return itemMappingScreenTO;
	}

	/**
	 * The whole collection goes to the delegate in one action, and one refresh follows however
	 * many items it held.
	 */
	@Override
	public void updateItemMappingScreens(Collection<ItemMappingScreenTO> itemMappingScreenTOs) throws InternalErrorException {
		UpdateItemMappingScreensAction action = new UpdateItemMappingScreensAction(delegate, itemMappingScreenTOs);
		action.execute();
		storage.refresh();
	}

	@Override
	public void deleteItemMappingScreen(Long itemMappingScreenId) throws InternalErrorException {
		DeleteItemMappingScreenAction action = new DeleteItemMappingScreenAction(delegate, itemMappingScreenId);
		action.execute();
		storage.refresh();
	}

	/**
	 * Reordering clears every cache in the same way, including the per-playlist item collections
	 * that the reads above store.
	 */
	@Override
	public void moveUpItemMappingScreen(Long itemMappingScreenId) throws InternalErrorException {
		MoveUpItemMappingScreenAction action = new MoveUpItemMappingScreenAction(delegate, itemMappingScreenId);
		action.execute();
		storage.refresh();
	}

	@Override
	public void moveDownItemMappingScreen(Long itemMappingScreenId) throws InternalErrorException {
		MoveDownItemMappingScreenAction action = new MoveDownItemMappingScreenAction(delegate,itemMappingScreenId);
		action.execute();
		storage.refresh();
	}

	/**
	 * Stored as a single entry under ONE_KEY, like the other reads that take no arguments.
	 */
	@Override
	public Map<String, MappingScreenConfigurationTO> findMappingScreenConfigurations() throws InternalErrorException {
		FindMappingScreenConfigurationsAction action = new FindMappingScreenConfigurationsAction(delegate);
		String key = ONE_KEY;
		try{
			return CacheProcessor.process(
					storage.getMappingScreensConfiguration(), 
					ONE_KEY, 
					action, 
					null);
		}catch(InternalErrorException e){
			throw e;
		}catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public Collection<MappingScreenConfigurationDetailsTO> findMappingScreenConfigurationDetails() throws InternalErrorException {
		FindMappingScreenConfigurationDetailsAction action = new FindMappingScreenConfigurationDetailsAction(delegate);
		String key = ONE_KEY;
		try{
			return CacheProcessor.process(
					storage.getMappingScreenConfigurationDetails(), 
					ONE_KEY, 
					action, 
					null);
		}catch(InternalErrorException e){
			throw e;
		}catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	/**
	 * Last of the writes; as with the rest, the caches are cleared only if the delegate call
	 * returns normally.
	 */
	@Override
	public void updateMappingScreenConfigurations(Collection<MappingScreenConfigurationTO> mappingScreenConfigurationTOs)	throws InternalErrorException {
		UpdateMappingScreenConfigurationsAction action = new UpdateMappingScreenConfigurationsAction(delegate, mappingScreenConfigurationTOs);
		action.execute();
		storage.refresh();
	}
}
