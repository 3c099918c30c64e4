/*
 * Contract for product item subtype DAOs. Besides the generic Long-keyed operations, each one
 * reports its columns and table and builds a ProductItemTO from part of a ResultSet row.
 */
package com.cynoro.tahiti.model.business.productitem.dao.subtype;

import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemType;
import com.cynoro.util.dao.SQLGenericDAO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public interface SQLProductItemSubtypeDAO extends
		SQLGenericDAO<Long, ProductItemTO> {

	public List<String> getColumns();
	public String getTableName();
	/**
	 * The index i is the column at which this subtype's values begin, so one row can carry several
	 * tables' columns.
	 */
	public ProductItemTO getData(ResultSet resultSet, int i, ProductItemType productItemType) throws SQLException;
}
