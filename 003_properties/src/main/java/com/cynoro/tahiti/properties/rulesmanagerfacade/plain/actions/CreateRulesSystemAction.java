/*
 * Creates a rules system in one transaction by handing the stored RulesSystemTO to the
 * rules-system DAO's create and returning create's result unchanged. No name or duplicate check is
 * made before that call.
 */
package com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions;

import com.cynoro.tahiti.properties.rulessystem.dao.SQLRulesSystemDAO;
import com.cynoro.tahiti.properties.rulessystem.dao.SQLRulesSystemDAOFactory;
import com.cynoro.tahiti.properties.rulessystem.to.RulesSystemTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateRulesSystemAction implements TransactionalPlainAction {

    private RulesSystemTO rulesSystemTO;

    public CreateRulesSystemAction(RulesSystemTO rulesSystemTO) {
        this.rulesSystemTO = rulesSystemTO;
    }

    @Override
    public Object execute(DataConnection dc) throws InternalErrorException {

        SQLRulesSystemDAO sqlRulesSystemDAO = SQLRulesSystemDAOFactory.getDAO();
        return sqlRulesSystemDAO.create(dc.getConnection(), this.rulesSystemTO);

    }

}
