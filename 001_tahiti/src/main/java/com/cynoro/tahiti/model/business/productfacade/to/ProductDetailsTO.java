/*
 * Holds one product, passed to the superclass, together with its currency, its product items, the
 * ids of packages it depends on and the ids of products it cannot be combined with. Values are
 * fixed by the constructor and read through getters only, with no setters. Equality, hash code and
 * string form each chain the superclass result with these four fields through the commons-lang
 * builders. The collection references are stored as given, so equality of two instances depends on
 * the equals of the collection types the caller supplied.
 */
package com.cynoro.tahiti.model.business.productfacade.to;

import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionDetailsTO;

import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ProductDetailsTO extends SubscriptionDetailsTO<ProductTO> {

	private static final long serialVersionUID = 1L;

	
	private CurrencyTO currencyTO;
	private Collection<ProductItemTO> productItems;
	private Collection<Long> packageDependenciesIds;
	private Collection<Long> incompatibleProductIds;
	
	public ProductDetailsTO(ProductTO productTO, CurrencyTO currencyTO,
			Collection<ProductItemTO> productItems, Collection<Long> packageDependenciesIds, Collection<Long> incompatibleProductIds) {
		
		super(productTO);

		this.currencyTO = currencyTO;
		this.productItems = productItems;
		this.packageDependenciesIds = packageDependenciesIds;
		this.incompatibleProductIds = incompatibleProductIds;
	
	}

	public CurrencyTO getCurrencyTO() {
		return currencyTO;
	}

	public Collection<ProductItemTO> getProductItems() {
		return productItems;
	}

	public Collection<Long> getPackageDependeciesIds() {
		return packageDependenciesIds;
	}

	public Collection<Long> getIncompatibleProductIds() {
		return incompatibleProductIds;
	}

	@Override
	public boolean equals(Object other) {
		
		// The instanceof test also returns false for null, so no null check is needed before the
		// cast.
		if (!(other instanceof ProductDetailsTO)) {
			return false;
		}

		ProductDetailsTO castOther = (ProductDetailsTO) other;
		// Both the superclass equality and every one of the four fields must match, and
		// EqualsBuilder compares each pair with equals and treats two nulls as equal.
		return new EqualsBuilder()
				.appendSuper(super.equals(other))
				.append(this.currencyTO, castOther.currencyTO)
				.append(this.productItems, castOther.productItems)
				.append(this.packageDependenciesIds, castOther.packageDependenciesIds)	
				.append(this.incompatibleProductIds, castOther.incompatibleProductIds)	
				.isEquals();
		
	}

	@Override
	public int hashCode() {

		// Built from the same fields as equals, so any field added to one must be added to the
		// other to keep equal objects hashing alike.
		return new HashCodeBuilder().appendSuper(super.hashCode())
				.append(this.currencyTO)
				.append(this.productItems)
				.append(this.packageDependenciesIds)
				.append(this.incompatibleProductIds)
				.toHashCode();
		
	}
	
	@Override
	public String toString() {

		// The superclass text is embedded first, then each field is printed on its own line by the
		// multi-line style.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("currencyTO", this.currencyTO)
				.append("productItems", this.productItems)
				.append("packageDependenciesIds", this.packageDependenciesIds)
				.append("incompatibleProductIds", this.incompatibleProductIds)
				.toString();
		
	}
	
}
