package com.cynoro.tahiti.model.business.billingservice.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * This a BillingService DAO's TO.
 */
@Table(name = "BillingService")
public class BillingServiceTO implements Serializable {

    /**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
     * BillingService ID.
     */
    @Id
    @Column(name = "billingId", type = Types.BIGINT)
    private Long billingId;

    /**
     * Room ID.
     */
    @Column(name = "roomId", type = Types.VARCHAR)
    private String roomId;
    
    /**
     * Room Description.
     */
    @Column(name = "roomDescription", type = Types.VARCHAR)
    private String roomDescription;
    
    /**
     * TagTreeNode ID.
     */
    @Column(name = "tagTreeNodeId", type = Types.BIGINT)
    private Long tagTreeNodeId;

    /**
     * TagTreeNode Name.
     */
    @Column(name = "tagTreeNodeName", type = Types.VARCHAR)
    private String tagTreeNodeName;

    /**
     * Product ID.
     */
    @Column(name = "productId", type = Types.BIGINT)
    private Long productId;

    /**
     * Package ID.
     */
    @Column(name = "packageId", type = Types.BIGINT)
    private Long packageId;

    /**
     * Product Name.
     */
    @Column(name = "productName", type = Types.VARCHAR)
    private String productName;
    
    /**
     * Contract Start time.
     */
    @Column(name = "startTime", type = Types.TIMESTAMP)
    private Calendar startTime;

    /**
     * Contract Finish Time.
     */
    @Column(name = "finishTime", type = Types.TIMESTAMP)
    private Calendar finishTime;

    /**
     * Contract Date.
     */
    @Column(name = "contractDate", type = Types.TIMESTAMP)
    private Calendar contractDate;


    /**
     * Number of STB's.
     */
    @Column(name = "numberSTBs", type = Types.INTEGER)
    private Integer numberSTBs;

    
   
    /**
     * Basic constructor.
     */
    public BillingServiceTO() {
    	// Leaves every field null. This class declares no setters, so within this class only the
    	// twelve-argument constructor gives the fields values.
    	super();
    }
    
	/**
     * Basic constructor.
     * 
     * @param billingId
     *            the BillingService ID.
     * @param roomId
     *            the Room ID.
     * @param roomDescription
     * 		  the Room Description.
     * @param tagTreeNodeId
     *            the TagTreeNode ID.
     * @param tagTreeNodeName
     *            the TagTreeNode Name.
     * @param productId
     *            the Product ID.
     * @param packageId
     *            the Package ID.
     * @param productName
     *            the Product Name.
     * @param startTime
     *            the Start Time.
     * @param finishTime
     *            the Finish Time.
     * @param contractDate
     *            the Contract Date.
     * @param numberSTBs
     *            the Number of STB's.
     */
    public BillingServiceTO(Long billingId, String roomId, String roomDescription,  Long tagTreeNodeId,
    		String tagTreeNodeName, Long productId, Long packageId, String productName,  
    		Calendar startTime, Calendar finishTime, Calendar contractDate,
    		Integer numberSTBs) {

    	// Every argument is stored as given, including null and the caller's own Calendar objects.
    	// A later change to one of those Calendars also changes this object's equals and hashCode
    	// results. Nothing is checked here, for example whether finishTime follows startTime or
    	// whether numberSTBs is positive.
    	this.billingId = billingId;
		this.roomId = roomId;
		this.roomDescription = roomDescription;
		this.tagTreeNodeId = tagTreeNodeId;
		this.tagTreeNodeName = tagTreeNodeName;
    	this.productId = productId;
    	this.packageId = packageId;
    	this.productName = productName;
    	this.startTime = startTime; 
    	this.finishTime = finishTime;
    	this.contractDate = contractDate;
    	this.numberSTBs = numberSTBs;
	}

	/**
	 * Method used to get the BillingService ID.
	 * 
	 * @return the BillingService ID.
	 */
	public Long getBillingId() {
		return billingId;
	}

	/**
	 * Method used to get the the Room ID.
	 * 
	 * @return the Room ID.
	 */
	public String getRoomId() {
		return this.roomId;
	}

	/**
	 * Method used to get the the Room Description.
	 * 
	 * @return the Room Description.
	 */
	public String getRoomDescription() {
		return this.roomDescription;
	}
	
  	/**
	 * Method used to get the TagTreeNode Id.
	 * 
	 * @return a TagTreeNode Id.
	 */
	public Long getTagTreeNodeId(){
		return tagTreeNodeId;
	}

  	/**
	 * Method used to get the TagTreeNode Name.
	 * 
	 * @return a TagTreeNode Name.
	 */
	public String getTagTreeNodeName(){
		return tagTreeNodeName;
	}
	
    /**
	 * Method used to get the Product ID.
	 * 
	 * @return the Product ID.
	 */
	public Long getProductId() {
		return productId;
	}

	/**
	 * Method used to get the Package ID.
	 * 
	 * @return the Package ID.
	 */
	public Long getPackageId() {
		return packageId;
	}

	/**
	 * Method used to get the Product Name.
	 * 
	 * @return the Product Name.
	 */
	public String getProductName() {
		return productName;
	}
	
	/**
	 * Method used to get the Start Time.
	 * 
	 * @return the Start Time.
	 */
	public Calendar getStartTime() {
		// Returns the stored Calendar itself, so changing it through this reference changes this
		// object.
		return startTime;
	}

	/**
	 * Method used to get the Finish Time.
	 * 
	 * @return the Finish Time.
	 */
	public Calendar getFinishTime() {
		return finishTime;
	}

	/**
	 * Method used to get the Contract Date.
	 * 
	 * @return the Contract Date.
	 */
	public Calendar getContractDate() {
		return contractDate;
	}

	/**
	 * Method used to get the Number of STB's.
	 * 
	 * @return the Number of STB's.
	 */
	public Integer getNumberSTBs() {
		return numberSTBs;
	}

	 /**
     * Equals method.
     * 
     * @param other
     *            the other object.
     * @return true if other object is equal to this object, that is, when all the
     *         attributes are equal; false otherwise.
     */
    @Override
    public boolean equals(Object other) {
   
        // instanceof is false for null, so equals(null) returns false without a separate check. An
        // instance of a subclass can still compare equal.
        if (!(other instanceof BillingServiceTO))
            return false;
        BillingServiceTO castOther = (BillingServiceTO) other;
        // All twelve fields take part, and EqualsBuilder compares them null-safely.
        // Calendar.equals also compares the time zone and other calendar settings, so the same
        // instant held in two time zones counts as different. hashCode must use exactly this field
        // list.
        return new EqualsBuilder().append(billingId, castOther.billingId)
        		.append(roomId, castOther.roomId)
        		.append(roomDescription, castOther.roomDescription)
        		.append(tagTreeNodeId, castOther.tagTreeNodeId)
        		.append(tagTreeNodeName, castOther.tagTreeNodeName)
                .append(productId, castOther.productId)
                .append(packageId, castOther.packageId)
                .append(productName, castOther.productName)
                .append(startTime, castOther.startTime)
                .append(finishTime, castOther.finishTime)
                .append(contractDate, castOther.contractDate)
                .append(numberSTBs, castOther.numberSTBs)
                .isEquals();
    }

    /**
     * HashCode method.
     * 
     * @return the hash code value for this object, built from the hash codes
     *         of all the attributes.
     */
    @Override
    public int hashCode() {

        // Uses the same twelve fields as equals, so equal objects get equal hash codes. Adding a
        // field to one method but not the other breaks lookups in hash-based collections.
        return new HashCodeBuilder().append(billingId)
                .append(roomId)
                .append(roomDescription)
                .append(tagTreeNodeId)
                .append(tagTreeNodeName)
                .append(productId)
                .append(packageId)
                .append(productName)
                .append(startTime)
                .append(finishTime)
                .append(contractDate)
                .append(numberSTBs)
                .toHashCode();
    }

    @Override
    public String toString() {
        // appendSuper first adds Object's class-name-and-hash text, so two instances that are
        // equal still print differently.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .appendSuper(super.toString())
                .append("billingId", billingId)
                .append("roomId", roomId)
                .append("roomDescription", roomDescription)
                .append("tagTreeNodeId", tagTreeNodeId)
                .append("tagTreeNodeName", tagTreeNodeName)
                .append("productId", productId)
                .append("packageId", packageId)
                .append("productName", productName)
                .append("startTime", startTime)
                .append("finishTime", finishTime)
                .append("contractDate", contractDate)
                .append(numberSTBs)
                .toString();
    }

	


	
}
