/*
 * Checks that buying a product is refused when a product already returned as active is listed as
 * incompatible with it. A PIN-accepting subclass removes the PIN step, and a local subclass
 * replaces the lookups with fixed data so execute runs without a database connection.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectPurchasePINException;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.IncompatibleProductPurchaseException;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseSubscriptionTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;

import org.junit.Test;

public class PurchaseSubscriptionsActionTest {

    /**
     * Base for the test doubles: the null device values and null PIN do no harm because the PIN
     * check is overridden.
     */
    class ValidPinAction extends PurchaseSubscriptionsAction {

        public ValidPinAction(Collection<PurchaseSubscriptionTO> subscriptions) {
            super(subscriptions, AccountDeviceTO.createInstance(null, null, null, null), null);
        }

        @Override
        protected void checkPurchasePIN(DataConnection connection) throws InternalErrorException, AccountPurchasePINLockedException, IncorrectPurchasePINException {
            // every PIN is accepted
        }
    }

    @Test(expected = IncompatibleProductPurchaseException.class)
    public void checkIncompatibilities() throws Exception {
        class IncompatibleProductClassMock extends ValidPinAction {

            /**
             * Active product id 1 is also in the incompatible list below, so
             * checkIncompatibleProduct throws on the first active product.
             */
            Collection<ProductTO> activeProducts = Arrays.asList(new ProductTO(1L));
            Collection<Long> incompatibleProductIds = Arrays.asList(1L);

            public IncompatibleProductClassMock(){
                // One product subscription; the test relies on it taking the PRODUCT branch so
                // that the incompatibility check runs.
                super(Arrays.asList(new PurchaseSubscriptionTO(new ProductTO(), 1)));
            }

            @Override
            protected SubscriptionTO findSubscription(PurchaseSubscriptionTO purchaseSubscription) throws InternalErrorException, InstanceNotFoundException {
                // Returns a new ProductTO instead of looking one up, so no facade is called; the
                // test relies on its denial flag being unset.
                return new ProductTO();
            }

            @Override
            protected Collection<ProductTO> findActiveProducts(Calendar untilTime) throws InternalErrorException {
                return activeProducts;
            }

            @Override
            protected Collection<Long> getIncompatibleProductIds(PurchaseSubscriptionTO subscription) throws InternalErrorException, InstanceNotFoundException {
                return incompatibleProductIds;
            }
        }
        PurchaseSubscriptionsAction action = new IncompatibleProductClassMock();
        // The null connection is never used, because both methods that read it are overridden and
        // the exception is thrown before getAdminPurchaseFacade is reached.
        action.execute(getDataConnection());
    }

    /**
     * Returning null works here only because nothing on this test's path dereferences the
     * connection.
     */
    private DataConnection getDataConnection() {
        return null;
    }
}
