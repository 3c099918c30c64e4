/*
 * Pairs one page of PVR tasks with the id of the task the page was positioned on. PVRFacadeUtil
 * builds it: the selected id is null when the page was requested by index and is set when it was
 * found by task id or by date.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.to;

import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.util.utils.ExtendedChunkTO;

public class PVRChunkTO {

    private Long selectedPVRTaskId;
    private ExtendedChunkTO<PVRTaskTO> chunk;

    public PVRChunkTO(ExtendedChunkTO<PVRTaskTO> chunk,
            Long selectedPVRTaskId) {
        this.selectedPVRTaskId = selectedPVRTaskId;
        this.chunk = chunk;
    }

    public Long getSelectedPVRTaskId() {
        return selectedPVRTaskId;
    }

    public void setSelectedPVRTaskId(Long selectedPVRTaskId) {
        this.selectedPVRTaskId = selectedPVRTaskId;
    }

    public ExtendedChunkTO<PVRTaskTO> getChunk() {
        return chunk;
    }

    public void setChunk(ExtendedChunkTO<PVRTaskTO> chunk) {
        this.chunk = chunk;
    }

}
