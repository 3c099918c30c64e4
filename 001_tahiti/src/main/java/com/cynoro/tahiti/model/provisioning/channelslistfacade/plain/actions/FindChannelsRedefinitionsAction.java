/*
 * Builds the channel list an account sees, for video and audio separately. It loads all channel
 * data, turns the configured video and audio channel lists into redefinitions, and splits those
 * and the account's saved channel numbers by type. For each type it then applies the account's
 * visibility settings and number overrides. Overrides are applied one at a time to the visible
 * list: the list is sorted by number, and the neighbours between the old and new position are
 * shifted so the moved channel keeps its number alone. The result holds video channels before
 * audio ones, each part listing visible channels first and hidden ones after.
 */
package com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.util.Transforms;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.tahiti.model.provisioning.channelnumber.to.ChannelNumberTO;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.delegate.ChannelsListFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.delegate.ChannelsListFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.channelvisibility.to.ChannelVisibilityTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Find Channels Redefinitions
 *
 */
public class FindChannelsRedefinitionsAction implements
        NonTransactionalPlainAction<Collection<ChannelRedefinitionTO>> {

    /**
     * Account and device whose channel lists, numbers and visibilities are looked up; passed
     * unchanged to every facade call.
     */
    private AccountDeviceTO accountDeviceTO;

    /**
     * Used to re-sort the visible list after each renumbering, so that channels sharing a number
     * end up next to each other for the shifting loops. Among them the renumbered channel goes
     * last when it moved up (side 1) and first when it moved down (side -1), where the shifting
     * loops look for it.
     */
    private class ChannelComparator
            implements Comparator<ChannelRedefinitionTO> {

        /**
         * Id of the channel just renumbered, the only one the comparator ranks against others
         * sharing its number.
         */
        private String vodkatvChannelId;
        /**
         * With 1 that channel sorts after its equals, with -1 before them: compare returns side
         * when it is the first argument and -side when it is the second.
         */
        private int side;

        private ChannelComparator(String vodkatvChannelId, int side) {
            this.vodkatvChannelId = vodkatvChannelId;
            this.side = side;
        }

        @Override
        public int compare(ChannelRedefinitionTO c1, ChannelRedefinitionTO c2) {

            // Unnumbered channels sort ahead of all numbered ones, and two unnumbered channels
            // count as equal.
            if (c1.getChannelNumber() == null) {
                return c2.getChannelNumber() == null ? 0 : -1;
            }
            if (c2.getChannelNumber() == null) {
                return 1;
            }

            if (c1.getChannelNumber().intValue() > c2.getChannelNumber()
                    .intValue()) {
                return 1;
            } else if (c1.getChannelNumber().intValue() < c2.getChannelNumber()
                    .intValue()) {
                return -1;
            } else if (c1.getVodkatvChannelId().equals(c2.getVodkatvChannelId())) {
                return 0;
            } else if (c1.getVodkatvChannelId().equals(vodkatvChannelId)) {
                return side;
            } else if (c2.getVodkatvChannelId().equals(vodkatvChannelId)) {
                return -side;
            } else {
            	// Two other channels sharing a number keep their prior order, because
            	// Collections.sort is stable.
            	return 0;
            }
        };
    };

    /**
     * FindChannelsRedefinitionsAction Constructor
     */
    public FindChannelsRedefinitionsAction(AccountDeviceTO accountDeviceTO) {
        this.accountDeviceTO = accountDeviceTO;
    }

    /**
     * Find Channels Redefinitions
     *
     * @return Collection<ChannelRedefinitionTO> Channel Redefinitions
     * @throws InternalErrorException Internal Error
     */
    @Override
    public Collection<ChannelRedefinitionTO> execute(
            DataConnection connection) throws InternalErrorException {

        // Obtain channels data for validating the channel type
        Map<String, ChannelDataTO> channelsDataMap = getChannelDatas();

        // Video and audio redefinitions from the channel lists
        Collection<ChannelRedefinitionTO> channelRedefinitionTOs = new ArrayList<ChannelRedefinitionTO>();
        // Both lists are pooled and split again by channel data below, so placement follows each
        // channel's recorded type, not the list it came from.
        channelRedefinitionTOs.addAll(getVideoChannelRedefinitions());
        channelRedefinitionTOs.addAll(getAudioChannelRedefinitions());

        // Channel numbers of the account
        Collection<ChannelNumberTO> channelNumberTOs = getChannelNumbers(connection);

        // Channel visibilities of the account
        Collection<ChannelVisibilityTO> channelVisibilityTOs = getChannelVisibilities(connection);

        // Video channels
        List<ChannelRedefinitionTO> videoChannelRedefinitionTOs = filterChannelRedefinitionsByType(channelRedefinitionTOs, channelsDataMap, ChannelDataTO.TYPE_VIDEO);
        // Numbers are split by the same rule, so each getFinalChannelRedefinitions call only sees
        // overrides for channels of its own type.
        List<ChannelNumberTO> videoChannelNumberTOs = filterChannelNumbersByType(channelNumberTOs, channelsDataMap, ChannelDataTO.TYPE_VIDEO);

        // Audio channels
        List<ChannelRedefinitionTO> audioChannelRedefinitionTOs = filterChannelRedefinitionsByType(channelRedefinitionTOs, channelsDataMap, ChannelDataTO.TYPE_AUDIO);
        List<ChannelNumberTO> audioChannelNumberTOs = filterChannelNumbersByType(channelNumberTOs, channelsDataMap, ChannelDataTO.TYPE_AUDIO);

        // Visibilities are not split: an entry for a channel of the other type finds no matching
        // redefinition and has no effect.
        List<ChannelRedefinitionTO> finalVideoChannelRedefinitionTOs = getFinalChannelRedefinitions(videoChannelRedefinitionTOs,
                videoChannelNumberTOs, channelVisibilityTOs);
        List<ChannelRedefinitionTO> finalAudioChannelRedefinitionTOs = getFinalChannelRedefinitions(audioChannelRedefinitionTOs,
        		audioChannelNumberTOs, channelVisibilityTOs);

        Collection<ChannelRedefinitionTO> result = new ArrayList<ChannelRedefinitionTO>();
        result.addAll(finalVideoChannelRedefinitionTOs);
        result.addAll(finalAudioChannelRedefinitionTOs);
        return result;
    }

    /**
     * Indexes all channel data by channel id; with duplicate ids the last one read wins.
     */
    private Map<String, ChannelDataTO> getChannelDatas() throws InternalErrorException {

        ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory
                .getDelegate();

        Collection<ChannelDataTO> channelDataTOs = channelConfigFacadeDelegate.findAllChannelsData();

        Map<String, ChannelDataTO> channelsDataMap = new HashMap<String, ChannelDataTO>();

        for (ChannelDataTO channelDataTO : channelDataTOs) {
            channelsDataMap.put(channelDataTO.getVodkatvChannelId(), channelDataTO);
        }

        return channelsDataMap;
    }

    /**
     * A missing video list, whether reported by InstanceNotFoundException or returned as null,
     * yields an empty collection, so the account still gets its audio channels.
     */
    private Collection<ChannelRedefinitionTO> getVideoChannelRedefinitions() throws InternalErrorException {

        ConfigurationFacadeDelegate configurationFacade = ConfigurationFacadeDelegateFactory
                .getDelegate();

        ChannelListDetailsTO videoChannelListDetailsTO;
        try {
            videoChannelListDetailsTO = configurationFacade
                    .findChannelListDetailsForStbId(accountDeviceTO,
                            ChannelDataType.VIDEO);

            Collection<ChannelRedefinitionTO> result;
            if (videoChannelListDetailsTO != null) {
                result = Transforms.transform(videoChannelListDetailsTO
                        .getChannelListItemDetailsTOs());
            } else {
                result = new ArrayList<ChannelRedefinitionTO>();
            }
            return result;
        } catch (InstanceNotFoundException e) {
            return new ArrayList<ChannelRedefinitionTO>();
        }
    }

    /**
     * Same handling as getVideoChannelRedefinitions, for the audio list.
     */
    private Collection<ChannelRedefinitionTO> getAudioChannelRedefinitions() throws InternalErrorException {

        ConfigurationFacadeDelegate configurationFacade = ConfigurationFacadeDelegateFactory
                .getDelegate();

        ChannelListDetailsTO audioChannelListDetailsTO;
        try {

            audioChannelListDetailsTO = configurationFacade
                    .findChannelListDetailsForStbId(accountDeviceTO,
                            ChannelDataType.AUDIO);
            Collection<ChannelRedefinitionTO> result;
            if (audioChannelListDetailsTO != null) {
                result = Transforms.transform(audioChannelListDetailsTO
                        .getChannelListItemDetailsTOs());
            } else {
                result = new ArrayList<ChannelRedefinitionTO>();
            }
            return result;
        } catch (InstanceNotFoundException e) {
            return new ArrayList<ChannelRedefinitionTO>();
        }
    }

    /**
     * Goes through ChannelsListFacadeDelegateFactory, so the numbers come from whichever delegate
     * it hands out: one set with setDelegate, or else a cached or plain one depending on
     * configuration.
     */
    private Collection<ChannelNumberTO> getChannelNumbers(DataConnection connection)
            throws InternalErrorException {
        ChannelsListFacadeDelegate channelsListFacadeDelegate
                                = ChannelsListFacadeDelegateFactory
                                    .getDelegate(new PlainFacadeDataSource(connection));
        return channelsListFacadeDelegate.findChannelsNumbers(accountDeviceTO);
    }

    /**
     * Obtained the same way as getChannelNumbers.
     */
    private Collection<ChannelVisibilityTO> getChannelVisibilities(DataConnection connection)
            throws InternalErrorException {
        ChannelsListFacadeDelegate channelsListFacadeDelegate
        						= ChannelsListFacadeDelegateFactory
        							.getDelegate(new PlainFacadeDataSource(connection));
        return channelsListFacadeDelegate.findChannelsVisibility(accountDeviceTO);
    }

    /**
     * Same rule as filterChannelRedefinitionsByType, applied to the account's saved numbers.
     */
    private List<ChannelNumberTO> filterChannelNumbersByType(Collection<ChannelNumberTO> channelNumberTOs,
            Map<String, ChannelDataTO> channelsDataMap, String type) {

        List<ChannelNumberTO> result = new ArrayList<ChannelNumberTO>();

        for (ChannelNumberTO stbChannelNumberTO : channelNumberTOs) {
            ChannelDataTO channelDataTO = channelsDataMap.get(stbChannelNumberTO.getVodkatvChannelId());

            if (type.equals(ChannelDataTO.TYPE_VIDEO) && channelDataTO == null) {
                result.add(stbChannelNumberTO);
            } else if (channelDataTO != null && type.equals(channelDataTO.getChannelType())) {
                result.add(stbChannelNumberTO);
            }
        }

        return result;
    }

    /**
     * Ids with no channel data count as video. A channel whose recorded type is neither video nor
     * audio matches no call and is left out of the final result.
     */
    private List<ChannelRedefinitionTO> filterChannelRedefinitionsByType(Collection<ChannelRedefinitionTO> channelRedefinitionTOs,
            Map<String, ChannelDataTO> channelsDataMap, String type) {

        List<ChannelRedefinitionTO> result = new ArrayList<ChannelRedefinitionTO>();

        for (ChannelRedefinitionTO channelRedefinitionTO : channelRedefinitionTOs) {
            ChannelDataTO channelDataTO = channelsDataMap.get(channelRedefinitionTO.getVodkatvChannelId());

            if (type.equals(ChannelDataTO.TYPE_VIDEO) && channelDataTO == null) {
                result.add(channelRedefinitionTO);
            } else if (channelDataTO != null && type.equals(channelDataTO.getChannelType())) {
                result.add(channelRedefinitionTO);
            }
        }

        return result;
    }

    /**
     * Changes the given redefinitions in place: first visibility from overrides, then numbers from
     * overrides for visible channels only. Hidden channels keep their configured numbers and are
     * appended in their original order.
     */
    private List<ChannelRedefinitionTO> getFinalChannelRedefinitions(List<ChannelRedefinitionTO> channelRedefinitionTOs,
            List<ChannelNumberTO> channelNumberTOs, Collection<ChannelVisibilityTO> channelVisibilityTOs) {

        List<ChannelRedefinitionTO> visibleChannelRedefinitionTOs = new ArrayList<ChannelRedefinitionTO>();
        List<ChannelRedefinitionTO> hiddenChannelRedefinitionTOs = new ArrayList<ChannelRedefinitionTO>();

        Map<String, ChannelVisibilityTO> channelVisibilitiesMap = new HashMap<String, ChannelVisibilityTO>();
        for (ChannelVisibilityTO stbChannelVisibilityTO : channelVisibilityTOs) {
            channelVisibilitiesMap.put(stbChannelVisibilityTO.getVodkatvChannelId(), stbChannelVisibilityTO);
        }

        // update visibility
        for (ChannelRedefinitionTO channelRedefinitionTO : channelRedefinitionTOs) {
            // search visibility for the coming channel
            ChannelVisibilityTO channelVisibilityTO = channelVisibilitiesMap.get(channelRedefinitionTO.getVodkatvChannelId());
            // Without an override the configured visibility stands.
            if (channelVisibilityTO != null) {
                channelRedefinitionTO.setVisible(channelVisibilityTO.getVisible());
            }

            if (channelRedefinitionTO.getVisible().booleanValue()) {
                visibleChannelRedefinitionTOs.add(channelRedefinitionTO);
            } else {
                hiddenChannelRedefinitionTOs.add(channelRedefinitionTO);
            }
        }

        // Map containing the visible channels by id
        Map<String, ChannelRedefinitionTO> channelRedefinitionsMap = new HashMap<String, ChannelRedefinitionTO>();
        // Only visible channels can be renumbered; an override for a hidden channel, or one not in
        // this type's list, finds no entry and is ignored.
        for (ChannelRedefinitionTO channelRedefinitionTO : visibleChannelRedefinitionTOs) {
            channelRedefinitionsMap.put(channelRedefinitionTO.getVodkatvChannelId(), channelRedefinitionTO);
        }

        // update numbers, shifting neighbours that end up with the same number
        for (ChannelNumberTO channelNumberTO : channelNumberTOs) {

            // search position for the coming channel
            ChannelRedefinitionTO channelRedefinitionTO = channelRedefinitionsMap.get(channelNumberTO.getVodkatvChannelId());
            if (channelRedefinitionTO != null) {
                Integer numberBefore = channelRedefinitionTO.getChannelNumber();
                Integer numberAfter = channelNumberTO.getChannelNumber();
                // Overrides are applied in the order of channelNumberTOs, so a later override may
                // shift a channel an earlier one placed.
                channelRedefinitionTO.setChannelNumber(channelNumberTO.getChannelNumber());

                // Taken before the sort; it bounds the range of neighbours checked afterwards,
                // unless the channel had no number, in which case the rest of the list is checked.
                int posBefore = indexOf(channelNumberTO.getVodkatvChannelId(), visibleChannelRedefinitionTOs);
                // Moved up, e.g. A1 B2 C3 D4 with A set to 3: posBefore is 0, the sort gives B2 C3
                // A3 D4 and posAfter 2; walking down, C becomes 2, then B becomes 1, giving B1 C2
                // A3 D4.
                if (numberBefore != null && numberBefore.intValue() < numberAfter.intValue()) {

                    // reorder by channel number
                    Collections.sort(visibleChannelRedefinitionTOs, new ChannelComparator(channelNumberTO.getVodkatvChannelId(), 1));
                    int posAfter = indexOf(channelNumberTO.getVodkatvChannelId(), visibleChannelRedefinitionTOs);

                    // The walk stops at posBefore, the slot the channel left, since channels
                    // before it were not passed over. A pair with different numbers is skipped,
                    // but the rest of the range is still checked.
                    for (int i = posAfter - 1; i >= posBefore; i--) {
                        ChannelRedefinitionTO channelRedefinitionI = visibleChannelRedefinitionTOs.get(i);
                        ChannelRedefinitionTO nextChannelRedefinition = visibleChannelRedefinitionTOs.get(i + 1);

                        if (channelRedefinitionI.getChannelNumber().intValue() == nextChannelRedefinition.getChannelNumber().intValue()) {
                            channelRedefinitionI.setChannelNumber(new Integer(channelRedefinitionI.getChannelNumber().intValue() - 1));
                        } else {
                            continue;
                        }
                    }
                } else if (numberBefore == null || numberBefore.intValue() > numberAfter.intValue()) {

                    // reorder by channel number
                    Collections.sort(visibleChannelRedefinitionTOs, new ChannelComparator(channelNumberTO.getVodkatvChannelId(), -1));
                    int posAfter = indexOf(channelNumberTO.getVodkatvChannelId(), visibleChannelRedefinitionTOs);

                    // A channel that had no number has no old slot to bound the walk, so it runs
                    // to the end of the list.
                    for (int i = posAfter + 1; i <= (numberBefore == null ? visibleChannelRedefinitionTOs.size() - 1 : posBefore); i++) {
                        ChannelRedefinitionTO channelRedefinitionI = visibleChannelRedefinitionTOs.get(i);
                        ChannelRedefinitionTO previousChannelRedefinition = visibleChannelRedefinitionTOs.get(i - 1);

                        // Each increment may create a new clash with the next channel, which the
                        // following iteration resolves the same way.
                        if (channelRedefinitionI.getChannelNumber().intValue() == previousChannelRedefinition.getChannelNumber().intValue()) {
                            channelRedefinitionI.setChannelNumber(new Integer(channelRedefinitionI.getChannelNumber().intValue() + 1));
                        } else {
                            continue;
                        }
                    }

                } // equal numbers need no reordering
            }
        }

        // Visible channels come before hidden ones; the visible part is only re-sorted when an
        // override changed a number.
        List<ChannelRedefinitionTO> result = new ArrayList<ChannelRedefinitionTO>();
        result.addAll(visibleChannelRedefinitionTOs);
        result.addAll(hiddenChannelRedefinitionTOs);
        return result;
    }

    /**
     * Linear search by id, returning -1 when absent. Callers only pass ids found in the map built
     * from the visible list, so the id is present.
     */
    private int indexOf(String vodkatvChannelId, List<ChannelRedefinitionTO> channelRedefinitionTOs) {
        int i = 0;
        for (ChannelRedefinitionTO channelRedefinitionTO : channelRedefinitionTOs) {
            if (vodkatvChannelId.equals(channelRedefinitionTO.getVodkatvChannelId())) {
                return i;
            }
            i++;
        }
        return -1;
    }

}
