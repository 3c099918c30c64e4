/*
 * Deletes one access right. If its type is one of the three channel types, it is first revoked on
 * the CAS, and the database row is removed only when the CAS reports OK. execute loads the row and
 * decides whether the CAS step applies. It hands the CAS request to deleteCASAccessRight. A
 * failing result turns into a CASOperationException and the row is kept.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.cas.connector.casconnectorfacade.delegate.CASConnectorFacadeDelegate;
import com.cynoro.cas.connector.casconnectorfacade.delegate.CASConnectorFacadeDelegateFactory;
import com.cynoro.cas.connector.casconnectorfacade.to.PurchaseCASTO;
import com.cynoro.cas.connector.casconnectorfacade.util.CASOperationResult;
import com.cynoro.cas.connector.casconnectorfacade.util.CASOperationResultCode;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightType;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.CASOperationException;
import com.cynoro.tahiti.model.business.util.CASConnectorUtil;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteAccessRightAction implements TransactionalPlainAction<Object> {

	/* Access Right to delete id */
	private Long accessRightId;
		
	
	public DeleteAccessRightAction(Long accessRightId){
		this.accessRightId = accessRightId;
	}

	@Override
	public Object execute(DataConnection dataConnection)
			throws CASOperationException, InstanceNotFoundException,
			InternalErrorException {
		
		/* First we load the access right object */
		SQLAccessRightDAO sqlAccessRightDAO = SQLAccessRightDAOFactory.getDAO();
		// The row is loaded first because both the type check and the CAS conversion need the full
		// access right, not just its id.
		AccessRightTO accessRightTO = sqlAccessRightDAO.findById(dataConnection.getConnection(), this.accessRightId);
	
		
			
		/* Then, we try to delete the CAS access right */
		
		/* First step is to delete it on the CAS */
		CASOperationResult casOperationResult = new CASOperationResult(CASOperationResultCode.OK);
		// The result starts as OK, so access rights of any other type never reach the CAS and go
		// straight to the database removal.
		if (accessRightTO.getAccessRightType().equals(AccessRightType.ACCESS_RIGHT_ALL_CHANNELS) ||
			accessRightTO.getAccessRightType().equals(AccessRightType.ACCESS_RIGHT_CHANNEL_CATEGORY) ||
			accessRightTO.getAccessRightType().equals(AccessRightType.ACCESS_RIGHT_CHANNEL_ID) ){
					
			casOperationResult = this.deleteCASAccessRight(accessRightTO);
		}
		
		
		
		// Only an OK code lets the row be removed. Any other code keeps the row and raises
		// CASOperationException, which carries the id as text and the full CAS result so the
		// caller can see the returned code.
		if (CASOperationResultCode.OK.equals(casOperationResult.getCode())){
			sqlAccessRightDAO.remove(dataConnection.getConnection(), this.accessRightId);		
			return null;
		}else{
			throw new CASOperationException(this.accessRightId.toString(), casOperationResult);
		}
	}
	
	
	/**
	 * Converts the access right to the CAS subscription-purchase form and asks the CAS connector
	 * to delete it. The connector's result is returned unchanged for execute to check.
	 */
	private CASOperationResult deleteCASAccessRight(AccessRightTO accessRightTO) throws InternalErrorException{
		CASConnectorFacadeDelegate casConnectorFacadeDelegate = CASConnectorFacadeDelegateFactory.getDelegate();
		
		CASConnectorUtil casConnectorUtil = CASConnectorUtil.getInstance();
		PurchaseCASTO purchaseCASTO = casConnectorUtil.toSubscriptionPurchaseCASType(accessRightTO);
		
		return casConnectorFacadeDelegate.deleteAccessRight(purchaseCASTO);
		
		
	}
	

}
