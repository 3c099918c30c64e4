package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.to;

import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * This is the STBUpgradeInfo transfer object
 * <p>
 * Its fields are read only; there are no setters.
 */
public class STBUpgradeInfoTO implements Serializable {

    /**
     * Serialized instances stay readable only while this value matches. Change it when the
     * serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * The version the STB is upgrading from. UpdateSTBUpgradeStateAction fills it from the upgrade
     * record.
     */
    private String fromVersion;

    /**
     * The target version. UpdateSTBUpgradeStateAction takes it from the firmware record, not from
     * the upgrade.
     */
    private String version;

    /**
     * May be null when no progress has been reported.
     */
    private Integer progress;

    private STBUpgradeState state;

    private String status;

    private String result;

    private Boolean forced;

    /**
     * The firmware file name, passed through as the download location.
     */
    private String url;


    /**
     * Constructor.
     */
    public STBUpgradeInfoTO() {
    }

    /**
     * Constructor that takes the fields.
     *
     * @param id          the id
     * @param fromVersion the version upgraded from
     * @param version     the version upgraded to
     * @param progress    the upgrade progress
     * @param state       the upgrade state
     * @param status      the last status
     * @param result      the upgrade result
     * @param forced      whether the upgrade is forced
     * @param url         the firmware location
     */
    public STBUpgradeInfoTO(Long id, String fromVersion, String version, Integer progress, STBUpgradeState state,
                            String status, String result, Boolean forced, String url) {

        // No argument is checked, and any field may be null.
        this.id = id;
        this.fromVersion = fromVersion;
        this.version = version;
        this.progress = progress;
        this.state = state;
        this.status = status;
        this.result = result;
        this.forced = forced;
        this.url = url;
    }

    /**
     * Returns the id.
     * <p>
     *
     * @return Long id
     */
    public Long getId() {
        return id;
    }

    public String getFromVersion() {
        return fromVersion;
    }

    public String getVersion() {
        return version;
    }

    public Integer getProgress() {
        return progress;
    }

    public STBUpgradeState getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }

    public Boolean getForced() {
        return forced;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Compares the specified object with this model.
     * <p>
     *
     * @param other the object to compare to.
     * @return boolean true if the specified object is equal to this model.
     */
    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null. Subclass instances with the same nine fields compare
        // equal.
        if (!(other instanceof STBUpgradeInfoTO)) {
            return false;
        }
        STBUpgradeInfoTO castOther = (STBUpgradeInfoTO) other;

        // equals and hashCode use the same nine fields. A new field must be added to both, or
        // equal objects may hash differently.
        return new EqualsBuilder().append(id, castOther.id)
                .append(fromVersion, castOther.fromVersion)
                .append(version, castOther.version)
                .append(progress, castOther.progress)
                .append(state, castOther.state)
                .append(status, castOther.status)
                .append(result, castOther.result)
                .append(forced, castOther.forced)
                .append(url, castOther.url)
                .isEquals();
    }

    /**
     * Return a hash code value for this model.
     * <p>
     *
     * @return int a hash code value for this model.
     */
    @Override
    public int hashCode() {
        // HashCodeBuilder with default constants. Order matters, so keep it in line with equals
        // when adding fields.
        return new HashCodeBuilder().append(id)
                .append(fromVersion)
                .append(version)
                .append(progress)
                .append(state)
                .append(status)
                .append(result)
                .append(forced)
                .append(url)
                .toHashCode();
    }

    /**
     * Return a String with the model information.
     * <p>
     *
     * @return String a String with the model information.
     */
    @Override
    public String toString() {
        // Unlike STBUpgradeDetailsTO there is no appendSuper, so equal instances produce identical
        // text.
        return new ToStringBuilder(this,
                ToStringStyle.MULTI_LINE_STYLE).append("id", id)
                .append("fromVersion", fromVersion)
                .append("version", version)
                .append("progress", progress)
                .append("state", state)
                .append("status", status)
                .append("result", result)
                .append("forced", forced)
                .append("url", url)
                .toString();
    }
}
