/*
 * Holds one channel number assignment: a channel id and its number for one device under one
 * top-level account, plus the id of the stored entry. Values are set only through the constructor
 * and read through getters. Equality and hashing cover all five fields through the commons-lang
 * builders, so two instances match only when every field matches.
 */
package com.cynoro.tahiti.model.provisioning.channelnumber.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Transfer object that contains the number assigned to a channel
 */
public class ChannelNumberTO {

    /**
     * Id of the channel's number entry in the DDBB
     */
    private Long id;

    /**
     * ChannelDataTO Id
     */
    private String vodkatvChannelId;

    /**
     * ChannelDataTO number
     */
    private Integer channelNumber;

    /**
     * Identifier of the device
     */
    private Long deviceId;

    /**
     * Identifier of the top level account that contains this device
     */
    private Long accountId;

    /**
     * Stores each argument as given, with no checks, so any field may be null.
     */
    public ChannelNumberTO(Long id, String vodkatvChannelId,
                    Integer channelNumber, Long deviceId, Long accountId) {
        super();
        this.id = id;
        this.vodkatvChannelId = vodkatvChannelId;
        this.channelNumber = channelNumber;
        this.deviceId = deviceId;
        this.accountId = accountId;
    }

    public Long getId() {
        return id;
    }

    public String getVodkatvChannelId() {
        return vodkatvChannelId;
    }

    public Integer getChannelNumber() {
        return channelNumber;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public Long getAccountId() {
        return accountId;
    }

    @Override
    public String toString() {
        // Joins each field as "name = value" with " | " between them, for example "id = 1 |
        // vodkatvChannelId = abc | channelNumber = 5 | deviceId = 2 | accountId = 3"; a null field
        // prints as "null".
        return new String(new StringBuilder("id = ").append(this.id)
                        .append(" | ").append("vodkatvChannelId = ")
                        .append(this.vodkatvChannelId).append(" | ")
                        .append("channelNumber = ")
                        .append(this.channelNumber).append(" | ")
                        .append("deviceId = ").append(this.deviceId)
                        .append(" | ").append("accountId = ")
                        .append(this.accountId));
    }

    @Override
    public boolean equals(Object obj) {
        // Null
        if (obj == null) {
            return false;
        }
        // Identity
        if (obj == this) {
            return true;
        }
        // Class
        if (obj.getClass() != getClass()) {
            return false;
        }

        // Field comparisons
        final ChannelNumberTO objeto = (ChannelNumberTO) obj;
        // Compares the five fields with their own equals; EqualsBuilder counts two nulls as equal
        // and a null against a non-null as unequal.
        return new EqualsBuilder().append(this.id, objeto.getId())
                        .append(this.vodkatvChannelId,
                                        objeto.getVodkatvChannelId())
                        .append(this.channelNumber, objeto.getChannelNumber())
                        .append(this.deviceId, objeto.getDeviceId())
                        .append(this.accountId, objeto.getAccountId())
                        .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects give equal hash
        // codes; a field added to one method must be added to the other.
        return new HashCodeBuilder().append(this.id)
                        .append(this.vodkatvChannelId)
                        .append(this.channelNumber)
                        .append(this.deviceId)
                        .append(this.accountId)
                        .toHashCode();
    }


}
