/*
 * Creates a room, its set-top-box devices and, when asked, a user session, in one action over a
 * single connection. execute runs the steps in a fixed order: first the room through the mapping
 * facade delegate, then each device, then the session through the accounting facade delegate. The
 * session step runs only when a current user session with session accounting data is supplied.
 * After the session is created, its accounts are gathered and handed to initDevices, which asks
 * the STB facade delegate to initialise a session per account and then refreshes it. Every
 * delegate is built over a new PlainFacadeDataSource wrapping the connection given to execute, and
 * any exception stops the remaining steps.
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

public class CreateRoomSTBSessionAction implements
	TransactionalPlainAction<RoomSTBSessionTO> {

	private final RoomSTBSessionTO roomSTBSessionTO;
	
	public CreateRoomSTBSessionAction(RoomSTBSessionTO roomSTBSessionTO) {
		this.roomSTBSessionTO = roomSTBSessionTO;
	}

	@Override
	public RoomSTBSessionTO execute(DataConnection connection)
		throws InternalErrorException,
		    DuplicateInstanceException,
		    InstanceNotFoundException,
		    DateIsGreaterThanNowException,
		    InvalidAttributeValueException {

		createRoom(connection, this.roomSTBSessionTO.getRoomTO());			
		Collection<DeviceTO> createdDeviceTOs = createDevices(connection, this.roomSTBSessionTO.getStbTOs());
		
		UserSessionTO createdUserSessionTO = null;
		// Both the current user session and its session accounting TO must be present; otherwise
		// no session is created or initialised and the result carries a null session.
		if (this.roomSTBSessionTO.getCurrentUserSessionTO() != null &&
		    this.roomSTBSessionTO.getCurrentUserSessionTO().getSessionAccountingTO() != null) {
			createdUserSessionTO = createSession(connection, this.roomSTBSessionTO.getCurrentUserSessionTO());
		}

		// The room TO in the result is the requested one, because createRoom returns nothing,
		// while the device TOs are the ones the delegate returned.
		return new RoomSTBSessionTO(this.roomSTBSessionTO.getRoomTO(), createdDeviceTOs, createdUserSessionTO);

	}

	/* Private methods */

	private void createRoom(DataConnection connection, RoomTO roomTO)
		throws InternalErrorException,
			InstanceNotFoundException,
			DuplicateInstanceException {

		// Create the mapping facade delegate
		MappingFacadeDelegate mappingFacadeDelegate =
			MappingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

		mappingFacadeDelegate.createRoom(roomTO); // @throws DuplicateInstanceException

	}

	/**
	 * Creates the devices one by one in iteration order and collects what the delegate returns
	 * rather than the inputs. An empty collection yields an empty result; a null collection throws
	 * NullPointerException from the loop.
	 */
	private Collection<DeviceTO> createDevices(DataConnection connection,
		Collection<DeviceTO> deviceTOs)
			throws InternalErrorException, DuplicateInstanceException {

		// Create the mapping facade delegate
		MappingFacadeDelegate mappingFacadeDelegate =
			MappingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

		Collection<DeviceTO> result = new ArrayList<DeviceTO>();
		for (DeviceTO deviceTO : deviceTOs) {
			try {
			    result.add(mappingFacadeDelegate.createDevice(deviceTO)); // @throws DuplicateInstanceException
            } catch (InstanceNotFoundException infe) {
                // Wrapping InstanceNotFoundException means this method only lets
                // DuplicateInstanceException and InternalErrorException out.
                throw new InternalErrorException(infe);
            }
		}

		return result;

	}

	/**
	 * initDevices is fed from the created session's accounting and guest data rather than from the
	 * request's.
	 */
	private UserSessionTO createSession(DataConnection connection,
		UserSessionTO userSessionTO)
			throws InternalErrorException,
			    DuplicateInstanceException,
			    InstanceNotFoundException,
			    DateIsGreaterThanNowException,
			    InvalidAttributeValueException {

		// Create the accounting facade delegate
		AccountingFacadeDelegate accountingFacadeDelegate =
			AccountingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

		// Create the session in the accounting facade delegate
		UserSessionTO createdUserSessionTO =
			accountingFacadeDelegate.createUserSession(userSessionTO); // @throws
		    // DuplicateInstanceException @throws InstanceNotFoundException
		    // @throws InternalErrorException @throws
		    // InvalidAttributeValueException

		// Collect account TO's
		Collection<AccountTO> accountTOs = new ArrayList<AccountTO>();
		if (createdUserSessionTO != null) {

			// Each AccountDetailsTO is stored as an AccountTO, which is all initDevices needs.
			for (AccountDetailsTO accountDetailsTO : createdUserSessionTO.getAccountDetailsTOs()) {
				accountTOs.add(accountDetailsTO);
			}

		}

		// Initialize the devices
		initDevices(connection,
			createdUserSessionTO.getSessionAccountingTO(),
			createdUserSessionTO.getGuestTO(), accountTOs); // @throws InternalErrorException

		// Return
		return createdUserSessionTO;

	}

	/**
	 * Calls initSTBSession once per account, with the same session accounting and guest each time,
	 * but only while the session accounting reports itself current. refresh runs once at the end
	 * even when there are no accounts or none was initialised.
	 */
	private void initDevices(DataConnection connection,
		SessionAccountingTO sessionAccountingTO, GuestTO guestTO,
		Collection<AccountTO> accountTOs) throws InternalErrorException {

		// Create the STB facade delegate
		STBFacadeDelegate stbFacadeDelegate =
			STBFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

		// For each account
		for (AccountTO accountTO : accountTOs) {

			// If the session is current for now
			Calendar now = CalendarUtils.getCalendar();
			// now is taken anew for each account, so a session that stops being current partway
			// through the loop initialises only the earlier accounts.
			if (sessionAccountingTO.getIsCurrent(now)) {

				// Init the session
				stbFacadeDelegate.initSTBSession(sessionAccountingTO, guestTO,
					accountTO);

			}

		}

		// Refresh
		stbFacadeDelegate.refresh();

	}

}
