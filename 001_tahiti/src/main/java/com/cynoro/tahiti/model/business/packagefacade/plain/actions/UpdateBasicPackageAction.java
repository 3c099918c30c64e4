/*
 * Updates a basic package and the rows that hang off it in a single execute call. It resolves the
 * currency first, then writes the package record, the desktop config, and finally the
 * included-product and dependency rows. Every write uses the DataConnection handed to execute, so
 * all steps share one connection. The currency step has to come first because it can change the
 * currency id stored on the subscription TO before that TO is written. Product links and
 * dependencies are rebuilt by deleting and re-inserting rather than by comparing old and new rows.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAO;
import com.cynoro.tahiti.model.business.basicpackage.dao.SQLBasicPackageDAOFactory;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.desktopconfig.dao.SQLDesktopConfigDAO;
import com.cynoro.tahiti.model.business.desktopconfig.dao.SQLDesktopConfigDAOFactory;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productincluded.dao.SQLProductIncludedDAO;
import com.cynoro.tahiti.model.business.productincluded.dao.SQLProductIncludedDAOFactory;
import com.cynoro.tahiti.model.business.productincluded.to.ProductIncludedTO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAOFactory;
import com.cynoro.tahiti.model.business.subscriptiondependencies.to.SubscriptionDependenciesTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateBasicPackageAction implements TransactionalPlainAction<Object> {
	
	/**
	 * Holds the full requested package state; execute mutates it by setting the currency id on its
	 * subscription TO and the package id on its desktop config.
	 */
	private BasicPackageDetailsTO packageTO;
	
	public UpdateBasicPackageAction(BasicPackageDetailsTO packageTO) {
		this.packageTO = packageTO;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		SQLBasicPackageDAO sqlBasicPackageDAO = SQLBasicPackageDAOFactory.getDAO();
		SQLDesktopConfigDAO sqlDesktopConfigDAO = SQLDesktopConfigDAOFactory.getDAO();
		SQLProductIncludedDAO sqlProductIncludedDAO = SQLProductIncludedDAOFactory.getDAO();
		SQLSubscriptionDependenciesDAO sqlSubscriptionDependenciesDAO = SQLSubscriptionDependenciesDAOFactory.getDAO();
		
		// A null currency TO skips the whole currency step and leaves whatever currency id the
		// subscription TO already carries.
		CurrencyTO currencyTO = updateCurrency(connection, packageTO.getCurrencyTO());
		if (currencyTO != null) {
			packageTO.getSubscriptionTO().setCurrencyId(currencyTO.getCurrencyId());
		}

		// An InstanceNotFoundException from this update propagates out of execute, so none of the
		// later writes happen.
		sqlBasicPackageDAO.update(connection.getConnection(), packageTO.getSubscriptionTO());

		if (packageTO.getDesktopConfigTO() != null) {
			packageTO.getDesktopConfigTO().setPackageId(packageTO.getSubscriptionTO().getId());
			// If no config row matches, any rows left for this package id are removed and a fresh
			// one is created, so the package ends up with exactly this config.
			try {
				sqlDesktopConfigDAO.update(connection.getConnection(), packageTO.getDesktopConfigTO());
			} catch (InstanceNotFoundException infe) {
				sqlDesktopConfigDAO.removeByPackageId(connection.getConnection(), packageTO.getSubscriptionTO().getId());
				sqlDesktopConfigDAO.create(connection.getConnection(), packageTO.getDesktopConfigTO());
			}
		}

		// Existing links are deleted unconditionally, so a null or empty collection leaves the
		// package with no included products at all.
		sqlProductIncludedDAO.removeByPackageId(connection.getConnection(), packageTO.getSubscriptionTO().getId());
		if (packageTO.getIncludedProductTOs() != null) {
			for (ProductTO productTO : packageTO.getIncludedProductTOs()) {
				sqlProductIncludedDAO.create(connection.getConnection(), new ProductIncludedTO(null, packageTO.getSubscriptionTO().getId(), productTO.getId()));
			}
		}

		sqlSubscriptionDependenciesDAO.removeByPackageId(connection.getConnection(), packageTO.getSubscriptionTO().getId());
		if (packageTO.getProductDependenciesTOs() != null) {
			for (ProductTO productDependencyTO : packageTO.getProductDependenciesTOs()) {
				// The constructor order differs from ProductIncludedTO above: here the product id
				// comes before the package id.
				sqlSubscriptionDependenciesDAO.create(connection.getConnection(), new SubscriptionDependenciesTO(null, productDependencyTO.getId(), packageTO.getSubscriptionTO().getId()));
			}
		}

		return null;
	}

	/**
	 * Returns the currency whose id belongs on the package. Null stays null. A TO without an id is
	 * looked up by visual name, and if none exists it is created as a custom currency. A TO with
	 * an id is updated, or created as a custom currency if that id is not found. A
	 * DuplicateInstanceException from either create is rethrown as InternalErrorException.
	 */
	private CurrencyTO updateCurrency(DataConnection connection, CurrencyTO currencyTO) throws InternalErrorException {

		if (currencyTO != null) {
			SQLCurrencyDAO sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();
			
			if (currencyTO.getCurrencyId() == null) {
				try {
					currencyTO = sqlCurrencyDAO.findByVisualName(connection.getConnection(), currencyTO.getVisualName());
				} catch (InstanceNotFoundException e) {
					try {
						currencyTO = sqlCurrencyDAO.createCustom(connection.getConnection(), currencyTO);
					} catch (DuplicateInstanceException die) {
						throw new InternalErrorException(die);
					}
				}
			} else {
				try {
					// After a successful update the caller's TO is returned as is, so its existing
					// id is what ends up on the package.
					sqlCurrencyDAO.update(connection.getConnection(), currencyTO);
				} catch (InstanceNotFoundException infe) {
					try {
						currencyTO = sqlCurrencyDAO.createCustom(connection.getConnection(), currencyTO);
					} catch (DuplicateInstanceException die) {
						throw new InternalErrorException(die);
					}
				}
			}
		}
	
		return currencyTO;
	}

}
