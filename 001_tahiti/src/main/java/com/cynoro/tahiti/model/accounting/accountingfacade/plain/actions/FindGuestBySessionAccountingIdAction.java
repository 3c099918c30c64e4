/*
 * Looks up one guest by its String session accounting id through the guest DAO, on the connection
 * that the caller passes in.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAO;
import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAOFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/*
 * This class obtains a guest instance given its session accounting id
 */
public class FindGuestBySessionAccountingIdAction implements NonTransactionalPlainAction<GuestTO>
{
    private String sessionAccountingId;
    
    public FindGuestBySessionAccountingIdAction ( String sessionAccountingId)
    {
        this.sessionAccountingId = sessionAccountingId;
    }

    public GuestTO execute(DataConnection connection) throws InstanceNotFoundException,
            InternalErrorException
    {
        SQLGuestDAO sqlGuestDAO = SQLGuestDAOFactory.getDAO();
        // Any InstanceNotFoundException from the DAO is not caught here and reaches the caller;
        // the action adds no fallback.
        return sqlGuestDAO.findById(connection.getConnection(), sessionAccountingId );
    }
        
}
