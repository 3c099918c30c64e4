/*
 * Refuses a purchase, recording the identifier of the item and whether it was a product or a
 * package subscription.
 */
package com.cynoro.tahiti.model.util.exceptions;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionType;
import com.cynoro.util.exceptions.ModelException;

public class PurchaseDeniedException extends ModelException {

    private static final long serialVersionUID = 1L;

    private Long id;
    private SubscriptionType type;

    public PurchaseDeniedException(Long id, SubscriptionType type) {
        this.id = id;
        this.type = type;
    }

    /**
     * Takes the identifier from the product and fixes the type to PRODUCT; the product must be
     * non-null since it is dereferenced.
     */
    public PurchaseDeniedException(ProductTO product) {
        this.id = product.getId();
        this.type = SubscriptionType.PRODUCT;
    }

    /**
     * Same as the product form, but fixes the type to PACKAGE.
     */
    public PurchaseDeniedException(BasicPackageTO basicPackageTO) {
        this.id = basicPackageTO.getId();
        this.type = SubscriptionType.PACKAGE;
    }

    public Long getId() {
        return id;
    }

    public SubscriptionType getType() {
        return type;
    }
}
