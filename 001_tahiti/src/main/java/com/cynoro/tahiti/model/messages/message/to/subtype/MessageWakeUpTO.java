/*
 * Wake-up message that adds a wake-up time, a label and a state to the base fields, mapped to the
 * MessageWakeUp table and also annotated for JAXB as root element wakeup with field access. It
 * does not override the expiry, so expirationDate stays null. Equality, hashing and text output
 * extend the base with the three added fields.
 */
package com.cynoro.tahiti.model.messages.message.to.subtype;

import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.MessageType;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Table;

import java.sql.Types;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * TO class representing wakeUp message.
 *
 */
@XmlRootElement(name = "wakeup")

@XmlAccessorType(XmlAccessType.FIELD)
@Table(name = "MessageWakeUp", inheritFields = false, inheritId = true)
public class MessageWakeUpTO extends MessageTO {

	private static final long serialVersionUID = 1L;

  /**
   * Independent of creationDate and plays no part in expiry.
   */
  @Column(name = "wakeUpDate", type = Types.TIMESTAMP)
	private Calendar wakeUpDate;

  @Column(name = "label", type = Types.VARCHAR)
	private String label;

  /**
   * Left null until set; nothing here moves it between PENDING, STORED, RINGING and STOPPED.
   */
  @Column(name = "state", type = Types.VARCHAR)
	private MessageWakeUpStateEnum state;

	/**
	 * JAXB needs this no-arg constructor to unmarshal; it sets type to WAKEUP and leaves the
	 * wake-up fields null.
	 */
	public MessageWakeUpTO() {
		super(MessageType.WAKEUP);
	}

  public MessageWakeUpTO(Long id,
                   Calendar creationDate,
                   MessageStatus status,
                   Calendar statusChangeDate,
                   Long stbId,
                   Long accountId,
                   String messageIdPMS,
                   Calendar wakeUpDate, String label, MessageWakeUpStateEnum state) {
    super(id, creationDate, MessageType.WAKEUP, status, statusChangeDate, stbId, accountId, messageIdPMS);
    this.wakeUpDate = wakeUpDate;
    this.label = label;
    this.state = state;
  }

	public Calendar getWakeUpDate() {
		return this.wakeUpDate;
	}

	public String getLabel() {
		return this.label;
	}

	public MessageWakeUpStateEnum getState() {
		return this.state;
	}

	public void setWakeUpDate(Calendar wakeUpDate) {
		this.wakeUpDate = wakeUpDate;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setState(MessageWakeUpStateEnum state) {
		this.state = state;
	}

  /**
   * wakeUpDate compares with Calendar.equals, so the same instant in another time zone counts as
   * different.
   */
  @Override
	public boolean equals(Object other) {
		if (!(other instanceof MessageWakeUpTO)) {
			return false;
		}

		MessageWakeUpTO castOther = (MessageWakeUpTO) other;

		return new EqualsBuilder().appendSuper(super.equals(other))
				.append(wakeUpDate, castOther.wakeUpDate)
				.append(label, castOther.label)
				.append(state, castOther.state)
				.isEquals();
	}

  /**
   * Combines the base hash with the fields equals adds.
   */
  @Override
	public int hashCode() {
		return new HashCodeBuilder().appendSuper(super.hashCode())
				.append(wakeUpDate)
				.append(label)
				.append(state)
				.toHashCode();
	}

  /**
   * wakeUpDate is printed through Calendar.toString, not DateUtils as in the base.
   */
  @Override
	public String toString() {
		return new ToStringBuilder(this).appendSuper(super.toString())
				.append("wakeUpDate", wakeUpDate)
				.append("label", label)
				.append("state", state)
				.toString();
	}

}
