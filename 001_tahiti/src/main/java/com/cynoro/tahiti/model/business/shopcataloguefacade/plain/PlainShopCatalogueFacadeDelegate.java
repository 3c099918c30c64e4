/*
 * Serves the shop catalogue reads and the catalogue update by building one action object per call
 * from the arguments and returning its result. The class keeps no fields of its own. Its only
 * state is the FacadeDataSource passed to the superclass constructor and read back through
 * getDataSource(). Every method follows the same try shape, so a caller gets either the action's
 * result or one of the exceptions the method declares.
 */
package com.cynoro.tahiti.model.business.shopcataloguefacade.plain;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.shopcataloguefacade.delegate.ShopCatalogueFacadeDelegate;
import com.cynoro.tahiti.model.business.shopcataloguefacade.plain.actions.FindAllAvailablesSubscriptionsCatalogAction;
import com.cynoro.tahiti.model.business.shopcataloguefacade.plain.actions.FindAllSubscriptionCatalogByPositionAction;
import com.cynoro.tahiti.model.business.shopcataloguefacade.plain.actions.FindShopCatalogueAction;
import com.cynoro.tahiti.model.business.shopcataloguefacade.plain.actions.FindSubscriptionsDependenciesByProductIdAction;
import com.cynoro.tahiti.model.business.shopcataloguefacade.plain.actions.UpdateSubscriptionsCatalogAction;
import com.cynoro.tahiti.model.business.subscription.SubscriptionsUserTO;
import com.cynoro.tahiti.model.business.subscriptioncatalog.to.SubscriptionCatalogTO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.to.SubscriptionDependenciesTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

/**
 * Runs each facade call as the matching action of plain/actions, through PlainActionProcessor
 * against getDataSource(); an action that takes no connection runs on its own. Checked
 * exceptions the method declares are rethrown unchanged, and anything else is wrapped in
 * InternalErrorException. This class holds no cache.
 */
public class PlainShopCatalogueFacadeDelegate extends PlainFacadeDelegate
        implements ShopCatalogueFacadeDelegate {

    public PlainShopCatalogueFacadeDelegate() {
        super(null);
    }

    public PlainShopCatalogueFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public SubscriptionsUserTO findShopCatalogue(AccountDeviceTO accountDeviceTO)
            throws InternalErrorException {
        FindShopCatalogueAction action = new FindShopCatalogueAction(accountDeviceTO);
        try {
            // Needs no cast, because the processor's return type already fits SubscriptionsUserTO
            // for this action.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            // This catch sits before the generic one below; otherwise catch (Exception) would wrap
            // an InternalErrorException inside another one.
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<SubscriptionCatalogTO> findAllAvailablesSubscriptionsCatalog()
            throws InternalErrorException {
        FindAllAvailablesSubscriptionsCatalogAction action = new FindAllAvailablesSubscriptionsCatalogAction(
                );
        try {
            // Whatever execute() throws other than InternalErrorException, checked or unchecked,
            // comes back wrapped once in InternalErrorException.
            return action.execute();
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<SubscriptionCatalogTO> findAllSubscriptionsCatalogByPosition()
            throws InternalErrorException {
        FindAllSubscriptionCatalogByPositionAction action = new FindAllSubscriptionCatalogByPositionAction(
                );
        try {
            // The cast to Collection<SubscriptionCatalogTO> is unchecked, so a result holding
            // other element types would fail only when a caller reads an element.
            return (Collection<SubscriptionCatalogTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<SubscriptionCatalogTO> updateSubscriptionsCatalog(Collection<SubscriptionCatalogTO> subscriptionCatalogTOs)
            throws InternalErrorException {
        // The given collection goes to the action as it is. The method returns whatever collection
        // the action returns, which need not be the argument itself.
        UpdateSubscriptionsCatalogAction action = new UpdateSubscriptionsCatalogAction(
                subscriptionCatalogTOs);
        try {
            return (Collection<SubscriptionCatalogTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<SubscriptionDependenciesTO> findSubscriptionsDependenciesByProductId(Long productId)
            throws InternalErrorException, InstanceNotFoundException {
        FindSubscriptionsDependenciesByProductIdAction action = new FindSubscriptionsDependenciesByProductIdAction(
                productId);
        try {
            return (Collection<SubscriptionDependenciesTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // InstanceNotFoundException passes through unwrapped so a caller can tell a not-found
            // result from an internal failure. Both specific catches must stay above catch
            // (Exception).
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
