/*
 * Lists the top-level applications the account device may use, in stored position order. execute
 * reads the ordered root entries from the application order DAO over the supplied connection. It
 * then loads all applications and their access answers for the device through the application
 * facade delegate. It keeps only accessible entries, each converted by Transforms.transform, and
 * returns them as a List of ApplicationTO.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegateFactory;
import com.cynoro.tahiti.model.application.applicationfacade.utils.Transforms;
import com.cynoro.tahiti.model.application.applicationorder.dao.SQLApplicationOrderDAO;
import com.cynoro.tahiti.model.application.applicationorder.dao.SQLApplicationOrderDAOFactory;
import com.cynoro.tahiti.model.application.applicationorder.to.ApplicationOrderTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSApplicationAccessTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FindRootApplicationsOrderByPositionAction implements NonTransactionalPlainAction {

    private AccountDeviceTO accountDeviceTO;

    public FindRootApplicationsOrderByPositionAction(AccountDeviceTO accountDeviceTO) {
        this.accountDeviceTO = accountDeviceTO;
    }

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {

        // gets order DAO
        SQLApplicationOrderDAO sqlApplicationOrderDAO = SQLApplicationOrderDAOFactory.getDAO();

        // Filled in the order of the root entries, so position order survives filtering.
        List<ApplicationTO> result = new ArrayList<ApplicationTO>();

        // finds root applications order by position
        Collection<ApplicationOrderTO> applicationOrderTOs = sqlApplicationOrderDAO.findRootOrderByPosition(connection.getConnection());

        // gets appFacade delegate
        ApplicationFacadeDelegate applicationFacadeDelegate = ApplicationFacadeDelegateFactory.getDelegate();

        // finds all applications
        Collection<ApplicationTO> applicationTOs = applicationFacadeDelegate.findAllApplications();

        // gets access to all apps for the device
        Map<String, BSSApplicationAccessTO> bssApplicationAccessMap = applicationFacadeDelegate.findBSSApplicationAccess(accountDeviceTO,
                applicationTOs);

        // for each application order, gets its application and stores it if has access
        for (ApplicationOrderTO applicationOrdertO : applicationOrderTOs) {

            // if not access right, dismiss
            BSSApplicationAccessTO bssApplicationAccessTO = bssApplicationAccessMap.get(applicationOrdertO.getAppId());
            // Skips ids missing from the access map as well as denied ones; example: roots x, y, z
            // with access only to z give [z].
            if (bssApplicationAccessTO == null || !bssApplicationAccessTO.isAccess())
                continue;

            // gets corresponding application
            for (ApplicationTO applicationTO : applicationTOs) {
                // Stops at the first application matching the ordered id, so each root entry
                // contributes at most one item.
                if (applicationOrdertO.getAppId().equals(applicationTO.getId())) {
                    result.add(Transforms.transform(applicationTO));
                    break;
                }
            }

        }

        // Empty when there are no root entries or the device has access to none of them.
        return result;

    }

}
