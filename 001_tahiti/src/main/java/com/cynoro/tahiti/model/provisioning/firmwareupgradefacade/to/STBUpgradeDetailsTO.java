package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.to;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeTO;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Holds the firmware, the STB upgrade and the STB of an upgrade together.
 */
public class STBUpgradeDetailsTO {

    private FirmwareTO firmwareTO;
    private STBUpgradeTO stbUpgradeTO;
    private DeviceTO stbTO;

    /**
     * Fields may be null. Equality and hashing treat two nulls as equal.
     */
    public STBUpgradeDetailsTO(FirmwareTO firmwareTO, STBUpgradeTO stbUpgradeTO, DeviceTO stbTO) {
        this.firmwareTO = firmwareTO;
        this.stbUpgradeTO = stbUpgradeTO;
        this.stbTO = stbTO;
    }

    public FirmwareTO getFirmwareTO() {
        return firmwareTO;
    }

    public STBUpgradeTO getStbUpgradeTO() {
        return stbUpgradeTO;
    }

    public DeviceTO getStbTO() {
        return stbTO;
    }

    /**
     * stbTO is the only mutable field. It takes part in equals and hashCode, so it must not change
     * while the object is a key in a hash-based map or set.
     */
    public void setStbTO(DeviceTO stbTO) {
        this.stbTO = stbTO;
    }

    /**
     * Compares the specified object with this model.
     * <p/>
     *
     * @param other the object to compare to.
     * @return boolean true if the specified object is equal to this model.
     */

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null. A subclass instance can compare equal when its three
        // fields match.
        if (!(other instanceof STBUpgradeDetailsTO)) {
            return false;
        }
        STBUpgradeDetailsTO castOther = (STBUpgradeDetailsTO) other;

        // Delegates to the equals of the three held TOs. A null field equals only null.
        return new EqualsBuilder().append(firmwareTO, castOther.firmwareTO)
                .append(stbUpgradeTO, castOther.stbUpgradeTO).append(stbTO, castOther.stbTO).isEquals();
    }

    /**
     * Return a hash code value for this model.
     * <p/>
     *
     * @return int a hash code value for this model.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(firmwareTO).append(stbUpgradeTO).append(stbTO).toHashCode();
    }

    /**
     * Return a String with the model information.
     * <p/>
     *
     * @return String a String with the model information.
     */
    @Override
    public String toString() {
        // appendSuper adds Object.toString, which includes the identity hash. Two equal instances
        // therefore print differently.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                .append("firmwareTO", firmwareTO).append("stbUpgradeTO", stbUpgradeTO).append("stbTO", stbTO)
                .toString();
    }
}
