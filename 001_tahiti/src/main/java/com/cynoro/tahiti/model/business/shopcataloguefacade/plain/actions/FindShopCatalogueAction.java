/*
 * Builds the shop catalogue shown to one account device. It fetches the packages and the products
 * available to that device, reads the catalogue in position order, and keeps each package or
 * product the catalogue names that the client may buy or that is already active for the user. The
 * result follows catalogue order, not the order of the fetched lists. The package and product
 * lookups run through their facades on the same connection this action was given. The allowed
 * channels in the result come from the package lookup.
 */
package com.cynoro.tahiti.model.business.shopcataloguefacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageUserTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.to.ProductUserTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionUserTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionsUserTO;
import com.cynoro.tahiti.model.business.subscriptioncatalog.dao.SQLSubscriptionCatalogDAO;
import com.cynoro.tahiti.model.business.subscriptioncatalog.dao.SQLSubscriptionCatalogDAOFactory;
import com.cynoro.tahiti.model.business.subscriptioncatalog.to.SubscriptionCatalogTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class FindShopCatalogueAction implements NonTransactionalPlainAction<SubscriptionsUserTO> {

    private AccountDeviceTO accountDeviceTO;

    /**
     * Set at the start of execute; the protected finders read it, so they must not run before
     * execute has assigned it.
     */
    private DataConnection connection;

    public FindShopCatalogueAction(AccountDeviceTO accountDeviceTO) {
        this.accountDeviceTO = accountDeviceTO;
    }

    @Override
    public SubscriptionsUserTO execute(DataConnection connection) throws InternalErrorException {

        this.connection = connection;

        SubscriptionsUserTO basicPackagesUserTO = findBasicPackagesUser();
        Collection<ProductUserTO> productUserTOs = findProductsUser();
        Collection<SubscriptionCatalogTO> subscriptionCatalogTOs = findAllSubscriptionsByPosition();
        // Raw double cast: the entries returned by the package lookup are treated as
        // BasicPackageUserTO.
        Collection<BasicPackageUserTO> basicPackageUserTOs = (Collection<BasicPackageUserTO>) (Collection) basicPackagesUserTO.getSubscriptionUserTOs();
        Collection<SubscriptionUserTO<?>> subscriptionUserTOs = new ArrayList<SubscriptionUserTO<?>>();

        for (SubscriptionCatalogTO subscriptionCatalogTO : subscriptionCatalogTOs) {
            // The product id is checked first, so an entry with both ids is handled as a product,
            // and an entry with neither id adds nothing.
            if (subscriptionCatalogTO.getProductId() != null) {
                // There is no break, so every user entry with a matching id is added, and a
                // product listed twice in the catalogue appears twice in the result. Example: the
                // catalogue holds [product 5, package 2] and product 5 is closed to client
                // purchase. It is still shown if it is active for the user; otherwise it is
                // dropped.
                for (ProductUserTO productUserTO : productUserTOs) {
                    if (productUserTO.getSubscriptionTO().<ProductTO>getSubscriptionTO().getId().equals(subscriptionCatalogTO.getProductId())
                            && (isPurchasableByClient(productUserTO) || productUserTO.isActiveForUser())) {
                        subscriptionUserTOs.add(productUserTO);
                    }
                }
            } else if (subscriptionCatalogTO.getPackageId() != null) {
                for (BasicPackageUserTO basicPackageUserTO : basicPackageUserTOs) {
                    if (basicPackageUserTO.getSubscriptionTO().<BasicPackageTO>getSubscriptionTO().getId().equals(subscriptionCatalogTO.getPackageId())
                            && (isPurchasableByClient(basicPackageUserTO) || basicPackageUserTO.isActiveForUser())) {
                        subscriptionUserTOs.add(basicPackageUserTO);
                    }
                }
            }
        }

        // Only the allowed channels of the package lookup are carried into the result; the product
        // lookup contributes only its entries.
        return new SubscriptionsUserTO(subscriptionUserTOs, basicPackagesUserTO.getAllowedVodkatvChannels());
    }

    private boolean isPurchasableByClient(ProductUserTO productUserTO) {
        return !productUserTO.getSubscriptionTO().<ProductTO>getSubscriptionTO().isClientPurchaseDenied();
    }

    private boolean isPurchasableByClient(BasicPackageUserTO basicPackageUserTO) {
        return !basicPackageUserTO.getSubscriptionTO().<BasicPackageTO>getSubscriptionTO().isClientPurchaseDenied();
    }

    protected Collection<SubscriptionCatalogTO> findAllSubscriptionsByPosition() throws InternalErrorException {
        SQLSubscriptionCatalogDAO sqlSubscriptionCatalogDAO = SQLSubscriptionCatalogDAOFactory.getDAO();
        return sqlSubscriptionCatalogDAO.findAllByPosition(connection.getConnection());
    }

    protected SubscriptionsUserTO findBasicPackagesUser() throws InternalErrorException {
        // A PlainFacadeDataSource is built around this action's connection, so the package reads
        // share it with the catalogue read.
        PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
        return packageFacadeDelegate.findAvailablePackagesUser(accountDeviceTO);
    }

    protected Collection<ProductUserTO> findProductsUser() throws InternalErrorException {
        ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
        SubscriptionsUserTO productsUserTO = productFacadeDelegate.findAvailableProductsUser(accountDeviceTO);
        // Raw double cast: the entries returned by the product lookup are treated as
        // ProductUserTO.
        return (Collection<ProductUserTO>) (Collection) productsUserTO.getSubscriptionUserTOs();
    }

}
