/*
 * Finds the details of the products a given account device can use. The tag node assigned to the
 * device is looked up through the tag tree facade, and that node is combined with the default tag
 * tree into a fragment union of nodes. The products that are active at the current time on those
 * nodes are then fetched with `findActiveByTagTreeNodeIdsOrNull`. The facade, both DAOs and the
 * detail conversion all work on the single connection passed to `execute`.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productfacade.util.ProductUtils;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class FindAvailableProductsDetailsAction
    implements NonTransactionalPlainAction<Collection<ProductDetailsTO>>
{
    /**
     * The device whose tag node selects the products. It is set once in the constructor and only
     * read in `execute`.
     */
    private AccountDeviceTO accountDeviceTO;

    public FindAvailableProductsDetailsAction(AccountDeviceTO accountDeviceTO)
    {
        this.accountDeviceTO = accountDeviceTO;
    }

    @Override
    public Collection<ProductDetailsTO> execute(DataConnection connection) throws InternalErrorException
    {
    	TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
    	SQLProductDAO sqlProductDAO = SQLProductDAOFactory.getDAO();
    	SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory.getDAO();

    	Long tagTreeId;		
    	try {
    		// A device with no tag node ends the action early with an empty, mutable list, and no
    		// tree or product query runs.
    		tagTreeId = tagTreeNodeFacadeDelegate.findTagNodeId(accountDeviceTO);
    	} catch (InstanceNotFoundException infe) {
    		return new ArrayList<ProductDetailsTO>();
    	}
		List<Long> tagTreeIds = new ArrayList<Long>();
		// A null node id is not added to the list
		if (tagTreeId != null) tagTreeIds.add(tagTreeId);
		// The default tree's id scopes the fragment query, so nodes are taken only from that tree.
		STBTagTreeTO tagTreeTO = tagTreeNodeFacadeDelegate.findDefaultTagTree();
		
		List<STBTagTreeNodeTO> tagTreeNodeTOs = sqlSTBTagTreeNodeDAO.findTreeFragmentUnion(connection.getConnection(), tagTreeTO.getId(), tagTreeIds);
		
		// Only the node ids are kept, because the product query filters by id alone.
		Collection<Long> stbTagTreeNodesId = new ArrayList<Long>();
		for (STBTagTreeNodeTO stbTagTreeNodeTO:tagTreeNodeTOs) {
			stbTagTreeNodesId.add(stbTagTreeNodeTO.getId());
		}
		
		// The current time is passed so the DAO can limit the products to those active at this
		// instant.
		Calendar now = CalendarUtils.getCalendar();
		// TODO shall tags be added ordered to have nulls first? group product by downstream tag tree node id?
        Collection<ProductTO> productTOs = sqlProductDAO.findActiveByTagTreeNodeIdsOrNull(connection.getConnection(), stbTagTreeNodesId, now);
		// The products are converted to detail objects using the same JDBC connection as the
		// queries above.
		return ProductUtils.getProductDetailsTOs(connection.getConnection(), productTOs);
    }
}
