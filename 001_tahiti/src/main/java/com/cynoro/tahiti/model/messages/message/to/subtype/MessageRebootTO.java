/*
 * Reboot message with no columns of its own, expiring 30 minutes after its creation date.
 */
package com.cynoro.tahiti.model.messages.message.to.subtype;

import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.MessageType;

import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * TO class representing reboot message.
 *
 */
public class MessageRebootTO extends MessageTO {

	private static final long serialVersionUID = 1L;
	/**
	 * Inlined as a constant, so the MessageTO constructor already sees 30 before this class's
	 * initializers have run.
	 */
	private final int EXPIRATION_TIME = 30;

	@Override
	protected int getExpirationTimeInMinutes() {
		return EXPIRATION_TIME;
	}

	public MessageRebootTO() {
		super(MessageType.REBOOT);
	}
	
	public MessageRebootTO(Long id,
                 Calendar creationDate,
                 MessageStatus status,
                 Calendar statusChangeDate,
                 Long stbId,
                 Long accountId,
                 String messageIdPMS) {
  	// Type is fixed to REBOOT; the base constructor derives the expiry.
  	super(id, creationDate, MessageType.REBOOT, status, statusChangeDate, stbId, accountId, messageIdPMS);
  }

  /**
   * Only another reboot message can be equal; beyond that, the base fields decide.
   */
  @Override
	public boolean equals(Object other) {
		if (!(other instanceof MessageRebootTO)) {
			return false;
		}

		MessageRebootTO castOther = (MessageRebootTO) other;
		return super.equals(other)
				&& new EqualsBuilder().isEquals();
	}

	/**
	 * Same value for every instance, as no fields are appended.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.toString();
	}

}
