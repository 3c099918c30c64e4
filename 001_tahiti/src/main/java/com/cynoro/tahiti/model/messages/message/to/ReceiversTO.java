/*
 * Holds the five id collections a message can be addressed to: accounts, session accounting ids,
 * devices, rooms and tags. Each collection is kept by reference as passed in, and any of them may
 * be null.
 */
package com.cynoro.tahiti.model.messages.message.to;

import java.util.Collection;

public class ReceiversTO {
    private Collection<Long> accountIds;
    private Collection<String> sessionAccountingIds;
    private Collection<Long> deviceIds;
    private Collection<String> roomIds;
    private Collection<Long> tagIds;

    public ReceiversTO(Collection<Long> accountIds, Collection<String> sessionAccountingIds,
                       Collection<Long> deviceIds, Collection<String> roomIds,
                       Collection<Long> tagIds) {
        this.accountIds = accountIds;
        this.sessionAccountingIds = sessionAccountingIds;
        this.deviceIds = deviceIds;
        this.roomIds = roomIds;
        this.tagIds = tagIds;
    }

    /**
     * Returns the stored collection itself, not a copy.
     */
    public Collection<Long> getAccountIds() {
        return accountIds;
    }

    public void setAccountIds(Collection<Long> accountIds) {
        this.accountIds = accountIds;
    }

    public Collection<String> getSessionAccountingIds() {
        return sessionAccountingIds;
    }

    public void setSessionAccountingIds(Collection<String> sessionAccountingIds) {
        this.sessionAccountingIds = sessionAccountingIds;
    }

    public Collection<Long> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(Collection<Long> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public Collection<String> getRoomIds() {
        return roomIds;
    }

    public void setRoomIds(Collection<String> roomIds) {
        this.roomIds = roomIds;
    }

    public Collection<Long> getTagIds() {
        return tagIds;
    }

    public void setTagIds(Collection<Long> tagIds) {
        this.tagIds = tagIds;
    }

    /**
     * False as soon as one collection is non-null and non-empty; true when all five are null or
     * empty. Example: accountIds null and tagIds [5] gives false; five empty lists give true.
     */
    public boolean isEmpty() {
        if ((accountIds != null && !accountIds.isEmpty()) ||
          (sessionAccountingIds != null && !sessionAccountingIds.isEmpty()) ||
          (deviceIds != null && !deviceIds.isEmpty()) ||
          (roomIds != null && !roomIds.isEmpty()) ||
          (tagIds != null && !tagIds.isEmpty()))
        {
            return false;
        }
        return true;
    }
}
