/*
 * Returns every product known to the DAO, including inactive ones, as plain product objects.
 * Unlike the active-product actions, it reads no current time and applies no date filter.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllProductsAction implements
		NonTransactionalPlainAction<Collection<ProductTO>> {

	/**
	 * Devuelve todos los servicios. Incluso los InActivos.
	 * @param connection
	 * @return
	 * @throws InternalErrorException
	 */
	@Override
	public Collection<ProductTO> execute(DataConnection connection)
			throws InternalErrorException {
		SQLProductDAO sqlProductDAO = SQLProductDAOFactory.getDAO();
		
		// The raw connection is unwrapped from the DataConnection for the DAO call.
		return sqlProductDAO.findAll(connection.getConnection());
		
	}

}
