/*
 * Checks that FindShopCatalogueAction keeps only the catalogue entries a user may see. A nested
 * subclass replaces the action's three lookups with fixed lists. The test builds five packages and
 * five products from two flags, active for user and client purchase denied. Only the first four of
 * each go into the user lists, while the catalogue lists entries for all ten. The expected result
 * keeps entries present in the user lists that are either active or not purchase-denied, products
 * first and then packages.
 */
package com.cynoro.tahiti.model.business.shopcataloguedelegate.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTestTO;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageUserTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.product.to.ProductTestTO;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productfacade.to.ProductUserTO;
import com.cynoro.tahiti.model.business.shopcataloguefacade.plain.actions.FindShopCatalogueAction;
import com.cynoro.tahiti.model.business.subscription.SubscriptionUserTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionsUserTO;
import com.cynoro.tahiti.model.business.subscriptioncatalog.to.SubscriptionCatalogTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import junit.framework.Assert;

import org.junit.Test;

public class
        FindShopCatalogueActionTest
{
	@Test
	public void testAction() throws Exception
	{

		// Packages are created before products and share the id counter, so packages get ids 1 to
		// 5 and products 6 to 10; the catalogue entries below match by these ids.
		BasicPackageUserTO package1 = getPackage( false, false );
		BasicPackageUserTO package2_NotPurchasable = getPackage( false, true );
		BasicPackageUserTO package3_Active = getPackage( true, false );
		BasicPackageUserTO package4_ActiveNotPurhcasable = getPackage( true, true );
		// Same flags as package1 but left out of the user list, so its catalogue entry has no user
		// item to match.
		BasicPackageUserTO package5_NotAvailable = getPackage( false, false  );

		// Only the first four packages go into the user list; the second argument is null.
		SubscriptionsUserTO basicPackagesUserTO =
				new SubscriptionsUserTO( Arrays.asList( new BasicPackageUserTO[]{ package1,
                package2_NotPurchasable,
                package3_Active,
                package4_ActiveNotPurhcasable } ), null );

		ArrayList<ProductUserTO> productUserTOs = new ArrayList<ProductUserTO>();

		ProductUserTO product1 = getProduct( false, false );
		ProductUserTO product2_NotPurchasable = getProduct( false, true );
		ProductUserTO product3_Active = getProduct( true, false );
		ProductUserTO product4_ActiveNotPurhcasable = getProduct( true, true );
		// Like package5, this product exists only in the catalogue.
		ProductUserTO product5_NotAvailable = getProduct( false, false );

		productUserTOs.addAll( Arrays.asList( product1,
				product2_NotPurchasable,
				product3_Active,
				product4_ActiveNotPurhcasable ) );

		// Holds one entry per item, ten in all, products first. Through the two getSubscription
		// overloads, a product's id goes in the second argument and a package's id in the third.
		Collection< SubscriptionCatalogTO > subscriptionCatalogTOs =
                Arrays.asList( getSubscription( product1 ),
				getSubscription( product2_NotPurchasable ),
				getSubscription( product3_Active ),
				getSubscription( product4_ActiveNotPurhcasable ),
				getSubscription( product5_NotAvailable ),
				getSubscription( package1 ),
				getSubscription( package2_NotPurchasable ),
				getSubscription( package3_Active ),
				getSubscription( package4_ActiveNotPurhcasable ),
				getSubscription( package5_NotAvailable ));

		// Lookups return the fixed data, so execute() exercises only the action's own selection.
		FindShopCatalogue action =
				new FindShopCatalogue( productUserTOs, basicPackagesUserTO, subscriptionCatalogTOs );

		// Item 2 of each kind (not active, purchase denied) and item 5 (absent from the user
		// lists) are expected to be dropped, while active items stay even when purchase is denied.
		// The comparison uses List.equals, so the result must be a List in exactly this order.
		Assert.assertEquals( Arrays.asList( new SubscriptionUserTO[]{ product1,
                                            product3_Active,
                                            product4_ActiveNotPurhcasable,
                                            package1,
                                            package3_Active,
                                            package4_ActiveNotPurhcasable } ),
                             action.execute().getSubscriptionUserTOs() );

	}

	/**
	 * Catalogue entry for a package: its id goes in the third constructor argument and the other
	 * three are null.
	 */
	private SubscriptionCatalogTO getSubscription( BasicPackageUserTO purchasablePackage ) {
		return new SubscriptionCatalogTO( null, null, getId( purchasablePackage ), null );
	}

	/**
	 * Catalogue entry for a product, with its id in the second argument.
	 */
	private SubscriptionCatalogTO getSubscription( ProductUserTO productUSer ) {
		return new SubscriptionCatalogTO( null, getId( productUSer ), null, null );
	}

	private Long getId( ProductUserTO productUSer ) {
		// Unwraps the user TO to its details and then to the product.
		return productUSer.getSubscriptionTO().getSubscriptionTO().getId();
	}

	/**
	 * Same unwrapping as for products: user TO to details TO, then to the package, whose id is
	 * returned.
	 */
	private Long getId( BasicPackageUserTO purchasablePackage ) {
		return (purchasablePackage.getSubscriptionTO().getSubscriptionTO()).getId();
	}

    /**
     * JUnit 4 creates a new test-class instance for each test method, so this counter restarts at
     * 1 in every test.
     */
    private long id = 1;

	/**
	 * Takes the next id and the given purchase flag, wraps the package in details whose other
	 * parts are null, then in a user TO carrying the active flag.
	 */
	private BasicPackageUserTO getPackage( boolean activeForUser, boolean clientPurchaseDenied ) {
        BasicPackageTestTO packageTO = new BasicPackageTestTO();
        packageTO.setId( id++ );
        packageTO.setClientPurchaseDenied( clientPurchaseDenied );
		BasicPackageDetailsTO packageDetailsTO = new BasicPackageDetailsTO( packageTO,
                                                                            null,
                                                                            null,
                                                                            null,
                                                                            null,
                                                                            null,
                                                                            null );
		return new BasicPackageUserTO( packageDetailsTO, null, activeForUser );
	}

	/**
	 * Same construction for a product, drawing its id from the same counter.
	 */
	private ProductUserTO getProduct( boolean activeForUser, boolean clientPurchaseDenied ) {
        ProductTestTO productTO = new ProductTestTO();
        productTO.setId( id++ );
        productTO.setClientPurchaseDenied( clientPurchaseDenied );
        ProductDetailsTO productDetailsTO = new ProductDetailsTO( productTO, null, null, null, null );
		return new ProductUserTO( productDetailsTO, null, null, activeForUser );
	}

	// Action with its data lookups replaced by fixed test data.
	private class FindShopCatalogue extends FindShopCatalogueAction
	{
		private Collection< ProductUserTO > products;
		private SubscriptionsUserTO subscriptionsUserTO;
		private Collection< SubscriptionCatalogTO > subscriptionCatalogTOs;

		public FindShopCatalogue( Collection< ProductUserTO > products,
		                          SubscriptionsUserTO subscriptionsUserTO,
		                          Collection< SubscriptionCatalogTO > subscriptionCatalogTOs ) {
			// The constructor argument is null; the overrides below supply every lookup result
			// instead.
			super( null );
			this.products = products;
			this.subscriptionCatalogTOs = subscriptionCatalogTOs;
			this.subscriptionsUserTO = subscriptionsUserTO;
		}

		/**
		 * Each override returns the collection given to the constructor as it is, so the action
		 * reads the test's own lists.
		 */
		@Override
		protected Collection< SubscriptionCatalogTO > findAllSubscriptionsByPosition() throws InternalErrorException
		{
			return subscriptionCatalogTOs;
		}

		@Override
		protected SubscriptionsUserTO findBasicPackagesUser() throws InternalErrorException
		{
			return subscriptionsUserTO;
		}

		@Override
		protected Collection< ProductUserTO > findProductsUser() throws InternalErrorException
		{
			return products;
		}

		/**
		 * Convenience overload that passes null to the action's execute, matching the null given
		 * to the constructor.
		 */
		public SubscriptionsUserTO execute() throws InternalErrorException
		{
			return execute( null );
		}
	}
}
