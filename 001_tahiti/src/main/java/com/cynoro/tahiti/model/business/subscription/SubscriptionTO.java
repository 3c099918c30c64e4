/*
 * Abstract base record for a sellable subscription. Each annotated field maps to a named table
 * column with its SQL type, alongside localized texts and image attributes. Two path strings and
 * the subscription kind have no column. Subclasses go through one of two constructors: the short
 * one sets only the kind, and the long one fills every mapped field. Name, price, the limit and
 * renovation kinds, the tag node, the initial-price pair, the kind and clientPurchaseDenied have
 * no setter and are fixed by the constructor. The JSON form carries a type property that selects
 * ProductTO or BasicPackageTO when reading.
 */
package com.cynoro.tahiti.model.business.subscription;

import static java.sql.Types.BIGINT;
import static java.sql.Types.BOOLEAN;
import static java.sql.Types.FLOAT;
import static java.sql.Types.INTEGER;
import static java.sql.Types.TIMESTAMP;
import static java.sql.Types.VARCHAR;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.I18nColumn;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.image.ImageAttribute;
import com.cynoro.util.dao.image.ImageColumn;
import com.cynoro.util.utils.DateUtils;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Jackson writes and reads a type property whose value, PRODUCT or PACKAGE, picks the concrete
 * subclass. A new subclass has no name mapped until it is listed here.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes(value = {
		    @JsonSubTypes.Type(value = ProductTO.class, name = "PRODUCT"),
		    @JsonSubTypes.Type(value = BasicPackageTO.class, name = "PACKAGE")})
public abstract class SubscriptionTO implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	// Primary key marked by @Id. It stays null after the short constructor until setId is called.
	@Id
	@Column(name = "id", type = BIGINT)
	private Long id;
	@Column(name = "name", type = VARCHAR)
	private String name;
	// Localized texts use @I18nColumn and images use @ImageColumn instead of @Column, so no SQL
	// type is given for them here.
	@I18nColumn(name = "nameI18n")
	private I18NAttribute nameI18n;
	@I18nColumn(name = "descriptionI18n")
	private I18NAttribute descriptionI18n;
	@I18nColumn(name = "shortDescriptionI18n")
	private I18NAttribute shortDescriptionI18n;
	@ImageColumn(name = "logoFileName")
	private ImageAttribute logoFileName;
	// logoPath and imagePath carry no column annotation and are not set by either constructor;
	// they are filled only through their setters.
	private String logoPath;
	@Column(name = "price", type = FLOAT)
	private Float price;
	// Both enum fields are declared with VARCHAR column type rather than a numeric one.
	@Column(name = "subscriptionType", type = VARCHAR)
	private SubscriptionLimitType subscriptionType;
	@Column(name = "renovationType", type = VARCHAR)
	private SubscriptionRenovationType renovationType;
	@Column(name = "tagTreeNodeId", type = BIGINT)
	private Long tagTreeNodeId;
	@Column(name = "initialPrice", type = FLOAT)
	private Float initialPrice;
	@Column(name = "initialPriceDurationDays", type = INTEGER)
	private Integer initialPriceDurationDays;
	@Column(name = "startTime", type = TIMESTAMP)
	private Calendar startTime;
	@Column(name = "endTime", type = TIMESTAMP)
	private Calendar endTime;
	// Primitive, so it reads false rather than null when never set; the same holds for
	// clientPurchaseDenied.
	@Column(name = "active", type = BOOLEAN)
	private boolean active;
	@Column(name = "currencyId", type = BIGINT)
	private Long currencyId;
	@Column(name = "discount", type = FLOAT)
	private Float discount;
	@Column(name = "registrationfee", type = FLOAT)
	private Float registrationfee;
	@Column(name = "trialDays", type = INTEGER)
	private Integer trialDays;
	private String imagePath;
	@ImageColumn(name = "imageFileName")
	private ImageAttribute imageFileName;
	@Column(name = "clientPurchaseDenied", type = BOOLEAN)
	private boolean clientPurchaseDenied;
	// Kind of subscription. It has no column annotation, is set only by the constructors, and
	// equals, hashCode and toString all leave it out.
	private SubscriptionType type;
	
	// Leaves every other field null, or false for the two booleans, so callers must fill what they
	// need through setters.
	public SubscriptionTO(SubscriptionType type) {
		this.type = type;
	}
	
	// Takes every mapped field in order, with the kind passed second to last, just before
	// clientPurchaseDenied. logoPath and imagePath are not parameters.
	public SubscriptionTO(
			Long id, 
			String name, 
			I18NAttribute nameI18n, 
			I18NAttribute descriptionI18n, 
			I18NAttribute shortDescriptionI18n,
			ImageAttribute logoFileName, 
			Float price, 
			SubscriptionLimitType subscriptionType, 
			SubscriptionRenovationType renovationType, 
			Long tagTreeNodeId, 
			Float initialPrice, 
			Integer initialPriceDurationDays, 
			Calendar startTime, 
			Calendar endTime, 
			boolean active, 
			Long currencyId, 
			Float discount,
			Float registrationfee,
			Integer trialDays,
			ImageAttribute imageFileName, 
			SubscriptionType type, 
			boolean clientPurchaseDenied) {
		this.id = id;
		this.name = name;
		this.nameI18n = nameI18n;
		this.descriptionI18n = descriptionI18n;
		this.shortDescriptionI18n = shortDescriptionI18n;
		this.logoFileName = logoFileName;
		this.price = price;
		this.subscriptionType = subscriptionType;
		this.renovationType = renovationType;
		this.tagTreeNodeId = tagTreeNodeId;
		this.initialPrice = initialPrice;
		this.initialPriceDurationDays = initialPriceDurationDays;
		this.startTime = startTime;
		this.endTime = endTime;
		this.active = active;
		this.currencyId = currencyId;
		this.discount = discount;
		this.registrationfee = registrationfee;
		this.trialDays = trialDays;
		this.imageFileName = imageFileName;
		this.type = type;
		this.clientPurchaseDenied = clientPurchaseDenied;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public I18NAttribute getNameI18n() {
		return nameI18n;
	}

	public void setNameI18n(I18NAttribute nameI18n) {
		this.nameI18n = nameI18n;
	}

	public I18NAttribute getDescriptionI18n() {
		return descriptionI18n;
	}

	public void setDescriptionI18n(I18NAttribute descriptionI18n) {
		this.descriptionI18n = descriptionI18n;
	}

	public I18NAttribute getShortDescriptionI18n() {
		return shortDescriptionI18n;
	}

	public void setShortDescriptionI18n(I18NAttribute shortDescriptionI18n) {
		this.shortDescriptionI18n = shortDescriptionI18n;
	}

	public ImageAttribute getLogoFileName() {
		return logoFileName;
	}

	public void setLogoFileName(ImageAttribute logoFileName) {
		this.logoFileName = logoFileName;
	}

	public String getLogoPath() {
		return this.logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public Float getPrice() {
		return price;
	}

	public SubscriptionLimitType getSubscriptionType() {
		return subscriptionType;
	}

	public SubscriptionRenovationType getRenovationType() {
		return renovationType;
	}

	public Long getTagTreeNodeId() {
		return tagTreeNodeId;
	}

	public Float getInitialPrice() {
		return initialPrice;
	}

	public Integer getInitialPriceDurationDays() {
		return initialPriceDurationDays;
	}

	public Calendar getStartTime() {
		return startTime;
	}

	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}

	// Reads the endTime field. The accessor pair is named finishTime, so bean-style tools see a
	// finishTime property while the column stays endTime.
	public Calendar getFinishTime() {
		return endTime;
	}

	public void setFinishTime(Calendar endTime) {
		this.endTime = endTime;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public Float getDiscount() {
		return discount;
	}

	public void setDiscount(Float discount) {
		this.discount = discount;
	}

	public Float getRegistrationfee() {
		return registrationfee;
	}

	public void setRegistrationfee(Float registrationfee) {
		this.registrationfee = registrationfee;
	}
	
	public Integer getTrialDays() {
		return trialDays;
	}

	public void setTrialDays(Integer trialDays) {
		this.trialDays = trialDays;
	}

	public ImageAttribute getImageFileName() {
		return imageFileName;
	}

	public void setImageFileName(ImageAttribute imageFileName) {
		this.imageFileName = imageFileName;
	}
	
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	
	public SubscriptionType getType() {
		return type;
	}
	
	public boolean isClientPurchaseDenied() {
		return clientPurchaseDenied;
	}

	@Override
	public boolean equals(Object other) {
		// Compares every column-mapped field plus imagePath, each with the value's own equals, and
		// returns false for null. type, logoPath and clientPurchaseDenied are skipped, so under
		// this method a product and a package holding identical values compare equal. The Calendar
		// fields must also match in time zone and other calendar settings, not just instant.
		if (!(other instanceof SubscriptionTO))
			return false;
		SubscriptionTO castOther = (SubscriptionTO) other;
		return new EqualsBuilder().append(this.id, castOther.id)
				.append(this.name, castOther.name)
				.append(this.nameI18n, castOther.nameI18n)
				.append(this.descriptionI18n, castOther.descriptionI18n)
				.append(this.shortDescriptionI18n, castOther.shortDescriptionI18n)
				.append(this.logoFileName, castOther.logoFileName)
				.append(this.price, castOther.price)
				.append(this.subscriptionType, castOther.subscriptionType)
				.append(this.renovationType, castOther.renovationType)
				.append(this.tagTreeNodeId, castOther.tagTreeNodeId)
				.append(this.initialPrice, castOther.initialPrice)
				.append(this.initialPriceDurationDays, castOther.initialPriceDurationDays)
				.append(this.startTime, castOther.startTime)
				.append(this.endTime, castOther.endTime)
				.append(this.active, castOther.active)
				.append(this.currencyId, castOther.currencyId)
				.append(this.discount, castOther.discount)
				.append(this.registrationfee, castOther.registrationfee)
				.append(this.trialDays, castOther.trialDays)
				.append(this.imageFileName, castOther.imageFileName)
				.append(this.imagePath, castOther.imagePath)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields equals compares, in the same order, so equal objects get equal
		// hashes. A field added to equals must be added here too.
		return new HashCodeBuilder().append(this.id)
				.append(this.name)
				.append(this.nameI18n)
				.append(this.descriptionI18n)
				.append(this.shortDescriptionI18n)
				.append(this.logoFileName)
				.append(this.price)
				.append(this.subscriptionType)
				.append(this.renovationType)
				.append(this.tagTreeNodeId)
				.append(this.initialPrice)
				.append(this.initialPriceDurationDays)
				.append(this.startTime)
				.append(this.endTime)
				.append(this.active)
				.append(this.currencyId)
				.append(this.discount)
				.append(this.registrationfee)
				.append(this.trialDays)
				.append(this.imageFileName)
				.append(this.imagePath)
				.toHashCode();
	}

	@Override
	public String toString() {
		// Multi-line dump that opens with Object's default identity text from super.toString().
		// The two times are passed through DateUtils.toString instead of the raw Calendar, and
		// type, logoPath and clientPurchaseDenied are not printed.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("id", this.id)
				.append("name", this.name)
				.append("nameI18n", this.nameI18n)
				.append("descriptionI18n", this.descriptionI18n)
				.append("shortDescriptionI18n", this.shortDescriptionI18n)
				.append("logoFileName", this.logoFileName)
				.append("price", this.price)
				.append("subscriptionType", this.subscriptionType)
				.append("renovationType", this.renovationType)
				.append("tagTreeNodeId", this.tagTreeNodeId)
				.append("initialPrice", this.initialPrice)
				.append("initialPriceDurationDays", this.initialPriceDurationDays)
				.append("startTime", DateUtils.toString(this.startTime))
				.append("endTime", DateUtils.toString(this.endTime))
				.append("active", this.active)
				.append("currencyId", this.currencyId)
				.append("discount", this.discount)
				.append("registrationfee", registrationfee)
				.append("trialDays", this.trialDays)
				.append("imageFileName", this.imageFileName)
				.append("imagePath", this.imagePath)
				.toString();
	}
	
}
