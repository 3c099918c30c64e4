package com.cynoro.tahiti.model.configuration.channellistitem.dao;

import com.cynoro.tahiti.model.configuration.channellistitem.to.ChannelListItemTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.List;

/**
 * DAO for the {@link ChannelListItemTO} class using SQL.
 */
public interface SQLChannelListItemDAO {

    /**
     * Add a new channel list item to the database
     * 
     * @param connection to run the crud operations over de database.
     * @param channelListItemTO to be created into the database
     * @return the ChannelListItemTO created into the database.
     * @throws DuplicateInstanceException if there is other channel list item
     *             with the same channel number in the same channel list on the database.
     * @throws InternalErrorException if it was something whrong when creating
     *             the channel list item in the database.
     */
    ChannelListItemTO create(Connection connection, ChannelListItemTO channelListItemTO)
            throws DuplicateInstanceException, InternalErrorException;

    /**
     * Return the ChannelListItemTO from the database corresponding to the given id
     * 
     * @param connection to run the crud operations over de database
     * @param channelListItemId of the channel list item to be found in the database.
     * @return the ChannelListItemTO corresponding to the given id
     * @throws InstanceNotFoundException if there is no channel list item
     *             with that id in the database.
     * @throws InternalErrorException if it was problem in find operation.
     */
    ChannelListItemTO find(Connection connection, Long channelListItemId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Find the channel list items of a channel list, ordered by channel number
     * 
     * @param connection to run the crud operations over de database.
     * @param channelListId of the channel list whose items are to be found
     * @return the ChannelListItemTOs belonging to the given channel list
     * @throws InternalErrorException if it is problem finding the instances
     */
    List<ChannelListItemTO> findByChannelListId(Connection connection, Long channelListId) throws InternalErrorException;

    /**
     * Check whether there exist a channel list item with exactly the given channelNumber 
     * into the channel list id in the database.
     * 
     * @param connection to runn the crud operations to the database
     * @param channelNumber of the given channel list item to be checked in the database.
     * @param channelListId of the channel list in which the channel number should be unique
     * @return true if there is ones channel list item with the given channl number int
     *         the give nchannel list id in the database. false otherwise.
     * @throws InternalErrorException if it is problem finding the instance
     */
    boolean existsByChannelNumberAndChannelListId(Connection connection, int channelNumber, Long channelListId)
            throws InternalErrorException;

    /**
     * Deletes an existing ChannelListItemTO from the channel list item table in the database
     * 
     * @param connection to translate the crud operations over the database
     * @param channelListItemId of the {@link ChannelListItemTO} to be removed from the database.
     * @throws InstanceNotFoundException if the channel list item is not present in the
     *             database.
     * @throws InternalErrorException if it is problem removing the channel list item
     */
    void remove(Connection connection, Long channelListItemId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Deletes all the channel list items of the given channel list.
     * 
     * @param connection to translate the crud operations over the database
     * @param channelListId of the channel list whose items are to be removed.
     * @throws InternalErrorException if it is problem removing the channel list items
     */
    void removeByChannelListId(Connection connection, Long channelListId)
            throws InternalErrorException;

}
