/*
 * Transfer object mapped by annotations to the STBStatusStorage table, with one column per field
 * and id as the key. Fields are set only through the all-argument constructor and are read through
 * getters; the no-argument constructor leaves every field null. equals and hashCode cover all six
 * fields, including updateTime, so two records that differ only in timestamp are unequal. The
 * status DAO's change check therefore compares only the two version fields instead of using
 * equals.
 */
package com.cynoro.tahiti.model.provisioning.stbstatus.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.sql.Types;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "STBStatusStorage")
public class STBStatusStorageTO
{
    /**
     * Null for rows passed to create by the status DAO.
     */
    @Id
    @Column(name = "id", type = Types.BIGINT)
    private Long id;

    @Column(name = "stbId", type = Types.BIGINT)
    private Long stbId;

    @Column(name = "token", type = Types.VARCHAR)
    private String token;

    @Column(name = "version", type = Types.VARCHAR)
    private String version;

    @Column(name = "mwVersion", type = Types.VARCHAR)
    private String mwVersion;

    /**
     * The status DAO sets this to the current time on every write it makes.
     */
    @Column(name = "updateTime", type = Types.TIMESTAMP)
    private Calendar updateTime;

    public STBStatusStorageTO()
    {

    }

    public STBStatusStorageTO(Long id, Long stbId, String token, String version, String mwVersion,
        Calendar updateTime)
    {
        this.id = id;
        this.stbId = stbId;
        this.token = token;
        this.version = version;
        this.mwVersion = mwVersion;
        this.updateTime = updateTime;
    }

    public Long getId()
    {
        return this.id;
    }

    public Long getStbId()
    {
        return this.stbId;
    }

    public String getToken()
    {
        return token;
    }

    public String getVersion()
    {
        return version;
    }

    public String getMwVersion()
    {
        return mwVersion;
    }

    public Calendar getUpdateTime()
    {
        return updateTime;
    }

    @Override
    public boolean equals(Object other)
    {
        // instanceof also rejects null and accepts subclasses.
        if (!(other instanceof STBStatusStorageTO))
        {
            return false;
        }
        STBStatusStorageTO castOther = (STBStatusStorageTO) other;
        // updateTime is compared with Calendar.equals, which also compares calendar settings, not
        // only the instant.
        return new EqualsBuilder().append(id, castOther.id).append(stbId, castOther.stbId).append(token, castOther.token)
            .append(version, castOther.version).append(mwVersion, castOther.mwVersion).append(updateTime,
                castOther.updateTime).isEquals();
    }

    @Override
    public int hashCode()
    {
        // Uses the same fields as equals, so equal objects hash alike.
        return new HashCodeBuilder().append(id).append(stbId).append(token).append(version).append(mwVersion).append(
            updateTime).toHashCode();
    }

    @Override
    public String toString()
    {
        // appendSuper adds Object's toString output, which includes the identity hash, ahead of
        // the fields.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(
            super.toString()).append("id", id).append("stbId", stbId).append("token", token).append(
            "version", version).append("mwVersion", mwVersion).append("updateTime", updateTime).toString();
    }
}
