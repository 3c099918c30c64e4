/*
 * Validates that the entities a new product refers to exist, then writes the product and its child
 * rows through one DataConnection as a transactional action. execute first checks the
 * subscription's currency and tag tree node ids and each product item's target, and throws
 * ReferencedObjectNotFoundException on the first reference that is missing. createCurrency then
 * resolves or writes the currency, and the product row is created. Items, subscription
 * dependencies and incompatible products are inserted under the new product id. The created
 * records are returned bundled in a fresh ProductDetailsTO, while the input object is changed
 * along the way.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO;
import com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAOFactory;
import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.incompatibleproduct.dao.SQLIncompatibleProductDAO;
import com.cynoro.tahiti.model.business.incompatibleproduct.dao.SQLIncompatibleProductDAOFactory;
import com.cynoro.tahiti.model.business.incompatibleproduct.to.IncompatibleProductTO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productitem.dao.SQLProductItemDAO;
import com.cynoro.tahiti.model.business.productitem.dao.SQLProductItemDAOFactory;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemAppIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelCategoryTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemDeviceClassIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemPlugInIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemUserServiceIdTO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAOFactory;
import com.cynoro.tahiti.model.business.subscriptiondependencies.to.SubscriptionDependenciesTO;
import com.cynoro.tahiti.model.business.userservice.to.UserServiceTO;
import com.cynoro.tahiti.model.business.userservicefacade.delegate.UserServiceFacadeDelegate;
import com.cynoro.tahiti.model.business.userservicefacade.delegate.UserServiceFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAO;
import com.cynoro.tahiti.model.configuration.contentcategory.dao.SQLContentCategoryDAOFactory;
import com.cynoro.tahiti.model.configuration.contentcategory.to.ContentCategoryTO;
import com.cynoro.tahiti.model.plugin.pluginconfiguration.to.PlugInConfigurationTO;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClassTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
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

/**
 * execute writes the resolved currency id into the held subscription and the generated product id
 * into each held item, so running the action changes the object passed to the constructor.
 */
public class CreateProductAction implements TransactionalPlainAction<ProductDetailsTO> {

    private ProductDetailsTO productTO;

    /**
     * The reference is kept as given, so changes the caller makes before execute runs are seen by
     * it.
     */
    public CreateProductAction(ProductDetailsTO productTO) {
        this.productTO = productTO;
    }

    /**
     * @see TransactionalPlainAction
     */
    @Override
    public ProductDetailsTO execute(DataConnection connection) throws ReferencedObjectNotFoundException, InternalErrorException {
        // FACADE DELEGATES
        ApplicationFacadeDelegate applicationFacadeDelegate = ApplicationFacadeDelegateFactory.getDelegate();
        // Delegates and DAOs are fetched on every execute call rather than held in fields.
        PlugInFacadeDelegate plugInFacadeDelegate = PlugInFacadeDelegateFactory.getDelegate();
        UserServiceFacadeDelegate userServiceFacadeDelegate = UserServiceFacadeDelegateFactory.getDelegate();
        MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
        // DAOS
        SQLProductDAO sqlProductDAO = SQLProductDAOFactory.getDAO();
        SQLCurrencyDAO sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();
        SQLChannelDataDAO sqlChannelDataDAO = SQLChannelDataDAOFactory.getDAO();
        SQLContentCategoryDAO sqlContentCategoryDAO = SQLContentCategoryDAOFactory.getDAO();
        SQLProductItemDAO sqlProductItemDAO = SQLProductItemDAOFactory.getDAO();
        SQLSubscriptionDependenciesDAO sqlSubscriptionDependenciesDAO = SQLSubscriptionDependenciesDAOFactory.getDAO();
        SQLIncompatibleProductDAO sqlIncompatibleProductDAO = SQLIncompatibleProductDAOFactory.getDAO();
        SQLSTBTagTreeNodeDAO sqlSTBTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory.getDAO();
        /********* Referential checks *********/
        // Currency
        if(productTO.getSubscriptionTO().getCurrencyId() != null &&
                !sqlCurrencyDAO.exists(connection.getConnection(), productTO.getSubscriptionTO().getCurrencyId())) {
            // Reached only for a non-null currency id that the DAO reports missing; a null id
            // passes unchecked here and may be filled in later by createCurrency.
            throw new ReferencedObjectNotFoundException("currencyId", productTO.getSubscriptionTO().getCurrencyId(),
                    CurrencyTO.class.getName());
        }
        //STBTagTreeNode
        if(productTO.getSubscriptionTO().getTagTreeNodeId() != null &&
                !sqlSTBTagTreeNodeDAO.exists(connection.getConnection(), productTO.getSubscriptionTO().getTagTreeNodeId())) {
            // Same rule as the currency: a null tag tree node id is accepted without a lookup.
            throw new ReferencedObjectNotFoundException("stbTagTreeNodeId", productTO.getSubscriptionTO().getTagTreeNodeId(),
                    STBTagTreeNodeTO.class.getName());
        }
        // Product Items
        if (productTO.getProductItems() != null) {
            // Items are checked in list order and nothing has been written yet, so the first
            // missing reference aborts the action before any insert; an item type not matched by
            // any branch below passes with no check.
            for (ProductItemTO productItemTO : productTO.getProductItems()) {
                if (productItemTO instanceof ProductItemChannelCategoryTO) {
                    ProductItemChannelCategoryTO pi = (ProductItemChannelCategoryTO) productItemTO;
                    try {
                        // The found category is discarded; only the InstanceNotFoundException
                        // matters, and it is rethrown as a referential error naming the field and
                        // the target type.
                        sqlContentCategoryDAO.findById(connection.getConnection(), pi.getCategoryId());
                    } catch (InstanceNotFoundException infe) {
                    	throw new ReferencedObjectNotFoundException("categoryId", pi.getCategoryId(), ContentCategoryTO.class.getName());
                    }
                } else if (productItemTO instanceof ProductItemChannelIdTO) {
                    ProductItemChannelIdTO pi = (ProductItemChannelIdTO) productItemTO;
                    try {
                        // Channels are looked up by their VoDKATV channel id rather than by a row
                        // id.
                        sqlChannelDataDAO.findByVoDKATVChannelId(connection.getConnection(), pi.getVodkatvChannelId());
                    } catch (InstanceNotFoundException infe) {
                    	throw new ReferencedObjectNotFoundException("vodkatvChannelId", pi.getVodkatvChannelId(), ChannelDataTO.class.getName());
                    }
                } else if (productItemTO instanceof ProductItemPlugInIdTO) {
                    ProductItemPlugInIdTO pi = (ProductItemPlugInIdTO) productItemTO;
                    try {
                        // This check and the application, user service and device class checks go
                        // through facade delegates instead of DAOs on this connection; the field
                        // name reported here is plugInId while the value is the configuration id.
                        plugInFacadeDelegate.findPlugInConfigurationByPlugInConfigurationId(pi.getPlugInConfigurationId());
                    } catch (InstanceNotFoundException infe) {
                        throw new ReferencedObjectNotFoundException("plugInId", pi.getPlugInConfigurationId(), PlugInConfigurationTO.class.getName());
                    }
                } else if (productItemTO instanceof ProductItemAppIdTO) {
                    ProductItemAppIdTO pi = (ProductItemAppIdTO) productItemTO;
                    try {
                        applicationFacadeDelegate.findApplicationByAppId(pi.getAppId());
                    } catch (InstanceNotFoundException infe) {
                        throw new ReferencedObjectNotFoundException("appId", pi.getAppId(), ApplicationTO.class.getName());
                    }
                } else if (productItemTO instanceof ProductItemUserServiceIdTO) {
                    ProductItemUserServiceIdTO pi = (ProductItemUserServiceIdTO) productItemTO;
                    try {
                        userServiceFacadeDelegate.findUserServiceById(pi.getUserServiceId());
                    } catch (InstanceNotFoundException infe) {
                        throw new ReferencedObjectNotFoundException("userServiceId",pi.getUserServiceId(), UserServiceTO.class.getName());
                    }
                } else if (productItemTO instanceof ProductItemDeviceClassIdTO) {
                    ProductItemDeviceClassIdTO pi = (ProductItemDeviceClassIdTO) productItemTO;
                    try {
                        mappingFacadeDelegate.findDeviceClassById(pi.getDeviceClassId());
                    } catch (InstanceNotFoundException infe) {
                        throw new ReferencedObjectNotFoundException("deviceClassId", pi.getDeviceClassId(), DeviceClassTO.class.getName());
                    }
                }
            }
        }
        /********* Create Objects *********/
        // RULE: if id is null creates otherwise modify existing
        CurrencyTO currencyTO = createCurrency(connection, productTO.getCurrencyTO());
        // createCurrency returns null only when no CurrencyTO was supplied, and then the
        // subscription keeps its own, already checked, currency id; otherwise the resolved
        // currency's id replaces it.
        if (currencyTO != null) {
            productTO.getSubscriptionTO().setCurrencyId(currencyTO.getCurrencyId());
        }
        // Product
        ProductTO createdProductTO =
                sqlProductDAO.create(connection.getConnection(), productTO.getSubscriptionTO());
        // Product Items
        Collection<ProductItemTO> productItems = new ArrayList<ProductItemTO>();
        // Items are created only after the product because each needs the generated id; the list
        // collects the TOs returned by the DAO, not the inputs.
        if (productTO.getProductItems() != null) {
            for (ProductItemTO p : productTO.getProductItems()) {
                p.setProductId(createdProductTO.getId());
                productItems.add(sqlProductItemDAO.create(connection.getConnection(), p));
            }
        }
        // Subscription Dependencies
        sqlSubscriptionDependenciesDAO.removeByProductId(
                connection.getConnection(), createdProductTO.getId());
        // Ids are recorded exactly as passed in, one create per entry, so a repeated id is passed
        // to create again and appears twice in the returned list; a null input gives an empty
        // list, never null.
        Collection<Long> createdPackagesDependenciesIds = new ArrayList<Long>();
        if (productTO.getPackageDependeciesIds() != null) {
            for (Long packageDependencyId: productTO.getPackageDependeciesIds()) {
                sqlSubscriptionDependenciesDAO.create(connection.getConnection(),
                        new SubscriptionDependenciesTO(null, createdProductTO.getId(), packageDependencyId));
                createdPackagesDependenciesIds.add(packageDependencyId);
            }
        }
        // Incompatible Products
        sqlIncompatibleProductDAO.removeByProductId(connection.getConnection(), createdProductTO.getId());
        Collection<Long> createdIncompatibleProductIds = new ArrayList<Long>();
        if (productTO.getIncompatibleProductIds() != null) {
            for (Long incompatibleProductId: productTO.getIncompatibleProductIds()) {
                sqlIncompatibleProductDAO.create(connection.getConnection(),
                        new IncompatibleProductTO(null, createdProductTO.getId(), incompatibleProductId));
                createdIncompatibleProductIds.add(incompatibleProductId);
            }
        }
        // currencyTO may be null here when none was supplied; the three collections are always
        // non-null.
        return new ProductDetailsTO(createdProductTO, currencyTO, productItems, createdPackagesDependenciesIds, createdIncompatibleProductIds);
    }

    /**
     * A null argument is returned unchanged. Without an id, an existing currency with the same
     * visual name is reused, or the TO is created if none is found; for example {id null, name X}
     * with X stored returns the stored record and its id, and the other input fields are ignored.
     * With an id, the row is updated, or created if that id is not found.
     */
    private CurrencyTO createCurrency(DataConnection connection, CurrencyTO currencyTO) throws InternalErrorException {
        if (currencyTO != null) {
            SQLCurrencyDAO sqlCurrencyDAO = SQLCurrencyDAOFactory.getDAO();
            if (currencyTO.getCurrencyId() == null) {
                try {
                    currencyTO = sqlCurrencyDAO.findByVisualName(connection.getConnection(), currencyTO.getVisualName());
                } catch (InstanceNotFoundException e) {
                    try {
                        currencyTO = sqlCurrencyDAO.createCustom(connection.getConnection(), currencyTO);
                    } catch (DuplicateInstanceException die) {
                        // A duplicate on create here comes after the name lookup failed, so it is
                        // treated as an internal error rather than a caller error.
                        throw new InternalErrorException(die);
                    }
                }

            } else {
                try {
                    sqlCurrencyDAO.update(connection.getConnection(), currencyTO);
                } catch (InstanceNotFoundException infe) {
                    try {
                        // The update target was missing, so the supplied TO, including its id, is
                        // handed to createCustom, and the record it returns replaces the argument.
                        currencyTO = sqlCurrencyDAO.createCustom(connection.getConnection(), currencyTO);
                    } catch (DuplicateInstanceException die) {
                        throw new InternalErrorException(die);
                    }
                }
            }
        }
        // Returns the stored or updated record, or the argument itself after a successful update.
        return currencyTO;
    }
}
