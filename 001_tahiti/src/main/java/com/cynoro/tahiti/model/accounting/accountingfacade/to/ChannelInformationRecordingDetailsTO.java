/*
 * Couples an AccountRecordingChannelTO with a ChannelInformationTO in one serializable value.
 * Unlike most of its neighbours it has setters, and equals and hashCode are both built from the
 * same two references, so replacing either one through a setter changes the hash code.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.to;

import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationTO;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ChannelInformationRecordingDetailsTO implements Serializable {
  private static final long serialVersionUID = 1L;

  private AccountRecordingChannelTO accountRecordingChannelTO;
  private ChannelInformationTO channelInformationTO;

  public ChannelInformationRecordingDetailsTO(AccountRecordingChannelTO accountRecordingChannelTO, ChannelInformationTO channelInformationTO) {
    this.accountRecordingChannelTO = accountRecordingChannelTO;
    this.channelInformationTO = channelInformationTO;
  }

  public AccountRecordingChannelTO getAccountRecordingChannelTO() {
    return accountRecordingChannelTO;
  }

  /**
   * Calling a setter on an instance already held in a hash-based set or map leaves it stored under
   * its old hash, where lookups will no longer find it.
   */
  public void setAccountRecordingChannelTO(AccountRecordingChannelTO accountRecordingChannelTO) {
    this.accountRecordingChannelTO = accountRecordingChannelTO;
  }

  public ChannelInformationTO getChannelInformationTO() {
    return channelInformationTO;
  }

  public void setChannelInformationTO(ChannelInformationTO channelInformationTO) {
    this.channelInformationTO = channelInformationTO;
  }

  @Override
  public boolean equals(Object other) {
    // The instanceof check makes a null argument return false. Equality then rests on the equals
    // methods of the two nested objects, and two null fields count as equal.
    if ( !(other instanceof ChannelInformationRecordingDetailsTO) ) return false;
    ChannelInformationRecordingDetailsTO castOther = (ChannelInformationRecordingDetailsTO) other;
    return new EqualsBuilder().append(accountRecordingChannelTO, castOther.accountRecordingChannelTO)
    .append(channelInformationTO, castOther.channelInformationTO).isEquals();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder().append(accountRecordingChannelTO)
    .append(channelInformationTO)
    .toHashCode();
  }

  @Override
  public String toString() {
    // appendSuper adds Object's toString, meaning the class name and identity hash, ahead of the
    // two fields.
    return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
     .append("accountRecordingChannelTO", accountRecordingChannelTO)
     .append("channelInformationTO", channelInformationTO)
     .toString();
  }
}
