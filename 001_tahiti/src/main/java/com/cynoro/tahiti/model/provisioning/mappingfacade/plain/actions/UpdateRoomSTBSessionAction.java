/*
 * Applies a combined room, set-top-box and session change in one transaction on the given
 * connection. Changes run in a fixed order: the room first, then each device, then the current
 * user session. The session step updates an existing session accounting or creates a new one.
 * Every helper builds its own facade delegate over the same connection, so all of them share one
 * transaction. When a session is created, the created session's accounts are used to start
 * set-top-box sessions.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.RoomSTBSessionTO;
import com.cynoro.tahiti.model.provisioning.stbfacade.delegate.STBFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.stbfacade.delegate.STBFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.exceptions.DateIsGreaterThanNowException;
import com.cynoro.tahiti.model.util.exceptions.InvalidAttributeValueException;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class UpdateRoomSTBSessionAction implements
	TransactionalPlainAction<Object> {

    private final RoomSTBSessionTO roomSTBSessionTO;

    public UpdateRoomSTBSessionAction(RoomSTBSessionTO roomSTBSessionTO) {
	this.roomSTBSessionTO = roomSTBSessionTO;
    }

    @Override
    public Object execute(DataConnection connection)
	    throws InstanceNotFoundException, DuplicateInstanceException,
	    InternalErrorException, DateIsGreaterThanNowException,
	    InvalidAttributeValueException {
	AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory
		.getDelegate(new PlainFacadeDataSource(connection));

	updateRoom(connection, roomSTBSessionTO.getRoomTO());
	updateDevices(connection, roomSTBSessionTO.getStbTOs());

	/*
	 * Update session, or create it if its session accounting does not
	 * exist yet.
	 */
	if (roomSTBSessionTO.getCurrentUserSessionTO() != null
		&& roomSTBSessionTO.getCurrentUserSessionTO()
			.getSessionAccountingTO() != null) {
	    SessionAccountingTO currentSessionAccountingTO = roomSTBSessionTO
		    .getCurrentUserSessionTO().getSessionAccountingTO();
	    // A non-null accounting id means the session is expected to exist already, so an update is
	    // tried before falling back to creation.
	    if (currentSessionAccountingTO.getSessionAccountingId() != null) {
		try {
		    updateSession(connection,
			    roomSTBSessionTO.getCurrentUserSessionTO());
		} catch (InstanceNotFoundException infe) {
		    // Only a not-found for SessionAccountingTO triggers creation; a missing guest, room or
		    // other entity is rethrown unchanged.
		    if (SessionAccountingTO.class.getName().equals(
			    infe.getClassName())) {
			createSession(connection,
				roomSTBSessionTO.getCurrentUserSessionTO());
		    } else
			throw infe;
		}
	    } else {
		createSession(connection, roomSTBSessionTO
			.getCurrentUserSessionTO());
	    }
	    accountingFacadeDelegate.refreshCache();
	}

	return null;
    }

    private void updateRoom(DataConnection connection, RoomTO roomTO)
	    throws InstanceNotFoundException, InternalErrorException {
	MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory
		.getDelegate(new PlainFacadeDataSource(connection));

	mappingFacadeDelegate.updateRoom(roomSTBSessionTO.getRoomTO());
    }

    private void updateDevices(DataConnection connection,
	    Collection<DeviceTO> deviceTOs) throws InstanceNotFoundException,
	    InternalErrorException, DuplicateInstanceException {
	MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory
		.getDelegate(new PlainFacadeDataSource(connection));

	for (DeviceTO deviceTO : roomSTBSessionTO.getStbTOs()) {
	    // Per-device rule: an id with no room means delete, a positive id means update, anything
	    // else means create. For example id 7 with room null is deleted, id 7 with room 3 is
	    // updated, and id null or 0 with room 3 is created. Id 0 with room null still takes the
	    // delete branch.
	    if (deviceTO.getId() != null && deviceTO.getRoomId() == null) {
		try {
		    // A device already gone is treated as deleted, so repeating the same request does not
		    // fail.
		    mappingFacadeDelegate.deleteDevice(deviceTO.getId());
		} catch (InstanceNotFoundException e) {
		    // Ignore
		}
	    } else if (deviceTO.getId() != null && deviceTO.getId() > 0) {
		mappingFacadeDelegate.updateDevice(deviceTO);
	    } else {
		mappingFacadeDelegate.createDevice(deviceTO);
	    }
	}
    }

    private void updateSession(DataConnection connection,
	    UserSessionTO userSessionTO) throws InstanceNotFoundException,
	    DuplicateInstanceException, InternalErrorException {
	AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory
		.getDelegate(new PlainFacadeDataSource(connection));

	accountingFacadeDelegate.updateUserSession(userSessionTO);
	accountingFacadeDelegate.refreshCache();
    }

    private void createSession(DataConnection connection,
	    UserSessionTO userSessionTO) throws DuplicateInstanceException,
	    InstanceNotFoundException, InternalErrorException,
	    DateIsGreaterThanNowException, InvalidAttributeValueException {
	AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory
		.getDelegate(new PlainFacadeDataSource(connection));

	// The facade returns the created session; its account details, guest and session accounting
	// drive the device initialisation below.
	UserSessionTO createdUserSessionTO = accountingFacadeDelegate
		.createUserSession(userSessionTO);

	Collection<AccountTO> accountTOs = new ArrayList<AccountTO>();
	if (createdUserSessionTO != null) {
	    for (AccountDetailsTO accountDetailsTO : createdUserSessionTO
		    .getAccountDetailsTOs()) {
		// AccountDetailsTO values are added as AccountTO, so initDevices sees only the AccountTO
		// view of each.
		accountTOs.add(accountDetailsTO);
	    }
	}
	initDevices(connection, createdUserSessionTO.getSessionAccountingTO(),
		createdUserSessionTO.getGuestTO(), accountTOs);
    }

    private void initDevices(DataConnection connection,
	    SessionAccountingTO sessionAccountingTO, GuestTO guestTO,
	    Collection<AccountTO> accountTOs) throws InternalErrorException {
	STBFacadeDelegate stbFacadeDelegate = STBFacadeDelegateFactory
		.getDelegate(new PlainFacadeDataSource(connection));
	for (AccountTO accountTO : accountTOs) {
	    Calendar now = CalendarUtils.getCalendar();

	    // The time is re-read for each account, and a device session is started only while the
	    // session accounting counts as current at that moment.
	    if (sessionAccountingTO.getIsCurrent(now)) {
		stbFacadeDelegate.initSTBSession(sessionAccountingTO, guestTO,
			accountTO);
	    }
	}
	// Runs once after the loop, even when there were no accounts or none was current.
	stbFacadeDelegate.refresh();
    }

}
