/*
 * Looks up a rules system by its name outside a transaction and returns the rules-system DAO's
 * findByName result unchanged. execute catches nothing, so any InstanceNotFoundException or
 * InternalErrorException from the DAO reaches the caller directly.
 */
package com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions;

import com.cynoro.tahiti.properties.rulessystem.dao.SQLRulesSystemDAO;
import com.cynoro.tahiti.properties.rulessystem.dao.SQLRulesSystemDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindRulesSystemByNameAction implements NonTransactionalPlainAction {

    private String name;

    public FindRulesSystemByNameAction(String name) {
        this.name = name;
    }

    @Override
    public Object execute(DataConnection dc) throws InstanceNotFoundException, InternalErrorException {

        SQLRulesSystemDAO sqlRulesSystemDAO = SQLRulesSystemDAOFactory.getDAO();

        return sqlRulesSystemDAO.findByName(dc.getConnection(), this.name);
    }

}
