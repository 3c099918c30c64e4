/*
 * Tests the facade's markMessageAsRead against EasyMock mocks for every delegate and DAO that the
 * action fetches from its factories. Setup builds all six mocks from one strict control, installs
 * them in the factories and freezes CalendarUtils' "now" so that Calendars built by the test and
 * by the code compare equal. Teardown clears every override again. The single test runs 100
 * rounds, each with a random message tied to a generated account device: it records the expected
 * calls in order, switches to replay, calls the facade and verifies.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegate;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegateFactory;
import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpTO;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.AbstractMessagesFacadeDelegate;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegate;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegateFactory;
import com.cynoro.tahiti.model.messages.util.MessageTestUtils;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegate;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.generator.Generators;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Random;

import org.easymock.IMocksControl;
import org.easymock.classextension.EasyMock;
import org.junit.Test;

public class MarkMessageAsReadActionTest extends AbstractMessagesFacadeDelegate {

	private SQLMessageDAO									sqlMessageDAOMock;
	private AccountingFacadeDelegate						accountingFacadeDelegateMock;
	private MappingFacadeDelegate							mappingFacadeDelegateMock;
	private WakeUpFacadeDelegate							wakeUpFacadeDelegateMock;

	private MessagesFacadeDelegate							messagesFacadeDelegateMock;
	private PMSInterfaceFacadeDelegate						pmsFacadeDelegateMock;

	/**
	 * One strict control for all mocks means the order of calls is checked across mocks, not only
	 * within each one.
	 */
	private IMocksControl									mocksControl;

	/**
	 * 
	 * This sets up all the environment for the tests
	 * 
	 */
	public void facadeCustomSetUp() throws Exception {

		/**
		 * Set up mocks
		 */
		mocksControl = EasyMock.createStrictControl();
		sqlMessageDAOMock = mocksControl.createMock(SQLMessageDAO.class);
		accountingFacadeDelegateMock = mocksControl.createMock(AccountingFacadeDelegate.class);
		wakeUpFacadeDelegateMock = mocksControl.createMock(WakeUpFacadeDelegate.class);
		messagesFacadeDelegateMock = mocksControl.createMock(MessagesFacadeDelegate.class);
		mappingFacadeDelegateMock = mocksControl.createMock(MappingFacadeDelegate.class);
		pmsFacadeDelegateMock = mocksControl.createMock(PMSInterfaceFacadeDelegate.class);

		/**
		 * Replace mocks
		 */
		SQLMessageDAOFactory.setDAO(sqlMessageDAOMock);
		AccountingFacadeDelegateFactory.setDelegate(accountingFacadeDelegateMock);
		WakeUpFacadeDelegateFactory.setDelegate(wakeUpFacadeDelegateMock);
		MessagesFacadeDelegateFactory.setDelegate(messagesFacadeDelegateMock);
		MappingFacadeDelegateFactory.setDelegate(mappingFacadeDelegateMock);
		// Each factory now hands out a mock, so the action under test talks only to the recorded
		// expectations.
		PMSInterfaceFacadeDelegateFactory.setDelegate(pmsFacadeDelegateMock);
		/**
		 * Fix the "now" calendar of CalendarUtils before the test runs.
		 */
		CalendarUtils.setNow(CalendarUtils.getCalendar());

	}

	/**
	 * Clears every override made in setup, including the frozen clock, so later tests do not
	 * inherit mocks or a fixed time.
	 */
	public void facadeCustomTearDown() throws Exception {
		SQLMessageDAOFactory.setDAO(null);
		AccountingFacadeDelegateFactory.setDelegate(null);
		WakeUpFacadeDelegateFactory.setDelegate(null);
		MessagesFacadeDelegateFactory.setDelegate(null);
		MappingFacadeDelegateFactory.setDelegate(null);
		PMSInterfaceFacadeDelegateFactory.setDelegate(null);
		CalendarUtils.setNow(null);
	}

	@Test
	public void testMarkMessageAsRead() throws Exception {

		/**
		 * Creating random generator
		 */
		Random r = new Random();
		/**
		 * Getting real stuff to call
		 */
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		// The try ensures the real connection is closed even when a verify fails part way through
		// the loop.
		try {

		// Random messages over 100 rounds are meant to reach the different type and receiver
		// branches.
		for (int i = 0; i < 100; i++) {
			/**
			 * Resetting mock control
			 */
			mocksControl.reset();
			// Depends on the clock fixed in setup, so this Calendar equals the one the action
			// passes to the DAO.
			Calendar serverDate = CalendarUtils.getCalendar();
			AccountDeviceTO accountDeviceTO = Generators.generateAccountDeviceTO();
			/**
			 * Creating message
			 */
			MessageTO messageTO = MessageTestUtils.generateRandomMessage();
			// Both the set-top box id and the account id come from the generated device, so a
			// non-null account id always leads the code down the account branch.
			messageTO.setStbId(accountDeviceTO.getDeviceId());
			messageTO.setAccountId(accountDeviceTO.getAccountId());



			/**
			 * Mocking communication
			 */

			sqlMessageDAOMock.updateStateByMessageId(connection, messageTO.getId(), MessageStatus.READ, serverDate);

			// Returning the same message makes the action take the same branch that the switch
			// below records.
			EasyMock.expect(messagesFacadeDelegateMock.findMessageById(messageTO.getId())).andReturn(messageTO);
			// Mirrors the action's branching; with a strict control the expectations must be
			// recorded in the order the code makes the calls.
			switch(messageTO.getType()){
				case MAIL:
				case POPUP:
					if(messageTO.getMessageIdPMS() != null){
						if(messageTO.getAccountId() != null){
							EasyMock.expect(accountingFacadeDelegateMock.findSessionAccountingByAccountId(messageTO.getAccountId())).andReturn(new SessionAccountingTO(accountDeviceTO.getSessionAccountingId(), null, null, null, false, false));
						} else if(messageTO.getStbId() != null){
							// A random room id only matters in the set-top box branch, where it
							// must flow from the room lookup into the session lookup.
							String roomId = new StringBuilder("roomId-").append(r.nextInt()).toString();
							EasyMock.expect(mappingFacadeDelegateMock.findRoomByStbId(messageTO.getStbId())).andReturn(new RoomTO(roomId, null, null));
							Calendar now = CalendarUtils.getCalendar();
							EasyMock.expect(accountingFacadeDelegateMock.findCurrentSessionAccountingByRoomId(roomId, now)).andReturn(new SessionAccountingTO(accountDeviceTO.getSessionAccountingId(), roomId, null, null, false, false));
						}
						// Either lookup returns the generated session accounting id, so the sync
						// is expected with that id whichever branch was taken.
						pmsFacadeDelegateMock.syncMessagesFromPMS(accountDeviceTO.getSessionAccountingId(), messageTO.getMessageIdPMS(), true);
					}
					
					
					break;
				case WAKEUP:
					if(messageTO.getAccountId() != null){
						wakeUpFacadeDelegateMock.notifySuccessfulAccountWakeUpAlarm(messageTO.getAccountId(), ((MessageWakeUpTO)messageTO).getWakeUpDate());
					} else  if(messageTO.getStbId() != null){
						wakeUpFacadeDelegateMock.notifySuccessfulSTBWakeUpAlarm(messageTO.getStbId(), ((MessageWakeUpTO)messageTO).getWakeUpDate());
					}
					break;
				default:
					break;
			}

			/**
			 * Moving mock control from record to replay
			 */
			mocksControl.replay();
			/**
			 * Calling machine
			 */
			messagesFacadeDelegate.markMessageAsRead(messageTO.getId());
			/**
			 * Verifying expectations
			 */
			mocksControl.verify();

		}
		} finally {
			// Closes the data source connection opened before the loop.
			connection.close();
		}

	}

}
