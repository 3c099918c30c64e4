/*
 * Carries one row of the AdvertisingMedia table: key, asset id, advertising type, click URL and
 * daily, weekly and monthly caps, each annotated with its column name and SQL type. Fields are set
 * only by the full constructor and exposed through getters. Equality and hashing cover all seven
 * fields, and toString prints them all.
 */
package com.cynoro.tahiti.model.advertising.advertisingmedia.to;

import com.cynoro.tahiti.model.advertising.util.AdvertisingTypeEnum;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "AdvertisingMedia")
public class AdvertisingMediaTO implements Serializable {
  private static final long       serialVersionUID = 1L;
  /**
   * Key column; its Long type matches the media DAO's key type.
   */
  @Id
  @Column(name = "id", type = Types.BIGINT)
  private Long                    id;
  @Column(name = "assetId", type = Types.VARCHAR)
  private String                  assetId;
  /**
   * An enum held in a VARCHAR column; findByType in the media DAO filters this column on the
   * enum's toString text, so the stored text must match that form.
   */
  @Column(name = "advertisingType", type = Types.VARCHAR)
  private AdvertisingTypeEnum     advertisingType;
  @Column(name = "clickURL", type = Types.VARCHAR)
  private String                  clickURL;
  /**
   * The three caps are boxed Integers, so each may be null and must be checked before unboxing.
   */
  @Column(name = "maxPerDay", type = Types.INTEGER)
  private Integer                 maxPerDay;
  @Column(name = "maxPerWeek", type = Types.INTEGER)
  private Integer                 maxPerWeek;
  @Column(name = "maxPerMonth", type = Types.INTEGER)
  private Integer                 maxPerMonth;

  /**
   * Leaves every field null.
   */
  public AdvertisingMediaTO() {

  }

  public AdvertisingMediaTO(Long id, String assetId,
      AdvertisingTypeEnum advertisingType, String clickURL,
      Integer maxPerDay, Integer maxPerWeek, Integer maxPerMonth) {
    this.id = id;
    this.assetId = assetId;
    this.advertisingType = advertisingType;
    this.clickURL = clickURL;
    this.maxPerDay = maxPerDay;
    this.maxPerWeek = maxPerWeek;
    this.maxPerMonth = maxPerMonth;
  }

  public Long getId() {
    return id;
  }

  public String getAssetId() {
    return assetId;
  }

  public AdvertisingTypeEnum getAdvertisingType() {
    return advertisingType;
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

  @Override
  public boolean equals(Object other) {
    // Rejects null and objects of other types before the cast.
    if ( !(other instanceof AdvertisingMediaTO)) return false;
    AdvertisingMediaTO castOther = (AdvertisingMediaTO) other;
    return new EqualsBuilder().append(this.id, castOther.id)
        .append(this.assetId, castOther.assetId)
        .append(this.advertisingType, castOther.advertisingType)
        .append(this.clickURL, castOther.clickURL)
        .append(this.maxPerDay, castOther.maxPerDay)
        .append(this.maxPerWeek, castOther.maxPerWeek)
        .append(this.maxPerMonth, castOther.maxPerMonth).isEquals();
  }

  @Override
  public int hashCode() {
    // Uses the same seven fields in the same order as equals, keeping the hash codes of equal
    // objects equal.
    return new HashCodeBuilder().append(this.id).append(this.assetId)
        .append(this.advertisingType).append(this.clickURL)
        .append(this.maxPerDay).append(this.maxPerWeek)
        .append(this.maxPerMonth).toHashCode();
  }

  @Override
  public String toString() {
    // Prints every field, including clickURL, after the Object.toString class name and identity
    // hash.
    return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        .appendSuper(super.toString()).append("id", this.id)
        .append("assetId", this.assetId)
        .append("advertisingType", this.advertisingType)
        .append("clickURL", this.clickURL)
        .append("maxPerDay", this.maxPerDay)
        .append("maxPerWeek", this.maxPerWeek)
        .append("maxPerMonth", this.maxPerMonth).toString();
  }
}
