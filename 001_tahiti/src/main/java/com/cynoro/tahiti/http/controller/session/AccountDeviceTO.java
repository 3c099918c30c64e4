/*
 * Holds a device and account pairing together with the session accounting id and room id tied to
 * it. Instances come only from the three static factories. The first two factories look up the
 * missing ids through the accounting and mapping facade delegates, choosing the lookup by
 * whichever identifier is non-null, with accountId checked first. The four-argument factory just
 * stores what it is given. equals and hashCode compare all four fields, while getKey builds a
 * string from the account and device ids alone.
 */
package com.cynoro.tahiti.http.controller.session;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * VO de AccountDevice
 */
public class AccountDeviceTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long deviceId;
	private Long accountId;
	private String sessionAccountingId;
	private String roomId;

	/**
	 * Private, so every instance passes through one of the createInstance methods.
	 */
	private AccountDeviceTO(Long deviceId, Long accountId, String sessionAccountingId, String roomId) {
		this.deviceId = deviceId;
		this.accountId = accountId;
		this.sessionAccountingId = sessionAccountingId;
		this.roomId = roomId;
	}

	/**
	 * Fills sessionAccountingId and roomId from a session accounting record and keeps the given
	 * deviceId and accountId unchanged. When both ids are given, the lookup uses accountId only.
	 * When both are null, it throws InternalErrorException before any facade call.
	 */
	public static AccountDeviceTO createInstance(Long deviceId, Long accountId) throws InstanceNotFoundException, InternalErrorException {
		String sessionAccountingId = null;
		String roomId = null;
		SessionAccountingTO sessionAccountingTO = null;
		
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
		
		// The order of these checks sets the priority: a non-null accountId means deviceId is
		// never used for the lookup, even when it is set.
		if(accountId != null) {
			//busco por accountId
			sessionAccountingTO = accountingFacadeDelegate.findSessionAccountingByAccountId(accountId);
		} else if(deviceId != null) {
			//busco por deviceId
			Calendar now = CalendarUtils.getCalendar();
			// The device id is used as the set-top box id to find its room, because the current
			// session can only be searched by room.
			RoomTO roomTO = mappingFacadeDelegate.findRoomByStbId(deviceId);
			// Takes the session that is current for that room at the moment of the call, so the
			// same device can resolve to different sessions at different times.
			sessionAccountingTO = accountingFacadeDelegate.findCurrentSessionAccountingByRoomId(roomTO.getRoomId(), now);
		} else {
			//no tengo identificadores y no puedo devolver nada
			throw new InternalErrorException(new Exception("Impossible to create an AccountDeviceTO with no identifiers"));
		}
		// Both lookup branches end here, and the two values copied into the result come only from
		// the session record the facade returned.
		sessionAccountingId = sessionAccountingTO.getSessionAccountingId();
		roomId = sessionAccountingTO.getRoomId();
		
		return new AccountDeviceTO(deviceId, accountId, sessionAccountingId, roomId);
	}

	/**
	 * Variant for callers that already know the session accounting id: only roomId is looked up,
	 * and the given sessionAccountingId is stored as passed, not replaced by the one found.
	 * sessionAccountingId drives the lookup only when accountId and deviceId are both null.
	 */
	public static AccountDeviceTO createInstance(Long deviceId, Long accountId, String sessionAccountingId)
			throws InstanceNotFoundException, InternalErrorException {
		String roomId = null;
		
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
		
		if(accountId != null) {
			//busco por accountId
			SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate.findSessionAccountingByAccountId(accountId);
			roomId = sessionAccountingTO.getRoomId();
		} else if(deviceId != null) {
			//busco por deviceId
			RoomTO roomTO = mappingFacadeDelegate.findRoomByStbId(deviceId);
			roomId = roomTO.getRoomId();
		} else if(sessionAccountingId != null) {
			//busco por sessionAccountingId
			SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate.findSessionAccountingBySessionAccountingId(sessionAccountingId);
			roomId = sessionAccountingTO.getRoomId();
		} else {
			//no tengo identificadores y no puedo devolver nada
			throw new InternalErrorException(new Exception("Impossible to create an AccountDeviceTO with no identifiers"));
		}
		
		return new AccountDeviceTO(deviceId, accountId, sessionAccountingId, roomId);
	}
	
	/**
	 * Makes no lookups and throws nothing; any of the four values may be null.
	 */
	public static AccountDeviceTO createInstance(Long deviceId, Long accountId, String sessionAccountingId, String roomId) {
		return new AccountDeviceTO(deviceId, accountId, sessionAccountingId, roomId);
	}

	/**
	 * @return the deviceId
	 */
	public Long getDeviceId() {
		return deviceId;
	}

	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @return the accountId
	 */
	public Long getAccountId() {
		return accountId;
	}

	/**
	 * @param accountId the accountId to set
	 */
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	/**
	 * @return the sessionAccountingId
	 */
	public String getSessionAccountingId() {
		return sessionAccountingId;
	}

	/**
	 * @param sessionAccountingId the sessionAccountingId to set
	 */
	public void setSessionAccountingId(String sessionAccountingId) {
		this.sessionAccountingId = sessionAccountingId;
	}

	/**
	 * @return the roomId
	 */
	public String getRoomId() {
		return roomId;
	}

	/**
	 * @param roomId the roomId to set
	 */
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof AccountDeviceTO))
			return false;
		AccountDeviceTO castOther = (AccountDeviceTO) other;
		// Compares all four fields with null-safe equality, matching the fields that hashCode
		// below uses.
		return new EqualsBuilder().append(this.deviceId, castOther.deviceId)
				.append(this.accountId, castOther.accountId)
				.append(this.sessionAccountingId, castOther.sessionAccountingId)
				.append(this.roomId, castOther.roomId)
				.isEquals();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.deviceId)
				.append(this.accountId)
				.append(this.sessionAccountingId)
				.append(this.roomId)
				.toHashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("deviceId", deviceId)
				.append("accountId", accountId)
				.append("sessionAccountingId", sessionAccountingId)
				.append("roomId", roomId)
				.toString();
	}
	
	/**
	 * Example: accountId 12 and deviceId null give "<A>12<D>", and both null give "<A><D>".
	 * Session and room ids are left out, so two objects that differ only in room share a key.
	 */
	public String getKey() {
		return new StringBuilder("").append(getAccountKey()).append(getDeviceKey()).toString();
	}

	public String getAccountKey() {
		// A null id adds nothing, so the marker stays but no "null" text appears.
		return new StringBuilder("<A>").append(accountId != null ? accountId : "").toString();
	}

	public String getDeviceKey() {
		return new StringBuilder("<D>").append(deviceId != null ? deviceId : "").toString();
	}
	
}
