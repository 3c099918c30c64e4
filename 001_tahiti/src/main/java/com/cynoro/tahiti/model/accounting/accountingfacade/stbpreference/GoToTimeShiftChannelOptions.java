/*
 * Three option constants, with getDefault always returning TIMESHIFT rather than the
 * first-declared ACTUAL_CHANNEL.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.stbpreference;

public enum GoToTimeShiftChannelOptions {

  ACTUAL_CHANNEL, TIMESHIFT, PROMPT;

  public static GoToTimeShiftChannelOptions getDefault() {
    return TIMESHIFT;
  }

}
