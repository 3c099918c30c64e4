/*
 * Carries one basic package together with everything edited or shown alongside it: a currency, two
 * customizations, a desktop config, included and dependency products, and optional detailed views
 * of those products. The BasicPackageTO itself is handed to the superclass constructor.
 * UpdateBasicPackageAction reads the currency, the desktop config and both plain product
 * collections. Equality, hashing and text output cover every field plus the superclass state.
 */
package com.cynoro.tahiti.model.business.packagefacade.to;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.business.desktopconfig.to.DesktopConfigTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionDetailsTO;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class BasicPackageDetailsTO extends SubscriptionDetailsTO<BasicPackageTO> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * May be null, in which case UpdateBasicPackageAction leaves the package's currency id
	 * untouched; a currency without an id is matched by visual name or created.
	 */
	private CurrencyTO currencyTO;
	private CustomizationTO stbCustomizationTO;
	private CustomizationTO pcCustomizationTO;
	/**
	 * When null, UpdateBasicPackageAction skips the desktop config step entirely, so the stored
	 * config is kept rather than removed.
	 */
	private DesktopConfigTO desktopConfigTO;
	/**
	 * A null or empty collection makes UpdateBasicPackageAction delete every included-product link
	 * for the package; productDependenciesTOs behaves the same way for dependencies.
	 */
	private Collection<ProductTO> includedProductTOs;
	private Collection<ProductTO> productDependenciesTOs;
	/**
	 * The two detail collections are never read by UpdateBasicPackageAction and are null whenever
	 * the seven-argument constructor is used.
	 */
	private Collection<ProductDetailsTO> includedProductDetailsTOs;
	private Collection<ProductDetailsTO> productDependenciesDetailsTOs;
	
	/**
	 * Every reference is stored exactly as passed in, so later changes to the caller's collections
	 * show through the getters.
	 */
	public BasicPackageDetailsTO(
			BasicPackageTO packageTO, CurrencyTO currencyTO,
			CustomizationTO stbCustomizationTO, CustomizationTO pcCustomizationTO,
			DesktopConfigTO desktopConfigTO,
			Collection<ProductTO> includedProductTOs,
			Collection<ProductTO> productDependenciesTOs,
			Collection<ProductDetailsTO> includedProductDetailsTOs,
			Collection<ProductDetailsTO> productDependenciesDetailsTOs) {
		super(packageTO);
		this.currencyTO = currencyTO;
		this.stbCustomizationTO = stbCustomizationTO;
		this.pcCustomizationTO = pcCustomizationTO;
		this.desktopConfigTO = desktopConfigTO;
		this.includedProductTOs = includedProductTOs;
		this.productDependenciesTOs = productDependenciesTOs;
		this.includedProductDetailsTOs = includedProductDetailsTOs;
		this.productDependenciesDetailsTOs = productDependenciesDetailsTOs;
	}

	public BasicPackageDetailsTO(
			BasicPackageTO packageTO, CurrencyTO currencyTO,
			CustomizationTO stbCustomizationTO, CustomizationTO pcCustomizationTO,
			DesktopConfigTO desktopConfigTO,
			Collection<ProductTO> includedProductTOs,
			Collection<ProductTO> productDependenciesTOs) {
		// Used when only the plain product TOs are available; both detail collections are left
		// null.
		this(packageTO, currencyTO, stbCustomizationTO, pcCustomizationTO, desktopConfigTO, includedProductTOs, productDependenciesTOs, null, null);
	}

	public CurrencyTO getCurrencyTO() {
		return currencyTO;
	}

	public CustomizationTO getStbCustomizationTO() {
		return stbCustomizationTO;
	}

	public CustomizationTO getPcCustomizationTO() {
		return pcCustomizationTO;
	}

	public DesktopConfigTO getDesktopConfigTO() {
		return desktopConfigTO;
	}

	public Collection<ProductTO> getIncludedProductTOs() {
		return includedProductTOs;
	}

	public Collection<ProductTO> getProductDependenciesTOs() {
		return productDependenciesTOs;
	}
	
	public Collection<ProductDetailsTO> getIncludedProductDetailsTOs() {
		return includedProductDetailsTOs;
	}
	
	public Collection<ProductDetailsTO> getProductDependenciesDetailsTOs() {
		return productDependenciesDetailsTOs;
	}

	/**
	 * Two instances are equal only when the superclass state and all eight fields match.
	 * Collections are compared with their own equals, so element order matters when both are
	 * lists.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof BasicPackageDetailsTO))
			return false;
		BasicPackageDetailsTO castOther = (BasicPackageDetailsTO) other;
		return new EqualsBuilder()
				.appendSuper(super.equals(other))
				.append(this.currencyTO, castOther.currencyTO)
				.append(this.stbCustomizationTO, castOther.stbCustomizationTO)
				.append(this.pcCustomizationTO, castOther.pcCustomizationTO)
				.append(this.desktopConfigTO, castOther.desktopConfigTO)
				.append(this.includedProductTOs, castOther.includedProductTOs)
				.append(this.productDependenciesTOs, castOther.productDependenciesTOs)
				.append(this.includedProductDetailsTOs, castOther.includedProductDetailsTOs)
				.append(this.productDependenciesDetailsTOs, castOther.productDependenciesDetailsTOs)
				.isEquals();
	}

	/**
	 * Built from the same fields as equals, so equal objects hash alike, which HashMap and HashSet
	 * keys rely on.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder()
        	.appendSuper(super.hashCode())
        	.append(this.currencyTO)
        	.append(this.stbCustomizationTO)
        	.append(this.pcCustomizationTO)
        	.append(this.desktopConfigTO)
        	.append(this.includedProductTOs)
        	.append(this.productDependenciesTOs)
        	.append(this.includedProductDetailsTOs)
        	.append(this.productDependenciesDetailsTOs)
        	.toHashCode();
	}

	/**
	 * Prints the superclass text first, then each field by name; large product collections make
	 * the output long.
	 */
	@Override
	public String toString() {
		return (new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE))
				.appendSuper(super.toString())
				.append("currencyTO", this.currencyTO)
				.append("stbCustomizationTO", this.stbCustomizationTO)
				.append("pcCustomizationTO", this.pcCustomizationTO)
				.append("desktopConfigTO", this.desktopConfigTO)
				.append("includedProductTOs", this.includedProductTOs)
				.append("productDependenciesTOs", this.productDependenciesTOs)
				.append("includedProductDetailsTOs", this.includedProductDetailsTOs)
				.append("productDependenciesDetailsTOs", this.productDependenciesDetailsTOs)
				.toString();
	}
}
