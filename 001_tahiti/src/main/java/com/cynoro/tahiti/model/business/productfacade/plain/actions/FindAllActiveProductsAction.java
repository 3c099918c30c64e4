/*
 * Returns every product the DAO reports as active at the moment of the call, as plain product
 * objects without details, read through the connection wrapped by the given DataConnection.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class FindAllActiveProductsAction implements
		NonTransactionalPlainAction<Collection<ProductTO>> {

	/**
	 * Devuelve todos los servicios activos
	 * @param connection
	 * @return
	 * @throws InternalErrorException
	 */
	@Override
	public Collection<ProductTO> execute(DataConnection connection)
			throws InternalErrorException {
		SQLProductDAO sqlProductDAO = SQLProductDAOFactory.getDAO();
		
		// The current calendar is the reference instant the DAO compares against; no other filter
		// is applied here.
		Calendar now = CalendarUtils.getCalendar();
		
		return sqlProductDAO.findActive(connection.getConnection(), now);
		
	}

}
