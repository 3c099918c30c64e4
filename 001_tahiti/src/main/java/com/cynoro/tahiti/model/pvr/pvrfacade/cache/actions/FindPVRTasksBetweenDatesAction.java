/*
 * Packages a query for one account's PVR tasks between two dates as a CacheProcessorAction. The
 * constructor captures the delegate, the account id and the two Calendar bounds, and execute()
 * calls the three-argument findPVRTasksBetweenDates overload with them.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.cache.actions;

import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Calendar;
import java.util.Collection;

public class FindPVRTasksBetweenDatesAction implements CacheProcessorAction<Collection<PVRTaskTO>> {



    private PVRFacadeDelegate pvrFacadeDelegate;
    private Long accountId;
    private Calendar startTime;
    private Calendar finishTime;



    public FindPVRTasksBetweenDatesAction(PVRFacadeDelegate pvrFacadeDelegate,
	    Long accountId, Calendar startDate, Calendar finishDate) {
	this.pvrFacadeDelegate = pvrFacadeDelegate;
	this.accountId = accountId;
	// The Calendar references are kept as given, so changing either object before execute() runs
	// changes the range that is queried.
	this.startTime = startDate;
	this.finishTime = finishDate;
    }



    public Collection<PVRTaskTO> execute() throws InstanceNotFoundException,
	    InternalErrorException {
	return pvrFacadeDelegate.findPVRTasksBetweenDates(accountId,
		startTime, finishTime);
    }

}
