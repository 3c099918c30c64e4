/*
 * Holds one billing row mapped by the @Table and @Column annotations onto the Billing table, with
 * billingId as the @Id key. All values are set through the full constructor. Afterwards only
 * finishTime, price and currencyId have setters, so the other fields keep their constructed
 * values. equals and hashCode both run over all nine persisted fields in the same order, which
 * keeps them consistent. toString renders the three Calendar fields through DateUtils.
 */
package com.cynoro.tahiti.model.business.billing.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;
import com.cynoro.util.utils.DateUtils;

import java.io.Serializable;
import java.sql.Types;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Represents Billing data transfer object.
 * 
 */
@Table(name = "Billing")
public class BillingTO implements Serializable {

	/**
	 * Included for Serializable interface.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key for the DAO layer. equals also compares it, so two rows that differ only in
	 * billingId are not equal.
	 */
	@Id
	@Column(name = "billingId", type = Types.BIGINT)
	private Long billingId;

	@Column(name = "purchaseId", type = Types.BIGINT)
	private Long purchaseId;

	/** Accounting Session id.*/
	@Column(name = "sessionAccountingId", type = Types.VARCHAR)
	private String sessionAccountingId;

	/**
	 * Start time of the billing.
	 */
	@Column(name = "startTime", type = Types.TIMESTAMP)
	private Calendar startTime;

	/**
	 * Finish time of the billing.
	 */
	@Column(name = "finishTime", type = Types.TIMESTAMP)
	private Calendar finishTime;

	/** Price of the billing */
	@Column(name = "price", type = Types.FLOAT)
	private Float price;

	/**
	 * Creation date of this billing.
	 */
	@Column(name = "creationTime", type = Types.TIMESTAMP)
	private Calendar creationTime;

	/**
	 * Currency id for this billing.
	 */
	@Column(name = "currencyId", type = Types.BIGINT)
	private Long currencyId;

	/**
	 * Billing Type
	 */
	@Column(name = "billingType", type = Types.VARCHAR)
	private BillingType billingType;

	/** Default constructor. */
	public BillingTO() {
	}

	/** Full constructor. */
	public BillingTO(Long billingId, Long purchaseId,
			String sessionAccountingId, Calendar startTime,
			Calendar finishTime, Float price, Calendar creationTime,
			Long currencyId, BillingType billingType) {
		// Arguments are stored by reference, not copied. Later changes the caller makes to a
		// passed Calendar show through this instance and change its equals and hashCode.
		this.billingId = billingId;
		this.purchaseId = purchaseId;
		this.sessionAccountingId = sessionAccountingId;
		this.startTime = startTime;
		this.finishTime = finishTime;
		this.price = price;
		this.creationTime = creationTime;
		this.currencyId = currencyId;
		this.billingType = billingType;
	}

	/** Getter. */
	public Long getBillingId() {
		return this.billingId;
	}

	/** Getter. */
	public Long getPurchaseId() {
		return this.purchaseId;
	}

	/** Getter. */
	public String getSessionAccountingId() {
		return this.sessionAccountingId;
	}

	/** Getter. */
	public Calendar getStartTime() {
		return this.startTime;
	}

	/** Getter. */
	public Calendar getFinishTime() {
		return this.finishTime;
	}

	/** Setter. */
	public void setFinishTime(Calendar finishTime) {
		// finishTime is read by equals and hashCode. An instance already held in a hash-based set
		// or map should not be updated in place through this setter, or through setPrice and
		// setCurrencyId.
		this.finishTime = finishTime;
	}

	/** Getter. */
	public Float getPrice() {
		return this.price;
	}

	/** Setter. */
	public void setPrice(Float price) {
		this.price = price;
	}

	/** Getter. */
	public Calendar getCreationTime() {
		return this.creationTime;
	}

	/**
	 * Getter.
	 */
	public Long getCurrencyId() {
		return currencyId;
	}

	/**
	 * Setter.
	 * 
	 * @param currencyId
	 */
	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	/**
	 * Getter
	 */
	public BillingType getBillingType() {
		return billingType;
	}

	/** Check for equality. */
	public boolean equals(Object object) {

		// Anything that is not a BillingTO, including null, is unequal. Subclasses of BillingTO
		// pass this check.
		if ((object == null) || !(object instanceof BillingTO))
			return false;

		BillingTO billingto = (BillingTO) object;
		// The Calendar fields compare through Calendar.equals, which checks the time value and
		// calendar settings such as time zone. The same instant held in two time zones therefore
		// makes the objects unequal.
		return new EqualsBuilder()
				.append(billingId, billingto.billingId)
				.append(purchaseId, billingto.purchaseId)
				.append(sessionAccountingId, billingto.sessionAccountingId)
				.append(startTime, billingto.startTime)
				.append(finishTime, billingto.finishTime)
				.append(price, billingto.price)
				.append(creationTime, billingto.creationTime)
				.append(currencyId, billingto.currencyId)
				.append(billingType, billingto.billingType).isEquals();
	}

	/** Calculate the hash code. */
	public int hashCode() {

		// Appends the same fields as equals, so equal objects give equal hash codes. Null fields
		// are accepted by the builder, just as EqualsBuilder accepts them.
		return new HashCodeBuilder().append(billingId).append(purchaseId)
				.append(sessionAccountingId).append(startTime)
				.append(finishTime).append(price).append(creationTime)
				.append(currencyId).append(billingType).toHashCode();
	}

	/** Show the object values in a String. */
	public String toString() {

		// appendSuper first adds Object.toString output, the class name and hash code, which here
		// calls the overridden hashCode. The Calendar values go through DateUtils rather than
		// Calendar's own long toString.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString()).append("billingId", billingId)
				.append("purchaseId", purchaseId)
				.append("sessionAccountingId", sessionAccountingId)
				.append("startTime", DateUtils.toString(startTime))
				.append("finishTime", DateUtils.toString(finishTime))
				.append("price", price)
				.append("creationTime", DateUtils.toString(creationTime))
				.append("currencyId", currencyId)
				.append("billingType", billingType).toString();
	}
}
