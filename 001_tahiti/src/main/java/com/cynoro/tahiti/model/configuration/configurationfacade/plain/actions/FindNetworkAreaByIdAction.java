/*
 * Looks up one network area by its numeric id through the SQL network area DAO, on the connection
 * that the caller's DataConnection wraps. The action holds only the id; the caller supplies the
 * connection to execute, and nothing here opens, commits or closes it.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.networkarea.dao.SQLNetworkAreaDAO;
import com.cynoro.tahiti.model.configuration.networkarea.dao.SQLNetworkAreaDAOFactory;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindNetworkAreaByIdAction implements NonTransactionalPlainAction<NetworkAreaTO> {
    private Long networkAreaId;

    public FindNetworkAreaByIdAction(Long networkAreaId) {
        this.networkAreaId = networkAreaId;
    }

    public NetworkAreaTO execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
        SQLNetworkAreaDAO sqlNetworkAreaDAO = SQLNetworkAreaDAOFactory.getDAO();
        // Nothing is caught, so any exception from findById reaches the caller unchanged.
        NetworkAreaTO networkAreaTO = sqlNetworkAreaDAO.findById(connection.getConnection(), networkAreaId);
        return networkAreaTO;
    }
}
