package com.cynoro.tahiti.model.accounting.rent.to;

import com.cynoro.tahiti.model.accounting.accountingfacade.util.PMSRentStateEnum;
import com.cynoro.util.utils.DateUtils;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Transfer Object class representing rents.
 *
 */
public class RentTO implements Serializable {
    /**
     * Fixed serial version, so serialized forms stay compatible only while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private Long rentId;
    private Long stbId;
    private Long accountId;
    private Calendar startTime;
    private Calendar finishTime;
    private String assetId;
    private String title;
    /**
     * equals compares this through EqualsBuilder's float rule, so NaN equals NaN but 0.0f and
     * -0.0f are unequal.
     */
    private float price;
    private String currency;
    private Long ruleId;
    private String ruleName;
    private String sessionAccountingId;
    private PMSRentStateEnum pmsState;
    
    
    /**
     * Stores every argument as given, with no validation and no copying, so nulls are accepted and
     * the caller's Calendar objects are shared with this instance.
     */
    public RentTO(Long rentId, Long stbId, Long accountId, Calendar startTime,
            Calendar finishTime, String assetId, String title, float price,
            String currency, Long ruleId, String ruleName,
            String sessionAccountingId, PMSRentStateEnum pmsState) {
        this.rentId = rentId;
        this.stbId = stbId;
        this.accountId = accountId;
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.assetId = assetId;
        this.title = title;
        this.price = price;
        this.currency = currency;
        this.ruleId = ruleId;
        this.ruleName = ruleName;
        this.sessionAccountingId = sessionAccountingId;
        this.pmsState = pmsState;
    }
    
    /**
     * Gets the rentals id.
     * 
     * @return the rentals id.
     */
    public Long getRentId() {
        return rentId;
    }
    
    public void setRentId(Long rentId) {
        this.rentId = rentId;
    }

    /**
     * Gets the stbId.
     * @return the stbId.
     */
    public Long getStbId() {
        return stbId;
    }

    /**
     * Gets the accountId.
     * @return the accountId.
     */
    public Long getAccountId() {
        return accountId;
    }

    /**
     * Gets the start time of the rent.
     * @return the start time of the rent.
     */
    public Calendar getStartTime() {
        // Returns the stored Calendar itself; changing it changes this object's equals and
        // hashCode results.
        return startTime;
    }

    /**
     * Sets the start time of the rent.
     * @param startTime
     */
    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    /**
     * Gets the finish time of the rental.
     * @return the date/time of the end of the rent.
     */
    public Calendar getFinishTime() {
        return finishTime;
    }
    
    /**
     * Sets the finish time of the rent.
     * @param finishTime
     */
    public void setFinishTime(Calendar finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * Gets the ID of the asset.
     * @return the asset rented.
     */
    public String getAssetId() {
        return assetId;
    }

    /**
     * Gets the title of the asset.
     * @return the title of the asset.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets the price of the asset.
     * @return the price of the asset.
     */
    public float getPrice() {
        return price;
    }

    /**
     * Gets the currency used for the billing.
     * @return the currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Gets the id of the rule applied to the rent.
     * @return the id of the price rule applied.
     */
    public Long getRuleId() {
        return ruleId;
    }

    /**
     * Gets the name of the rule applied to the rent.
     * @return the name of the rule.
     */
    public String getRuleName() {
        return ruleName;
    }

    public String getSessionAccountingId() {
        return sessionAccountingId;
    }

    public PMSRentStateEnum getPmsState() {
        return pmsState;
    }

    /**
     * Every setter changes fields used by equals and hashCode, so don't call setters on an
     * instance held as a hash key.
     */
    public void setPmsState(PMSRentStateEnum pmsState) {
        this.pmsState = pmsState;
    }
    
    
    @Override
    public String toString() {
        // Includes the Object identity string from super.toString(), and formats both times
        // through DateUtils rather than Calendar's own toString.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
        .appendSuper(super.toString())
        .append("rentId", rentId)
        .append("stbId", stbId)
        .append("accountId", accountId)
        .append("startTime", DateUtils.toString(startTime))
        .append("finishTime", DateUtils.toString(finishTime))
        .append("assetId", assetId)
        .append("title", title)
        .append("price", price)
        .append("currency", currency)
        .append("ruleId", ruleId)
        .append("ruleName", ruleName)
        .append("sessionAccountingId", sessionAccountingId)
        .append("pmsState", pmsState)
        .toString();
    }
    
    @Override
    public boolean equals(Object other) {
         // Also returns false for null; a subclass instance with equal fields compares equal.
         if ( !(other instanceof RentTO) ) return false;
         RentTO castOther = (RentTO) other;
         // All thirteen fields take part, including mutable ones such as pmsState, so two rents
         // differing only in state are unequal.
         return new EqualsBuilder()
             .append(rentId, castOther.rentId)
             .append(stbId, castOther.stbId)
             .append(accountId, castOther.accountId)
             .append(startTime, castOther.startTime)
             .append(finishTime, castOther.finishTime)
             .append(assetId, castOther.assetId)
             .append(title, castOther.title)
             .append(price, castOther.price)
             .append(currency, castOther.currency)
             .append(ruleId, castOther.ruleId)
             .append(ruleName, castOther.ruleName)
             .append(sessionAccountingId, castOther.sessionAccountingId)
             .append(pmsState, castOther.pmsState)
             .isEquals();
    }
    
    @Override
    public int hashCode() {
        // Must append exactly the same fields as equals, or equal rents could hash differently.
        return new HashCodeBuilder()
             .append(rentId)
             .append(stbId)
             .append(accountId)
             .append(startTime)
             .append(finishTime)
             .append(assetId)
             .append(title)
             .append(price)
             .append(currency)
             .append(ruleId)
             .append(ruleName)
             .append(sessionAccountingId)
             .append(pmsState)
             .toHashCode();
    }
}
