/*
 * DAO contract for product-included records, adding lookup by a set of package ids and bulk
 * removal by package id to the generic operations.
 */
package com.cynoro.tahiti.model.business.productincluded.dao;

import com.cynoro.tahiti.model.business.productincluded.to.ProductIncludedTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLProductIncludedDAO extends
		SQLGenericDAO<Long, ProductIncludedTO> {

	/**
	 * The argument holds package ids despite its name; implementations match them against
	 * packageId.
	 */
	Collection<ProductIncludedTO> findByPackageIds(Connection connection, Collection<Long> productIds) throws InternalErrorException;
	void removeByPackageId(Connection connection, Long packageId) throws InternalErrorException;
	
}
