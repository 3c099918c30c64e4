/*
 * Builds random PVR task transfer objects for tests, either wholly random or filled in from a
 * template whose non-null fields are kept, and compares the channel ids of two tasks. The list
 * helpers call the single generators once per element, and all of them share one static Random.
 * Each generated task is an IPTV or DTV subtype, and each subtype has its own channel id field.
 * Every generated task has sentToDevice and archived set to false.
 */
package com.cynoro.tahiti.model.pvr.util;

import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskDTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskIPTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskType;
import com.cynoro.tahiti.model.pvr.pvrtask.util.PVRStateEnum;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

import junit.framework.Assert;

public abstract class PVRTestUtils {

    /**
     * Shared and unseeded, so values differ between runs and tests must not depend on specific
     * numbers.
     */
    private static Random rand = new Random();

    /**
     * Each field gets a random number or a fixed prefix followed by a random int. A coin toss
     * picks the subtype, and only that subtype's channel id is passed on.
     */
    public static PVRTaskTO generateRandomPVRTaskTO() {

        Long pvrTaskId = rand.nextLong();
        String pvrHEDId = new StringBuilder("pvrHEDId").append(rand.nextInt()).toString();
        Long accountId = rand.nextLong();
        Long stbId = rand.nextLong();
        String vodkatvChannelId = new StringBuilder("vodkatvchannelid").append(rand.nextInt()).toString();
        String dtvChannelId = new StringBuilder("dtvChannelId").append(rand.nextInt()).toString();
        Calendar startTime = CalendarUtils.getCalendar();
        // Start is cut to the whole hour and then moved by up to 7199 minutes either way. For
        // example, a draw of 90 with a negative sign, starting from 10:00, gives 08:30.
        startTime.set(Calendar.SECOND, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.add(Calendar.MINUTE, rand.nextInt(120*60) * (rand.nextBoolean() ? -1 : 1) );
        Calendar finishTime = CalendarUtils.getCalendar(startTime);
        //0:0 -- 3:0
        finishTime.add(Calendar.MINUTE, Math.abs(rand.nextInt(3*60)));
        // Picks any of the eight states with equal chance, archived and unknown included.
        PVRStateEnum pvrState = PVRStateEnum.values()[rand.nextInt(PVRStateEnum.values().length)];
        String name = new StringBuilder("name").append(rand.nextInt()).toString();
        String observation = new StringBuilder("observation").append(rand.nextInt()).toString();

        // Generated records are never archived
        Boolean archived = new Boolean(false);

        String fileName = new StringBuilder("fileName").append(rand.nextInt()).toString();
        String channelName = new StringBuilder("channelName").append(rand.nextInt()).toString();
        final boolean sentToDevice = false;

        PVRTaskTO result = null;
        if (rand.nextBoolean()) {
          result = new PVRTaskIPTVTO(pvrTaskId, pvrHEDId, accountId, stbId, vodkatvChannelId,
              startTime, finishTime, pvrState, name, observation, archived, fileName,
              channelName, sentToDevice);
        } else {
          result = new PVRTaskDTVTO(pvrTaskId, pvrHEDId, accountId, stbId, dtvChannelId, startTime,
              finishTime, pvrState, name, observation, archived, fileName, channelName, sentToDevice);
        }
        return result;
    }

    /**
     * Keeps the template's ids, start, finish and state where they are non-null, while name,
     * observation, file name and channel name are always new random values. A missing time becomes
     * the current time and a missing state becomes scheduled. The template's type picks the
     * subtype, so the template must be the matching subclass or the cast fails.
     */
    public static PVRTaskTO generateRandomPVRTaskTOByPVRTaskTO(PVRTaskTO pvrTaskTO) {

        Long pvrTaskId = pvrTaskTO.getPvrTaskId() != null ? pvrTaskTO.getPvrTaskId() : rand.nextLong();
        String pvrHEDId = pvrTaskTO.getPvrHEDId() != null ? pvrTaskTO.getPvrHEDId() : new StringBuilder("pvrHEDId").append(rand.nextInt()).toString();
        Long accountId = pvrTaskTO.getAccountId() != null ? pvrTaskTO.getAccountId() : rand.nextLong();
        Long stbId = pvrTaskTO.getStbId() != null ? pvrTaskTO.getStbId() : rand.nextLong();
        Calendar startTime = pvrTaskTO.getStartTime() != null ? pvrTaskTO.getStartTime() : new GregorianCalendar();
        Calendar finishTime = pvrTaskTO.getFinishTime() != null ? pvrTaskTO.getFinishTime() : new GregorianCalendar();
        PVRStateEnum pvrState = pvrTaskTO.getPvrState();
        if (pvrTaskTO.getPvrState() == null)
            pvrState = PVRStateEnum.scheduled;
        String name = new StringBuilder("name").append(rand.nextInt()).toString();
        String observation = new StringBuilder("observation").append(rand.nextInt()).toString();
        // Generated records are never archived
        Boolean archived = pvrTaskTO.getArchived() != null ? new Boolean(false) : new Boolean(false);
        String fileName = new StringBuilder("fileName").append(rand.nextInt()).toString();
        String channelName = new StringBuilder("channelName").append(rand.nextInt()).toString();
        final boolean sentToDevice = false;

        PVRTaskTO result = null;
        if (pvrTaskTO.getPvrTaskType().equals(PVRTaskType.IPTV)) {
          result = new PVRTaskIPTVTO(pvrTaskId, pvrHEDId, accountId, stbId,
              ((PVRTaskIPTVTO) pvrTaskTO).getVodkatvChannelId() != null ? ((PVRTaskIPTVTO) pvrTaskTO).getVodkatvChannelId()
                  : new StringBuilder("vodkatvchannelid").append(rand.nextInt()).toString(), startTime,
              finishTime, pvrState, name, observation, archived, fileName, channelName, sentToDevice);

        } else {
          result = new PVRTaskDTVTO(pvrTaskId, pvrHEDId, accountId, stbId,
              ((PVRTaskDTVTO) pvrTaskTO).getDtvChannelId() != null ? ((PVRTaskDTVTO) pvrTaskTO).getDtvChannelId()
                  : new StringBuilder("dtvchannelid").append(rand.nextInt()).toString(), startTime,
              finishTime, pvrState, name, observation, archived, fileName, channelName, sentToDevice);
        }
        return result;

    }

    /**
     * Returns n independent random tasks; if n is zero or negative, the list is empty.
     */
    public static List<PVRTaskTO> generateRandomPVRTaskTOList(int n) {

        List<PVRTaskTO> list = new ArrayList<PVRTaskTO>();
        for (int i = 0; i < n; i++)
            list.add(generateRandomPVRTaskTO());
        return list;
    }

    /**
     * Each element comes from a separate call, so the template's set fields repeat across elements
     * while its null fields differ.
     */
    public static List<PVRTaskTO> generateRandomPVRTaskTOListByPVRTaskTO(PVRTaskTO pvrTaskTO, int n) {

        List<PVRTaskTO> list = new ArrayList<PVRTaskTO>();
        for (int i = 0; i < n; i++)
            list.add(generateRandomPVRTaskTOByPVRTaskTO(pvrTaskTO));
        return list;
    }

    /**
     * Uses an all-null IPTV template, so each task is random except that its state is scheduled
     * and its times are the current time.
     */
    public static List<PVRTaskIPTVTO> generateRandomPVRTaskIPTVTOList(int n) {

        List<PVRTaskIPTVTO> list = new ArrayList<PVRTaskIPTVTO>();
        for (int i = 0; i < n; i++) {
            PVRTaskTO pvrTaskTO = new PVRTaskIPTVTO(null, null, null, null, null, null, null,
                null, null, null, null, null, null, false);
            // The cast holds because an IPTV template always produces a PVRTaskIPTVTO.
            list.add((PVRTaskIPTVTO) generateRandomPVRTaskTOByPVRTaskTO(pvrTaskTO));
        }
        return list;
    }

    /**
     * Checks channel ids only when both tasks have the same type; tasks of different types pass
     * with no assertion. The second task is treated as the expected value and the first as the
     * actual one.
     */
    public static void checkPVRTaskTypeAndChannel(PVRTaskTO pvrTaskTO1, PVRTaskTO pvrTaskTO2) {

        if (pvrTaskTO1.getPvrTaskType().equals(pvrTaskTO2.getPvrTaskType())) {
            if (PVRTaskType.IPTV.equals(pvrTaskTO1.getPvrTaskType())) {
              Assert.assertEquals(((PVRTaskIPTVTO) pvrTaskTO2).getVodkatvChannelId(),
                  ((PVRTaskIPTVTO) pvrTaskTO1).getVodkatvChannelId());
            } else {
                Assert.assertEquals(((PVRTaskDTVTO) pvrTaskTO2).getDtvChannelId(),
                    ((PVRTaskDTVTO) pvrTaskTO1).getDtvChannelId());
            }
        }
    }
}
