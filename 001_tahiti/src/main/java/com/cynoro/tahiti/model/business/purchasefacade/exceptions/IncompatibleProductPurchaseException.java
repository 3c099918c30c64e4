/*
 * A ModelException that carries two product ids: the one asked for and the one it clashes with.
 * Both are fixed in the constructor and read back through getters, so a caller can report the
 * pair.
 */
package com.cynoro.tahiti.model.business.purchasefacade.exceptions;

import com.cynoro.util.exceptions.ModelException;

public class IncompatibleProductPurchaseException extends ModelException{
	
	private static final long serialVersionUID = 1L;
	
	private Long productToPurchase;
	private Long incompatibleProduct;
	
	public IncompatibleProductPurchaseException(Long productToPurchase, Long incompatibleProduct) {
		this.productToPurchase = productToPurchase;
		this.incompatibleProduct = incompatibleProduct;
	}
	
	public Long getProductToPurchase(){
		return productToPurchase;
	}
	
	public Long getIncompatibleProduct(){
		return incompatibleProduct;
	}

}
