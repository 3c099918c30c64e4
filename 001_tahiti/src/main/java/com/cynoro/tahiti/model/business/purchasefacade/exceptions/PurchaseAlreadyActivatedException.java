/*
 * A ModelException that holds one purchase id, fixed in the constructor and returned unchanged by
 * getPurchaseId.
 */
package com.cynoro.tahiti.model.business.purchasefacade.exceptions;

import com.cynoro.util.exceptions.ModelException;

public class PurchaseAlreadyActivatedException extends ModelException{
	
	private static final long serialVersionUID = 1L;

	private Long purchaseId;
	
	public PurchaseAlreadyActivatedException(Long purchaseId){
		this.purchaseId = purchaseId;
	}
	
	public Long getPurchaseId(){
		return purchaseId;
	}

}
