/*
 * Packages one account's PVR task list sorted by description as a CacheProcessorAction. The
 * delegate and account id are fixed at construction, and execute() forwards the id to the
 * single-argument findPVRTasksByAccountSortedByDescription overload rather than to any of the
 * chunked overloads.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.cache.actions;

import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.List;

public class FindPVRTasksByAccountSortedByDescriptionAction implements CacheProcessorAction<List<PVRTaskTO>> {

    
    private PVRFacadeDelegate pvrFacadeDelegate;
    private Long accountId;


    
    public FindPVRTasksByAccountSortedByDescriptionAction(
	    PVRFacadeDelegate pvrFacadeDelegate, Long accountId) {
	this.pvrFacadeDelegate = pvrFacadeDelegate;
	this.accountId = accountId;
    }


    
    public List<PVRTaskTO> execute() throws InternalErrorException {
	return pvrFacadeDelegate
		.findPVRTasksByAccountSortedByDescription(accountId);
    }

}
