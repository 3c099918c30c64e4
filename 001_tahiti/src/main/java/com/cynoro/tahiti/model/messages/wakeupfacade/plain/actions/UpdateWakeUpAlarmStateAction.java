package com.cynoro.tahiti.model.messages.wakeupfacade.plain.actions;

import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpStateEnum;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpTO;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegate;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegateFactory;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegate;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements a plain action that updates the state of a wakeup message and (optionally) notifies the wakeup
 * facade that the wakeup message has been sent to the STB or Account indicated by the wakeup message.
 * 
 */
public class UpdateWakeUpAlarmStateAction implements TransactionalPlainAction {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    
	private Long messageId;
	private MessageWakeUpStateEnum state;
	
	public UpdateWakeUpAlarmStateAction(Long messageId, MessageWakeUpStateEnum state) {
		this.messageId = messageId;
		this.state = state;
	}


	@Override
	public Object execute(DataConnection dc) throws InstanceNotFoundException, InternalErrorException {
		
		MessagesFacadeDelegate messagesFacadeDelegate;
		WakeUpFacadeDelegate wakeUpFacadeDelegate;
        SQLMessageDAO sqlMessageDAO;
        
		MessageTO messageTO;
		Calendar date;
		
		messagesFacadeDelegate = MessagesFacadeDelegateFactory.getDelegate();
		wakeUpFacadeDelegate = WakeUpFacadeDelegateFactory.getDelegate();
        sqlMessageDAO = SQLMessageDAOFactory.getDAO();
        
        // Update the wakeup message state
		sqlMessageDAO.updateMessageWakeUpState(dc.getConnection(), messageId, state);
		
		// If the new state is "RINGING" notify the Wake Up Facade that the message has been sent to the specified
		// account or STB
		if (state.equals(MessageWakeUpStateEnum.RINGING)) {
			// The message is loaded only when the new state is RINGING. If it is missing,
			// InstanceNotFoundException leaves execute after the state update has already been
			// issued.
			messageTO = messagesFacadeDelegate.findMessageById(messageId);
			
			switch (messageTO.getType()) {
			
			case WAKEUP:
				// The cast holds because the message type is WAKEUP.
				date = ((MessageWakeUpTO)messageTO).getWakeUpDate();
						
				// When both ids are set, only the account is notified, because the break skips the
				// STB branch.
				if (messageTO.getAccountId() != null) {
					// Notify a successful wakeup alarm for the account
					try {
						// A missing account or STB is only logged, so execute still returns
						// normally.
						wakeUpFacadeDelegate.notifySuccessfulAccountWakeUpAlarm(messageTO.getAccountId(), date);
					} catch (InstanceNotFoundException infe) {
                                          logger.error("Account not found", infe);
					}
					break;
				} 
				
				if (messageTO.getStbId() != null) {
					// Notify a successful wakeup alarm for the STB
					try {
						wakeUpFacadeDelegate.notifySuccessfulSTBWakeUpAlarm(messageTO.getStbId(), date);
					} catch (InstanceNotFoundException infe) {
                                          logger.error("STB not found", infe);
					}
					break;
				}

 			// With neither id set, the WAKEUP case falls through to here and nothing is notified.
 			default:
 				break;
 				
 			}
		}
		
		// Always returns null.
		return null;
        }
}
