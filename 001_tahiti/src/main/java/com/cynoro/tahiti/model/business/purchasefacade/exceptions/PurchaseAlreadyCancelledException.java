/*
 * A ModelException holding one purchase id, fixed in the constructor; stopAutoRenewalPurchase in
 * the client purchase facade delegate declares it and rethrows it unchanged.
 */
package com.cynoro.tahiti.model.business.purchasefacade.exceptions;

import com.cynoro.util.exceptions.ModelException;

public class PurchaseAlreadyCancelledException extends ModelException{
	
	private static final long serialVersionUID = 1L;
	
	private Long purchaseId;
	
	public PurchaseAlreadyCancelledException(Long purchaseId){
		this.purchaseId = purchaseId;
	}
	
	public Long getPurchaseId(){
		return purchaseId;
	}

}
