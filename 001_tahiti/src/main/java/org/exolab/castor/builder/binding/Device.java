/*
 * Holds one device as bean properties: a numeric id and a physical id, a room, a description, the
 * tag it hangs from and its class name. Every field stays null until set and is stored without
 * checks.
 */
package org.exolab.castor.builder.binding;

/**
 * XML binding of a device read by ExternalUtils. Its class is the name of a DeviceClass.
 */
public class Device {

    private Long id;

    private String physicalId;

    private String roomId;

    private String description;

    /**
     * A nested Tag object rather than just its id, so the tag id is reached through
     * getTag().getTagId(), which throws NullPointerException when no tag is set.
     */
    private Tag tag;

    private String deviceClass;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhysicalId() {
        return physicalId;
    }

    public void setPhysicalId(String physicalId) {
        this.physicalId = physicalId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    public String getDeviceClass() {
        return deviceClass;
    }

    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }
}
