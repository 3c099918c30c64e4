package com.cynoro.tahiti.util.netcologne;

import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductParamsTO;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.interoud.netcologne.NetcologneStub;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helpers of the NetCologne sign-in: the service client and the local copy of the products a
 * NetCologne user has.
 */
public class NETCOLOGNEUtils {

    private static final Logger logger = LoggerFactory.getLogger(NETCOLOGNEUtils.class);

    private NETCOLOGNEUtils() {
    }

    /**
     * A new client of the NetCologne service at the address of the setting "NETCOLOGNE/url". A
     * missing setting gives InternalErrorException.
     */
    public static NetcologneStub authenticate() throws InternalErrorException {
        try {
            return new NetcologneStub(ConfigurationParametersManager.getParameter("NETCOLOGNE/url"));
        } catch (MissingConfigurationParameterException mcpe) {
            throw new InternalErrorException(mcpe);
        }
    }

    /**
     * Buys for the session accounting, through the admin purchase facade, each active local
     * product named in products that it does not hold yet in a current enabled purchase. A name
     * with no active local product is logged and skipped; null products buy nothing.
     */
    public static void buyProducts(String sessionAccountingId, String[] products)
            throws InternalErrorException, InstanceNotFoundException {
        if (products == null) {
            return;
        }
        ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate();
        AdminPurchaseFacadeDelegate adminPurchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate();
        Collection<ProductTO> activeProductTOs = productFacadeDelegate.findAllActiveProducts();
        for (String productName : products) {
            ProductTO productTO = null;
            for (ProductTO activeProductTO : activeProductTOs) {
                if (activeProductTO.getName() != null && activeProductTO.getName().equals(productName)) {
                    productTO = activeProductTO;
                }
            }
            if (productTO == null) {
                logger.warn("NETCOLOGNE product {} has no active local product", productName);
                continue;
            }
            boolean purchased = false;
            for (PurchaseTO purchaseTO : adminPurchaseFacadeDelegate
                    .findCurrentEnabledPurchasesBySessionAccountingId(sessionAccountingId)) {
                if (productTO.getId().equals(purchaseTO.getProductId())) {
                    purchased = true;
                }
            }
            if (!purchased) {
                adminPurchaseFacadeDelegate.purchaseProduct(
                        new PurchaseProductParamsTO(productTO.getId(), sessionAccountingId));
            }
        }
    }
}
