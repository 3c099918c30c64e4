/*
 * Builds pages of PVR tasks for display. Each entry point first filters the list by device and
 * then by state, and cuts a page with ChunkUtils.getExtendedChunk. The start is either given
 * directly, placed on the page holding a given task id, or placed on the page holding the first
 * task that is recording or starts at or after a given date. Page starts are 1-based and aligned
 * to count: for count 10 and a task at position 23, page is ceil(2.3) = 3 and the start is 10*2+1
 * = 21.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.util;

import com.cynoro.tahiti.model.pvr.pvrfacade.to.PVRChunkTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.pvr.pvrtask.util.PVRStateEnum;
import com.cynoro.util.utils.ChunkUtils;
import com.cynoro.util.utils.ExtendedChunkTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class PVRFacadeUtil {

    public static PVRChunkTO getPVRChunkTO(List<PVRTaskTO> pvrTaskTOs,
            int startIndex, int count, Long deviceId,
            Collection<PVRStateEnum> states) {

        List<PVRTaskTO> filteredPVRTaskTOs = filterByStates(
                filterByDeviceId(pvrTaskTOs, deviceId), states);

        ExtendedChunkTO<PVRTaskTO> chunk = ChunkUtils.getExtendedChunk(
                filteredPVRTaskTOs, startIndex, count);

        // A page requested by index has no selected task.
        return new PVRChunkTO(chunk, null);
    }

    public static PVRChunkTO getPVRChunkTO(List<PVRTaskTO> pvrTaskTOs,
            Long pvrTaskId, int count, Long deviceId,
            Collection<PVRStateEnum> states) {

        List<PVRTaskTO> filteredPVRTaskTOs = filterByStates(
                filterByDeviceId(pvrTaskTOs, deviceId), states);

        // If the id is not in the filtered list the first page is returned, yet the requested id
        // is still reported as selected.
        double startIndex = 1;

        /* Calculate position of bookmark in collection */
        int i;
        for (i = 0; i < filteredPVRTaskTOs.size(); i++) {
            if (filteredPVRTaskTOs.get(i).getPvrTaskId().equals(pvrTaskId)) {
                double position = i + 1;
                double page = Math.ceil(position / (double) count);
                startIndex = (double) count * (page - 1) + (double) 1;
                break;
            }
        }

        ExtendedChunkTO<PVRTaskTO> chunk = ChunkUtils.getExtendedChunk(
                filteredPVRTaskTOs, (int) startIndex, count);

        return new PVRChunkTO(chunk, pvrTaskId);
    }

    public static PVRChunkTO getPVRChunkTO(List<PVRTaskTO> pvrTaskTOs,
            Calendar date, int count, Long deviceId,
            Collection<PVRStateEnum> states) {

        // Stays 0 only when the filtered list is empty, since any non-empty list sets a start in
        // the loop or in the fallback below.
        double startIndex = 0;
        Long pvrTaskId = null;

        List<PVRTaskTO> filteredPVRTaskTOs = filterByStates(
                filterByDeviceId(pvrTaskTOs, deviceId), states);

        // obtain from the beginnig to the end, as soon as it finds one
        // bigger exits (the startindex is the actual)
        for (int i = 0; i < filteredPVRTaskTOs.size(); i++) {


            // The first task in list order that is recording or starts at or after the date
            // becomes the selected task, and its page is returned.
            if (filteredPVRTaskTOs.get(i).getPvrState()
                    .equals(PVRStateEnum.recording)
                    || (filteredPVRTaskTOs.get(i).getStartTime()
                            .compareTo(date) >= 0)) {
                double position = i + 1;
                double page = Math.ceil(position / (double) count);
                startIndex = (double) count * (page - 1) + (double) 1;
                pvrTaskId = filteredPVRTaskTOs.get(i).getPvrTaskId();
                break;
            }
        }

        /*
         * Special case when all the previews are in the past it has to go the
         * last page
         */
        if (filteredPVRTaskTOs.size() > 0 && pvrTaskId == null) {
            double position = filteredPVRTaskTOs.size();
            double page = Math.ceil(position / (double) count);
            startIndex = (double) count * (page - 1) + (double) 1;
            pvrTaskId = filteredPVRTaskTOs
                    .get(filteredPVRTaskTOs.size() - 1)
                    .getPvrTaskId();
        }

        ExtendedChunkTO<PVRTaskTO> chunk = ChunkUtils.getExtendedChunk(
                filteredPVRTaskTOs, (int) startIndex, count);

        return new PVRChunkTO(chunk, pvrTaskId);
    }

    /**
     * A null device id returns the same list instance unfiltered; otherwise a new list keeps only
     * tasks whose set-top box id equals it, so tasks without one are dropped.
     */
    private static List<PVRTaskTO> filterByDeviceId(
            List<PVRTaskTO> pvrTaskTOs, Long deviceId) {

        if (deviceId == null) {
            return pvrTaskTOs;

        } else {
            List<PVRTaskTO> result = new ArrayList<PVRTaskTO>();
            for (PVRTaskTO pvrTaskTO : pvrTaskTOs) {

                if (deviceId.equals(pvrTaskTO.getStbId())) {
                    result.add(pvrTaskTO);
                }
            }
            return result;
        }
    }

    /**
     * A null state collection means no filtering and returns the input list itself; an empty
     * collection matches nothing and yields an empty list.
     */
    public static List<PVRTaskTO> filterByStates(List<PVRTaskTO> pvrTaskTOs,
            Collection<PVRStateEnum> states) {
        if (states == null) {
            return pvrTaskTOs;

        } else {
            List<PVRTaskTO> result = new ArrayList<PVRTaskTO>();
            for (PVRTaskTO pvrTaskTO : pvrTaskTOs) {
                if (states.contains(pvrTaskTO.getPvrState())) {
                    result.add(pvrTaskTO);
                }
            }
            return result;
        }
    }
}
