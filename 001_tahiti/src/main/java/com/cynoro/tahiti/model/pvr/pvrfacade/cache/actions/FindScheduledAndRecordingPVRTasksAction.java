/*
 * Packages the lookup of scheduled and recording PVR tasks for one account and device as a
 * CacheProcessorAction. The constructor captures the delegate with both ids, and execute() passes
 * them in that order to findScheduledAndRecordingPVRTasks, propagating only
 * InternalErrorException.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.cache.actions;

import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindScheduledAndRecordingPVRTasksAction implements CacheProcessorAction<Collection<PVRTaskTO>> {


    private PVRFacadeDelegate pvrFacadeDelegate;
    private Long accountId;
    private Long deviceId;


    
    public FindScheduledAndRecordingPVRTasksAction(
	    PVRFacadeDelegate pvrFacadeDelegate, Long accountId, Long deviceId) {
	this.pvrFacadeDelegate = pvrFacadeDelegate;
	this.accountId = accountId;
	this.deviceId = deviceId;
    }


    
    public Collection<PVRTaskTO> execute() throws InternalErrorException {
	return pvrFacadeDelegate.findScheduledAndRecordingPVRTasks(accountId, deviceId);
    }

}
