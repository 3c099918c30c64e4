/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * What the application asks of the hotel's PMS: periodic checking, bills, rent expenses, remote
 * check-outs, wake-up calls and guest messages.
 */
package com.interoud.pms.pmsinterfacefacade.delegate;

import com.cynoro.util.exceptions.InternalErrorException;
import com.interoud.pms.pmsconnectorfacade.to.FidelioPMSConfigurationTO;
import com.interoud.pms.pmsinterfacefacade.exceptions.PMSNotConnectedException;
import com.interoud.pms.pmsinterfacefacade.exceptions.PMSTimeoutException;
import com.interoud.pms.pmsinterfacefacade.filter.FilterPMSChecker;
import com.interoud.pms.to.PMSBillTO;
import com.interoud.pms.to.PMSRemoteCheckoutTO;
import com.interoud.pms.to.PMSRentExpenseTO;

import java.util.Calendar;

public interface PMSInterfaceFacadeDelegate {

    /**
     * Sets how to reach the PMS (null for types that need no settings) and the filter asked
     * before each periodic check (null to check always).
     */
    void configureAccess(FidelioPMSConfigurationTO fidelioPMSConfigurationTO,
            FilterPMSChecker filterPMSChecker) throws InternalErrorException;

    /**
     * Checks the PMS every periodMilliseconds until stopChecking.
     */
    void startChecking(long periodMilliseconds) throws InternalErrorException;

    /**
     * Stops the periodic checking; does nothing when it is not running.
     */
    void stopChecking() throws InternalErrorException;

    /**
     * Brings the application's stays in line with the PMS's at once.
     */
    void resync() throws InternalErrorException;

    /**
     * Asks the PMS to check the guest of the stay out, settling balance.
     */
    PMSRemoteCheckoutTO remoteCheckOut(String sessionAccountingId, float balance)
            throws InternalErrorException;

    /**
     * @return the bill of the stay
     * @throws com.interoud.pms.pmsconnectorfacade.exceptions.UnsupportedPMSOperationException when
     *         the PMS keeps no bills
     */
    PMSBillTO findExpensesBySessionAccountingId(String sessionAccountingId)
            throws PMSTimeoutException, InternalErrorException;

    /**
     * Charges a video rent on the guest's bill.
     *
     * @return whether the PMS took the charge
     * @throws com.interoud.pms.pmsconnectorfacade.exceptions.UnsupportedPMSOperationException when
     *         the PMS takes no charges
     */
    boolean registerRentExpense(PMSRentExpenseTO pmsRentExpenseTO)
            throws PMSNotConnectedException, PMSTimeoutException, InternalErrorException;

    void setWakeUpAlarm(String sessionAccountingId, Calendar date) throws InternalErrorException;

    void clearWakeUpAlarm(String sessionAccountingId, Calendar date)
            throws InternalErrorException;

    /**
     * Clears every wake-up call of the stay.
     */
    void clearWakeUpAlarm(String sessionAccountingId) throws InternalErrorException;

    void notifySuccessfulWakeUpAlarm(String sessionAccountingId, Calendar date)
            throws InternalErrorException;

    void notifyWrongWakeUpAlarm(String sessionAccountingId, Calendar date)
            throws InternalErrorException;

    /**
     * Tells the PMS that the guest deleted one of its messages.
     */
    void deleteMessage(String sessionAccountingId, String messageIdPMS)
            throws InternalErrorException;

    /**
     * Tells the PMS whether the guest has read one of its messages.
     */
    void syncMessagesFromPMS(String sessionAccountingId, String messageIdPMS, boolean read)
            throws InternalErrorException;
}
