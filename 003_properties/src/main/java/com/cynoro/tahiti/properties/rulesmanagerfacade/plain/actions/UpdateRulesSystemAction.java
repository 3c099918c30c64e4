/*
 * Writes a changed RulesSystemTO back through the rules-system DAO's update inside a transaction
 * and returns null. The whole transfer object is passed as is, so the DAO decides which fields
 * change and how the target row is identified. Any InstanceNotFoundException from update reaches
 * the caller.
 */
package com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions;

import com.cynoro.tahiti.properties.rulessystem.dao.SQLRulesSystemDAO;
import com.cynoro.tahiti.properties.rulessystem.dao.SQLRulesSystemDAOFactory;
import com.cynoro.tahiti.properties.rulessystem.to.RulesSystemTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateRulesSystemAction implements TransactionalPlainAction {

    private RulesSystemTO rulesSystemTO;

    public UpdateRulesSystemAction(RulesSystemTO rulesSystemTO) {
        this.rulesSystemTO = rulesSystemTO;
    }

    @Override
    public Object execute(DataConnection dc) throws InstanceNotFoundException, InternalErrorException {

        SQLRulesSystemDAO sqlRulesSystemDAO = SQLRulesSystemDAOFactory.getDAO();

        sqlRulesSystemDAO.update(dc.getConnection(), this.rulesSystemTO);

        return null;
    }

}
