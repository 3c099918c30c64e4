/*
 * Looks up accounts by credit id by handing the stored id and the caller's JDBC connection to the
 * account DAO, and returns its result unchanged as an Object.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAccountsByCreditIdAction implements NonTransactionalPlainAction {

    /**
     * Kept as a Long, so a null id reaches the DAO as given.
     */
    private Long creditId;

    public FindAccountsByCreditIdAction(Long creditId) {

        this.creditId = creditId;
    }

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {

        SQLAccountDAO sqlAccountDAO = SQLAccountDAOFactory.getDAO();

        return sqlAccountDAO.findByCreditId(connection.getConnection(), creditId);
    }
}
