/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * The TV side of a metadata server held in memory: it keeps the channels, with their frame URLs
 * when given (addChannel), and the programs of their schedules (addProgram) it is given, and
 * answers the finders from them. Whether a program is on now, over or today is worked out at each
 * answer.
 */
package com.cynoro.metadata.connector.channelsfacade.delegate;

import com.cynoro.metadata.connector.channelsfacade.to.ChannelEPGRequest;
import com.cynoro.metadata.connector.channelsfacade.to.ChannelTO;
import com.cynoro.metadata.connector.channelsfacade.to.EventParentalRatingTO;
import com.cynoro.metadata.connector.channelsfacade.to.EventTO;
import com.cynoro.metadata.connector.channelsfacade.to.ProgramConfigurationDetailsTO;
import com.cynoro.metadata.connector.channelsfacade.to.ScheduleConfigurationTO;
import com.cynoro.metadata.connector.channelsfacade.to.ScheduleCurrentNextTO;
import com.cynoro.metadata.connector.channelsfacade.to.ScheduleTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.interoud.epg.parentalrating.to.EPGParentalRatingTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class InMemoryChannelsFacadeDelegate implements ChannelsFacadeDelegate {

    private static final long MILLISECONDS_PER_HOUR = 3600000L;

    private static final Comparator<ProgramConfigurationDetailsTO> BY_START =
            new Comparator<ProgramConfigurationDetailsTO>() {
                public int compare(ProgramConfigurationDetailsTO first,
                        ProgramConfigurationDetailsTO second) {
                    return first.getAbsoluteStartTime().compareTo(second.getAbsoluteStartTime());
                }
            };

    /**
     * The kept channels by channel id, in the order they were given.
     */
    private final Map<String, ChannelTO> channels = new LinkedHashMap<String, ChannelTO>();

    /**
     * The kept frame URLs by channel id.
     */
    private final Map<String, String> frameURLs = new HashMap<String, String>();

    /**
     * The kept programs by channel id, in start order.
     */
    private final Map<String, List<ProgramConfigurationDetailsTO>> programs =
            new HashMap<String, List<ProgramConfigurationDetailsTO>>();

    /**
     * When each channel or its schedule last changed, in milliseconds, by channel id.
     */
    private final Map<String, Long> timestamps = new HashMap<String, Long>();

    /**
     * Keeps the channel, in place of the kept one with its id.
     */
    public synchronized void addChannel(ChannelTO channelTO) {
        addChannel(channelTO, null);
    }

    /**
     * Keeps the channel and the URL of its frame (null for none), in place of the kept ones with
     * its id.
     */
    public synchronized void addChannel(ChannelTO channelTO, String frameURL) {
        channels.put(channelTO.getChannelId(), channelTO);
        frameURLs.put(channelTO.getChannelId(), frameURL);
        touch(channelTO.getChannelId());
    }

    /**
     * Keeps the program, which must have its absolute start and finish, in the schedule of the
     * channel.
     */
    public synchronized void addProgram(String channelId,
            ProgramConfigurationDetailsTO programConfigurationDetailsTO) {
        List<ProgramConfigurationDetailsTO> channelPrograms = programs.get(channelId);
        if (channelPrograms == null) {
            channelPrograms = new ArrayList<ProgramConfigurationDetailsTO>();
            programs.put(channelId, channelPrograms);
        }
        channelPrograms.add(programConfigurationDetailsTO);
        Collections.sort(channelPrograms, BY_START);
        touch(channelId);
    }

    public synchronized Collection<ChannelTO> findAllChannels() throws InternalErrorException {
        return new ArrayList<ChannelTO>(channels.values());
    }

    public synchronized ChannelTO findChannelByChannelId(String channelId)
            throws InstanceNotFoundException, InternalErrorException {
        ChannelTO channelTO = channels.get(channelId);
        if (channelTO == null) {
            throw new InstanceNotFoundException(channelId, ChannelTO.class.getName());
        }
        return channelTO;
    }

    public synchronized long findChannelTimestampByChannelId(String channelId)
            throws InstanceNotFoundException, InternalErrorException {
        Long timestamp = timestamps.get(channelId);
        if (timestamp == null) {
            throw new InstanceNotFoundException(channelId, ChannelTO.class.getName());
        }
        return timestamp.longValue();
    }

    public synchronized String findFrameURL(String channelId)
            throws InstanceNotFoundException, InternalErrorException {
        String frameURL = frameURLs.get(channelId);
        if (frameURL == null) {
            throw new InstanceNotFoundException(channelId, "frame");
        }
        return frameURL;
    }

    public synchronized Collection<EPGParentalRatingTO> findAllParentalRatings()
            throws InternalErrorException {
        Set<String> names = new LinkedHashSet<String>();
        for (List<ProgramConfigurationDetailsTO> channelPrograms : programs.values()) {
            for (ProgramConfigurationDetailsTO program : channelPrograms) {
                EventTO eventTO = program.getAssetTO();
                if (eventTO != null && eventTO.getParentalRatingTOs() != null) {
                    for (EventParentalRatingTO rating : eventTO.getParentalRatingTOs()) {
                        names.add(rating.getId());
                    }
                }
            }
        }
        Collection<EPGParentalRatingTO> result = new ArrayList<EPGParentalRatingTO>();
        for (String name : names) {
            result.add(new EPGParentalRatingTO(name));
        }
        return result;
    }

    public synchronized ProgramConfigurationDetailsTO findProgramConfDetailsByAssetId(
            String assetId, List<Locale> locales, String channelId)
            throws InstanceNotFoundException, InternalErrorException {
        Calendar now = CalendarUtils.getCalendar();
        for (ProgramConfigurationDetailsTO program : getPrograms(channelId)) {
            if (assetId != null && assetId.equals(program.getAssetId())) {
                return withTimeFlags(program, now);
            }
        }
        throw new InstanceNotFoundException(assetId, ProgramConfigurationDetailsTO.class.getName());
    }

    public synchronized ScheduleTO findScheduleByChannelId(ChannelEPGRequest channelEPGRequest,
            List<Locale> locales) throws InstanceNotFoundException, InternalErrorException {
        String channelId = channelEPGRequest.getChannelId();
        if (!channels.containsKey(channelId) && !programs.containsKey(channelId)) {
            throw new InstanceNotFoundException(channelId, ScheduleTO.class.getName());
        }
        return schedule(channelEPGRequest, CalendarUtils.getCalendar());
    }

    public synchronized Map<String, ScheduleTO> findScheduleByChannelId(
            Collection<ChannelEPGRequest> channelEPGRequests, List<Locale> locales)
            throws InternalErrorException {
        Calendar now = CalendarUtils.getCalendar();
        Map<String, ScheduleTO> result = new HashMap<String, ScheduleTO>();
        for (ChannelEPGRequest channelEPGRequest : channelEPGRequests) {
            result.put(channelEPGRequest.getVodkatvChannelId(), schedule(channelEPGRequest, now));
        }
        return result;
    }

    public synchronized Map<String, ScheduleCurrentNextTO> findCurrentNextInformationChannel(
            Collection<String> channelIds, int maxNextEvents, List<Locale> locales)
            throws InternalErrorException {
        Calendar now = CalendarUtils.getCalendar();
        Map<String, ScheduleCurrentNextTO> result = new HashMap<String, ScheduleCurrentNextTO>();
        for (String channelId : channelIds) {
            if (!programs.containsKey(channelId)) {
                continue;
            }
            ProgramConfigurationDetailsTO current = null;
            List<ProgramConfigurationDetailsTO> next =
                    new ArrayList<ProgramConfigurationDetailsTO>();
            for (ProgramConfigurationDetailsTO program : programs.get(channelId)) {
                ProgramConfigurationDetailsTO flagged = withTimeFlags(program, now);
                if (flagged.getCurrent() && current == null) {
                    current = flagged;
                } else if (!flagged.getCurrent() && !flagged.getPast()
                        && next.size() < maxNextEvents) {
                    next.add(flagged);
                }
            }
            result.put(channelId, new ScheduleCurrentNextTO(channelId, current, next));
        }
        return result;
    }

    private List<ProgramConfigurationDetailsTO> getPrograms(String channelId) {
        List<ProgramConfigurationDetailsTO> channelPrograms = programs.get(channelId);
        return (channelPrograms == null) ? new ArrayList<ProgramConfigurationDetailsTO>()
                : channelPrograms;
    }

    /**
     * The programs of the channel that overlap the window of the request (when it has both
     * ends) and do not end more than its available hours before now (when it has them).
     */
    private ScheduleTO schedule(ChannelEPGRequest channelEPGRequest, Calendar now) {
        long from = Long.MIN_VALUE;
        long to = Long.MAX_VALUE;
        if (channelEPGRequest.getStartDate() != null && channelEPGRequest.getFinishDate() != null) {
            from = channelEPGRequest.getStartDate().getTimeInMillis();
            to = channelEPGRequest.getFinishDate().getTimeInMillis();
        }
        if (channelEPGRequest.getAvailableEPGHours() != null) {
            from = Math.max(from, now.getTimeInMillis()
                    - channelEPGRequest.getAvailableEPGHours().intValue() * MILLISECONDS_PER_HOUR);
        }
        boolean existsPreviousPrograms = false;
        boolean existsNextPrograms = false;
        List<ProgramConfigurationDetailsTO> inside = new ArrayList<ProgramConfigurationDetailsTO>();
        String channelId = channelEPGRequest.getChannelId();
        for (ProgramConfigurationDetailsTO program : getPrograms(channelId)) {
            if (program.getAbsoluteFinishTime().getTimeInMillis() <= from) {
                existsPreviousPrograms = true;
            } else if (program.getAbsoluteStartTime().getTimeInMillis() >= to) {
                existsNextPrograms = true;
            } else {
                inside.add(withTimeFlags(program, now));
            }
        }
        return new ScheduleTO(new ScheduleConfigurationTO(channelId, existsPreviousPrograms,
                existsNextPrograms), inside);
    }

    /**
     * A copy of the program saying whether it is on now, over, and starts today.
     */
    private ProgramConfigurationDetailsTO withTimeFlags(ProgramConfigurationDetailsTO program,
            Calendar now) {
        long start = program.getAbsoluteStartTime().getTimeInMillis();
        long finish = program.getAbsoluteFinishTime().getTimeInMillis();
        Calendar startInNowZone = (Calendar) now.clone();
        startInNowZone.setTimeInMillis(start);
        boolean today = startInNowZone.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && startInNowZone.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return new ProgramConfigurationDetailsTO(program.getAssetId(), program.getSamoaProgram(),
                program.getStartTime(), program.getOffset(), program.getPlayTime(),
                program.getAbsoluteStartTime(), program.getAbsoluteFinishTime(),
                start <= now.getTimeInMillis() && now.getTimeInMillis() < finish,
                finish <= now.getTimeInMillis(), today, program.getAssetTO());
    }

    private void touch(String channelId) {
        timestamps.put(channelId, Long.valueOf(CalendarUtils.getCalendar().getTimeInMillis()));
    }
}
