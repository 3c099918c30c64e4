/*
 * Packages a lookup of one PVR task by account id and task id as a CacheProcessorAction. The
 * constructor stores the delegate and both ids, and execute() later passes them unchanged to the
 * delegate's findPVRTaskByPVRTaskId, returning its result and letting its exceptions propagate.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.cache.actions;

import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindPVRTaskByPVRTaskIdAction implements CacheProcessorAction<PVRTaskTO> {


    private PVRFacadeDelegate pvrFacadeDelegate;
    private Long accountId;
    private Long pvrTaskId;



    public FindPVRTaskByPVRTaskIdAction(PVRFacadeDelegate pvrFacadeDelegate,
	    Long accountId, Long pvrTaskId) {
	this.pvrFacadeDelegate = pvrFacadeDelegate;
	this.accountId = accountId;
	this.pvrTaskId = pvrTaskId;
    }



    public PVRTaskTO execute() throws InstanceNotFoundException,
	    InternalErrorException {
	return pvrFacadeDelegate.findPVRTaskByPVRTaskId(accountId, pvrTaskId);
    }

}
