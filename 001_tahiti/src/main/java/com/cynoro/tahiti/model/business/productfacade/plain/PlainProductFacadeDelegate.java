/*
 * Serves product lookups, product changes and per-user availability queries by building one action
 * object from each call's arguments and running it. Most methods hand the action to
 * PlainActionProcessor with getDataSource() and return what it produces. Two of them,
 * findAvailableProductUserById and findAvailableProductsUserByVodkatvChannelId, call the action's
 * execute() directly instead, so no data source is passed to them here. The FacadeDataSource given
 * to the base class at construction is the only state the methods share, and every call makes a
 * new action, so this class sets no order on the calls.
 */
package com.cynoro.tahiti.model.business.productfacade.plain;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.ActivateProductAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.CreateProductAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.DeactivateProductAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.DeleteProductAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindActiveProductsAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindActiveProductsDetailsByTagTreeNodeIdAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindAllActiveProductsAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindAllActiveProductsDetailsAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindAllProductsAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindAllProductsDetailsAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindAvailableOptionsUserByPackageActionAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindAvailableProductByIdAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindAvailableProductUserByIdAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindAvailableProductsBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindAvailableProductsDetailsAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindAvailableProductsDetailsBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindAvailableProductsUserAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindAvailableProductsUserByVodkatvChannelIdAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindProductByIdAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindProductDetailsByIdAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindProductItemsByProductIdAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.FindProductsDetailsByTagTreeNodeIdAction;
import com.cynoro.tahiti.model.business.productfacade.plain.actions.UpdateProductAction;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionsUserTO;
import com.cynoro.tahiti.model.util.exceptions.ReferencedObjectNotFoundException;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Calendar;
import java.util.Collection;

/**
 * Runs each facade call as the matching action of plain/actions, through PlainActionProcessor
 * against getDataSource(); an action that takes no connection runs on its own. Checked
 * exceptions the method declares are rethrown unchanged, and anything else is wrapped in
 * InternalErrorException. This class holds no cache.
 */
public class PlainProductFacadeDelegate extends PlainFacadeDelegate
        implements ProductFacadeDelegate {

    /**
     * Hands null to the base class instead of a FacadeDataSource; the other constructor is the one
     * that supplies a data source.
     */
    public PlainProductFacadeDelegate() {
        super(null);
    }

    public PlainProductFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public ProductDetailsTO createProduct(ProductDetailsTO productDetailsTO)
            throws ReferencedObjectNotFoundException, InternalErrorException {
        // Returns the action's result rather than the argument. ReferencedObjectNotFoundException
        // has its own clause ahead of Exception, so it reaches the caller unwrapped instead of as
        // an InternalErrorException.
        CreateProductAction action = new CreateProductAction(productDetailsTO);
        try {
            // A RuntimeException thrown by the action or the processor is also caught by the last
            // clause and converted into InternalErrorException.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (ReferencedObjectNotFoundException ronfe) {
            throw ronfe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ProductTO findProductById(Long productId)
            throws InternalErrorException, InstanceNotFoundException {
        // The result is returned without a cast, so its type is set by the action class;
        // InstanceNotFoundException passes through unchanged.
        FindProductByIdAction action = new FindProductByIdAction(productId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ProductDetailsTO findProductDetailsById(Long productId)
            throws InternalErrorException, InstanceNotFoundException {
        // Same flow as findProductById, but with FindProductDetailsByIdAction, whose result is a
        // ProductDetailsTO rather than a ProductTO.
        FindProductDetailsByIdAction action = new FindProductDetailsByIdAction(productId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ProductTO> findAllProducts() throws InternalErrorException {
        // Declares only InternalErrorException, so any other failure, checked or not, reaches the
        // caller wrapped in it.
        FindAllProductsAction action = new FindAllProductsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ProductDetailsTO> findAllProductsDetails() throws InternalErrorException {
        // Detail counterpart of findAllProducts: same wrapping, with the result typed as a
        // Collection of ProductDetailsTO.
        FindAllProductsDetailsAction action = new FindAllProductsDetailsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ProductTO> findAllActiveProducts() throws InternalErrorException {
        // Takes no arguments, so whatever makes a product count as active is decided entirely
        // inside FindAllActiveProductsAction.
        FindAllActiveProductsAction action = new FindAllActiveProductsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ProductDetailsTO> findAllActiveProductsDetails()
            throws InternalErrorException {
        // Detail version of findAllActiveProducts; a fresh action is built on each call, so
        // nothing from earlier calls is reused.
        FindAllActiveProductsDetailsAction action = new FindAllActiveProductsDetailsAction();
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ProductDetailsTO> findProductsDetailsByTagTreeNodeId(Long tagTreeNodeId)
            throws InternalErrorException {
        // Uses the one-argument action constructor. The two-argument overload below adds
        // onlyActiveProducts, while this one leaves that choice to the one-argument constructor.
        FindProductsDetailsByTagTreeNodeIdAction action = new FindProductsDetailsByTagTreeNodeIdAction(
                tagTreeNodeId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ProductDetailsTO> findProductsDetailsByTagTreeNodeId(Long tagTreeNodeId,
            boolean onlyActiveProducts) throws InternalErrorException {
        // Passes onlyActiveProducts through unchanged. The same action class runs for true and for
        // false, so any filtering by the flag happens inside the action.
        FindProductsDetailsByTagTreeNodeIdAction action = new FindProductsDetailsByTagTreeNodeIdAction(
                tagTreeNodeId, onlyActiveProducts);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ProductDetailsTO> findActiveProductsDetailsByTagTreeNodeId(Long tagTreeNodeId)
            throws InternalErrorException {
        // Uses a separate action class from the one behind findProductsDetailsByTagTreeNodeId,
        // even though that method also has an onlyActiveProducts overload.
        FindActiveProductsDetailsByTagTreeNodeIdAction action = new FindActiveProductsDetailsByTagTreeNodeIdAction(
                tagTreeNodeId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ProductTO> findActiveProducts(AccountDeviceTO accountDeviceTO)
            throws InternalErrorException {
        // This method and findActiveProductsUntilDate both use FindActiveProductsAction; this one
        // calls the constructor without an untilDate.
        FindActiveProductsAction action = new FindActiveProductsAction(accountDeviceTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ProductTO> findActiveProductsUntilDate(AccountDeviceTO accountDeviceTO,
            Calendar untilDate) throws InternalErrorException {
        // untilDate is handed to the action as given; this method does no null check.
        FindActiveProductsAction action = new FindActiveProductsAction(accountDeviceTO, untilDate);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ProductTO> findAvailableProductsBySessionAccountingId(String sessionAccountingId)
            throws InternalErrorException, InstanceNotFoundException {
        // Single-id overload; the collection overload below builds the same action class from a
        // Collection of ids instead.
        FindAvailableProductsBySessionAccountingIdAction action = new FindAvailableProductsBySessionAccountingIdAction(
                sessionAccountingId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ProductTO> findAvailableProductsBySessionAccountingId(Collection<String> sessionAccountingIds)
            throws InternalErrorException, InstanceNotFoundException {
        // Takes a Collection of session accounting ids. A null or empty collection is passed to
        // the action unchanged, with no check in this method.
        FindAvailableProductsBySessionAccountingIdAction action = new FindAvailableProductsBySessionAccountingIdAction(
                sessionAccountingIds);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ProductDetailsTO> findAvailableProductsDetailsBySessionAccountingId(String sessionAccountingId)
            throws InternalErrorException, InstanceNotFoundException {
        // Detail counterpart of the single-id lookup above, with the same
        // InstanceNotFoundException pass-through.
        FindAvailableProductsDetailsBySessionAccountingIdAction action = new FindAvailableProductsDetailsBySessionAccountingIdAction(
                sessionAccountingId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ProductDetailsTO> findAvailableProductsDetailsBySessionAccountingId(Collection<String> sessionAccountingIds)
            throws InternalErrorException, InstanceNotFoundException {
        // Collection form of findAvailableProductsDetailsBySessionAccountingId. Java picks between
        // the two overloads at compile time from the argument's declared type, String or
        // Collection of String.
        FindAvailableProductsDetailsBySessionAccountingIdAction action = new FindAvailableProductsDetailsBySessionAccountingIdAction(
                sessionAccountingIds);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public ProductTO findAvailableProductById(String sessionAccountingId, Long productId)
            throws InstanceNotFoundException, InternalErrorException {
        // Both ids go to the action in parameter order, sessionAccountingId first and productId
        // second.
        FindAvailableProductByIdAction action = new FindAvailableProductByIdAction(
                sessionAccountingId, productId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ProductDetailsTO> findAvailableProductsDetails(AccountDeviceTO accountDeviceTO)
            throws InternalErrorException {
        // Unlike the session-id lookups, this method declares only InternalErrorException, so it
        // has no separate clause for a not-found case.
        FindAvailableProductsDetailsAction action = new FindAvailableProductsDetailsAction(
                accountDeviceTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateProduct(ProductDetailsTO productDetailsTO)
            throws InternalErrorException, InstanceNotFoundException {
        // The processor's return value is discarded, so returning normally is the only success
        // signal; InstanceNotFoundException from the action reaches the caller unwrapped.
        UpdateProductAction action = new UpdateProductAction(productDetailsTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void activateProduct(Long productId)
            throws InternalErrorException, InstanceNotFoundException {
        // Activation and deactivation each use their own action class built from the productId
        // alone, and both ignore the processor's result.
        ActivateProductAction action = new ActivateProductAction(productId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deactivateProduct(Long productId)
            throws InternalErrorException, InstanceNotFoundException {
        // Mirror of activateProduct using DeactivateProductAction, with the same exception
        // handling.
        DeactivateProductAction action = new DeactivateProductAction(productId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteProductById(Long productId)
            throws InternalErrorException, InstanceNotFoundException {
        // Deletes by id only; like the other void methods, it reports the outcome through
        // exceptions rather than a return value.
        DeleteProductAction action = new DeleteProductAction(productId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public SubscriptionsUserTO findAvailableProductsUser(AccountDeviceTO accountDeviceTO)
            throws InternalErrorException {
        // Returns a SubscriptionsUserTO rather than a collection of products, with accountDeviceTO
        // as its only input.
        FindAvailableProductsUserAction action = new FindAvailableProductsUserAction(
                accountDeviceTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public SubscriptionsUserTO findAvailableOptionsUserByPackage(AccountDeviceTO accountDeviceTO,
            Long packageId) throws InternalErrorException, InstanceNotFoundException {
        // The action takes packageId first and accountDeviceTO second, the reverse of this
        // method's parameter order.
        FindAvailableOptionsUserByPackageActionAction action = new FindAvailableOptionsUserByPackageActionAction(
                packageId, accountDeviceTO);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public SubscriptionsUserTO findAvailableProductUserById(AccountDeviceTO accountDeviceTO,
            Long productId) throws InstanceNotFoundException, InternalErrorException {
        // This action runs through execute() rather than PlainActionProcessor, so getDataSource()
        // is not consulted here; its exceptions still go through the same catch clauses.
        FindAvailableProductUserByIdAction action = new FindAvailableProductUserByIdAction(
                accountDeviceTO, productId);
        try {
            return action.execute();
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public SubscriptionsUserTO findAvailableProductsUserByVodkatvChannelId(AccountDeviceTO accountDeviceTO,
            String vodkatvChannelId) throws InternalErrorException {
        // Also runs through execute() instead of the processor. The method declares no
        // InstanceNotFoundException, so a not-found failure thrown by the action would be caught
        // by the last clause and wrapped as InternalErrorException.
        FindAvailableProductsUserByVodkatvChannelIdAction action = new FindAvailableProductsUserByVodkatvChannelIdAction(
                accountDeviceTO, vodkatvChannelId);
        try {
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<ProductItemTO> findProductItemsByProductId(Long productId)
            throws InternalErrorException {
        FindProductItemsByProductIdAction action = new FindProductItemsByProductIdAction(productId);
        try {
            // Returns the items of one product through the processor, with only
            // InternalErrorException declared.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This class keeps no cache, so there is nothing to refresh.
     */
    @Override
    public void refreshCache() {
    }
}
