/*
 * Declares the operations for administering TV mapping screens: play list mapping screens tied to
 * rooms, the ordered item mapping screens inside each play list, and per-channel mapping screen
 * configurations. Every method reports failures as InternalErrorException, and only the room
 * lookup also declares InstanceNotFoundException. The factory in this package hands out an
 * implementation, by default a cache delegate wrapping a plain one built on a FacadeDataSource.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.delegate;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.to.MappingScreenConfigurationTO;
import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.to.PlayListMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.ItemMappingScreenDetailsTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.MappingScreenConfigurationDetailsTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.PlayListMappingScreenDetailsTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Collection;
import java.util.Map;

/**
 * Facade delegate for the TV mapping screens administration.
 * 
 *
 */
public interface ScreenFacadeDelegate {

    // "Do we have a schedule in this room?"
    public boolean isForcedSchedule(String roomId)
            throws InternalErrorException;
    
    /**
     * Callers must handle InstanceNotFoundException for a room that has no play list mapping
     * screen.
     */
    public PlayListMappingScreenTO findPlayListMappingScreenByRoomId(
            String roomId) throws InstanceNotFoundException,
            InternalErrorException;

    /**
     * Paged lookup: startIndex and count select a window of the details, which comes back wrapped
     * in a ChunkTO.
     */
    public ChunkTO<PlayListMappingScreenDetailsTO> findPlayListMappingScreenDetails(
            int startIndex, int count) throws InternalErrorException;

    public PlayListMappingScreenTO createPlayListMappingScreen(
            PlayListMappingScreenTO playListMappingScreenTO)
            throws InternalErrorException;

    /**
     * Identifies the screen by a set code string, unlike the room-based lookup above.
     */
    public void resetMappingScreen(String setCode) throws InternalErrorException;

    public void forceUpdateMappingScreen(String setCode)
            throws InternalErrorException;

    // Cambia el estado activo de un mapping screen
    public void activeMappingScreen(String setCode, String active)
            throws InternalErrorException;

    /**
     * Returns the item collections grouped in a map keyed by a Long id, in one call rather than
     * one per play list.
     */
    public Map<Long, Collection<ItemMappingScreenTO>> findItemMappingScreens()
            throws InternalErrorException;

    public Collection<ItemMappingScreenTO> findItemMappingScreensByPlayListMappingScreen(
            Long playListMappingScreenId) throws InternalErrorException;

    public Collection<ItemMappingScreenDetailsTO> findItemMappingScreenDetailsByPlayListMappingScreen(
            Long playListMappingScreenId) throws InternalErrorException;

    public ItemMappingScreenTO createItemMappingScreen(
            ItemMappingScreenTO itemMappingScreenTO)
            throws InternalErrorException;

    /**
     * Takes a whole collection, so several items can be changed in one call.
     */
    public void updateItemMappingScreens(
            Collection<ItemMappingScreenTO> itemMappingScreenTOs)
            throws InternalErrorException;

    public void deleteItemMappingScreen(Long itemMappingScreenId)
            throws InternalErrorException;

    /**
     * Move up and move down take only the item id; the play list that holds the item is not
     * passed.
     */
    public void moveUpItemMappingScreen(Long itemMappingScreenId)
            throws InternalErrorException;

    public void moveDownItemMappingScreen(Long itemMappingScreenId)
            throws InternalErrorException;

    /**
     * Keyed by a String, unlike the Long-keyed item map.
     */
    public Map<String, MappingScreenConfigurationTO> findMappingScreenConfigurations()
            throws InternalErrorException;

    public Collection<MappingScreenConfigurationDetailsTO> findMappingScreenConfigurationDetails()
            throws InternalErrorException;

    /**
     * Bulk update that takes a whole collection of configurations at once.
     */
    public void updateMappingScreenConfigurations(
            Collection<MappingScreenConfigurationTO> mappingScreenConfigurationTOs)
            throws InternalErrorException;

}
