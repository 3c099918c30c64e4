/*
 * Looks up the time zone tied to one tag node by passing the stored ID and the action's underlying
 * JDBC connection to the SQL time-zone DAO from its factory. An InstanceNotFoundException from the
 * DAO propagates to the caller.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.timezone.dao.SQLTimeZoneDAO;
import com.cynoro.tahiti.model.configuration.timezone.dao.SQLTimeZoneDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindTimeZoneByTagNodeIdAction implements
		NonTransactionalPlainAction {

    private Long tagNodeId;

    public FindTimeZoneByTagNodeIdAction(Long tagNodeId) {
        this.tagNodeId = tagNodeId;
    }

    @Override
    public Object execute(DataConnection connection)
            throws InstanceNotFoundException, InternalErrorException {
    	
        SQLTimeZoneDAO sqlTimeZoneDAO = SQLTimeZoneDAOFactory.getDAO();
        // The DAO's result is returned as-is, typed as Object.
        return sqlTimeZoneDAO.findByTagNodeId(connection.getConnection(),tagNodeId);
    }
}
