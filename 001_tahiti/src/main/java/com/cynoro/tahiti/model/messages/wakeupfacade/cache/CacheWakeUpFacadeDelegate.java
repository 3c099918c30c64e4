/*
 * Wraps another WakeUpFacadeDelegate and forwards every interface call to it with the same
 * arguments, returning its result and letting its exceptions pass through unchanged. The wrapper
 * keeps no state beyond the wrapped delegate, so all behaviour, including any required order such
 * as starting before stopping wrong-alarm notification, is the delegate's. It can sit in front of
 * any implementation wherever a WakeUpFacadeDelegate is expected.
 */
package com.cynoro.tahiti.model.messages.wakeupfacade.cache;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpStateEnum;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpTO;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Calendar;
import java.util.Collection;

public class CacheWakeUpFacadeDelegate implements WakeUpFacadeDelegate {


	/**
	 * Set only by the constructor and read by every method; if it is null, each call fails with
	 * NullPointerException.
	 */
	private WakeUpFacadeDelegate delegate;

	/**
	 * The delegate reference is stored as given, without a check or a copy.
	 */
	public CacheWakeUpFacadeDelegate(final WakeUpFacadeDelegate delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * The alarm-setting methods return whatever the delegate returns, including null, without
	 * inspecting it.
	 */
	@Override
	public MessageWakeUpTO setAccountWakeUpAlarmFromPMS(Long accountId, Calendar date) throws InternalErrorException {
		return delegate.setAccountWakeUpAlarmFromPMS(accountId, date);
	}

	@Override
	public MessageWakeUpTO setSTBWakeUpAlarmFromPMS(Long stbId, Calendar date) throws InternalErrorException {
		return delegate.setSTBWakeUpAlarmFromPMS(stbId, date);
	}

	@Override
	public MessageWakeUpTO setAccountWakeUpAlarm(Long accountId, Calendar date) throws InternalErrorException {
		return delegate.setAccountWakeUpAlarm(accountId, date);
	}

	/**
	 * An InstanceNotFoundException from the delegate reaches the caller unchanged, as in the other
	 * methods that declare it.
	 */
	@Override
	public void updateWakeUpAlarmState(Long messageId, MessageWakeUpStateEnum state) throws InstanceNotFoundException,
			InternalErrorException {
		delegate.updateWakeUpAlarmState(messageId, state);
	}


	@Override
	public MessageWakeUpTO setSTBWakeUpAlarm(Long stbId, Calendar date) throws InternalErrorException {
		return delegate.setSTBWakeUpAlarm(stbId, date);
	}

	/**
	 * The delegate's collection is returned straight through; no copy or filtering is done here.
	 */
	@Override
	public Collection<MessageWakeUpTO> findActiveWakeUpAlarms(AccountDeviceTO accountDeviceTO)
			throws InternalErrorException {
		return delegate.findActiveWakeUpAlarms(accountDeviceTO);
	}

	@Override
	public void clearWakeUpAlarmFromClient(AccountDeviceTO accountDeviceTO, Long messageId)
			throws InstanceNotFoundException, InternalErrorException {
		delegate.clearWakeUpAlarmFromClient(accountDeviceTO, messageId);

	}

	/**
	 * Each clear overload, with or without a date, maps to the delegate overload with the same
	 * parameter list; the date is not checked here.
	 */
	@Override
	public void clearAccountWakeUpAlarmFromPMS(Long accountId, Calendar date) throws InternalErrorException {
		delegate.clearAccountWakeUpAlarmFromPMS(accountId, date);

	}

	@Override
	public void clearSTBWakeUpAlarmFromPMS(Long stbId, Calendar date) throws InternalErrorException {
		delegate.clearSTBWakeUpAlarmFromPMS(stbId, date);

	}

	@Override
	public void clearAccountWakeUpAlarmFromPMS(Long accountId) throws InternalErrorException {
		delegate.clearAccountWakeUpAlarmFromPMS(accountId);

	}

	@Override
	public void clearSTBWakeUpAlarmFromPMS(Long stbId) throws InternalErrorException {
		delegate.clearSTBWakeUpAlarmFromPMS(stbId);

	}

	/**
	 * Success and wrong-alarm notifications each go to the delegate method with the same name and
	 * parameters.
	 */
	@Override
	public void notifySuccessfulAccountWakeUpAlarm(Long accountId, Calendar date)
			throws InstanceNotFoundException, InternalErrorException {
		delegate.notifySuccessfulAccountWakeUpAlarm(accountId, date);
	}

	@Override
	public void notifySuccessfulSTBWakeUpAlarm(Long stbId, Calendar date) throws InstanceNotFoundException,
			InternalErrorException {
		delegate.notifySuccessfulSTBWakeUpAlarm(stbId, date);
	}

	@Override
	public void notifyWrongAccountWakeUpAlarm(Long accountId, Calendar date)
			throws InstanceNotFoundException, InternalErrorException {
		delegate.notifyWrongAccountWakeUpAlarm(accountId, date);
	}

	@Override
	public void notifyWrongSTBWakeUpAlarm(Long stbId, Calendar date) throws InstanceNotFoundException,
			InternalErrorException {
		delegate.notifyWrongSTBWakeUpAlarm(stbId, date);
	}

	/**
	 * Start and stop are forwarded with no guard, so repeated or out-of-order calls reach the
	 * delegate exactly as made.
	 */
	@Override
	public void startNotifyingWrongAlarms() throws InternalErrorException {
		delegate.startNotifyingWrongAlarms();
		
	}

	@Override
	public void stopNotifyingWrongAlarms() throws InternalErrorException {
		delegate.stopNotifyingWrongAlarms();
		
	}

}
