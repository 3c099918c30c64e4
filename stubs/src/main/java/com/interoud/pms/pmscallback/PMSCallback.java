/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * The one place the PMS library reports events to: it hands each event to every specific callback
 * registered under a key.
 */
package com.interoud.pms.pmscallback;

import com.cynoro.util.exceptions.InternalErrorException;
import com.interoud.pms.pmsinterfacefacade.to.PMSChannelAccessType;
import com.interoud.pms.to.PMSGuestTO;
import com.interoud.pms.to.PMSSessionAccountingTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class PMSCallback {

    private static final PMSCallback INSTANCE = new PMSCallback();

    private final Map<String, SpecificPMSCallback> specificCallbacks =
        new LinkedHashMap<String, SpecificPMSCallback>();

    private PMSCallback() {
    }

    public static PMSCallback getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the callback under key, replacing any one registered under the same key.
     */
    public synchronized void registerSpecificCallback(String key,
            SpecificPMSCallback specificPMSCallback) {
        specificCallbacks.put(key, specificPMSCallback);
    }

    public void notifyNewSessionAccounting(PMSSessionAccountingTO pmsSessionAccountingTO,
            PMSGuestTO pmsGuestTO, Collection<PMSChannelAccessType> pmsChannelAccessTypes)
            throws InternalErrorException {
        for (SpecificPMSCallback specificPMSCallback : getSpecificCallbacks()) {
            specificPMSCallback.notifyNewSessionAccounting(pmsSessionAccountingTO, pmsGuestTO,
                    pmsChannelAccessTypes);
        }
    }

    public void notifyModifiedSessionAccounting(PMSSessionAccountingTO pmsSessionAccountingTO,
            PMSGuestTO pmsGuestTO, Collection<PMSChannelAccessType> pmsChannelAccessTypes)
            throws InternalErrorException {
        for (SpecificPMSCallback specificPMSCallback : getSpecificCallbacks()) {
            specificPMSCallback.notifyModifiedSessionAccounting(pmsSessionAccountingTO,
                    pmsGuestTO, pmsChannelAccessTypes);
        }
    }

    /**
     * A copy, so callbacks may register others while an event is handed round.
     */
    private synchronized Collection<SpecificPMSCallback> getSpecificCallbacks() {
        return new ArrayList<SpecificPMSCallback>(specificCallbacks.values());
    }
}
