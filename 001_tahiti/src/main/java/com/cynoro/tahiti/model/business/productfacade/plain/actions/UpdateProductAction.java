/*
 * Updates a stored product and everything attached to it in one transactional action, then sends
 * the result to the CAS connector. execute first checks that the product, its currency, the
 * optional tag-tree node and each recognised item's referenced category, channel, plug-in
 * configuration, application or user service exist, and throws before any write if one is missing.
 * It then resolves or creates the currency, updates the product row, merges the product items by
 * id, and rewrites the dependency and incompatibility rows. The DAO work runs on the
 * DataConnection passed in. Failures of the CAS call are only logged, and the package cache is
 * refreshed last.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.cas.connector.casconnectorfacade.delegate.CASConnectorFacadeDelegate;
import com.cynoro.cas.connector.casconnectorfacade.delegate.CASConnectorFacadeDelegateFactory;
import com.cynoro.cas.connector.casconnectorfacade.to.SubscriptionCASTO;
import com.cynoro.cas.connector.casconnectorfacade.util.CASOperationResult;
import com.cynoro.cas.connector.casconnectorfacade.util.CASOperationResultCode;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.incompatibleproduct.dao.SQLIncompatibleProductDAO;
import com.cynoro.tahiti.model.business.incompatibleproduct.dao.SQLIncompatibleProductDAOFactory;
import com.cynoro.tahiti.model.business.incompatibleproduct.to.IncompatibleProductTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productitem.dao.SQLProductItemDAO;
import com.cynoro.tahiti.model.business.productitem.dao.SQLProductItemDAOFactory;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemAppIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelCategoryTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemPlugInIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemUserServiceIdTO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAOFactory;
import com.cynoro.tahiti.model.business.subscriptiondependencies.to.SubscriptionDependenciesTO;
import com.cynoro.tahiti.model.business.userservice.to.UserServiceTO;
import com.cynoro.tahiti.model.business.userservicefacade.delegate.UserServiceFacadeDelegate;
import com.cynoro.tahiti.model.business.userservicefacade.delegate.UserServiceFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.util.CASConnectorUtil;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAOFactory;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.tahiti.model.plugin.pluginconfiguration.to.PlugInConfigurationTO;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.util.exceptions.ReferencedObjectNotFoundException;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds one product update and applies it when the transactional framework calls execute with a
 * connection.
 */
public class UpdateProductAction implements TransactionalPlainAction<Object> {
    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * The whole update request, including the product, its items, its currency and its dependency
     * and incompatibility id lists. execute reads it and also writes into it, because the resolved
     * currency id is set on the product.
     */
    private ProductDetailsTO productDetailsTO;

    /**
     * Stores the request without checking it. Nothing is validated until execute runs.
     */
    public UpdateProductAction(ProductDetailsTO productDetailsTO) {
        this.productDetailsTO = productDetailsTO;
    }

    /**
     * Always returns null. The action is run for its writes, not for a result.
     */
    @Override
    public Object execute(DataConnection connection)
            throws InternalErrorException, InstanceNotFoundException {

        // The application, plug-in and user-service delegates are only used to check that
        // referenced items exist. Unlike the DAOs, they are called without the connection.
        ApplicationFacadeDelegate applicationFacadeDelegate = ApplicationFacadeDelegateFactory.getDelegate();
        PlugInFacadeDelegate plugInFacadeDelegate = PlugInFacadeDelegateFactory.getDelegate();
        UserServiceFacadeDelegate userServiceFacadeDelegate = UserServiceFacadeDelegateFactory.getDelegate();

        PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate();
        SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory.getDAO();
        SQLProductDAO sqlProductDAO = SQLProductDAOFactory.getDAO();
        SQLCurrencyDAO sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();
        SQLChannelDataDAO sqlChannelDataDAO = SQLChannelDataDAOFactory.getDAO();
        SQLContentCategoryDAO sqlContentCategoryDAO = SQLContentCategoryDAOFactory.getDAO();
        SQLProductItemDAO sqlProductItemDAO = SQLProductItemDAOFactory.getDAO();
        // Every later step works on this product TO, and its id keys all of the child rows.
        ProductTO productTO = productDetailsTO.getSubscriptionTO();

        // Updating a product that is not stored fails here, with the product id in the exception,
        // before anything is written.
        if (!sqlProductDAO.exists(connection.getConnection(), productTO.getId())) {
            throw new InstanceNotFoundException(productTO.getId(), ProductTO.class.getName());
        }

        // The currency check uses the id as sent. updateCurrency below may later replace it with
        // the id of a currency that was found or created.
        if (!sqlCurrencyDAO.exists(connection.getConnection(), productTO.getCurrencyId())) {
            throw new ReferencedObjectNotFoundException("currencyId", productTO.getCurrencyId(), CurrencyTO.class.getName());
        }

        // The tag-tree node is optional. A null id skips the check, and only a non-null id that is
        // not stored is rejected.
        if (productTO.getTagTreeNodeId() != null &&
                !sqlSTBTagTreeNodeDAO.exists(connection.getConnection(), productTO.getTagTreeNodeId())) {
            throw new ReferencedObjectNotFoundException("stbTagTreeNodeId",
                    productTO.getTagTreeNodeId(), STBTagTreeNodeTO.class.getName());
        }

        // A null item list skips this validation, and item types not named below pass without a
        // check. The first missing reference stops the whole update before any write.
        if (productDetailsTO.getProductItems() != null) {
            for (ProductItemTO productItemTO : productDetailsTO.getProductItems()) {
                if (productItemTO instanceof ProductItemChannelCategoryTO) {
                    ProductItemChannelCategoryTO pi = (ProductItemChannelCategoryTO) productItemTO;

                    try {
                        // The found category is discarded. The call is made only for the
                        // InstanceNotFoundException it throws when the category is absent, which
                        // is rethrown with the field name for the caller.
                        sqlContentCategoryDAO.findById(connection.getConnection(),
                                pi.getCategoryId());
                    } catch (InstanceNotFoundException infe) {
                        throw new ReferencedObjectNotFoundException("categoryId",
                                pi.getCategoryId(), ContentCategoryTO.class.getName());
                    }
                } else if (productItemTO instanceof ProductItemChannelIdTO) {
                    ProductItemChannelIdTO pi = (ProductItemChannelIdTO) productItemTO;
                    try {
                        // Channel items are looked up by their vodkatv channel id rather than by a
                        // row key.
                        sqlChannelDataDAO.findByVoDKATVChannelId(connection.getConnection(),
                                pi.getVodkatvChannelId());
                    } catch (InstanceNotFoundException infe) {
                        throw new ReferencedObjectNotFoundException("vodkatvChannelId",
                                pi.getVodkatvChannelId(), ChannelDataTO.class.getName());
                    }
                } else if (productItemTO instanceof ProductItemPlugInIdTO) {
                    ProductItemPlugInIdTO pi = (ProductItemPlugInIdTO) productItemTO;
                    try {
                        // Plug-in items refer to a plug-in configuration id, but the error reports
                        // the field as plugInId.
                        plugInFacadeDelegate.findPlugInConfigurationByPlugInConfigurationId(pi.getPlugInConfigurationId());
                    } catch (InstanceNotFoundException infe) {
                        throw new ReferencedObjectNotFoundException("plugInId",
                                pi.getPlugInConfigurationId(), PlugInConfigurationTO.class.getName());
                    }
                } else if (productItemTO instanceof ProductItemAppIdTO) {
                    ProductItemAppIdTO pi = (ProductItemAppIdTO) productItemTO;
                    try {
                        applicationFacadeDelegate.findApplicationByAppId(pi.getAppId());
                    } catch (InstanceNotFoundException infe) {
                        throw new ReferencedObjectNotFoundException("appId",
                                pi.getAppId(), ApplicationTO.class.getName());
                    }
                } else if (productItemTO instanceof ProductItemUserServiceIdTO) {
                    ProductItemUserServiceIdTO pi = (ProductItemUserServiceIdTO) productItemTO;
                    try {
                        userServiceFacadeDelegate.findUserServiceById(pi.getUserServiceId());
                    } catch (InstanceNotFoundException infe) {
                        throw new ReferencedObjectNotFoundException("userServiceId",
                                pi.getUserServiceId(), UserServiceTO.class.getName());
                    }
                }
            }
        }

        // Resolves the request's currency before the product row is written, so that a newly
        // created or matched currency id can be stored with the product.
        CurrencyTO currencyTO = updateCurrency(connection, productDetailsTO.getCurrencyTO());

        // A null result means the request carried no currency TO. The product then keeps the
        // currency id it already had, which passed the check above.
        if(currencyTO != null) {
            productDetailsTO.getSubscriptionTO().setCurrencyId(currencyTO.getCurrencyId());
        }

        // Writes the product row only after every reference check passed and the currency was
        // settled.
        sqlProductDAO.update(connection.getConnection(), productTO);

        // Items are merged by id. Example: stored items 1, 2, 3 and incoming items 2 and one
        // without an id give an update of 2, a create for the new one, and removal of 1 and 3. A null
        // list, which the checks above let through, means no items, as on create.
        Collection<ProductItemTO> productItems = productDetailsTO.getProductItems() != null
                ? productDetailsTO.getProductItems() : new ArrayList<ProductItemTO>();
        Collection<ProductItemTO> foundProductItems = sqlProductItemDAO.findByProductId(connection.getConnection(),
                productTO.getId());

        // Update items that already exist, create the new ones; whatever remains in foundProductItems is removed
        for(ProductItemTO p1 : productItems) {
            boolean found = false;
            // Stamping the product id on every incoming item ties both updated and newly created
            // items to this product, whatever product id they carried before.
            p1.setProductId(productTO.getId());
            // An item with no id can only be created. An id that matches no stored item of this
            // product is also created rather than updated.
            if(p1.getProductItemId() != null) {
                for(ProductItemTO p2 : foundProductItems) {
                    // Stored items are compared by the numeric value of their ids, not by Long
                    // identity, so boxed ids above the small-value cache still match.
                    if(p1.getProductItemId().longValue() == p2.getProductItemId().longValue()) {
                        sqlProductItemDAO.update(connection.getConnection(), p1);
                        // The matched stored item is removed from the list so that it is not
                        // deleted below. Removing it inside the for-each is allowed only because
                        // the loop breaks at once and the iterator is not advanced again.
                        foundProductItems.remove(p2);
                        found = true;
                        break;
                    }
                }
            }

            // A duplicated incoming id is handled twice. The first copy updates the stored item
            // and takes it out of the list, so the second copy finds no match and is created as a
            // new item.
            if(!found) {
                sqlProductItemDAO.create(connection.getConnection(), p1);
            }
        }

        // Only stored items that no incoming item claimed remain here. Each is deleted by its id.
        for(ProductItemTO p2 : foundProductItems) {
            sqlProductItemDAO.remove(connection.getConnection(), p2.getProductItemId());
        }

        SQLSubscriptionDependenciesDAO sqlSubscriptionDependenciesDAO =
                SQLSubscriptionDependenciesDAOFactory.getDAO();

        // Dependencies are replaced wholesale: all rows for the product are deleted, then one is
        // recreated per id. An empty or null id list leaves the product with none. The null id lets
        // create assign the key.
        sqlSubscriptionDependenciesDAO.removeByProductId(connection.getConnection(), productTO.getId());

        // Dependency ids are inserted in the order given. A repeated id is inserted again, and
        // whether the DAO accepts it depends on the table.
        if (productDetailsTO.getPackageDependeciesIds() != null) {
            for(Long packageDependencyId: productDetailsTO.getPackageDependeciesIds()) {
                sqlSubscriptionDependenciesDAO.create(connection.getConnection(), new SubscriptionDependenciesTO(
                        null, productTO.getId(), packageDependencyId));
            }
        }

        // Incompatible products follow the same replace-all pattern as the dependencies: every row
        // for the product is deleted, then one row is created per id. A null or empty list leaves
        // the product with no incompatibilities.
        SQLIncompatibleProductDAO sqlIncompatibleProductDAO =
                SQLIncompatibleProductDAOFactory.getDAO();

        sqlIncompatibleProductDAO.removeByProductId(connection.getConnection(), productTO.getId());

        if (productDetailsTO.getIncompatibleProductIds() != null) {
            for(Long incompatibleProductId: productDetailsTO.getIncompatibleProductIds()) {
                sqlIncompatibleProductDAO.create(connection.getConnection(), new IncompatibleProductTO(
                        null, productTO.getId(), incompatibleProductId));
            }
        }

        CASConnectorUtil casConnectorUtil = CASConnectorUtil.getInstance();

        // The CAS view is built from the full request after the database writes, so it carries the
        // items and ids as they were sent.
        SubscriptionCASTO subscriptionCASTO = casConnectorUtil.toCASType(productDetailsTO);

        try {
            CASConnectorFacadeDelegate casConnectorFacadeDelegate = CASConnectorFacadeDelegateFactory.getDelegate();
            // CAS is first asked to update the subscription. It is asked to create one only when
            // it reports that the subscription does not exist.
            CASOperationResult casOperationResult = casConnectorFacadeDelegate.updateSubscription(subscriptionCASTO);
            if(CASOperationResultCode.ERROR_SUBSCRIPTION_NOT_EXISTS.equals(casOperationResult.getCode())) {
                // A missing subscription is created in CAS only if it has at least one channel. A
                // product with no channels stays absent there.
                if (subscriptionCASTO.getChannels().size() > 0) {
                    casConnectorFacadeDelegate.createSubscription(subscriptionCASTO);
                }
            }
        } catch (Exception e) {
            logger.warn(
                    "CAS Connector reported an exception trying calling updateSubscription operation" +
                            " for the id " + productTO.getId() +
                            ". " + e.getClass() + ": " + e.getMessage());
        }

        // The package cache is refreshed only after all writes. An exception thrown earlier skips
        // the refresh.
        packageFacadeDelegate.refreshCache();
        return null;
    }

    /**
     * Returns null for a null currency. Otherwise it returns the currency whose id the product
     * should use, found, updated or newly created in the database.
     */
    private CurrencyTO updateCurrency(DataConnection connection, CurrencyTO currencyTO)
            throws InternalErrorException {
        if(currencyTO != null) {
            SQLCurrencyDAO sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();
            // With no id, the currency is matched by its visual name. For example, a currency sent
            // with no id and a visual name already stored returns that stored row and its id,
            // while an unknown name creates a custom currency.
            if (currencyTO.getCurrencyId() == null) {
                try {
                    currencyTO = sqlCurrencyDAO.findByVisualName(connection.getConnection(),
                            currencyTO.getVisualName());
                } catch (InstanceNotFoundException e) {
                    try {
                        // createCustom returns the created currency, whose id the caller then
                        // copies onto the product. A duplicate here is turned into an internal
                        // error.
                        currencyTO = sqlCurrencyDAO.createCustom(connection.getConnection(), currencyTO);
                    } catch (DuplicateInstanceException die) {
                        throw new InternalErrorException(die);
                    }
                }
            } else {
                try {
                    // With an id, the sent values overwrite the stored currency, and the same TO
                    // is returned. If no currency has that id, a custom currency is created from
                    // it instead.
                    sqlCurrencyDAO.update(connection.getConnection(), currencyTO);
                } catch (InstanceNotFoundException infe) {
                    try {
                        currencyTO = sqlCurrencyDAO.createCustom(connection.getConnection(), currencyTO);
                    } catch (DuplicateInstanceException die) {
                        // A duplicate on this fallback create is also turned into an internal
                        // error, which is the only checked exception this method declares.
                        throw new InternalErrorException(die);
                    }
                }
            }
        }

        return currencyTO;
    }
}
