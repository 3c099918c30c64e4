/*
 * Marks one stored message as read and, for mail or popup messages that carry a PMS message id,
 * asks the PMS interface to sync that message for the session accounting it belongs to. execute
 * first writes the READ status with the current time through the SQL DAO on the given connection.
 * It then reloads the message through the messages facade and finds a session accounting id, from
 * the account if there is one and otherwise from the set-top box's room. That id and the PMS
 * message id are passed to syncMessagesFromPMS. One "now" Calendar serves as both the status
 * timestamp and the time of the room's session lookup.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegate;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegate;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class MarkMessageAsReadAction implements TransactionalPlainAction {
	
	/**
	 * Id of the message to mark; set once by the constructor and read only by execute.
	 */
	private Long	messageId;
	
	public MarkMessageAsReadAction(Long messageId){
		this.messageId = messageId;
	}

	public Object execute(DataConnection con) throws InstanceNotFoundException, InternalErrorException {
		
		MessagesFacadeDelegate messagesFacadeDelegate = MessagesFacadeDelegateFactory.getDelegate();
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		SQLMessageDAO sqlMessageDAO = SQLMessageDAOFactory.getDAO();
		Calendar now = CalendarUtils.getCalendar();
		// The status update comes first; the type and receiver fields that decide the rest are
		// read from the facade's copy of the message, not from this update.
		sqlMessageDAO.updateStateByMessageId(con.getConnection(), messageId, MessageStatus.READ, now);
		MessageTO messageTO = messagesFacadeDelegate.findMessageById(messageId);
		// Only MAIL and POPUP do anything more; WAKEUP and any other type end after the status
		// update.
		switch(messageTO.getType()){
			case MAIL:
			case POPUP:
				// A message with no PMS id has nothing to sync, so only its status changes.
				if(messageTO.getMessageIdPMS() != null){
					String sessionAccountingId = null;
					// The account id wins when both ids are set; if both are null,
					// sessionAccountingId stays null and is still passed to the sync call.
					if(messageTO.getAccountId() != null){
						sessionAccountingId = accountingFacadeDelegate.findSessionAccountingByAccountId(messageTO.getAccountId()).getSessionAccountingId();
					} else  if(messageTO.getStbId() != null){
						RoomTO roomTO = mappingFacadeDelegate.findRoomByStbId(messageTO.getStbId());
						// The room's session accounting is looked up for the same instant that was
						// written as the read time.
						sessionAccountingId = accountingFacadeDelegate.findCurrentSessionAccountingByRoomId(roomTO.getRoomId(), now).getSessionAccountingId();
					}
					PMSInterfaceFacadeDelegate pmsFacadeDelegate = PMSInterfaceFacadeDelegateFactory.getDelegate();
					pmsFacadeDelegate.syncMessagesFromPMS(sessionAccountingId, messageTO.getMessageIdPMS(),true);
					
					
				}
				break;
			case WAKEUP:
				break;
			default:
				break;
		}
		
		// There is no result to return: callers always get null.
		return null;
		
	}
	
	

}
