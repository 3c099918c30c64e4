/*
 * Holds one row of the Voucher table as a serializable value object. The annotations tie each
 * field to a column and a JDBC type. The full constructor is the only way to set values, and the
 * getters read them back. equals, hashCode and toString all cover the same eight fields through
 * the commons-lang builders.
 */
package com.cynoro.tahiti.model.business.voucher.to;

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

@Table(name = "Voucher")
public class VoucherTO implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Primary key; its Long type matches the key type of SQLGenericDAO<Long, VoucherTO> used by
     * the voucher DAO.
     */
    @Id
    @Column(name = "id", type = Types.BIGINT)
    private Long id;
    
    /**
     * Column searched by StandardSQLVoucherDAO.findByVoucher through the attribute name voucher.
     */
    @Column(name = "voucher", type = Types.VARCHAR)
    private String voucher;
    
    @Column(name = "discount", type = Types.FLOAT)
    private Float discount;
    
    @Column(name = "creationDate", type = Types.TIMESTAMP)
    private Calendar creationDate;
    
    @Column(name = "startDate", type = Types.TIMESTAMP)
    private Calendar startDate;
    
    @Column(name = "finishDate", type = Types.TIMESTAMP)
    private Calendar finishDate;
    
    @Column(name = "durationDays", type = Types.INTEGER)
    private Integer durationDays;
    
    @Column(name = "maxUsers", type = Types.INTEGER)
    private Integer maxUsers;

    /**
     * Leaves all eight fields null, and with no setters they stay null.
     */
    public VoucherTO() {}

    /**
     * Stores each argument as given; the Calendar objects are not copied, so later changes to a
     * passed Calendar show through this object.
     */
    public VoucherTO(Long id, String voucher, Float discount,
            Calendar creationDate, Calendar startDate, Calendar finishDate,
            Integer durationDays, Integer maxUsers) {
        this.id = id;
        this.voucher = voucher;
        this.discount = discount;
        this.creationDate = creationDate;
        this.startDate = startDate;
        this.finishDate = finishDate;
        this.durationDays = durationDays;
        this.maxUsers = maxUsers;
    }

    public Long getId() {
        return id;
    }

    public String getVoucher() {
        return voucher;
    }

    public Float getDiscount() {
        return discount;
    }

    /**
     * Returns the stored Calendar itself, as the other date getters do, so a caller that modifies
     * it changes this object.
     */
    public Calendar getCreationDate() {
        return creationDate;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getFinishDate() {
        return finishDate;
    }

    public Integer getDurationDays() {
        return durationDays;
    }

    public Integer getMaxUsers() {
        return maxUsers;
    }
    
    /**
     * Uses instanceof, so null gives false and a subclass instance can equal a VoucherTO; every
     * field takes part, so two vouchers with the same id but different maxUsers are not equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof VoucherTO)) return false;
        VoucherTO castOther = (VoucherTO) other;
        return new EqualsBuilder()
               .append(id, castOther.id)
               .append(voucher, castOther.voucher)
               .append(discount, castOther.discount)
               .append(creationDate, castOther.creationDate)
               .append(startDate, castOther.startDate)
               .append(finishDate, castOther.finishDate)
               .append(durationDays, castOther.durationDays)
               .append(maxUsers, castOther.maxUsers)
               .isEquals();
    }
    
    /**
     * Hashes the same eight fields as equals, so equal objects get equal hash codes.
     */
    public int hashCode() {
        return new HashCodeBuilder()
               .append(id)
               .append(voucher)
               .append(discount)
               .append(creationDate)
               .append(startDate)
               .append(finishDate)
               .append(durationDays)
               .append(maxUsers)
               .toHashCode();
    }

    /**
     * Multi-line text: the inherited Object.toString value comes first, then one line per field.
     */
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                   .appendSuper(super.toString())
                   .append("id", id)
                   .append("voucher", voucher)
                   .append("discount", discount)
                   .append("creationDate", creationDate)
                   .append("startDate", startDate)
                   .append("finishDate", finishDate)
                   .append("durationDays", durationDays)
                   .append("maxUsers", maxUsers)
                   .toString();
    }
    
}
