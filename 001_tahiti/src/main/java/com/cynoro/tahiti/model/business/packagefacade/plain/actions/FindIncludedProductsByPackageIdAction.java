/*
 * Lists the products included in one package. The included-product rows for the package are read,
 * their product ids are reduced to distinct values, and the products are loaded by those ids, all
 * on the caller's connection.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productincluded.dao.SQLProductIncludedDAO;
import com.cynoro.tahiti.model.business.productincluded.dao.SQLProductIncludedDAOFactory;
import com.cynoro.tahiti.model.business.productincluded.to.ProductIncludedTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class FindIncludedProductsByPackageIdAction implements NonTransactionalPlainAction<Collection<ProductTO>> {
	private Long packageId;
	
	public FindIncludedProductsByPackageIdAction(Long packageId){
		this.packageId = packageId;
	}
	
	public Collection<ProductTO> execute(DataConnection connection) throws InternalErrorException {
		SQLProductIncludedDAO sqlProductIncludedDAO = 
			SQLProductIncludedDAOFactory.getDAO();
		SQLProductDAO sqlProductDAO = 
			SQLProductDAOFactory.getDAO();

		// findByPackageIds takes a collection, so the single package id is wrapped in a
		// one-element list.
		Collection<Long> packageIds = new ArrayList<Long>();
		packageIds.add(packageId);
		
		Collection<ProductIncludedTO> productIncludedByPackageTOs = 
			sqlProductIncludedDAO.findByPackageIds(connection.getConnection(), packageIds);
		
		Collection<Long> productIds = new ArrayList<Long>();
		// Keeps the first occurrence of each product id in row order; contains is a linear scan of
		// the list. Example: rows with product ids 4, 9, 4 → [4, 9]. If there are no rows,
		// findByIds receives an empty list.
		for (ProductIncludedTO productIncludedTO: productIncludedByPackageTOs){
			if (!productIds.contains(productIncludedTO.getProductId())){
				productIds.add(productIncludedTO.getProductId());
			}
		}
		
		return sqlProductDAO.findByIds(connection.getConnection(), productIds);
	}

}
