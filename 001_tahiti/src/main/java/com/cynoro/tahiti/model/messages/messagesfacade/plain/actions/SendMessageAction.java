/*
 * Expands each message's receiver lists into one stored message per target and hands each batch to
 * the messages facade. For every entry, the message is cloned once per listed device id, once per
 * device found in each listed room or tag, once per listed account id and once per account in each
 * listed session accounting. Device copies get the set-top box id; account copies get the account
 * id. Each entry's batch goes to createMessages in its own call, and the connection is returned as
 * the result.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageReceiversTO;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.ReceiversTO;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegate;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class SendMessageAction implements TransactionalPlainAction {

	/**
	 * Either the caller's collection or a one-element list built by the single-entry constructor.
	 */
	private Collection<MessageReceiversTO>	messageReceiverTOs;

	public SendMessageAction(Collection<MessageReceiversTO> messageReceiverTOs) {
		this.messageReceiverTOs = messageReceiverTOs;
	}

	public SendMessageAction(MessageReceiversTO messageReceiverTO) {
		// Wraps the single entry so execute can use one loop for both constructors.
		messageReceiverTOs = new ArrayList<MessageReceiversTO>();
		messageReceiverTOs.add(messageReceiverTO);
	}

	public Object execute(DataConnection con) throws InternalErrorException {

		// Entries are processed in iteration order, each with its own createMessages call.
		for (MessageReceiversTO messageReceiversTO : messageReceiverTOs) {

			MessageTO messageTO = messageReceiversTO.getMessage();

			MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
			AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();

			/**
			 * Creating messages to create
			 */
			Collection<MessageTO> messageTOs = new ArrayList<MessageTO>();

			ReceiversTO receiversTO = messageReceiversTO.getReceivers();

			// Targets are not deduplicated: with device ids {1, 2} and a room holding devices 2, 3
			// and 4, five messages are created, two of them for device 2.
			for (Long stbId : receiversTO.getDeviceIds()) {
				MessageTO messageCloned = messageTO.clone();
				messageCloned.setStbId(stbId);
				messageTOs.add(messageCloned);
			}

			// A room with no devices adds no messages; the rest of the receivers are still
			// handled.
			for (String roomId : receiversTO.getRoomIds()) {
				Collection<DeviceTO> deviceTOs = mappingFacadeDelegate.findAllDevicesByRoomId(roomId);
				for (DeviceTO deviceTO : deviceTOs) {
					MessageTO messageCloned = messageTO.clone();
					messageCloned.setStbId(deviceTO.getId());
					messageTOs.add(messageCloned);
				}
			}

			for (Long tagId : receiversTO.getTagIds()) {
				Collection<DeviceTO> deviceTOs = mappingFacadeDelegate.findAllDevicesByTagId(tagId);
				for (DeviceTO deviceTO : deviceTOs) {
					MessageTO messageCloned = messageTO.clone();
					messageCloned.setStbId(deviceTO.getId());
					messageTOs.add(messageCloned);
				}
			}

			// Account targets get the account id set rather than a set-top box id.
			for (Long accountId : receiversTO.getAccountIds()) {
				MessageTO messageCloned = messageTO.clone();
				messageCloned.setAccountId(accountId);
				messageTOs.add(messageCloned);
			}

			for (String sessionAccountingId : receiversTO.getSessionAccountingIds()) {
				// Each account in the session accounting gets its own copy of the message.
				Collection<AccountTO> accountTOs = accountingFacadeDelegate.findAccountsBySessionAccountingId(sessionAccountingId);
				for (AccountTO accountTO : accountTOs) {
					MessageTO messageCloned = messageTO.clone();
					messageCloned.setAccountId(accountTO.getAccountId());
					messageTOs.add(messageCloned);
				}
			}

			MessagesFacadeDelegate messagesFacadeDelegate = MessagesFacadeDelegateFactory.getDelegate();
			// An empty batch is still passed on if no receiver list yields a target.
			messagesFacadeDelegate.createMessages(messageTOs);
		}

		// Returns the connection it was given rather than the created messages.
		return con;

	}

}
