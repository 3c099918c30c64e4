/*
 * Builds the list of products a device's session account may use now. execute fetches the
 * account's current enabled purchases, optionally bounded by untilTime. Each purchased product
 * that is active and inside its time window is added, and each active purchased package is
 * expanded into its included products. When no purchase refers to a package, the products of the
 * default basic package are added instead. Products, packages and a default package that cannot be
 * found are skipped, and the same product can appear more than once because results are appended
 * without merging.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class FindActiveProductsAction implements NonTransactionalPlainAction<Collection<ProductTO>> {

    private AccountDeviceTO accountDeviceTO;

    /**
     * Null means no end bound; it selects which purchase finder findCurrentEnableProducts calls.
     */
    private Calendar untilTime;

    /**
     * Leaves untilTime null, so purchases are fetched without an end date.
     */
    public FindActiveProductsAction(AccountDeviceTO accountDeviceTO) {
        this.accountDeviceTO = accountDeviceTO;
    }

    public FindActiveProductsAction(AccountDeviceTO accountDeviceTO, Calendar endTime) {
        this.accountDeviceTO = accountDeviceTO;
        this.untilTime = endTime;
    }

    /**
     * @see NonTransactionalPlainAction
     */
    @Override
    public Collection<ProductTO> execute(DataConnection connection) throws InternalErrorException {
        // Facades
        PackageFacadeDelegate packageFacadeDelegate =
                PackageFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
        // Both delegates are built on a PlainFacadeDataSource over this same connection.
        ProductFacadeDelegate productFacadeDelegate =
                ProductFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
        Collection<PurchaseTO> activePurchaseTOs = findCurrentEnableProducts(connection);
        Collection<ProductTO> result = new ArrayList<>();
        // Set as soon as a purchase carries a package id, before the package is looked up. For
        // example, a purchase of an expired or missing package sets it to true, adds no products,
        // and still suppresses the default package.
        boolean hasPackage = false;
        for (PurchaseTO purchaseTO: activePurchaseTOs) {
            try {
                // A purchase with both a product id and a package id is handled as a product only;
                // one with neither adds nothing.
                if (purchaseTO.getProductId() != null) {
                    ProductTO productTO = productFacadeDelegate.findProductById(purchaseTO.getProductId());
                    if (isProductActive(productTO)) {
                        // add active products
                        result.add(productTO);
                    }
                } else if (purchaseTO.getPackageId() != null) {
                    hasPackage = true;
                    BasicPackageTO packageTO = packageFacadeDelegate.findBasicPackageById(purchaseTO.getPackageId());
                    if (isPackageActive(packageTO)) {
                        // add the active package's products
                        result.addAll(findIncludedProductsByPackageId(connection, packageTO.getId()));
                    }
                }
            } catch (InstanceNotFoundException e) { /* ignore */ }
        }
        // If the device does not have a valid purchase package ... he will get de products included in the default package
        if (!hasPackage) {
            // Reached when no purchase had a package id, including when there are no purchases at
            // all.
            result.addAll(findIncludedProductsOfDefaultBasicPackage(connection));
        }
        return result;
    }

    /**
     * Picks the purchase finder with an end date only when untilTime was given; both finders are
     * keyed by the device's session accounting id.
     */
    private Collection<PurchaseTO> findCurrentEnableProducts(DataConnection connection) throws InternalErrorException {
        AdminPurchaseFacadeDelegate purchaseFacadeDelegate =
                AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
        if (this.untilTime != null) {
            return purchaseFacadeDelegate.findCurrentEnabledPurchasesBySessionAccountingIdUntilDate(
                    this.accountDeviceTO.getSessionAccountingId(), this.untilTime);
        } else {
            return purchaseFacadeDelegate.findCurrentEnabledPurchasesBySessionAccountingId(
                    this.accountDeviceTO.getSessionAccountingId());
        }
    }

    /**
     * Active means the flag is set, the finish time is null or after now, and the start time is
     * null or before now; each bound is compared to its own fresh CalendarUtils calendar. Because
     * before is strict, a product whose start equals the current instant is not yet active.
     */
    private boolean isProductActive(ProductTO productTO) {
        if (productTO.isActive() && (productTO.getFinishTime() == null ||
                productTO.getFinishTime().after(CalendarUtils.getCalendar())) &&
                (productTO.getStartTime() == null || productTO.getStartTime().before(CalendarUtils.getCalendar()))) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as isProductActive, applied to a package.
     */
    private boolean isPackageActive(BasicPackageTO packageTO) {
        if (packageTO.isActive() && (packageTO.getFinishTime() == null ||
                packageTO.getFinishTime().after(CalendarUtils.getCalendar())) &&
                (packageTO.getStartTime() == null || packageTO.getStartTime().before(CalendarUtils.getCalendar()))) {
            return true;
        }
        return false;
    }

    /**
     * InstanceNotFoundException propagates to findIncludedProductsOfDefaultBasicPackage, which
     * turns it into an empty result.
     */
    private BasicPackageTO findDefaultBasicPackage(DataConnection connection)
            throws InstanceNotFoundException, InternalErrorException {
        ConfigurationFacadeDelegate configurationFacadeDelegate =
                ConfigurationFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
        return configurationFacadeDelegate.findDefaultBasicPackage(accountDeviceTO);
    }

    /**
     * A new delegate on a fresh PlainFacadeDataSource is built on each call rather than reusing
     * the one from execute.
     */
    private Collection<ProductTO> findIncludedProductsByPackageId(DataConnection connection, Long packageId) throws InternalErrorException {
        PackageFacadeDelegate packageFacadeDelegate =
                PackageFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
        return packageFacadeDelegate.findIncludedProductsByPackageId(packageId);
    }

    /**
     * When no default basic package is found for this device, an empty list is returned, so
     * execute adds nothing and never fails for that reason.
     */
    private Collection<ProductTO> findIncludedProductsOfDefaultBasicPackage(DataConnection connection) throws InternalErrorException {
        try {
            BasicPackageTO basicPackageTO = findDefaultBasicPackage(connection);
            return findIncludedProductsByPackageId(connection, basicPackageTO.getId());
        } catch (InstanceNotFoundException e) {
            return new ArrayList<>();
        }
    }
}
