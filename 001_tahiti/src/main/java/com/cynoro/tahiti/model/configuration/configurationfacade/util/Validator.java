package com.cynoro.tahiti.model.configuration.configurationfacade.util;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellistitem.to.ChannelListItemTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.DuplicateChannelNumberException;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.IncompatibleChannelTypeException;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListItemDetailsTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stateless holder of static checks; each throws on the first failing item and returns normally
 * otherwise.
 */
public class Validator {

    /**
     * Checks if the given {@link ChannelListItemDetailsTO} {@link Collection} has any duplicate channel numbers. If the given Collection contains any
     * duplicate, then a {@link DuplicateChannelNumberException} is thrown.
     * 
     * @param channelListItemDetailTOs
     *            the channel list items to check.
     * @throws DuplicateChannelNumberException
     *             if the given Collection contains any duplicate channel number.
     */
    public static void validateChannelNumbers(Collection<ChannelListItemDetailsTO> channelListItemDetailTOs) throws DuplicateChannelNumberException {

        // Channel numbers seen so far. contains scans the list linearly, so the check is quadratic
        // in the number of items.
        Collection<Integer> channelNumbers = new ArrayList<Integer>(channelListItemDetailTOs.size());
        Iterator<ChannelListItemDetailsTO> it = channelListItemDetailTOs.iterator();

        while (it.hasNext()) {

            ChannelListItemDetailsTO channelListItemDetailTO = it.next();
            ChannelListItemTO channelListItemTO = channelListItemDetailTO.getChannelListItemTO();

            // Boxed so contains compares by value. For numbers 1, 5, 1 the exception names 1 when
            // the third item is reached. An empty collection passes.
            Integer channelNumber = new Integer(channelListItemTO.getChannelNumber());

            if (channelNumbers.contains(channelNumber)) {
                throw new DuplicateChannelNumberException(channelNumber);
            } else {
                channelNumbers.add(channelNumber);
            }
        }
    }

    /**
     * Checks if the given {@link ChannelListItemDetailsTO ChannelListItemDetailsTOs} are compatible with the given channel list type. A
     * ChannelListItem is considered incompatible if the {@link ChannelDataTO} associated to the given ChannelListItem is of different type than the given
     * channel list type.
     * 
     * @param channelDataTOs
     *            the ChannelDataTOs that represent all the ChannelDatas included in the given channelListItemDetailsTOs
     * @param channelListType
     *            the {@link ChannelDataType} of the channel list
     * @param channelListItemDetailsTOs
     *            a {@link Collection} of channelListItems to check
     * @throws InstanceNotFoundException
     *             if the ChannelData associated to any Channel List Item does not exist.
     * @throws IncompatibleChannelTypeException
     *             if the ChannelData of any ChannelListItem does not match the given channelListType.
     */
    public static void validateChannelItemsTypeCompatibility(Collection<ChannelDataTO> channelDataTOs, ChannelDataType channelListType,
            Collection<ChannelListItemDetailsTO> channelListItemDetailsTOs) throws InstanceNotFoundException, IncompatibleChannelTypeException {

        // Indexes channel data by id. If two entries share an id, the later one wins.
        Map<Long, ChannelDataTO> idMap = new HashMap<Long, ChannelDataTO>();
        for (ChannelDataTO channelDataTO : channelDataTOs) {
            idMap.put(channelDataTO.getId(), channelDataTO);
        }

        Iterator<ChannelListItemDetailsTO> it = channelListItemDetailsTOs.iterator();
        while (it.hasNext()) {

            ChannelListItemDetailsTO channelListItemDetailsTO = it.next();
            ChannelListItemTO channelListItemTO = channelListItemDetailsTO.getChannelListItemTO();

            // Items are checked in iteration order and only the first failure is thrown. A missing
            // channel data is reported as not found, before any type check.
            ChannelDataTO channelDataTO = idMap.get(channelListItemTO.getInternalChannelId());
            if (channelDataTO == null) {
                throw new InstanceNotFoundException(channelListItemTO.getInternalChannelId(), ChannelDataTO.class.getName(),
                        "id");
            } else if (!isChannelTypeCompatible(channelListType, channelDataTO.getChannelType())) {
                throw new IncompatibleChannelTypeException(channelDataTO, channelListType, channelListItemTO.getChannelNumber());
            }
        }
    }

    /**
     * Checks if the given channel data type and the given channel list type are compatible.
     * 
     * @param channelListType
     *            the type of the channel list
     * @param channelDataType
     *            the type of the ChannelData
     * @return true, if both types are compatible. Otherwise, false.
     */
    protected static boolean isChannelTypeCompatible(ChannelDataType channelListType, String channelDataType) {

        // Calling equals on the constant avoids a NullPointerException for a null channelDataType.
        // Only video in a VIDEO list and audio in an AUDIO list pass. Any other type string,
        // including null, is incompatible.
        if (ChannelDataTO.TYPE_VIDEO.equals(channelDataType)) {

            if (channelListType == ChannelDataType.VIDEO) {
                return true;
            }
        } else if (ChannelDataTO.TYPE_AUDIO.equals(channelDataType)) {

            if (channelListType == ChannelDataType.AUDIO) {
                return true;
            }
        } else {
            return false;
        }

        return false;
    }
}
