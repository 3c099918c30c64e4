/*
 * Packages the account-only PVR task list as a CacheProcessorAction. The constructor keeps the
 * delegate and account id, and execute() calls the single-argument findPVRTasksByAccount overload,
 * whose only checked exception is InternalErrorException.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.cache.actions;

import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.List;

public class FindPVRTasksByAccountAction implements CacheProcessorAction<List<PVRTaskTO>> {


    private PVRFacadeDelegate pvrFacadeDelegate;
    private Long accountId;



    public FindPVRTasksByAccountAction(PVRFacadeDelegate pvrFacadeDelegate,
	    Long accountId) {
	this.pvrFacadeDelegate = pvrFacadeDelegate;
	this.accountId = accountId;
    }



    public List<PVRTaskTO> execute() throws InternalErrorException {
	return pvrFacadeDelegate.findPVRTasksByAccount(accountId);
    }

}
