/*
 * Keeps wake-up alarms for STBs and accounts: each call builds one action with either the account
 * id or the STB id filled and the other null. The last boolean is true for set calls from a client
 * and false for the FromPMS set calls, false in every clear call, and in notify calls true for a
 * successful alarm and false for a wrong one. Storage calls run through PlainActionProcessor with
 * getDataSource(), while the four notify methods call the action's execute() directly without a
 * data source. The only shared state is the background executor for wrong-alarm sweeps, which
 * synchronized start and stop methods create and shut down.
 */
package com.cynoro.tahiti.model.messages.wakeupfacade.plain;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpStateEnum;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpTO;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegate;
import com.cynoro.tahiti.model.messages.wakeupfacade.plain.actions.ClearWakeUpAlarmAction;
import com.cynoro.tahiti.model.messages.wakeupfacade.plain.actions.DeleteWakeUpAlarmAction;
import com.cynoro.tahiti.model.messages.wakeupfacade.plain.actions.FindActiveWakeUpAlarmsAction;
import com.cynoro.tahiti.model.messages.wakeupfacade.plain.actions.NotifyWakeUpAlarmAction;
import com.cynoro.tahiti.model.messages.wakeupfacade.plain.actions.NotifyWrongAlarmsAction;
import com.cynoro.tahiti.model.messages.wakeupfacade.plain.actions.SetWakeUpAlarmAction;
import com.cynoro.tahiti.model.messages.wakeupfacade.plain.actions.UpdateWakeUpAlarmStateAction;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.scheduler.SchedulerManager;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Calendar;
import java.util.Collection;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs each wake-up call as the matching action: alarms are stored through PlainActionProcessor
 * against getDataSource(), and the PMS is told of alarms set, cleared or notified from a client
 * (the FromPMS forms do not tell it back). It also runs the wrong-alarm notifier that the
 * application starts and stops. Checked exceptions a method declares are rethrown unchanged and
 * any other failure becomes an InternalErrorException.
 */
public class PlainWakeUpFacadeDelegate extends PlainFacadeDelegate implements WakeUpFacadeDelegate {

    /**
     * Milliseconds between two sweeps for wrong alarms, and how long ago an unread alarm must have
     * gone off to count as wrong.
     */
    private static final long WRONG_ALARMS_INTERVAL = 5 * 60 * 1000;

    /**
     * Per instance and keyed by the runtime class, so a subclass logs under its own name; only the
     * sweep task uses it.
     */
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Runs the sweeps between startNotifyingWrongAlarms and stopNotifyingWrongAlarms.
     */
    private ScheduledExecutorService wrongAlarmsNotifier;

    public PlainWakeUpFacadeDelegate() {
        super(null);
    }

    public PlainWakeUpFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    /**
     * Starts sweeping, every WRONG_ALARMS_INTERVAL, for alarms that went off that long ago without
     * being read: each is marked as failed and reported to the PMS. Calling it again while running
     * does nothing.
     */
    @Override
    public synchronized void startNotifyingWrongAlarms() throws InternalErrorException {
        // Start and stop both hold the instance lock, so a start racing a stop sees the field
        // either set or cleared, never half-made.
        if (wrongAlarmsNotifier == null) {
            // Made fresh on the first start after construction or after a stop; the first sweep
            // waits a full interval, 5 * 60 * 1000 = 300000 ms, so nothing is swept in the first
            // five minutes.
            wrongAlarmsNotifier = SchedulerManager.getInstance().create();
            // A failed sweep is logged and the next one still runs.
            wrongAlarmsNotifier.scheduleWithFixedDelay(new Runnable() {
                // Fixed delay, not fixed rate: the next sweep starts 300000 ms after the previous
                // one ends, so a sweep taking 20 s puts the next start about 5 min 20 s after the
                // previous start, and sweeps never overlap.
                public void run() {
                    try {
                        // The interval doubles as the age threshold, so an alarm that went off 4
                        // minutes ago and is still unread is left for a later sweep.
                        PlainActionProcessor.process(getDataSource(), new NotifyWrongAlarmsAction(WRONG_ALARMS_INTERVAL));
                    } catch (Exception e) {
                        // Catching here matters beyond logging: ScheduledExecutorService drops all
                        // later runs of a periodic task once a run throws.
                        logger.error("Error notifying wrong wake up alarms: ", e);
                    }
                }
            }, WRONG_ALARMS_INTERVAL, WRONG_ALARMS_INTERVAL, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public synchronized void stopNotifyingWrongAlarms() throws InternalErrorException {
        // Stopping when not started, or twice in a row, does nothing.
        if (wrongAlarmsNotifier != null) {
            // A sweep already running is let finish.
            wrongAlarmsNotifier.shutdown();
            // Cleared because a shut-down executor accepts no new tasks; the next start then
            // creates a new one rather than reusing this.
            wrongAlarmsNotifier = null;
        }
    }

    @Override
    public Collection<MessageWakeUpTO> findActiveWakeUpAlarms(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
        // Runs under getDataSource() like every storage call; the unchecked cast checks only the
        // Collection type.
        FindActiveWakeUpAlarmsAction action = new FindActiveWakeUpAlarmsAction(accountDeviceTO);
        try {
            return (Collection<MessageWakeUpTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public MessageWakeUpTO setSTBWakeUpAlarm(Long stbId, Calendar date) throws InternalErrorException {
        // Arguments are account id, STB id, date and flag: here the STB slot is filled, the
        // account slot is null, and the flag is true, unlike the FromPMS form.
        SetWakeUpAlarmAction action = new SetWakeUpAlarmAction(null, stbId, date, true);
        try {
            return (MessageWakeUpTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public MessageWakeUpTO setAccountWakeUpAlarm(Long accountId, Calendar date) throws InternalErrorException {
        // Account form of the call above: accountId in the first slot, STB id null, flag true.
        SetWakeUpAlarmAction action = new SetWakeUpAlarmAction(accountId, null, date, true);
        try {
            return (MessageWakeUpTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public MessageWakeUpTO setSTBWakeUpAlarmFromPMS(Long stbId, Calendar date) throws InternalErrorException {
        // The PMS set this alarm itself, so it is not told back.
        SetWakeUpAlarmAction action = new SetWakeUpAlarmAction(null, stbId, date, false);
        try {
            return (MessageWakeUpTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public MessageWakeUpTO setAccountWakeUpAlarmFromPMS(Long accountId, Calendar date) throws InternalErrorException {
        // Account counterpart of the STB call above, with the same false flag.
        SetWakeUpAlarmAction action = new SetWakeUpAlarmAction(accountId, null, date, false);
        try {
            return (MessageWakeUpTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateWakeUpAlarmState(Long messageId, MessageWakeUpStateEnum state) throws InstanceNotFoundException, InternalErrorException {
        // The declared InstanceNotFoundException from the state update passes through unwrapped.
        UpdateWakeUpAlarmStateAction action = new UpdateWakeUpAlarmStateAction(messageId, state);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void clearWakeUpAlarmFromClient(AccountDeviceTO accountDeviceTO, Long messageId) throws InstanceNotFoundException, InternalErrorException {
        // Uses DeleteWakeUpAlarmAction with the client's AccountDeviceTO and message id, not the
        // ClearWakeUpAlarmAction that the PMS forms use.
        DeleteWakeUpAlarmAction action = new DeleteWakeUpAlarmAction(accountDeviceTO, messageId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void clearSTBWakeUpAlarmFromPMS(Long stbId, Calendar date) throws InternalErrorException {
        // Clears by STB and date, with the flag false as in every clear call in this class.
        ClearWakeUpAlarmAction action = new ClearWakeUpAlarmAction(null, stbId, date, false);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void clearAccountWakeUpAlarmFromPMS(Long accountId, Calendar date) throws InternalErrorException {
        // Account form: accountId first, STB id null, same date and flag.
        ClearWakeUpAlarmAction action = new ClearWakeUpAlarmAction(accountId, null, date, false);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void clearSTBWakeUpAlarmFromPMS(Long stbId) throws InternalErrorException {
        // Without a date every pending alarm of the STB is cleared.
        ClearWakeUpAlarmAction action = new ClearWakeUpAlarmAction(null, stbId, null, false);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void clearAccountWakeUpAlarmFromPMS(Long accountId) throws InternalErrorException {
        // Account counterpart of the dateless STB clear above, passing a null date as well.
        ClearWakeUpAlarmAction action = new ClearWakeUpAlarmAction(accountId, null, null, false);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void notifySuccessfulSTBWakeUpAlarm(Long stbId, Calendar date) throws InstanceNotFoundException, InternalErrorException {
        // Not run through PlainActionProcessor and given no data source: the action's own
        // execute() does the work, with true marking a successful alarm.
        NotifyWakeUpAlarmAction action = new NotifyWakeUpAlarmAction(null, stbId, date, true);
        try {
            // Any value execute() returns is dropped.
            action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void notifyWrongSTBWakeUpAlarm(Long stbId, Calendar date) throws InstanceNotFoundException, InternalErrorException {
        // Same action as the success case, with the flag set to false for a wrong alarm.
        NotifyWakeUpAlarmAction action = new NotifyWakeUpAlarmAction(null, stbId, date, false);
        try {
            action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void notifySuccessfulAccountWakeUpAlarm(Long accountId, Calendar date) throws InstanceNotFoundException, InternalErrorException {
        // Account form of the success notice: accountId first, STB id null.
        NotifyWakeUpAlarmAction action = new NotifyWakeUpAlarmAction(accountId, null, date, true);
        try {
            action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void notifyWrongAccountWakeUpAlarm(Long accountId, Calendar date) throws InstanceNotFoundException, InternalErrorException {
        // Account form of the wrong-alarm notice, flag false.
        NotifyWakeUpAlarmAction action = new NotifyWakeUpAlarmAction(accountId, null, date, false);
        try {
            action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
