/*
 * Looks up the products that are active now and linked to one tag tree node, then expands them
 * into detail objects. The action is built with the node id and run through execute with a
 * DataConnection. The product DAO runs the filtered query against the current calendar, and
 * ProductUtils turns the resulting list into details on the same underlying connection.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productfacade.util.ProductUtils;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class FindActiveProductsDetailsByTagTreeNodeIdAction implements
		NonTransactionalPlainAction<Collection<ProductDetailsTO>> {
	
	/**
	 * Node id used as the filter for the DAO query; set once in the constructor.
	 */
	private Long tagTreeNodeId;
	
	public FindActiveProductsDetailsByTagTreeNodeIdAction(Long tagTreeNodeId) {
		this.tagTreeNodeId = tagTreeNodeId;
	}

	/**
	 * Devuelve los detalles de todos los servicios activos vinculados con el nodo
	 * identificado por tagTreeNodeId
	 * @param connection
	 * @return Collection<ProductDetailsTO>
	 * @throws InternalErrorException
	 */
	@Override
	public Collection<ProductDetailsTO> execute(DataConnection connection)
			throws InternalErrorException {
		
		SQLProductDAO sqlProductDAO = SQLProductDAOFactory.getDAO();
		
		// The current instant is read once and passed to the DAO as the reference time for its
		// active check.
		Calendar now = CalendarUtils.getCalendar();
		
		Collection<ProductTO> productTOs = sqlProductDAO.findActiveByTagTreeNodeId(connection
				.getConnection(),  tagTreeNodeId, now);
		
		return ProductUtils.getProductDetailsTOs(connection.getConnection(),
				productTOs);
		
	}

}
