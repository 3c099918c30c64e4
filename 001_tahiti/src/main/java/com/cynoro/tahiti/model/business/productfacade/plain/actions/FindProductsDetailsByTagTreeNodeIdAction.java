package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productfacade.util.ProductUtils;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Finds product details for a tag tree node, either that node alone or its whole hierarchy.
 */
public class FindProductsDetailsByTagTreeNodeIdAction
	implements NonTransactionalPlainAction<Collection<ProductDetailsTO>>
{
    private Long tagNodeId;
    // Indicates whether operation should return products in given tag tree node only (true), or
    // in its tag tree hierarchy too (false).
    private boolean exclusive;

    /**
     * Behaves as {@link #FindProductsDetailsByTagTreeNodeIdAction(Long, boolean)} given
     * last parameter true.
     */
    public FindProductsDetailsByTagTreeNodeIdAction(Long stbTagTreeNodeId)
    {
        this.tagNodeId = stbTagTreeNodeId;
        this.exclusive = true;
    }

    /**
     * @param exclusive If true, only products associated with the specified tree node are found, if
     * false, products of the tag tree node hierarchy are found too.
     */
    public FindProductsDetailsByTagTreeNodeIdAction(Long stbTagTreeNodeId, boolean exclusive)
    {
        this.tagNodeId = stbTagTreeNodeId;
        this.exclusive = exclusive;
    }

	@Override
	public Collection<ProductDetailsTO> execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException
	{
		SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory.getDAO();
		SQLProductDAO sqlProductDAO = SQLProductDAOFactory.getDAO();

        // This empty list is always replaced by one of the branches below.
        Collection<ProductTO> productTOs = new ArrayList<ProductTO>();
		// A null node id always takes the single-node lookup, so findHierarchyByNodeId is never
		// called with null.
		if (exclusive || tagNodeId == null) {
            productTOs = sqlProductDAO.findByTagTreeNodeId(connection.getConnection(), tagNodeId);
		} else {
			// First of all, get the node ids of the hierarchy
			List<Long> tagNodeIds = sqlSTBTagTreeNodeDAO.findHierarchyByNodeId(connection.getConnection(), tagNodeId);
			// Products come from every node id the hierarchy lookup returned.
			productTOs = sqlProductDAO.findByTagTreeNodeIds(connection.getConnection(), tagNodeIds);
		}
        return ProductUtils.getProductDetailsTOs(connection.getConnection(), productTOs);
	}
}
