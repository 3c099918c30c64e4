/*
 * Popup message that adds a size, a title and a text to the base fields, mapped as columns of the
 * MessagePopUp table per its Table annotation. It keeps the base expiry of zero minutes, so
 * expirationDate stays null. equals, hashCode and toString extend the base versions with the three
 * added fields.
 */
package com.cynoro.tahiti.model.messages.message.to.subtype;

import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.MessageType;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Table;

import java.sql.Types;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * TO class representing popup message.
 *
 */
@Table(name = "MessagePopUp", inheritFields = false, inheritId = true)
public class MessagePopUpTO extends MessageTO {

  private static final long serialVersionUID = 1L;

  /**
   * Left null by the no-arg constructor.
   */
  @Column(name = "size", type = Types.VARCHAR)
  private MessagePopUpSizeEnum size;

  @Column(name = "title", type = Types.VARCHAR)
  private String title;

  @Column(name = "text", type = Types.VARCHAR)
  private String text;

  /**
   * size, title and text stay null.
   */
  public MessagePopUpTO() {
    super(MessageType.POPUP);
  }

  public MessagePopUpTO(Long id,
                   Calendar creationDate,
                   MessageStatus status,
                   Calendar statusChangeDate,
                   Long stbId,
                   Long accountId,
                   String messageIdPMS,
                   MessagePopUpSizeEnum size, String title, String text) {
    // Fixes type to POPUP; popups keep the base zero expiry, so expirationDate is null.
    super(id, creationDate, MessageType.POPUP, status, statusChangeDate, stbId, accountId, messageIdPMS);
    this.size = size;
    this.title = title;
    this.text = text;
  }

  public MessagePopUpSizeEnum getSize() {
    return this.size;
  }

  public String getTitle() {
    return this.title;
  }

  public String getText() {
    return this.text;
  }

  public void setSize(MessagePopUpSizeEnum size) {
    this.size = size;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setText(String text) {
    this.text = text;
  }

  /**
   * Base fields first, then size, text and title; an object that is not a popup message is never
   * equal here.
   */
  @Override
  public boolean equals(Object other) {
    if (!(other instanceof MessagePopUpTO)) {
      return false;
    }

    MessagePopUpTO castOther = (MessagePopUpTO) other;

    return new EqualsBuilder().appendSuper(super.equals(other))
      .append(size, castOther.size)
      .append(text, castOther.text)
      .append(title, castOther.title)
      .isEquals();
  }

  /**
   * Mixes the base hash with the same three fields used by equals.
   */
  @Override
  public int hashCode() {
    return new HashCodeBuilder().appendSuper(super.hashCode())
      .append(size)
      .append(text)
      .append(title)
      .toHashCode();
  }

  @Override
  public String toString() {
    // Default single-line style wrapped around the base's multi-line text.
    return new ToStringBuilder(this).appendSuper(super.toString())
      .append("size", size)
      .append("text", text)
      .append("title", title)
      .toString();
  }

}
