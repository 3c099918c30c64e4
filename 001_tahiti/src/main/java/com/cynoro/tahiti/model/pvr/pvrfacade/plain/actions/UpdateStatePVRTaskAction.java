/*
 * Changes the state of one PVR task for an account. The stored task is loaded through the PVR
 * facade, and when a device id is given it must match the task's stored set-top box id. A new,
 * otherwise empty task object of the same subtype (DTV or IPTV) is then built. It carries only the
 * id, account, device and new state, and is passed to the facade's not-null update, whose result
 * is returned.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegateFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskDTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskIPTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskType;
import com.cynoro.tahiti.model.pvr.pvrtask.util.PVRStateEnum;
import com.cynoro.tahiti.model.util.exceptions.OperationNotAllowedException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.SimplePlainAction;

import java.util.HashMap;
import java.util.Map;

public class UpdateStatePVRTaskAction implements SimplePlainAction<PVRTaskTO> {
    private Long pvrTaskId;
    private Long accountId;
    /**
     * May be null: then no device check is made and the update object carries a null set-top box
     * id.
     */
    private Long deviceId;
    private PVRStateEnum pvrTaskState;

    public UpdateStatePVRTaskAction(Long pvrTaskId, Long accountId,
            Long deviceId, PVRStateEnum pvrTaskState) {
        this.pvrTaskId = pvrTaskId;
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.pvrTaskState = pvrTaskState;
    }

    @Override
    public PVRTaskTO execute() throws InternalErrorException,
            InstanceNotFoundException, OperationNotAllowedException,
            RequiredFieldException {
        PVRFacadeDelegate pvrFacadeDelegate = PVRFacadeDelegateFactory
                .getDelegate();
        // Loading first confirms the task exists for this account and supplies its type and stored
        // device.
        PVRTaskTO foundPVRTaskTO = pvrFacadeDelegate.findPVRTaskByPVRTaskId(
                accountId, pvrTaskId);

        Map<String, Object> attributes = new HashMap<String, Object>();

        /* The task must belong to the given device */
        if (deviceId != null && !deviceId.equals(foundPVRTaskTO.getStbId())) {
            attributes.put("deviceId", deviceId.toString());
            throw new OperationNotAllowedException(attributes);
        }

        PVRTaskTO pvrTaskTO;
        // The subtype follows the stored task; any type other than DTV is treated as IPTV.
        if (foundPVRTaskTO.getPvrTaskType().equals(PVRTaskType.DTV)) {
            pvrTaskTO = new PVRTaskDTVTO();

        } else {
            pvrTaskTO = new PVRTaskIPTVTO();
        }

        // Only these four fields are set; all others keep the defaults of the freshly created
        // object.
        pvrTaskTO.setPvrTaskId(pvrTaskId);
        pvrTaskTO.setAccountId(accountId);
        pvrTaskTO.setStbId(deviceId);
        pvrTaskTO.setPvrState(pvrTaskState);

        return pvrFacadeDelegate.updateNotNullValuesPVRTask(pvrTaskTO);
    }
}
