/*
 * Holds a room id, a session accounting id and two Calendar bounds named start and finish day, set
 * only through the constructor and read through getters. It has no equals or hashCode, so it
 * compares by identity.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.to;

import com.cynoro.util.utils.DateUtils;

import java.io.Serializable;
import java.util.Calendar;

public class RoomSessionTO implements Serializable {

  private static final long serialVersionUID = 1L;

  private String roomId;
  private String sessionAccountingId;
  private Calendar startDay;
  private Calendar finishDay;

  public RoomSessionTO(String roomId, String sessionAccountingId, Calendar startDay, Calendar finishDay) {
    this.roomId = roomId;
    this.sessionAccountingId = sessionAccountingId;
    this.startDay = startDay;
    // Both Calendars are stored by reference, so a caller that changes one afterwards changes this
    // session too.
    this.finishDay = finishDay;
  }

  public String getRoomId() {
    return roomId;
  }

  public String getSessionAccountingId() {
    return sessionAccountingId;
  }

  public Calendar getStartDay() {
    return startDay;
  }

  public Calendar getFinishDay() {
    return finishDay;
  }

  @Override
  public String toString() {
    // The two dates are formatted through DateUtils.toString rather than printed as raw Calendars.
    return new String(new StringBuilder("RoomId = ").append(roomId).append(" | ")
                                                    .append("sessionAccountingId = ").append(sessionAccountingId).append(" | ")
                                                    .append("startDay = ").append(DateUtils.toString(startDay)).append(" | ")
                                                    .append("finishDay = ").append(DateUtils.toString(finishDay)));
  }

}
