/*
 * Runs the inherited product purchase on the given connection, then assigns tag tree nodes to
 * every purchase it returned, using the same connection, so both steps happen inside one
 * transactional action.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cobs.actions;

import com.cynoro.tahiti.model.business.purchasefacade.cobs.utils.PurchaseCOBSUtils;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.PurchaseProductAction;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductParamsTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductResultTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class PurchaseProductCOBSAction extends PurchaseProductAction
        implements TransactionalPlainAction<PurchaseProductResultTO> {

    public PurchaseProductCOBSAction(PurchaseProductParamsTO paramsTO) {
        super(paramsTO);
    }

    @Override
    public PurchaseProductResultTO execute(DataConnection dataConnection) throws InternalErrorException, InstanceNotFoundException {
        // The superclass builds the purchase result first, because the tag assignment needs its
        // purchase list.
        final PurchaseProductResultTO resultTO = super.execute(dataConnection);

        // Wrapping the action's own connection keeps the tag writes on the connection that
        // recorded the purchase.
        final PlainFacadeDataSource dataSource = new PlainFacadeDataSource(dataConnection);

        PurchaseCOBSUtils.asignTagTreeNodes(dataSource, resultTO.getPurchaseTOs());

        return resultTO;
    }
}
