/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * What an application registers in PMSCallback to hear of PMS events: stays checked in or
 * changed, bills, rent expenses, wake-up calls, remote check-outs and guest messages.
 */
package com.interoud.pms.pmscallback;

import com.cynoro.util.exceptions.InternalErrorException;
import com.interoud.pms.pmsinterfacefacade.to.PMSChannelAccessType;
import com.interoud.pms.to.PMSBillTO;
import com.interoud.pms.to.PMSGuestTO;
import com.interoud.pms.to.PMSRemoteCheckoutTO;
import com.interoud.pms.to.PMSSessionAccountingTO;
import com.interoud.pms.to.PMSWakeUpTO;

import java.util.Calendar;
import java.util.Collection;

public interface SpecificPMSCallback {

    /**
     * A guest checked in; the stay is already stored through the connector delegate.
     */
    void notifyNewSessionAccounting(PMSSessionAccountingTO pmsSessionAccountingTO,
            PMSGuestTO pmsGuestTO, Collection<PMSChannelAccessType> pmsChannelAccessTypes)
            throws InternalErrorException;

    /**
     * A stay changed (e.g. checked out); pmsChannelAccessTypes is null when they did not change.
     */
    void notifyModifiedSessionAccounting(PMSSessionAccountingTO sessionAccountingTO,
            PMSGuestTO guestTO, Collection<PMSChannelAccessType> pmsChannelAccessTypes)
            throws InternalErrorException;

    void notifyBilling(PMSBillTO billTO);

    void notifyRegisteredExpenseSent(String rentId) throws InternalErrorException;

    void notifyRegisteredExpenseReceived(String rentId, boolean value)
            throws InternalErrorException;

    void notifyWakeUp(PMSWakeUpTO wakeUpTO) throws InternalErrorException;

    void notifyWakeUpClear(PMSWakeUpTO wakeUpTO) throws InternalErrorException;

    void notifyRemoteCheckOut(PMSRemoteCheckoutTO remoteCheckout) throws InternalErrorException;

    void notifyMessageOnline(String message, String sessionAccountId, Calendar date,
            String messageIdPMS) throws InternalErrorException;

    void notifyMessages(String message, String sessionAccountId, Calendar date,
            String messageIdPMS) throws InternalErrorException;

    void deleteMessage(String sessionAccountId, String messageIdPMS)
            throws InternalErrorException;
}
