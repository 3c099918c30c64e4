/*
 * Serves playlist mapping screens, their item entries and the mapping screen configurations behind
 * the ScreenFacadeDelegate interface. Each method wraps its arguments in one action object and
 * returns the action's Object result cast to the interface type. The class declares no fields of
 * its own, so the only input shared between calls is the FacadeDataSource handed to
 * PlainFacadeDelegate. Item order within a playlist changes only through the separate move-up and
 * move-down actions, each keyed by one item id.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.to.MappingScreenConfigurationTO;
import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.to.PlayListMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.ActiveMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.CreateItemMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.CreatePlayListMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.DeleteItemMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.FindItemMappingScreenDetailsByPlayListMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.FindItemMappingScreensAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.FindItemMappingScreensByPlayListMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.FindMappingScreenConfigurationDetailsAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.FindMappingScreenConfigurationsAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.FindPlayListMappingScreenByRoomIdAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.FindPlayListMappingScreenDetailsAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.ForceUpdateMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.IsForcedScheduleAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.MoveDownItemMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.MoveUpItemMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.ResetMappingScreenAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.UpdateItemMappingScreensAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions.UpdateMappingScreenConfigurationsAction;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.ItemMappingScreenDetailsTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.MappingScreenConfigurationDetailsTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.PlayListMappingScreenDetailsTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;
import com.cynoro.util.utils.ChunkTO;

import java.util.Collection;
import java.util.Map;

/**
 * Runs each facade call as the matching action of plain/actions, through PlainActionProcessor
 * against getDataSource(); an action that takes no connection runs on its own. Checked
 * exceptions the method declares are rethrown unchanged, and anything else is wrapped in
 * InternalErrorException. This class holds no cache.
 */
public class PlainScreenFacadeDelegate extends PlainFacadeDelegate
        implements ScreenFacadeDelegate {

    /**
     * Gives the superclass a null FacadeDataSource. Every method except isForcedSchedule then
     * depends on what getDataSource() yields for that null.
     */
    public PlainScreenFacadeDelegate() {
        super(null);
    }

    /**
     * The given source is what getDataSource() supplies to each processed action below.
     */
    public PlainScreenFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public boolean isForcedSchedule(String stbPhysicalId) throws InternalErrorException {
        // This action takes no data source from this class. Only the physical id of the set-top
        // box goes into it.
        IsForcedScheduleAction action = new IsForcedScheduleAction(stbPhysicalId);
        try {
            // booleanValue() unboxes the result, so a null result would raise NullPointerException
            // here. The generic catch below then wraps it.
            return action.execute().booleanValue();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This is the only method whose signature lets InstanceNotFoundException through to callers.
     * They can therefore tell a room without a mapping screen apart from an internal failure.
     */
    @Override
    public PlayListMappingScreenTO findPlayListMappingScreenByRoomId(String roomId)
            throws InstanceNotFoundException, InternalErrorException {
        FindPlayListMappingScreenByRoomIdAction action = new FindPlayListMappingScreenByRoomIdAction(
                roomId);
        try {
            // If the action returned some other type, the ClassCastException raised by this cast
            // would be caught below and reach the caller as InternalErrorException.
            return (PlayListMappingScreenTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ChunkTO<PlayListMappingScreenDetailsTO> findPlayListMappingScreenDetails(int startIndex,
            int count) throws InternalErrorException {
        // startIndex and count go into the action unchanged, with no range check here. How a chunk
        // is cut from them is decided by the action.
        FindPlayListMappingScreenDetailsAction action = new FindPlayListMappingScreenDetailsAction(
                startIndex, count);
        try {
            // Generics are erased, so this cast checks only that the result is a ChunkTO, not its
            // element type. A wrong element type would surface later, when the caller reads an
            // element outside this try.
            return (ChunkTO<PlayListMappingScreenDetailsTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public PlayListMappingScreenTO createPlayListMappingScreen(PlayListMappingScreenTO playListMappingScreenTO)
            throws InternalErrorException {
        CreatePlayListMappingScreenAction action = new CreatePlayListMappingScreenAction(
                playListMappingScreenTO);
        try {
            // The caller gets the object the action returns, not the argument passed in. Any
            // values the action fills in appear only on that returned object.
            return (PlayListMappingScreenTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void resetMappingScreen(String roomId) throws InternalErrorException {
        ResetMappingScreenAction action = new ResetMappingScreenAction(roomId);
        try {
            // The return value of process is discarded. Success is signalled only by the absence
            // of an exception.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void forceUpdateMappingScreen(String roomId) throws InternalErrorException {
        ForceUpdateMappingScreenAction action = new ForceUpdateMappingScreenAction(roomId);
        try {
            // Like resetMappingScreen, this is keyed only by the room id. The two differ solely in
            // which action class they run.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void activeMappingScreen(String roomId, String active) throws InternalErrorException {
        // active is passed through as a String with no parsing or validation here. Its accepted
        // values are whatever the action accepts.
        ActiveMappingScreenAction action = new ActiveMappingScreenAction(roomId, active);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Map<Long, Collection<ItemMappingScreenTO>> findItemMappingScreens()
            throws InternalErrorException {
        FindItemMappingScreensAction action = new FindItemMappingScreensAction();
        try {
            // The map is keyed by Long and each value holds a collection of items. As with every
            // cast here, only the Map type itself is checked at runtime.
            return (Map<Long, Collection<ItemMappingScreenTO>>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ItemMappingScreenTO> findItemMappingScreensByPlayListMappingScreen(Long playListMappingScreenId)
            throws InternalErrorException {
        FindItemMappingScreensByPlayListMappingScreenAction action = new FindItemMappingScreensByPlayListMappingScreenAction(
                playListMappingScreenId);
        try {
            // This returns the item transfer objects for one playlist mapping screen. The next
            // method takes the same id and returns the details form instead.
            return (Collection<ItemMappingScreenTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ItemMappingScreenDetailsTO> findItemMappingScreenDetailsByPlayListMappingScreen(Long playListMappingScreenId)
            throws InternalErrorException {
        FindItemMappingScreenDetailsByPlayListMappingScreenAction action = new FindItemMappingScreenDetailsByPlayListMappingScreenAction(
                playListMappingScreenId);
        try {
            // A null or unknown playlistMappingScreenId is passed straight to the action. Any
            // failure it raises comes back as InternalErrorException.
            return (Collection<ItemMappingScreenDetailsTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ItemMappingScreenTO createItemMappingScreen(ItemMappingScreenTO itemMappingScreenTO)
            throws InternalErrorException {
        CreateItemMappingScreenAction action = new CreateItemMappingScreenAction(
                itemMappingScreenTO);
        try {
            return (ItemMappingScreenTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateItemMappingScreens(Collection<ItemMappingScreenTO> itemMappingScreenTOs)
            throws InternalErrorException {
        // The whole collection goes into one action and one process call, not one call per item.
        UpdateItemMappingScreensAction action = new UpdateItemMappingScreensAction(
                itemMappingScreenTOs);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteItemMappingScreen(Long itemMappingScreenId) throws InternalErrorException {
        DeleteItemMappingScreenAction action = new DeleteItemMappingScreenAction(
                itemMappingScreenId);
        try {
            // Only the item id reaches the action. Nothing here checks that the item exists first.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void moveUpItemMappingScreen(Long itemMappingScreenId) throws InternalErrorException {
        MoveUpItemMappingScreenAction action = new MoveUpItemMappingScreenAction(
                itemMappingScreenId);
        try {
            // Moving up and moving down are separate actions, each taking one item id. A caller
            // shifting an item several places must call the method once per step.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void moveDownItemMappingScreen(Long itemMappingScreenId) throws InternalErrorException {
        MoveDownItemMappingScreenAction action = new MoveDownItemMappingScreenAction(
                itemMappingScreenId);
        try {
            // This is the counterpart of moveUpItemMappingScreen and follows the same single-id,
            // single-step pattern.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Map<String, MappingScreenConfigurationTO> findMappingScreenConfigurations()
            throws InternalErrorException {
        FindMappingScreenConfigurationsAction action = new FindMappingScreenConfigurationsAction();
        try {
            // Configurations come back keyed by String. Callers look them up by that key rather
            // than by position.
            return (Map<String, MappingScreenConfigurationTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<MappingScreenConfigurationDetailsTO> findMappingScreenConfigurationDetails()
            throws InternalErrorException {
        // The action's constructor takes no arguments; the empty argument list is merely split
        // over two lines.
        FindMappingScreenConfigurationDetailsAction action = new FindMappingScreenConfigurationDetailsAction(
                );
        try {
            // This returns the details form of the configurations as a plain collection, where
            // findMappingScreenConfigurations returns them keyed in a map.
            return (Collection<MappingScreenConfigurationDetailsTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateMappingScreenConfigurations(Collection<MappingScreenConfigurationTO> mappingScreenConfigurationTOs)
            throws InternalErrorException {
        // All configurations in the collection are handed to one action and processed by a single
        // call, as in updateItemMappingScreens.
        UpdateMappingScreenConfigurationsAction action = new UpdateMappingScreenConfigurationsAction(
                mappingScreenConfigurationTOs);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
