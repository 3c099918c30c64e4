/*
 * Turns a collection of products into ProductDetailsTO objects by fetching their currencies,
 * items, package dependencies and incompatible products through the DAO factories on the caller's
 * connection.
 */
package com.cynoro.tahiti.model.business.productfacade.util;

import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.incompatibleproduct.dao.SQLIncompatibleProductDAO;
import com.cynoro.tahiti.model.business.incompatibleproduct.dao.SQLIncompatibleProductDAOFactory;
import com.cynoro.tahiti.model.business.incompatibleproduct.to.IncompatibleProductTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productitem.dao.SQLProductItemDAO;
import com.cynoro.tahiti.model.business.productitem.dao.SQLProductItemDAOFactory;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAOFactory;
import com.cynoro.tahiti.model.business.subscriptiondependencies.to.SubscriptionDependenciesTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ProductUtils {

	/**
	 * Currencies and items are loaded in one batch query each and grouped in maps, while
	 * dependencies and incompatibilities are queried once per product. The result keeps the order
	 * of productTOs, with one entry for each input element, duplicates included.
	 */
	public static Collection<ProductDetailsTO> getProductDetailsTOs(
			Connection connection, Collection<ProductTO> productTOs) throws InternalErrorException {
		
		SQLCurrencyDAO sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();
		SQLProductItemDAO sqlProductItemDAO = SQLProductItemDAOFactory.getDAO();
		SQLSubscriptionDependenciesDAO sqlSubscriptionDependenciesDAO = SQLSubscriptionDependenciesDAOFactory.getDAO();
		SQLIncompatibleProductDAO sqlIncompatibleProductDAO = SQLIncompatibleProductDAOFactory.getDAO();
		
		Collection<ProductDetailsTO> result = new ArrayList<ProductDetailsTO>();
		Collection<Long> currencyIds = new ArrayList<Long>();
		Collection<Long> productIds = new ArrayList<Long>();
 		
		// The contains checks keep each id once in the batch queries; for currencies 5, 5 and 7
		// the lookup asks only for 5 and 7. A null currency id is also collected once.
		for (ProductTO productTO : productTOs) {
			if (!productIds.contains(productTO.getId())) {
				productIds.add(productTO.getId());
			}
			if (!currencyIds.contains(productTO.getCurrencyId())) {
				currencyIds.add(productTO.getCurrencyId());
			}
		}
		
		Collection<CurrencyTO> currencyTOs = sqlCurrencyDAO.findByIds(connection, currencyIds);
		// Keys the fetched currencies by id so each product can find its currency without another
		// query.
		Map<Long, CurrencyTO> currencies = new HashMap<Long, CurrencyTO>();
		for (CurrencyTO currencyTO : currencyTOs) {
			currencies.put(currencyTO.getCurrencyId(), currencyTO);
		}
		
		Collection<ProductItemTO> allProductItemTOs = sqlProductItemDAO.findByProductIds(connection, productIds);
		Map<Long, Collection<ProductItemTO>> productItems = new HashMap<Long, Collection<ProductItemTO>>();
		// Groups items under their product id, creating the list the first time a product id is
		// seen.
		for (ProductItemTO productItemTO : allProductItemTOs) {
			if (!productItems.containsKey(productItemTO.getProductId())) {
				productItems.put(productItemTO.getProductId(), new ArrayList<ProductItemTO>());
			}
			productItems.get(productItemTO.getProductId()).add(productItemTO);			
		}
		
		for (ProductTO productTO : productTOs) {
			
			CurrencyTO currencyTO = null;
			// Products without a currency get a null currency, and an id that the lookup did not
			// return also yields null from the map.
			if(productTO.getCurrencyId() != null){
				currencyTO = currencies.get(productTO.getCurrencyId());
			}
			
			Collection<ProductItemTO> productItemTOs = null;
			// A product with no items gets a new empty list rather than null.
			if (productItems.containsKey(productTO.getId())) {
				productItemTOs = productItems.get(productTO.getId());
			} else {
				productItemTOs = new ArrayList<ProductItemTO>();
			}
			
			// These two lookups run once per product, so the query count grows with the number of
			// products.
			Collection<SubscriptionDependenciesTO> subscriptionDependenciesTOs = sqlSubscriptionDependenciesDAO.findByProductId(connection, productTO.getId());
			Collection<Long> packageDependenciesIds = new ArrayList<Long>();
			
			for(SubscriptionDependenciesTO subscriptionDependenciesTO : subscriptionDependenciesTOs){
				packageDependenciesIds.add(subscriptionDependenciesTO.getPackageId());
			}
			
			Collection<IncompatibleProductTO> incompatibleProductTOs = sqlIncompatibleProductDAO.findByProductId(connection, productTO.getId());
			Collection<Long> incompatibleProductIds = new ArrayList<Long>();
			
			for(IncompatibleProductTO incompatibleProductTO : incompatibleProductTOs){
				incompatibleProductIds.add(incompatibleProductTO.getIncompatibleProductId());
			}
			
			result.add(new ProductDetailsTO(productTO, currencyTO, productItemTOs, packageDependenciesIds, incompatibleProductIds));
			
		}
		
		return result;
		
	}

}
