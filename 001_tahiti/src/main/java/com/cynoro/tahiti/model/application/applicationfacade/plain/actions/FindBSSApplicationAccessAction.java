/*
 * Decides, for each application passed in, whether the subscriber behind an account device may use
 * it. The answer depends on the current enabled access rights that the admin purchase facade
 * delegate returns for the device's session accounting id. execute first reduces those rights to a
 * list of granted application ids or a single all-applications flag. It then walks the given
 * applications and builds a map from application id to a BSSApplicationAccessTO carrying that
 * yes/no answer. The action holds only its constructor arguments and keeps no state between calls.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightType;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightAppIdTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSApplicationAccessTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Computes all applications access for a subscriber. A subscriber has access to an application if it has a current enabled
 * access right for that application or for all applications.
 */
public class FindBSSApplicationAccessAction implements NonTransactionalPlainAction {

    private AccountDeviceTO accountDeviceTO;

    private Collection<ApplicationTO> applicationTOs;

    public FindBSSApplicationAccessAction(AccountDeviceTO accountDeviceTO, Collection<ApplicationTO> applicationTOs) {
        this.accountDeviceTO = accountDeviceTO;
        this.applicationTOs = applicationTOs;
    }

    /**
     * Returns, as an Object, a Map from application id to BSSApplicationAccessTO with one entry
     * per distinct application id, so an empty application collection gives an empty map whatever
     * rights exist.
     */
    @Override
    public Object execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
        // gets purchase facade delegate
        AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate();

        // gets subscriber active access-rights
        Collection<AccessRightTO> accessRightTOs = purchaseFacadeDelegate
                .findCurrentEnabledAccessRightsBySessionAccountingId(accountDeviceTO.getSessionAccountingId());

        // computes subcriber application access-rights
        boolean allAppsAccess = false;
        Collection<String> accessApplicationIds = new ArrayList<String>();

        for (AccessRightTO accessRightTO : accessRightTOs) {

            switch (accessRightTO.getAccessRightType()) {
            case ACCESS_RIGHT_APP_ID:
                // The cast relies on rights tagged ACCESS_RIGHT_APP_ID being AccessRightAppIdTO
                // instances; rights with any other tag fall to default and grant nothing.
                accessApplicationIds.add(((AccessRightAppIdTO) accessRightTO).getAppId());
                break;
            case ACCESS_RIGHT_ALL_APPS:
                allAppsAccess = true;
                break;
            default:
                break;
            }

            // Once one all-apps right is seen, the remaining rights cannot change any answer, so
            // the scan stops early.
            if (allAppsAccess)
                break;
        }

        // computes subscriber application access
        Map<String, BSSApplicationAccessTO> result = new HashMap<String, BSSApplicationAccessTO>();

        for (ApplicationTO applicationTO : applicationTOs) {
            boolean access = false;

            // Example: rights grant only "a" and the applications are "a" and "b", giving {a:
            // true, b: false}; with an all-apps right both are true. The id list is searched
            // linearly, so cost grows with rights times applications.
            if (allAppsAccess || accessApplicationIds.contains(applicationTO.getId()))
                access = true;

            // Applications sharing an id collapse to one map entry; because access depends only on
            // the id, the kept value is the same either way.
            result.put(applicationTO.getId(), new BSSApplicationAccessTO(applicationTO.getId(), access));
        }

        return result;
    }

}
