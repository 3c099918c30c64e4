/*
 * Deletes a rules system by id in a transaction through the rules-system DAO's remove. The
 * system's rule properties are neither checked nor removed here.
 */
package com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions;

import com.cynoro.tahiti.properties.rulessystem.dao.SQLRulesSystemDAO;
import com.cynoro.tahiti.properties.rulessystem.dao.SQLRulesSystemDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteRulesSystemAction implements TransactionalPlainAction {

    private Long rulesSystemId;

    public DeleteRulesSystemAction(Long rulesSystemId) {
        this.rulesSystemId = rulesSystemId;
    }

    @Override
    public Object execute(DataConnection dc) throws InternalErrorException, InstanceNotFoundException {

        SQLRulesSystemDAO sqlRulesSystemDAO = SQLRulesSystemDAOFactory.getDAO();

        sqlRulesSystemDAO.remove(dc.getConnection(), this.rulesSystemId);

        // A caller learns of a missing id only through an exception thrown by remove.
        return null;
    }

}
