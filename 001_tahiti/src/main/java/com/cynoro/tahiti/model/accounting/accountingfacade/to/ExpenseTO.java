/*
 * Describes one expense line: a session accounting id, room id, description, float amount, display
 * flag, Calendar date and currency. Values arrive only through the constructor. Equals and
 * hashCode cover all seven fields, and toString shows them with the date formatted by DateUtils.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.to;

import com.cynoro.util.utils.DateUtils;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ExpenseTO implements Serializable {
  private static final long serialVersionUID = 1L;

  private String sessionAccountingId;
  private String roomId;
  private String description;
  private Calendar date;
  private float amount;
  private boolean display;
  private String currency;

  /**
   * Parameter order differs from field order: amount and display come before date, and currency is
   * last. Adjacent String arguments such as roomId and description can be swapped without a
   * compile error.
   */
  public ExpenseTO(String sessionAccountingId, String roomId, String description, float amount, boolean display, Calendar date, String currency) {
    this.sessionAccountingId = sessionAccountingId;
    this.roomId = roomId;
    this.description = description;
    this.amount = amount;
    this.display = display;
    // The Calendar is kept by reference, so changing it afterwards alters this expense's equality
    // and hash code.
    this.date = date;
    this.currency = currency;
  }

  public String getSessionAccountingId() {
    return sessionAccountingId;
  }

  public String getRoomId() {
    return roomId;
  }

  public String getDescription() {
    return description;
  }

  public float getAmount() {
    return amount;
  }

  public boolean getDisplay() {
    return display;
  }

  public Calendar getDate() {
    return date;
  }

  public String getCurrency() {
    return currency;
  }

  @Override
  public boolean equals(Object other) {
    if ( !(other instanceof ExpenseTO) ) return false;
    ExpenseTO castOther = (ExpenseTO) other;
    // Calendar equality needs the same instant and the same calendar settings, so the same moment
    // held in two different time zones makes two expenses unequal. The amount is compared by float
    // bit pattern, so 0.0f and -0.0f differ.
    return new EqualsBuilder().append(sessionAccountingId, castOther.sessionAccountingId)
                              .append(roomId, castOther.roomId)
                              .append(description, castOther.description)
                              .append(amount, castOther.amount)
                              .append(display, castOther.display)
                              .append(date, castOther.date)
                              .append(currency, castOther.currency)
                              .isEquals();
  }

  @Override
  public int hashCode() {
    // Uses the same seven fields as equals, so objects that are equal always hash alike.
    return new HashCodeBuilder().append(sessionAccountingId)
                                .append(roomId)
                                .append(description)
                                .append(amount)
                                .append(display)
                                .append(date)
                                .append(currency)
                                .toHashCode();
  }

  @Override
  public String toString() {
    // The date goes through DateUtils.toString instead of being appended as a raw Calendar.
    return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                                                                    .append("sessionAccountingId", sessionAccountingId)
                                                                    .append("roomId", roomId)
                                                                    .append("description", description)
                                                                    .append("amount", amount)
                                                                    .append("display", display)
                                                                    .append("date", DateUtils.toString(date))
                                                                    .append("currency", currency)
                                                                    .toString();
  }
}
