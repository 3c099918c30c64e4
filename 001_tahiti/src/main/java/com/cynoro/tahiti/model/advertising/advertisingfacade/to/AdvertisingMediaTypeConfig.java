/*
 * Holds the settings for one way of showing an advertisement: a click URL and caps per day, week
 * and month. UpdateAdvertisingMediaDetailsAction copies these four values, in that order, into
 * each media row it creates for play or zapping.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.to;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@XmlAccessorType(XmlAccessType.FIELD)
public class AdvertisingMediaTypeConfig implements Serializable {

	private static final long serialVersionUID = 1L;
    private String clickURL;
    /**
     * The caps are boxed Integers, so an absent XML element leaves them null, and that null is
     * passed on to the media row.
     */
    private Integer maxPerDay;
    private Integer maxPerWeek;
    private Integer maxPerMonth;

    /**
     * Needed by JAXB, which then fills the fields directly because access is set to FIELD.
     */
    public AdvertisingMediaTypeConfig() {}

    public AdvertisingMediaTypeConfig(String clickURL, Integer maxPerDay, Integer maxPerWeek, Integer maxPerMonth) {
        this.clickURL = clickURL;
        this.maxPerDay = maxPerDay;
        this.maxPerWeek = maxPerWeek;
        this.maxPerMonth = maxPerMonth;
    }

    public String getClickURL() {
        return clickURL;
    }

    public Integer getMaxPerDay() {
        return maxPerDay;
    }

    public Integer getMaxPerWeek() {
		return maxPerWeek;
	}

	public Integer getMaxPerMonth() {
		return maxPerMonth;
	}

	/**
	 * All four fields take part, so two configs differing only in one cap are unequal.
	 */
	@Override
	public boolean equals(Object other) {
        if (!(other instanceof AdvertisingMediaTypeConfig))
            return false;
        AdvertisingMediaTypeConfig castOther = (AdvertisingMediaTypeConfig) other;
        return new EqualsBuilder().append(clickURL, castOther.clickURL)
        						  .append(maxPerDay, castOther.maxPerDay)
        						  .append(maxPerWeek, castOther.maxPerWeek)
        						  .append(maxPerMonth, castOther.maxPerMonth)
                                  .isEquals();
    }

    /**
     * Uses the same fields as equals, so equal configs share a hash code.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(clickURL)
        							.append(maxPerDay)
        							.append(maxPerWeek)
        							.append(maxPerMonth)
                                    .toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        		.appendSuper(super.toString())
                .append("clickURL", clickURL)
                .append("maxPerDay", maxPerDay)
                .append("maxPerWeek", maxPerWeek)
                .append("maxPerMonth", maxPerMonth)
                .toString();
    }
}
