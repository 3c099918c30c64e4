/*
 * Model exception holding an old and a new PriceInfoTO so a handler can compare the two prices.
 * Both are stored exactly as given and returned by their getters.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.exceptions;

import com.cynoro.metadata.connector.assetsfacade.to.PriceInfoTO;
import com.cynoro.util.exceptions.ModelException;

public class PriceChangeException extends ModelException {

	private static final long serialVersionUID = 1L;

	private PriceInfoTO oldPrice;

	private PriceInfoTO newPrice;

	public PriceChangeException(PriceInfoTO oldPrice, PriceInfoTO newPrice) {
		super();
		this.oldPrice = oldPrice;
		this.newPrice = newPrice;
	}

	public PriceInfoTO getNewPrice() {
		return newPrice;
	}

	public PriceInfoTO getOldPrice() {
		return oldPrice;
	}

}
