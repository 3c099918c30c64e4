/*
 * Fetches the account detail records of one session accounting through the account details DAO,
 * using the connection supplied by the DataConnection. Unlike the account lookup actions, it is
 * typed on Collection<AccountDetailsTO>, so execute returns that collection directly and callers
 * need no cast.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDetailsDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDetailsDAOFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAccountsDetailsBySessionAccountingIdAction implements NonTransactionalPlainAction <Collection <AccountDetailsTO>>{

    /**
     * Read at execute time, so a change to this public field after construction changes the query.
     */
    public String sessionAccountingId;

    public FindAccountsDetailsBySessionAccountingIdAction(String sessionAccountingId) {

        this.sessionAccountingId = sessionAccountingId;
    }

    @Override
    public Collection<AccountDetailsTO> execute(DataConnection connection) throws InternalErrorException {
        
        SQLAccountDetailsDAO sqlAccountDetailsDAO = SQLAccountDetailsDAOFactory.getDAO();
        
        return sqlAccountDetailsDAO.findBySessionAccountingId(connection.getConnection(), sessionAccountingId);
    }
}
