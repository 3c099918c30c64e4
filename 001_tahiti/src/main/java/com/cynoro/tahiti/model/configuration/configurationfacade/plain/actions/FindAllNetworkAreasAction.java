/*
 * Reads all network areas through the network area DAO, in a non-transactional action that returns
 * the collection the DAO produced.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.networkarea.dao.SQLNetworkAreaDAO;
import com.cynoro.tahiti.model.configuration.networkarea.dao.SQLNetworkAreaDAOFactory;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllNetworkAreasAction implements
        NonTransactionalPlainAction<Collection<NetworkAreaTO>> {


    @Override
    public Collection<NetworkAreaTO> execute(DataConnection connection)
            throws InternalErrorException {

        SQLNetworkAreaDAO sqlNetworkAreaDAO = SQLNetworkAreaDAOFactory.getDAO();

        // The local variable only holds the DAO result; nothing is filtered, sorted or copied
        // before it is returned.
        Collection<NetworkAreaTO> networkAreaTOs = sqlNetworkAreaDAO.findAll(connection
                .getConnection());

        return networkAreaTOs;
    }

}
