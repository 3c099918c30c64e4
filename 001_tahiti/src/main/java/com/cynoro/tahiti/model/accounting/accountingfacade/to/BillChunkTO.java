/*
 * Extends ChunkTO over ExpenseTO, adding a bill's total price, real balance, currency and filtered
 * total to what the superclass holds for details, existsMore and countTotal. The constructor hands
 * those three values to super and keeps the rest in this class.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.to;

import com.cynoro.util.utils.ChunkTO;

import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class BillChunkTO extends ChunkTO<ExpenseTO> {
  private static final long serialVersionUID = 1L;

  private float totalPrice;
  private String currency;
  private float realBalance;
  private float filteredTotalPrice;

  /**
   * Argument order is totalPrice, realBalance, currency, then the paging values and finally
   * filteredTotalPrice; the three float arguments can be swapped without a compile error.
   */
  public BillChunkTO(Collection<ExpenseTO> details, float totalPrice, float realBalance, String currency, boolean existsMore, int countTotal, float filteredTotalPrice) {
    super(details, existsMore, countTotal);
    this.totalPrice = totalPrice;
    this.realBalance = realBalance;
    this.currency = currency;
    this.filteredTotalPrice = filteredTotalPrice;
  }

  public float getTotalPrice() {
    return totalPrice;
  }

  public float getRealBalance() {
    return realBalance;
  }

  public String getCurrency() {
    return currency;
  }

  public float getFilteredTotalPrice() {
    return filteredTotalPrice;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof BillChunkTO)) {
      return false;
    }
    BillChunkTO castOther = (BillChunkTO) other;
    // Only this class's four fields are compared, so two chunks with different expense details but
    // equal totals and currency are equal. EqualsBuilder compares floats by their bit patterns, so
    // 0.0f and -0.0f differ while NaN equals NaN.
    return new EqualsBuilder().append(totalPrice, castOther.totalPrice)
        .append(realBalance, castOther.realBalance)
        .append(currency, castOther.currency)
        .append(filteredTotalPrice, castOther.filteredTotalPrice)
        .isEquals();
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal objects get equal hash codes.
    return new HashCodeBuilder().append(totalPrice)
        .append(realBalance)
        .append(currency)
        .append(filteredTotalPrice)
        .toHashCode();
  }

  @Override
  public String toString() {
    return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                                                                    .append("totalPrice", totalPrice)
                                                                    .append("realBalance", realBalance)
                                                                    .append("currency", currency)
                                                                    .toString();
  }
}
