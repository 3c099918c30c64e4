package com.cynoro.tahiti.model.business.purchase.to;

import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;
import com.cynoro.util.utils.DateUtils;

import java.io.Serializable;
import java.sql.Types;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Transfer object for Purchase, with the table information
 */
@XmlRootElement
@Table(name = "Purchase")
public class PurchaseTO implements Serializable{
	
	/** Serial version UID*/
	private static final long serialVersionUID = 1L;
	
	/** Purchase identifier*/
	@Id
    @Column(name = "purchaseId",type = Types.BIGINT)
    private Long purchaseId;
	
	/** Session identifier*/
	@Column(name = "sessionAccountingId",type = Types.VARCHAR)
    private String sessionAccountingId;
	
	/** Product identifier*/
	@Column(name = "productId",type = Types.BIGINT)
    private Long productId;
	
	/** Package identifier*/
	@Column(name = "packageId",type = Types.BIGINT)
    private Long packageId;
	
	/** Voucher identifier*/
	@Column(name = "voucherId",type = Types.BIGINT)
    private Long voucherId;
	
	/** Product name*/
	@Column(name = "productname",type = Types.VARCHAR)
    private String productName;
	
	/** Contract date*/
	@Column(name = "contractDate",type = Types.TIMESTAMP)
    private Calendar contractDate;
	
	/** Activation date*/
	@Column(name = "activationDate",type = Types.TIMESTAMP)
    private Calendar activationDate;
	
	/** Cancellation date*/
	@Column(name = "cancelationDate",type = Types.TIMESTAMP)
    private Calendar cancelationDate;
	
	/** Subscription Type*/
	@Column(name = "subscriptionType",type = Types.VARCHAR)
    private SubscriptionLimitType subscriptionType;
	
	/** Renovation Type*/
	@Column(name = "renovationType",type = Types.VARCHAR)
    private SubscriptionRenovationType renovationType;
	
	/** Last process date*/
	@Column(name = "lastProcessDate",type = Types.TIMESTAMP)
    private Calendar lastProcessDate;
	
	/** Valid until date */
	@Column(name = "validUntil",type = Types.TIMESTAMP)
    private Calendar validUntil;
	
	/** Is this product Enabled?*/
	@Column(name = "enabled",type = Types.BOOLEAN)
    private boolean enabled;
	
	/** Renewal day of the product*/
	@Column(name = "renewalDay",type = Types.INTEGER)
    private Integer renewalDay;
	
	/** Is this purchase initial period?*/
	@Column(name = "initialPeriod",type = Types.BOOLEAN)
    private boolean initialPeriod;
	
	/** The finish date of the trial period*/
	@Column(name = "trialFinishDate",type = Types.TIMESTAMP)
	private Calendar trialFinishDate;
	
	/** Purchase date*/
	@Column(name = "purchaseDate",type = Types.TIMESTAMP)
	private Calendar purchaseDate;
	
	/** TagTreeNodeName. Internal name of the node within each subscription node.**/
	@Column(name = "tagTreeNodeName", type = java.sql.Types.VARCHAR)
	private String tagTreeNodeName;
	
	/** Description of the room where the purchase is done**/
	@Column(name = "roomDescription", type = java.sql.Types.VARCHAR)
	private String roomDescription;
	
	/** voucher of the purchase **/
	@Column(name = "voucher", type = java.sql.Types.VARCHAR)
	private String voucher;
	
	/** finish date of the voucher */
	@Column(name = "voucherFinishDate", type = java.sql.Types.TIMESTAMP)
	private Calendar voucherFinishDate;
	
    /**
     * Default constructor
     */
	public PurchaseTO(){}
	
	/**
	 * Constructor with all the info.
	 * @param purchaseId Purchase identifier.
	 * @param sessionAccountingId Session identifier
	 * @param productId Product identifier
	 * @param packageId Package identifier
	 * @param voucherId Voucher identifier
	 * @param productName Product name
	 * @param contractDate Contract date
	 * @param activationDate Activation date
	 * @param cancelationDate Cancellation date
	 * @param subscriptionType Subscription type
	 * @param renovationType Renovation type
	 * @param lastProcessDate Last process date
	 * @param validUntil Valid until date
	 * @param enabled Is product enabled?
	 * @param renewalDay Renewal day
	 * @param initialPeriod Is purchase initial period?
	 * @param trialFinishDate The finish date of the trial period
	 * @param purchaseDate Purchase date
 	 * @param tagTreeNodeName tagTreeNodeName Tag used on the tree for this product
 	 * @param roomDescription description of the room where the purchase is done
	 * @param voucher voucher for the subscription
	 * @param voucherFinishDate finish date of the voucher
	 */
	public PurchaseTO(Long purchaseId, String sessionAccountingId, Long productId, Long packageId, Long voucherId, String productName, Calendar contractDate, Calendar activationDate, Calendar cancelationDate,
			          SubscriptionLimitType subscriptionType, SubscriptionRenovationType renovationType, Calendar lastProcessDate, Calendar validUntil, 
			          boolean enabled, Integer renewalDay, boolean initialPeriod, Calendar trialFinishDate, Calendar purchaseDate, String tagTreeNodeName,
			          String roomDescription, String voucher, Calendar voucherFinishDate) {
		// Stores every argument as given, with no checks. Any field but the two booleans may be
		// null. The Calendar arguments are shared with the caller, so later changes to them show
		// up here.
		this.purchaseId = purchaseId;
		this.sessionAccountingId = sessionAccountingId;
		this.productId = productId;
		this.packageId = packageId;
		this.voucherId = voucherId;
		this.productName = productName;
		this.contractDate = contractDate;
		this.activationDate = activationDate;
		this.cancelationDate = cancelationDate;
		// The two enum types are mapped to VARCHAR columns.
		this.subscriptionType = subscriptionType;
		this.renovationType = renovationType;
		this.lastProcessDate = lastProcessDate;
		this.validUntil = validUntil;
		// This is a primitive, so it cannot hold a null column and defaults to false.
		this.enabled = enabled;
		// Unlike enabled and initialPeriod, this is an Integer and may be null.
		this.renewalDay = renewalDay;
		this.initialPeriod = initialPeriod;
		this.trialFinishDate = trialFinishDate;
		this.purchaseDate = purchaseDate;
		this.tagTreeNodeName = tagTreeNodeName;
		this.roomDescription = roomDescription;
		this.voucher = voucher;
		this.voucherFinishDate = voucherFinishDate;
	}

	public Long getPurchaseId() {
		return purchaseId;
	}
    
    /**
     * Setter purchase id
     * @param purchaseId Purchase id
     */
    public void setPurchaseId(Long purchaseId) {
		this.purchaseId = purchaseId;
	}
    
    /**
     * Getter session id
     * @return String Session Id
     */
    public String getSessionAccountingId() {
		return sessionAccountingId;
	}
    
    /**
     * Getter product Id
     * @return Long Product Id
     */
    public Long getProductId() {
		return productId;
	}
    
    /**
     * Getter package Id
     * @return Long Package Id
     */
    public Long getPackageId() {
		return packageId;
	}
	
	/**
	 * May be null when the purchase has no voucher identifier; nothing here enforces one.
	 */
	public Long getVoucherId() {
		return voucherId;
	}

	/**
	 * Getter product name
	 * @return String Product name
	 */
	public String getProductName() {
		return productName;
	}
	
	/**
	 * Getter contract date
	 * @return Calendar Contract date
	 */
	public Calendar getContractDate() {
		// Returns the stored Calendar itself, as every date getter here does. Changing it changes
		// this object, its equality and its hash code.
		return contractDate;
	}
	
	/**
	 * Getter activation date
	 * @return Calendar Activation date
	 */
	public Calendar getActivationDate() {
		return activationDate;
	}
	
	/**
	 * Setter activation date
	 * @param activationDate Activation date
	 */
	public void setActivationDate(Calendar activationDate) {
		this.activationDate = activationDate;
	}
	
	/**
	 * Getter cancellation date
	 * @return Calendar Cancellation date
	 */
	public Calendar getCancelationDate() {
		return cancelationDate;
	}
	
	/**
	 * Setter cancellation date
	 * @param cancelationDate Cancellation date
	 */
	public void setCancelationDate(Calendar cancelationDate) {
		this.cancelationDate = cancelationDate;
	}
	
	/**
	 * Getter subscription type
	 * @return SubscriptionLimitType Subscription type
	 */
	public SubscriptionLimitType getSubscriptionType() {
		return subscriptionType;
	}
	
	/**
	 * Getter renovation type
	 * @return SubscriptionRenovationType Subscription renovation type
	 */
	public SubscriptionRenovationType getRenovationType() {
		return renovationType;
	}

	/**
	 * Setter renovation type
	 * @param renovationType Subscription renovation type
	 */
	public void setRenovationType(
			SubscriptionRenovationType renovationType) {
		this.renovationType = renovationType;
	}

	/**
	 * Getter last process date
	 * @return Calendar Last process date
	 */
	public Calendar getLastProcessDate() {
		return lastProcessDate;
	}
	
	/**
	 * Getter valid until date
	 * @return Calendar Valid until date
	 */
	public Calendar getValidUntil() {
		return validUntil;
	}

	/**
	 * Setter valid until date
	 * @param validUntil Valid until date
	 */
	public void setValidUntil(Calendar validUntil) {
		this.validUntil = validUntil;
	}
	
	/**
	 * Is product enabled?
	 * @return boolean Is product enabled?
	 */
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Getter renewal day
	 * @return Integer Renewal day
	 */
	public Integer getRenewalDay() {
		return renewalDay;
	}
	
	/**
	 * Setter renewal day
	 * @param renewalDay Renewal day
	 */
	public void setRenewalDay(Integer renewalDay) {
		this.renewalDay = renewalDay;
	}
	
	/**
	 * Getter initial period
	 * @return boolean Is subscription in initial period?
	 */
	public boolean getInitialPeriod() {
		// Uses the get prefix although the field is boolean, unlike isEnabled.
		return initialPeriod;
	}

	/**
	 * Setter initial period
	 * @param initialPeriod initial period
	 */
	public void setInitialPeriod(boolean initialPeriod) {
		this.initialPeriod = initialPeriod;
	}
	
	/**
	 * Gets the finish date of the trial period
	 * @return Calendar Trial finish date
	 */
	public Calendar getTrialFinishDate() {
		return trialFinishDate;
	}

	/**
	 * Set the finish date of the trial period
	 * @param trialFinishDate Trial finish date
	 */
	public void setTrialFinishDate(Calendar trialFinishDate) {
		this.trialFinishDate = trialFinishDate;
	}
	
	/**
	 * Get the purchase date
	 * @return Calendar Purchase date
	 */
	public Calendar getPurchaseDate() {
		return purchaseDate;
	}
	
	/**
	 * Get the TagTreeNodeName, used for linking to the tree
	 * @return String TagTreeNodeName
	 */
	public String getTagTreeNodeName() {
		return tagTreeNodeName;
	}

	public String getRoomDescription() {
		return roomDescription;
	}

	public String getVoucher() {
		return voucher;
	}

	public Calendar getVoucherFinishDate() {
		return voucherFinishDate;
	}

	/**
	 * Compares all 22 mapped fields. Because the test is instanceof, a subclass instance such as
	 * PurchaseEWETO equals a PurchaseTO with the same fields, whatever its extra fields hold.
	 */
	@Override
	public boolean equals(Object other){
		// A null argument fails instanceof, so it returns false without a NullPointerException.
		if ( !(other instanceof PurchaseTO) ) return false;
		PurchaseTO castOther = (PurchaseTO) other;
		// Calendar fields are equal only when both the instant and the calendar settings, such as
		// time zone, match. The same moment held in two zones makes the purchases unequal. A field
		// added to the class must be appended here and in hashCode.
		return new EqualsBuilder().append(this.purchaseId, castOther.purchaseId).append(this.sessionAccountingId, castOther.sessionAccountingId)
				.append(this .productId, castOther.productId).append(this.packageId, castOther.packageId)
				.append(this.voucherId, castOther.voucherId).append(this.productName, castOther.productName)
				.append(this.contractDate, castOther.contractDate).append(this .activationDate, castOther.activationDate)
				.append(this .cancelationDate, castOther.cancelationDate).append(this.subscriptionType, castOther.subscriptionType)
				.append(this.renovationType, castOther.renovationType).append(this .lastProcessDate, castOther.lastProcessDate)
				.append(this.validUntil, castOther.validUntil).append(this.enabled, castOther.enabled)
				.append(this.renewalDay, castOther.renewalDay).append(this .initialPeriod, castOther.initialPeriod)
				.append(this .trialFinishDate, castOther.trialFinishDate).append(this .purchaseDate, castOther.purchaseDate)
				.append(this.tagTreeNodeName, castOther.tagTreeNodeName).append(this.roomDescription, castOther.roomDescription)
				.append(this.voucher, castOther.voucher).append(this.voucherFinishDate, castOther.voucherFinishDate)
				.isEquals();
	}
	
	/**
	 * Hashes exactly the fields compared in equals, and the two lists must stay in step. Setters
	 * change the hash, so an instance should not be mutated while held in a HashSet or used as a
	 * HashMap key.
	 */
	@Override
	public int hashCode(){
		return new HashCodeBuilder().append(this.purchaseId).append(this.sessionAccountingId)
				.append(this .productId).append(this.packageId)
				.append(this.voucherId).append(this.productName)
				.append(this.contractDate).append(this .activationDate)
				.append(this .cancelationDate).append(this.subscriptionType)
				.append(this.renovationType).append(this .lastProcessDate)
				.append(this.validUntil).append(this.enabled)
				.append(this.renewalDay).append(this .initialPeriod)
				.append(this .trialFinishDate).append(this .purchaseDate)
				.append(this.tagTreeNodeName).append(this.roomDescription)
				.append(this.voucher).append(this.voucherFinishDate)
				.toHashCode();
	}
	
	@Override
	public String toString(){
		// Prints one field per line, prefixed by super.toString(), which is the class name and
		// identity hash. Date fields go through DateUtils.toString.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
			.appendSuper(super.toString())
			.append("purchaseId", this.purchaseId)
			.append("sessionAccountingId", this.sessionAccountingId)
			.append("productId", this.productId)
			.append("packageId", this.packageId)
			.append("voucherId", this.voucherId)
			.append("productName", this.productName)
			.append("contractDate", DateUtils.toString(this.contractDate))
			.append("activationDate", DateUtils.toString(this.activationDate))
			.append("cancelationDate", DateUtils.toString(this.cancelationDate))
			.append("subscriptionType", this.subscriptionType)
			.append("renovationType", this.renovationType)
			.append("lastProcessDate", DateUtils.toString(this.lastProcessDate))
			.append("validUntil", DateUtils.toString(this.validUntil))
			.append("enabled", this.enabled)
			.append("renewalDay", this.renewalDay)
			.append("initialPeriod", this.initialPeriod)
			.append("trialFinishDate", DateUtils.toString(this.trialFinishDate))
			.append("purchaseDate", DateUtils.toString(this.purchaseDate))
			.append("tagTreeNodeName", this.tagTreeNodeName)
			.append("roomDescription", this.roomDescription)
			.append("voucher", this.voucher)
			.append("voucherFinishDate", this.voucherFinishDate)
			.toString();
	}
}
