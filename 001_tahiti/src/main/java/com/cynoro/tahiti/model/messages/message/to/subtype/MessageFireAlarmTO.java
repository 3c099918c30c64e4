/*
 * Fire alarm message with no columns of its own; it only adds a 30-minute expiry measured from
 * creation.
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
 * TO class representing fire alarm message.
 *
 */
public class MessageFireAlarmTO extends MessageTO {

  private static final long serialVersionUID = 1L;
  /**
   * A constant variable, so its value is inlined and is 30 even when the MessageTO constructor
   * calls getExpirationTimeInMinutes before this field is initialized.
   */
  private final int EXPIRATION_TIME = 30;

  @Override
  protected int getExpirationTimeInMinutes() {
    return EXPIRATION_TIME;
  }

  /**
   * creationDate is null here, so expiry waits for setCreationDate.
   */
  public MessageFireAlarmTO() {
    super(MessageType.FIRE_ALARM);
  }

  public MessageFireAlarmTO(Long id,
                   Calendar creationDate,
                   MessageStatus status,
                   Calendar statusChangeDate,
                   Long stbId,
                   Long accountId,
                   String messageIdPMS) {
    super(id, creationDate, MessageType.FIRE_ALARM, status, statusChangeDate, stbId, accountId, messageIdPMS);
  }

  /**
   * Needs both sides to be fire alarm messages, then defers to the base comparison; the empty
   * EqualsBuilder adds true.
   */
  @Override
  public boolean equals(Object other) {
    if (!(other instanceof MessageFireAlarmTO)) {
      return false;
    }

    MessageFireAlarmTO castOther = (MessageFireAlarmTO) other;
    return super.equals(other)
      && new EqualsBuilder().isEquals();
  }

  /**
   * An empty builder gives the same hash for every instance, which equal objects therefore share.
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
