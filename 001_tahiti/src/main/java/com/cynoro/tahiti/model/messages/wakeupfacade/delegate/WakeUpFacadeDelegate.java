/*
 * Declares the operations on wake-up alarms: setting and clearing them, listing the active ones,
 * changing one alarm's state, reporting success or failure, and starting or stopping the check for
 * wrong alarms. Each alarm targets either an STB id or an account id, and each target has its own
 * set, clear and notify methods. Callers get an implementation from WakeUpFacadeDelegateFactory,
 * so they depend only on this type.
 */
package com.cynoro.tahiti.model.messages.wakeupfacade.delegate;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpStateEnum;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Calendar;
import java.util.Collection;

public interface WakeUpFacadeDelegate {

    /**
     * Starts the periodic check for wrong alarms; stopNotifyingWrongAlarms is its counterpart.
     */
    public void startNotifyingWrongAlarms() throws InternalErrorException;

    public void stopNotifyingWrongAlarms() throws InternalErrorException;

    public Collection<MessageWakeUpTO> findActiveWakeUpAlarms(AccountDeviceTO accountDeviceTO) throws InternalErrorException;

    /**
     * The FromPMS variants below take the same arguments as these two and return the same result
     * type.
     */
    public MessageWakeUpTO setSTBWakeUpAlarm(Long stbId, Calendar date) throws InternalErrorException;

    public MessageWakeUpTO setAccountWakeUpAlarm(Long accountId, Calendar date) throws InternalErrorException;

    public MessageWakeUpTO setSTBWakeUpAlarmFromPMS(Long stbId, Calendar date) throws InternalErrorException;

    public MessageWakeUpTO setAccountWakeUpAlarmFromPMS(Long accountId, Calendar date) throws InternalErrorException;

    /**
     * Works on a single message by id and declares InstanceNotFoundException alongside
     * InternalErrorException.
     */
    public void updateWakeUpAlarmState(Long messageId, MessageWakeUpStateEnum state) throws InstanceNotFoundException, InternalErrorException;

    /**
     * Takes the caller's AccountDeviceTO so the alarm can be matched to that account or device.
     */
    public void clearWakeUpAlarmFromClient(AccountDeviceTO accountDeviceTO, Long messageId) throws InstanceNotFoundException, InternalErrorException;

    /**
     * Clears by date; the single-argument overloads below take no date.
     */
    public void clearSTBWakeUpAlarmFromPMS(Long stbId, Calendar date) throws InternalErrorException;

    public void clearAccountWakeUpAlarmFromPMS(Long accountId, Calendar date) throws InternalErrorException;

    public void clearSTBWakeUpAlarmFromPMS(Long stbId) throws InternalErrorException;

    public void clearAccountWakeUpAlarmFromPMS(Long accountId) throws InternalErrorException;

    /**
     * There are four notify methods, one for each pair of target kind and outcome.
     */
    public void notifySuccessfulSTBWakeUpAlarm(Long stbId, Calendar date) throws InstanceNotFoundException, InternalErrorException;

    public void notifyWrongSTBWakeUpAlarm(Long stbId, Calendar date) throws InstanceNotFoundException, InternalErrorException;

    public void notifySuccessfulAccountWakeUpAlarm(Long accountId, Calendar date) throws InstanceNotFoundException, InternalErrorException;

    public void notifyWrongAccountWakeUpAlarm(Long accountId, Calendar date) throws InstanceNotFoundException, InternalErrorException;

}
