/*
 * Lists the products a package depends on. The dependency rows for the package are read, their
 * product ids are reduced to distinct values, and the products are loaded by those ids. Both DAOs
 * use the JDBC connection from the DataConnection passed to execute.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAOFactory;
import com.cynoro.tahiti.model.business.subscriptiondependencies.to.SubscriptionDependenciesTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class FindProductDependenciesByPackageIdAction implements NonTransactionalPlainAction<Collection<ProductTO>> {
	private Long packageId;
	
	public FindProductDependenciesByPackageIdAction(Long packageId){
		this.packageId = packageId;
	}
	
	public Collection<ProductTO> execute(DataConnection connection) throws InternalErrorException {
		SQLProductDAO sqlProductDAO = 
			SQLProductDAOFactory.getDAO();
		SQLSubscriptionDependenciesDAO sqlSubscriptionDependenciesDAO = 
			SQLSubscriptionDependenciesDAOFactory.getDAO();
		
		Collection<SubscriptionDependenciesTO> subscriptionDependenciesTOs = 
			sqlSubscriptionDependenciesDAO.findByPackageId(connection.getConnection(), packageId);
		
		// Removes repeated product ids and keeps first-seen order. Example: dependency rows with
		// product ids 12, 12, 30 → [12, 30], so findByIds is asked for each product once. With no
		// rows it receives an empty list.
		Collection<Long> productDependenciesIds = new ArrayList<Long>();
		for (SubscriptionDependenciesTO subscriptionDependenciesTO: subscriptionDependenciesTOs){
			if (!productDependenciesIds.contains(subscriptionDependenciesTO.getProductId())){
				productDependenciesIds.add(subscriptionDependenciesTO.getProductId());
			}
		}
		
		return sqlProductDAO.findByIds(connection.getConnection(), productDependenciesIds);
	}

}
