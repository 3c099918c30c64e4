/*
 * Builds randomized message transfer objects for tests. The enum pickers each draw a value with a
 * fresh Random. generateRandomMessageByType fills the subtype-specific fields and then the common
 * ones, and the other message builders start from it. The three-argument generateRandomMessage and
 * cloneMessage then overwrite the common fields, so the fields they set end up with the caller's
 * or the source's values. generateRandomPredefinedMessage builds a PredefinedMessageTO directly
 * through its constructor, filling only the content strings that match the drawn type, and no
 * state is shared between calls.
 */
package com.cynoro.tahiti.model.messages.util;

import com.cynoro.tahiti.model.messages.message.to.MessageSize;
import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.MessageType;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageFireAlarmTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageMailTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessagePopUpSizeEnum;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessagePopUpTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageRebootTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageScriptTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpStateEnum;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpTO;
import com.cynoro.tahiti.model.messages.predefinedmessage.to.PredefinedMessageTO;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Random;

public class MessageTestUtils {


	/*************************************************/
	/**************** UTILS FOR TESTING **************/
	/*************************************************/
	public static MessageStatus generateRandomMessageStatus() {

		MessageStatus status = null;

		// nextInt(3) yields 0 to 2, so one of the three listed statuses is picked, each with
		// probability one third.
		switch(new Random().nextInt(3)){
		case 0: status = MessageStatus.NOTREAD; break;
		case 1: status = MessageStatus.READ; break;
		case 2: status = MessageStatus.SENT; break;
		default: status = MessageStatus.getDefault(); break;
		}

		return status;
	}

	public static MessageSize generateRandomMessageSize() {

		MessageSize size = null;

		// nextInt(4) yields 0 to 3, so each case is hit with probability one quarter, with case 3
		// taking whatever getDefault returns.
		switch(new Random().nextInt(4)) {
		case 0: size = MessageSize.LARGE; break;
		case 1: size = MessageSize.MEDIUM; break;
		case 2: size = MessageSize.SMALL; break;
		case 3: size = MessageSize.getDefault(); break;
		}

		return size;
	}

	public static MessagePopUpSizeEnum generateRandomMessagePopUpSize() {

		MessagePopUpSizeEnum size = null;

		// Same four-way scheme as the message size picker, applied to the pop-up size constants.
		switch(new Random().nextInt(4)) {
		case 0: size = MessagePopUpSizeEnum.LARGE; break;
		case 1: size = MessagePopUpSizeEnum.MEDIUM; break;
		case 2: size = MessagePopUpSizeEnum.SMALL; break;
		case 3: size = MessagePopUpSizeEnum.getDefault(); break;
		}

		return size;
	}

	public static MessageType generateRandomMessageType() {
		// Uniform over all declared constants, so a constant added to MessageType becomes a
		// possible result with no change here.
		return MessageType.values()[new Random().nextInt(MessageType.values().length)];
	}

	public static MessageWakeUpStateEnum generateRandomMessageWakeUpStateEnum() {
		return MessageWakeUpStateEnum.values()[new Random().nextInt(MessageWakeUpStateEnum.values().length)];
	}
	
	/**
	 * Creates the subtype object for type, fills its own fields, then sets the common fields; the
	 * random number appended to each string makes separate calls unlikely to produce equal text.
	 */
	public static MessageTO generateRandomMessageByType(MessageType type) {

		Random random = new Random();
		MessageTO result = null;

		switch(type) {

		case MAIL:
			result=new MessageMailTO();
			((MessageMailTO) result).setSubject("Random generated subject "+random.nextInt());
			((MessageMailTO) result).setContent("Random generated content "+random.nextInt());
			break;

		case POPUP: 
			result=new MessagePopUpTO();
			((MessagePopUpTO) result).setSize(generateRandomMessagePopUpSize());
			((MessagePopUpTO) result).setText("Random generated text "+random.nextInt());
			break;
		case WAKEUP:
			result=new MessageWakeUpTO();
			((MessageWakeUpTO) result).setWakeUpDate(Calendar.getInstance(CalendarUtils.getDefaultTimeZone()));
			((MessageWakeUpTO) result).setLabel("Random generated label "+random.nextInt());
			((MessageWakeUpTO) result).setState(generateRandomMessageWakeUpStateEnum());
			break;
		case SCRIPT: 
			result=new MessageScriptTO();
			((MessageScriptTO) result).setScript("Random generated script "+random.nextInt());
			break;
		case REBOOT:
			// No subtype-specific fields are set for a reboot message.
			result=new MessageRebootTO();
			break;
		case FIRE_ALARM: 
			// No subtype fields are set here; control falls into default and leaves the switch.
			result=new MessageFireAlarmTO();
		default: break;
		}

		// nextLong can return any long, including negative values and zero.
		result.setId(new Long(random.nextLong()));
		result.setCreationDate(Calendar.getInstance(CalendarUtils.getDefaultTimeZone()));
		result.setStatus(generateRandomMessageStatus());
		result.setStatusChangeDate(Calendar.getInstance(CalendarUtils.getDefaultTimeZone()));

		// Exactly one of stbId and accountId ends up non-null: a coin toss picks the account
		// (stbId null) or the STB (accountId null).
		if (random.nextBoolean()) {
			result.setStbId(null);
			result.setAccountId(new Long(random.nextLong()));
		} else {
			result.setStbId(new Long(random.nextLong()));
			result.setAccountId(null);
		}

		// messageIdPMS is set only about half the time; otherwise it keeps whatever value a new
		// object starts with.
		if (random.nextBoolean()) {
			result.setMessageIdPMS("MessageIdPMS-"+random.nextLong());
		}


		return result;
	}

	public static MessageTO generateRandomMessage(Long stbId, Long accountId, String messageIdPMS) {

		Random random = new Random();
		// The by-type builder already fills the common fields; the lines below replace id, dates
		// and status with new random values and then force the caller's stbId, accountId and
		// messageIdPMS, any of which may be null, so the builder's one-of-two id rule need not
		// hold here.
		MessageTO result = generateRandomMessageByType(generateRandomMessageType());

		result.setId(new Long(random.nextLong()));
		result.setCreationDate(Calendar.getInstance(CalendarUtils.getDefaultTimeZone()));
		result.setStatus(generateRandomMessageStatus());
		result.setStatusChangeDate(Calendar.getInstance(CalendarUtils.getDefaultTimeZone()));


		result.setStbId(stbId);
		result.setAccountId(accountId);			

		result.setMessageIdPMS(messageIdPMS);


		return result;
	}

	public static MessageTO generateRandomMessage() {
		// Unlike the three-argument overload, the ownership ids and messageIdPMS stay as the
		// by-type builder randomly set them.
		return generateRandomMessageByType(generateRandomMessageType());
	}


	/**
	 * Starts from a new random object of in's type, so the result is a separate instance. It then
	 * writes the subtype fields and common fields of in over the random values, passing each value
	 * from getter to setter as is.
	 */
	public static MessageTO cloneMessage(MessageTO in) {

		MessageTO out = generateRandomMessageByType(in.getType());

		// out was created from in.getType(), so switching on out's type matches in's type, which
		// the casts on in depend on.
		switch (out.getType()) {

		case MAIL:
			((MessageMailTO) out).setContent(((MessageMailTO) in).getContent());
			((MessageMailTO) out).setSubject(((MessageMailTO) in).getSubject());
			break;

		case POPUP: 
			((MessagePopUpTO) out).setSize(((MessagePopUpTO) in).getSize());
			((MessagePopUpTO) out).setText(((MessagePopUpTO) in).getText());
			break;
			
		case WAKEUP:
			((MessageWakeUpTO) out).setWakeUpDate(((MessageWakeUpTO) in).getWakeUpDate());
			((MessageWakeUpTO) out).setLabel(((MessageWakeUpTO) in).getLabel());
			((MessageWakeUpTO) out).setState(((MessageWakeUpTO) in).getState());
			break;
			
		case SCRIPT: 
			((MessageScriptTO) out).setScript(((MessageScriptTO) in).getScript());
			break;
		// REBOOT and FIRE_ALARM get no subtype fields copied, so only the common fields below come
		// from in.
		default: break;
		}

		out.setId(in.getId());
		out.setCreationDate(in.getCreationDate());
		out.setStatus(in.getStatus());
		out.setStatusChangeDate(in.getStatusChangeDate());

		out.setStbId(in.getStbId());
		out.setAccountId(in.getAccountId());			

		out.setMessageIdPMS(in.getMessageIdPMS());

		return out;
	}

	/**
	 * Picks a type and fills only the content strings for MAIL, POPUP or SCRIPT, leaving the rest
	 * null; any other type yields a predefined message with all four strings null.
	 */
	public static PredefinedMessageTO generateRandomPredefinedMessage() {
		Random random = new Random();
		String subject=null;
		String strScript=null;
		String strContent=null;
		String strText=null;
		MessageType messageType = generateRandomMessageType();
		
		switch (messageType) {

		case MAIL:
			subject="Subject generated message "+random.nextInt();
			strContent="Random generated content message "+random.nextInt();
			break;

		case POPUP: 
			strText="Random generated text message "+random.nextInt();
			break;
		case SCRIPT: 
			strScript="Random generated script message "+random.nextInt();
			break;
		default: break;
		}
		
		// Constructor argument order is id, title, size, type, subject, content, text, script.
		return new PredefinedMessageTO(new Long(random.nextLong()), "Random generated title "+random.nextInt(), 
								  generateRandomMessageSize(), messageType, subject, strContent, strText, strScript);
	}
}
