/*
 * Abstract base for every stored message, mapped to the Message table, with the type column
 * choosing one of six subclasses. Expiry is derived, never set directly: the full constructor and
 * setCreationDate add getExpirationTimeInMinutes to creationDate, and the base value 0 means no
 * expiry. hasExpired then compares a caller's time with that date. equals, hashCode and toString
 * cover the mapped fields except expirationDate.
 */
package com.cynoro.tahiti.model.messages.message.to;

import com.cynoro.tahiti.model.messages.message.to.subtype.MessageFireAlarmTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageMailTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessagePopUpTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageRebootTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageScriptTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpTO;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.InstanceManager;
import com.cynoro.util.dao.Table;
import com.cynoro.util.utils.DateUtils;

import java.io.Serializable;
import java.sql.Types;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Pairs the values of the type column with subclasses by position, MAIL with MessageMailTO through
 * FIRE_ALARM with MessageFireAlarmTO, so a new kind needs an entry at the same index in both
 * arrays.
 */
@InstanceManager(property = "type",
  values = {
    "MAIL",
    "POPUP",
    "WAKEUP",
    "SCRIPT",
    "REBOOT",
    "FIRE_ALARM"
  },
  classes = {
    MessageMailTO.class,
    MessagePopUpTO.class,
    MessageWakeUpTO.class,
    MessageScriptTO.class,
    MessageRebootTO.class,
    MessageFireAlarmTO.class
  })
@Table(name = "Message")
public abstract class MessageTO implements Serializable, Cloneable {

  private static final long serialVersionUID = 1L;

  @Id
  @Column(name = "id", type = Types.BIGINT)
  private Long id;

  @Column(name = "creationDate", type = Types.TIMESTAMP)
  private Calendar creationDate;

  // Has no public setter; it is derived from creationDate, and null means the message does not
  // expire.
  @Column(name = "expirationDate", type = Types.TIMESTAMP)
  private Calendar expirationDate;

  // Set by each subclass constructor to its own kind, matching the InstanceManager values.
  @Column(name = "type", type = Types.VARCHAR)
  private MessageType type;

  @Column(name = "status", type = Types.VARCHAR)
  private MessageStatus status;

  @Column(name = "statusChangeDate", type = Types.TIMESTAMP)
  private Calendar statusChangeDate;

  @Column(name = "stbId", type = Types.BIGINT)
  private Long stbId;

  @Column(name = "accountId", type = Types.BIGINT)
  private Long accountId;

  @Column(name = "messageIdPMS", type = Types.VARCHAR)
  private String messageIdPMS;

  // Overridden by subclasses to set an expiry; zero or a negative value turns it off. It is called
  // during this class's constructor, before subclass field initializers run.
  protected int getExpirationTimeInMinutes() {
    return 0; // never expires by default
  }

  // Leaves every field null, type included; expiry is only derived once setCreationDate is called.
  public MessageTO() {
  }

  // Used by subclass no-arg constructors; the dates stay null until set.
  public MessageTO(MessageType messageType) {
    this.type = messageType;
  }

  public MessageTO(Long id, Calendar creationDate, MessageType messageType, MessageStatus status,
                   Calendar statusChangeDate, Long stbId, Long accountId, String messageIdPMS) {
    this.id = id;
    this.creationDate = creationDate;
    // Derives expiry here, through the overridable getExpirationTimeInMinutes.
    this.setExpirationDate(creationDate);
    this.type = messageType;
    this.status = status;
    this.statusChangeDate = statusChangeDate;
    this.stbId = stbId;
    this.accountId = accountId;
    this.messageIdPMS = messageIdPMS;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Calendar getCreationDate() {
    return creationDate;
  }

  public Calendar getExpirationDate() {
    return expirationDate;
  }

  // Strictly after: with expiry at 10:30, a now of 10:30 gives false and 10:31 gives true. now
  // must be non-null when an expiry is set.
  public boolean hasExpired(Calendar now) {
    if (expirationDate != null) {
      return now.after(this.expirationDate);
    } else {
      return false;
    }
  }

  public MessageType getType() {
    return type;
  }

  public MessageStatus getStatus() {
    return status;
  }

  public Calendar getStatusChangeDate() {
    return statusChangeDate;
  }

  public Long getStbId() {
    return stbId;
  }

  public Long getAccountId() {
    return accountId;
  }

  public String getMessageIdPMS() {
    return messageIdPMS;
  }

  public void setCreationDate(Calendar creationDate) {
    // Recomputes the expiry first so the two dates stay in step; null clears both.
    this.setExpirationDate(creationDate);
    this.creationDate = creationDate;
  }

  // Clones before adding minutes so the caller's Calendar is left untouched. Example: created
  // 10:00 with 30 minutes gives 10:30; a null creation date or 0 minutes gives null.
  private void setExpirationDate(Calendar creationDate) {
    if (creationDate != null && this.getExpirationTimeInMinutes() > 0) {
      Calendar expirationDate = (Calendar) creationDate.clone();
      expirationDate.add(Calendar.MINUTE, this.getExpirationTimeInMinutes());
      this.expirationDate = expirationDate;
    } else {
      this.expirationDate = null;
    }
  }

  // Changes the column value only; the runtime subclass stays the same.
  public void setType(MessageType type) {
    this.type = type;
  }

  public void setStatus(MessageStatus status) {
    this.status = status;
  }

  public void setStatusChangeDate(Calendar statusChangeDate) {
    this.statusChangeDate = statusChangeDate;
  }

  public void setStbId(Long stbId) {
    this.stbId = stbId;
  }

  public void setAccountId(Long accountId) {
    this.accountId = accountId;
  }

  public void setMessageIdPMS(String messageIdPMS) {
    this.messageIdPMS = messageIdPMS;
  }

  // Compares the eight mapped fields but not expirationDate, which follows from creationDate and
  // the subclass. Calendar.equals also compares time zone and settings, so the same instant in two
  // zones differs.
  @Override
  public boolean equals(Object other) {
    if (!(other instanceof MessageTO)) {
      return false;
    }

    MessageTO castOther = (MessageTO) other;
    return new EqualsBuilder().append(id, castOther.id)
      .append(creationDate, castOther.creationDate)
      .append(type, castOther.type)
      .append(status, castOther.status)
      .append(statusChangeDate, castOther.statusChangeDate)
      .append(stbId, castOther.stbId)
      .append(accountId, castOther.accountId)
      .append(messageIdPMS, castOther.messageIdPMS)
      .isEquals();
  }

  // Hashes the same fields as equals, so equal messages get equal hashes.
  @Override
  public int hashCode() {
    return new HashCodeBuilder().append(id)
      .append(creationDate)
      .append(type)
      .append(status)
      .append(statusChangeDate)
      .append(stbId)
      .append(accountId)
      .append(messageIdPMS)
      .toHashCode();
  }

  // Dates go through DateUtils; expirationDate is not printed.
  @Override
  public String toString() {
    return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
      .appendSuper(super.toString())
      .append("id", id)
      .append("creationDate", DateUtils.toString(creationDate))
      .append("type", type)
      .append("status", status)
      .append("statusChangeDate", DateUtils.toString(statusChangeDate))
      .append("stbId", stbId)
      .append("accountId", accountId)
      .append("messageIdPMS", messageIdPMS)
      .toString();
  }

  // Shallow copy: the copy shares the Calendar instances, so changing one in place changes both.
  // The catch is unreachable since the class is Cloneable.
  @Override
  public MessageTO clone() {
    try {
      return (MessageTO) super.clone();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }
}
