/*
 * Turns a collection of basic packages into detail objects in two phases. First it collects the
 * distinct package, currency and customization ids. It then loads currencies, customizations,
 * desktop configs, included products and subscription dependencies with one batched DAO query
 * each, and indexes the results in maps. Next, for each input package in input order, it reads
 * those maps and asks the product facade for the details of each included and dependency product
 * one at a time. From these it builds a fresh BasicPackageTO wrapped in a BasicPackageDetailsTO.
 * The DAOs and the facade all work on the DataConnection the caller passes in.
 */
package com.cynoro.tahiti.model.business.packagefacade.util;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAO;
import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAOFactory;
import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.business.desktopconfig.dao.SQLDesktopConfigDAO;
import com.cynoro.tahiti.model.business.desktopconfig.dao.SQLDesktopConfigDAOFactory;
import com.cynoro.tahiti.model.business.desktopconfig.to.DesktopConfigTO;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productincluded.dao.SQLProductIncludedDAO;
import com.cynoro.tahiti.model.business.productincluded.dao.SQLProductIncludedDAOFactory;
import com.cynoro.tahiti.model.business.productincluded.to.ProductIncludedTO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAOFactory;
import com.cynoro.tahiti.model.business.subscriptiondependencies.to.SubscriptionDependenciesTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only a static helper, and all of its working state lives in that method's locals.
 */
public class PackageUtils {
	
	// Obtain all information related to every package
	public static Collection<BasicPackageDetailsTO> getBasicPackageDetailsTOs(DataConnection dataConnection, Collection<BasicPackageTO> basicPackageTOs) throws InternalErrorException{
		
		// The facade is wrapped around the caller's connection, so its per-product lookups run on
		// the same connection as the batched DAO queries below.
		ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));
		// Each DAO receives the raw connection on every call, and this method never closes it, so
		// the connection's lifetime stays with the caller.
		SQLCurrencyDAO currencyDAO = SQLCurrencyDAOFactory.getDAO();
		SQLDesktopConfigDAO desktopConfigDAO = SQLDesktopConfigDAOFactory.getDAO();
		SQLProductIncludedDAO productIncludedDAO = SQLProductIncludedDAOFactory.getDAO();
		SQLCustomizationDAO customizationDAO = SQLCustomizationDAOFactory.getDAO();
		SQLSubscriptionDependenciesDAO subscriptionDependenciesDAO = SQLSubscriptionDependenciesDAOFactory.getDAO();
		
			// COLLECTION TO STORE THE IDS
			// Id of the packages
			Collection<Long> packageIds = new ArrayList<Long>();
			// Duplicate package ids are dropped so that each id is sent once to the batched
			// queries below.
			for (BasicPackageTO basicPackageTO: basicPackageTOs)
				if (!packageIds.contains(basicPackageTO.getId()))  packageIds.add(basicPackageTO.getId());

			// Id of the currencies
			Collection<Long> currencyIds = new ArrayList<Long>();
			// Packages without a currency add nothing here, and if none has one the empty list is
			// still passed to findByIds.
			for (BasicPackageTO basicPackageTO: basicPackageTOs)
				if (basicPackageTO.getCurrencyId() != null && !currencyIds.contains(basicPackageTO.getCurrencyId()))  currencyIds.add(basicPackageTO.getCurrencyId());

			// Id of the customizations
			Collection<Long> customizationIds = new ArrayList<Long>();
			// STB and PC customization ids share one list, so an id used for both kinds is fetched
			// once and both later lookups resolve to the same CustomizationTO.
			for (BasicPackageTO basicPackageTO: basicPackageTOs){
				if (basicPackageTO.getStbCustomizationId() != null && !customizationIds.contains(basicPackageTO.getStbCustomizationId()))  customizationIds.add(basicPackageTO.getStbCustomizationId());
				if (basicPackageTO.getPcCustomizationId() != null && !customizationIds.contains(basicPackageTO.getPcCustomizationId()))  customizationIds.add(basicPackageTO.getPcCustomizationId());
			}
		
		
			// STORE OF EVERY ELEMENT -> Key: element id (currency, customization) or package id (the rest)
			Map<Long, CurrencyTO> currenciesMap = new HashMap<Long, CurrencyTO>();
			Map<Long, DesktopConfigTO> desktopConfigsMap = new HashMap<Long, DesktopConfigTO>();
			Map<Long, Collection<ProductIncludedTO>> productsIncludedMap = new HashMap<Long, Collection<ProductIncludedTO>>();
			Map<Long, CustomizationTO> customizationsMap = new HashMap<Long, CustomizationTO>();
			Map<Long, Collection<SubscriptionDependenciesTO>> subscriptionDependenciesMap = new HashMap<Long, Collection<SubscriptionDependenciesTO>>();
			
			
			// Obtain the elements
			Collection<CurrencyTO> currencyTOs = currencyDAO.findByIds(dataConnection.getConnection(), currencyIds);
			// A currency id with no matching row gets no map entry, so the assembly loop later
			// reads null for it.
			for (CurrencyTO currencyTO: currencyTOs)
				currenciesMap.put(currencyTO.getCurrencyId(), currencyTO);
				
			Collection<CustomizationTO> customizationTOs = customizationDAO.findByIds(dataConnection.getConnection(), customizationIds);
			for (CustomizationTO customizationTO: customizationTOs)
				customizationsMap.put(customizationTO.getId(), customizationTO);
				
			Collection<DesktopConfigTO> desktopConfigTOs = desktopConfigDAO.findByPackageIds(dataConnection.getConnection(),packageIds);
			// Only one desktop config per package is kept: if the query returned two for the same
			// package id, the later one in iteration order replaces the earlier.
			for (DesktopConfigTO desktopConfigTO: desktopConfigTOs)
				desktopConfigsMap.put(desktopConfigTO.getPackageId(), desktopConfigTO);
			
			Collection<ProductIncludedTO> productIncludedByPackageTOs = productIncludedDAO.findByPackageIds(dataConnection.getConnection(), packageIds);
			// Groups rows by package: the first row for a package creates its list and later rows
			// append to it. For example, rows (pkg 3, prod 10), (pkg 3, prod 11) and (pkg 5, prod
			// 10) give {3: [10, 11], 5: [10]}.
			for(ProductIncludedTO productIncludedTO: productIncludedByPackageTOs){
				if(!productsIncludedMap.containsKey(productIncludedTO.getPackageId()))  productsIncludedMap.put(productIncludedTO.getPackageId(), new ArrayList<ProductIncludedTO>());
				productsIncludedMap.get(productIncludedTO.getPackageId()).add(productIncludedTO);
			}
			
			Collection<SubscriptionDependenciesTO> subscriptionDependenciesTOsByPackage = subscriptionDependenciesDAO.findByPackageIds(dataConnection.getConnection(), packageIds);
			// Same grouping as for included products, keyed by package id.
			for (SubscriptionDependenciesTO subscriptionDependenciesTO: subscriptionDependenciesTOsByPackage){
				if(!subscriptionDependenciesMap.containsKey(subscriptionDependenciesTO.getPackageId()))  subscriptionDependenciesMap.put(subscriptionDependenciesTO.getPackageId(), new ArrayList<SubscriptionDependenciesTO>());
				subscriptionDependenciesMap.get(subscriptionDependenciesTO.getPackageId()).add(subscriptionDependenciesTO);
			}
		
			// Fill in collection
			Collection<BasicPackageDetailsTO> result = new ArrayList<BasicPackageDetailsTO>();
			// Runs once per input element, so a package listed twice in the input yields two
			// result entries even though its id was queried once.
			for (BasicPackageTO basicPackageTO: basicPackageTOs){
				
				// Obtain currency
				CurrencyTO currencyTO = null;
				// currencyTO stays null both when the package has no currency and when its
				// currency id was not found.
				if (basicPackageTO.getCurrencyId() != null)
					currencyTO = currenciesMap.get(basicPackageTO.getCurrencyId());
				
				// Obtain desktop config
				DesktopConfigTO desktopConfigTO = desktopConfigsMap.get(basicPackageTO.getId());
				
				// Obtain product included ids
				Collection<ProductIncludedTO> productIncludedTOs = null;
				// A package with no included-product rows gets an empty list, so the loop below
				// runs zero times and both product lists stay empty rather than null.
				if(productsIncludedMap.containsKey(basicPackageTO.getId()))	productIncludedTOs = productsIncludedMap.get(basicPackageTO.getId());
				else	productIncludedTOs = new ArrayList<ProductIncludedTO>();
				
				// Recovery of product details to extract the to inside them
				Collection<ProductDetailsTO> includedProductDetailsTOs = new ArrayList<ProductDetailsTO>();
				Collection<ProductTO> includedProductTOs = new ArrayList<ProductTO>();
				// Makes one facade call per included product rather than a batch, so a product
				// included by several packages is fetched again for each of them.
				for (ProductIncludedTO productIncludedTO:productIncludedTOs){
					try {
						// A product the facade cannot find is skipped by the catch below. The two
						// lists can then be shorter than productIncludedTOs, but they stay aligned
						// with each other because both adds happen together after a successful
						// lookup.
						ProductDetailsTO productDetailsTO = productFacadeDelegate.findProductDetailsById(productIncludedTO.getProductId());
						// The product is added to both lists
						includedProductDetailsTOs.add(productDetailsTO);
						// The ProductTO list receives the object returned by getSubscriptionTO on
						// the product details.
						includedProductTOs.add(productDetailsTO.getSubscriptionTO());
					}catch (InstanceNotFoundException e) {
						// The product is not found. Ignore it
					}
				}
				
				// Obtain set tops box customizations
				CustomizationTO stbCustomizationTO = null;    	
		    	// Stays null when the package has no STB customization or when its id was not
		    	// loaded; the PC lookup below behaves the same way.
		    	if (basicPackageTO.getStbCustomizationId() != null){
		    		stbCustomizationTO = customizationsMap.get(basicPackageTO.getStbCustomizationId());
		    	}
		    	
		    	// Obtain pc customizations
		    	CustomizationTO pcCustomizationTO = null;
		    	if (basicPackageTO.getPcCustomizationId() != null){
		    		pcCustomizationTO = customizationsMap.get(basicPackageTO.getPcCustomizationId());
		    	}
		    	
		    	// Obtain subscriptionDependencies
		    	Collection<SubscriptionDependenciesTO> subscriptionDependenciesTOs = null;
		    	if(subscriptionDependenciesMap.containsKey(basicPackageTO.getId())) subscriptionDependenciesTOs = subscriptionDependenciesMap.get(basicPackageTO.getId());
		    	else subscriptionDependenciesTOs = new ArrayList<SubscriptionDependenciesTO>();
		    	
		    	// Obtain the details of product dependencies
				Collection<ProductDetailsTO> productDependenciesDetailsTOs = new ArrayList<ProductDetailsTO>();
				Collection<ProductTO> productDependenciesTOs = new ArrayList<ProductTO>();
		    	// Mirrors the included-product loop: one facade call per dependency, missing
		    	// products skipped, and both lists kept in step.
		    	for(SubscriptionDependenciesTO subscriptionDependenciesTO:subscriptionDependenciesTOs){
		    		try {
		    			ProductDetailsTO productDetailsTO = productFacadeDelegate.findProductDetailsById(subscriptionDependenciesTO.getProductId());
		    			// The product is added to both lists
		    			productDependenciesDetailsTOs.add(productDetailsTO);
		    			productDependenciesTOs.add(productDetailsTO.getSubscriptionTO());
		    		}catch (InstanceNotFoundException e){
		    			// Ignore the dependence. The product is not found.
		    		}
		    	}
		    	
		    	// Create new basic package TO
		    	BasicPackageTO newBasicPackageTO = new BasicPackageTO(basicPackageTO.getId(), basicPackageTO.getName(),
		    			basicPackageTO.getNameI18n(), basicPackageTO.getDescriptionI18n(), basicPackageTO.getShortDescriptionI18n(),
				basicPackageTO.getLogoFileName(), basicPackageTO.getPrice(), basicPackageTO.getSubscriptionType(),
				basicPackageTO.getRenovationType(), basicPackageTO.getTagTreeNodeId(), basicPackageTO.getInitialPrice(),
				basicPackageTO.getInitialPriceDurationDays(), basicPackageTO.getStartTime(), basicPackageTO.getFinishTime(),
				basicPackageTO.isActive(), (currencyTO != null)?currencyTO.getCurrencyId():null, basicPackageTO.getDiscount(),
				basicPackageTO.getRegistrationfee(), basicPackageTO.getTrialDays(), (stbCustomizationTO != null)?stbCustomizationTO.getId() : null,
						(pcCustomizationTO != null)?pcCustomizationTO.getId() : null,basicPackageTO.getImageFileName(),
						basicPackageTO.isClientPurchaseDenied());
		    	// The copy replaces the currency and customization ids with the ids of the objects
		    	// actually found, so an id that pointed at no row becomes null. For example,
		    	// currencyId 7 with no currency 7 loaded yields a null currency id in the copy.
		    	// Logo and image paths are not constructor arguments, so these setters carry them
		    	// over.
		    	newBasicPackageTO.setLogoPath(basicPackageTO.getLogoPath());
		    	newBasicPackageTO.setImagePath(basicPackageTO.getImagePath());
				
		    	// Add to collection
				result.add( new BasicPackageDetailsTO(newBasicPackageTO, currencyTO, stbCustomizationTO, pcCustomizationTO, desktopConfigTO,
					includedProductTOs, productDependenciesTOs, includedProductDetailsTOs, productDependenciesDetailsTOs));

			}
			
		// Empty input gives an empty list, and element order follows basicPackageTOs.
		return result;
	}
	
	
}
