/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * A stand-in for the link to the hotel's PMS, a host program that can't be had here. It keeps what
 * the application tells it (rent charges on the guests' bills, wake-up calls) and answers from
 * that; checkIn and checkOut play the front desk and hand the stay to the application through its
 * PMSConnectorFacadeDelegate and PMSCallback. For the type "NONE" (no PMS) bills and charges are
 * unsupported and nothing is kept. It settles no bills: a remote check-out is never done.
 */
package com.interoud.pms.pmsinterfacefacade.plain;

import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.interoud.pms.pmscallback.PMSCallback;
import com.interoud.pms.pmsconnectorfacade.delegate.PMSConnectorFacadeDelegate;
import com.interoud.pms.pmsconnectorfacade.delegate.PMSConnectorFacadeDelegateFactory;
import com.interoud.pms.pmsconnectorfacade.exceptions.UnsupportedPMSOperationException;
import com.interoud.pms.pmsconnectorfacade.to.FidelioPMSConfigurationTO;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegate;
import com.interoud.pms.pmsinterfacefacade.filter.FilterPMSChecker;
import com.interoud.pms.pmsinterfacefacade.to.PMSChannelAccessType;
import com.interoud.pms.to.PMSBillTO;
import com.interoud.pms.to.PMSExpenseTO;
import com.interoud.pms.to.PMSGuestTO;
import com.interoud.pms.to.PMSRemoteCheckoutTO;
import com.interoud.pms.to.PMSRentExpenseTO;
import com.interoud.pms.to.PMSSessionAccountingTO;
import com.interoud.pms.util.PMSCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlainPMSInterfaceFacadeDelegate implements PMSInterfaceFacadeDelegate {

    /**
     * The PMS type that stands for "no PMS".
     */
    public static final String NO_PMS = "NONE";

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final String pmsType;

    private FidelioPMSConfigurationTO fidelioPMSConfigurationTO;

    private volatile FilterPMSChecker filterPMSChecker;

    private ScheduledExecutorService checker;

    /**
     * Stays checked in here and not checked out, with their guests, by session accounting id.
     */
    private final Map<String, PMSSessionAccountingTO> stays =
        new LinkedHashMap<String, PMSSessionAccountingTO>();

    private final Map<String, PMSGuestTO> guests = new HashMap<String, PMSGuestTO>();

    /**
     * The lines charged on each stay's bill, by session accounting id.
     */
    private final Map<String, List<PMSExpenseTO>> expenses = new HashMap<String, List<PMSExpenseTO>>();

    /**
     * The wake-up calls booked for each stay and not yet made, by session accounting id.
     */
    private final Map<String, Set<Calendar>> wakeUpAlarms = new HashMap<String, Set<Calendar>>();

    /**
     * @param pmsType the PMS type of the settings, e.g. "NONE", "DUMMYPMS" or "FIDELIOPMS"
     */
    public PlainPMSInterfaceFacadeDelegate(String pmsType) {
        this.pmsType = pmsType;
    }

    @Override
    public synchronized void configureAccess(FidelioPMSConfigurationTO fidelioPMSConfigurationTO,
            FilterPMSChecker filterPMSChecker) {
        this.fidelioPMSConfigurationTO = fidelioPMSConfigurationTO;
        this.filterPMSChecker = filterPMSChecker;
        logger.info("PMS {}: access configured: {}", pmsType, this.fidelioPMSConfigurationTO);
    }

    @Override
    public synchronized void startChecking(long periodMilliseconds) {
        stopChecking();
        checker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "PMS checker");
                thread.setDaemon(true);
                return thread;
            }
        });
        checker.scheduleWithFixedDelay(new Runnable() {
            public void run() {
                check();
            }
        }, periodMilliseconds, periodMilliseconds, TimeUnit.MILLISECONDS);
    }

    @Override
    public synchronized void stopChecking() {
        if (checker != null) {
            checker.shutdownNow();
            checker = null;
        }
    }

    /**
     * One periodic check: a resync when the filter lets this node check. Failures are logged, so
     * the next checks still run.
     */
    private void check() {
        FilterPMSChecker filter = filterPMSChecker;
        try {
            if (filter == null || filter.checkConditions()) {
                resync();
            } else {
                filter.onFalseCheck();
            }
        } catch (Exception e) {
            logger.error("PMS " + pmsType + ": check failed", e);
        }
    }

    /**
     * Stores again, through the connector delegate, each stay checked in here that the
     * application no longer has.
     */
    @Override
    public synchronized void resync() throws InternalErrorException {
        PMSConnectorFacadeDelegate connector = PMSConnectorFacadeDelegateFactory.getDelegate();
        for (PMSSessionAccountingTO stay : stays.values()) {
            try {
                connector.findSessionAccountingBySessionAccountingId(stay.getSessionAccountingId());
            } catch (InstanceNotFoundException infe) {
                try {
                    connector.createSession(stay, guests.get(stay.getSessionAccountingId()));
                } catch (ModelException me) {
                    throw new InternalErrorException(me);
                }
            }
        }
    }

    /**
     * Checks a guest in, as the front desk does at the PMS: the stay is stored through the
     * connector delegate, kept here and reported to the registered callbacks.
     *
     * @return the stay as the application stored it
     */
    public PMSSessionAccountingTO checkIn(PMSSessionAccountingTO pmsSessionAccountingTO,
            PMSGuestTO pmsGuestTO, Collection<PMSChannelAccessType> pmsChannelAccessTypes)
            throws ModelException, InternalErrorException {
        requirePMS("Check-in");
        PMSConnectorFacadeDelegate connector = PMSConnectorFacadeDelegateFactory.getDelegate();
        PMSSessionAccountingTO stay = connector.createSession(pmsSessionAccountingTO, pmsGuestTO);
        PMSGuestTO guest = new PMSGuestTO(stay.getSessionAccountingId(), pmsGuestTO.getName(),
                pmsGuestTO.getLocale());
        synchronized (this) {
            stays.put(stay.getSessionAccountingId(), stay);
            guests.put(stay.getSessionAccountingId(), guest);
        }
        PMSCallback.getInstance().notifyNewSessionAccounting(stay, guest, pmsChannelAccessTypes);
        return stay;
    }

    /**
     * Checks the guest of a stay out, as the front desk does at the PMS: the stay ends now (its
     * finish day is set through the connector delegate), its wake-up calls are dropped and the
     * change is reported to the registered callbacks. The bill is kept.
     */
    public void checkOut(String sessionAccountingId) throws ModelException, InternalErrorException {
        requirePMS("Check-out");
        PMSConnectorFacadeDelegate connector = PMSConnectorFacadeDelegateFactory.getDelegate();
        PMSSessionAccountingTO stay =
            connector.findSessionAccountingBySessionAccountingId(sessionAccountingId);
        PMSGuestTO guest = connector.findGuestBySessionAccountingId(sessionAccountingId);
        PMSSessionAccountingTO endedStay = new PMSSessionAccountingTO(sessionAccountingId,
                stay.getRoomId(), stay.getStartDay(), PMSCalendar.getInstance().getCalendar());
        connector.updateSession(endedStay, guest);
        synchronized (this) {
            stays.remove(sessionAccountingId);
            guests.remove(sessionAccountingId);
            wakeUpAlarms.remove(sessionAccountingId);
        }
        PMSCallback.getInstance().notifyModifiedSessionAccounting(endedStay, guest, null);
    }

    /**
     * The stand-in takes no payment, so it checks no guest out from the TV.
     */
    @Override
    public PMSRemoteCheckoutTO remoteCheckOut(String sessionAccountingId, float balance) {
        logger.info("PMS {}: remote check-out of {} (balance {}) not done: no bill is settled here",
                new Object[] {pmsType, sessionAccountingId, balance});
        return new PMSRemoteCheckoutTO(sessionAccountingId, false);
    }

    /**
     * @return the lines charged on the stay's bill; the guest owes their sum, as nothing is paid
     *         here
     */
    @Override
    public synchronized PMSBillTO findExpensesBySessionAccountingId(String sessionAccountingId) {
        requirePMS("Bills");
        Collection<PMSExpenseTO> lines = new ArrayList<PMSExpenseTO>();
        float total = 0;
        if (expenses.containsKey(sessionAccountingId)) {
            for (PMSExpenseTO line : expenses.get(sessionAccountingId)) {
                lines.add(line);
                total += line.getAmount();
            }
        }
        return new PMSBillTO(sessionAccountingId, total, PMSCalendar.getInstance().getCalendar(),
                lines, total);
    }

    /**
     * Charges the rent on the stay's bill.
     *
     * @return true: the charge is on the bill
     */
    @Override
    public synchronized boolean registerRentExpense(PMSRentExpenseTO pmsRentExpenseTO) {
        requirePMS("Rent expenses");
        List<PMSExpenseTO> lines = expenses.get(pmsRentExpenseTO.getSessionAccountingId());
        if (lines == null) {
            lines = new ArrayList<PMSExpenseTO>();
            expenses.put(pmsRentExpenseTO.getSessionAccountingId(), lines);
        }
        lines.add(pmsRentExpenseTO);
        return true;
    }

    @Override
    public synchronized void setWakeUpAlarm(String sessionAccountingId, Calendar date) {
        if (hasPMS()) {
            Set<Calendar> alarms = wakeUpAlarms.get(sessionAccountingId);
            if (alarms == null) {
                // Ordered and compared by instant, so the same time in another zone is the same
                // call.
                alarms = new TreeSet<Calendar>();
                wakeUpAlarms.put(sessionAccountingId, alarms);
            }
            alarms.add(date);
        }
    }

    @Override
    public synchronized void clearWakeUpAlarm(String sessionAccountingId, Calendar date) {
        Set<Calendar> alarms = wakeUpAlarms.get(sessionAccountingId);
        if (alarms != null) {
            alarms.remove(date);
        }
    }

    @Override
    public synchronized void clearWakeUpAlarm(String sessionAccountingId) {
        wakeUpAlarms.remove(sessionAccountingId);
    }

    /**
     * The call was made, so it is no longer booked.
     */
    @Override
    public void notifySuccessfulWakeUpAlarm(String sessionAccountingId, Calendar date) {
        logger.info("PMS {}: wake-up call of {} made", pmsType, sessionAccountingId);
        clearWakeUpAlarm(sessionAccountingId, date);
    }

    /**
     * The call failed; it is past, so it is no longer booked either.
     */
    @Override
    public void notifyWrongWakeUpAlarm(String sessionAccountingId, Calendar date) {
        logger.warn("PMS {}: wake-up call of {} failed", pmsType, sessionAccountingId);
        clearWakeUpAlarm(sessionAccountingId, date);
    }

    /**
     * The stand-in posts no messages to guests, so it has none to delete.
     */
    @Override
    public void deleteMessage(String sessionAccountingId, String messageIdPMS) {
        logger.debug("PMS {}: no message {} of {} to delete", new Object[] {pmsType, messageIdPMS,
            sessionAccountingId});
    }

    /**
     * The stand-in posts no messages to guests, so it has none to mark.
     */
    @Override
    public void syncMessagesFromPMS(String sessionAccountingId, String messageIdPMS, boolean read) {
        logger.debug("PMS {}: no message {} of {} to mark", new Object[] {pmsType, messageIdPMS,
            sessionAccountingId});
    }

    private boolean hasPMS() {
        return !NO_PMS.equals(pmsType);
    }

    private void requirePMS(String operation) {
        if (!hasPMS()) {
            throw new UnsupportedPMSOperationException(operation + ": no PMS is configured");
        }
    }
}
