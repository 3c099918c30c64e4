/*
 * Renames an account's login and saves the guest record in one unit of work on a single
 * connection. The remote-access record is looked up by the old login name and given the new name
 * in memory. The guest is then updated, followed by the renamed remote-access record. The action
 * returns no result.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountremoteaccess.dao.SQLAccountRemoteAccessDAO;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.dao.SQLAccountRemoteAccessDAOFactory;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAO;
import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAOFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateGuestAndLoginNameAction implements
        TransactionalPlainAction<Object> {
    private String loginName;

    private GuestTO guestTO;

    private String newLoginName;

    /**
     * Only stores the three values; nothing is checked or read until execute runs.
     */
    public UpdateGuestAndLoginNameAction(String loginName, GuestTO guestTO,
            String newLoginName) {
        this.loginName = loginName;
        this.guestTO = guestTO;
        this.newLoginName = newLoginName;

    }

    @Override
    public Object execute(DataConnection connection)
            throws InternalErrorException, InstanceNotFoundException {
        SQLGuestDAO sqlGuestDAO = SQLGuestDAOFactory.getDAO();
        SQLAccountRemoteAccessDAO sqlAccountRemoteAccessDAO = SQLAccountRemoteAccessDAOFactory
                .getDAO();

        // The lookup runs before either update, so if it throws, this action has written nothing.
        AccountRemoteAccessTO accountRemoteAccessTO = sqlAccountRemoteAccessDAO
                .findByLoginName(connection.getConnection(), loginName);
        accountRemoteAccessTO.setLoginName(newLoginName);

        // The guest is written from the caller's object as given; only the login name is changed
        // by this action.
        sqlGuestDAO.update(connection.getConnection(), guestTO);
        sqlAccountRemoteAccessDAO.update(connection.getConnection(),
                accountRemoteAccessTO);
        return null;
    }
}
