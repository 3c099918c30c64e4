/*
 * Finds the screen saver assigned to an account in two steps. First the accounting facade delegate
 * returns the account's screen-saver link. Then the screen-saver DAO loads that screen saver by
 * its id, using the connection given to execute. Exceptions from either step propagate to the
 * caller.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.screensaver.to.AccountScreenSaverTO;
import com.cynoro.tahiti.model.configuration.screensaver.dao.SQLScreenSaverDAO;
import com.cynoro.tahiti.model.configuration.screensaver.dao.SQLScreenSaverDAOFactory;
import com.cynoro.tahiti.model.configuration.screensaver.to.ScreenSaverTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindScreenSaverByAccountIdAction implements
        NonTransactionalPlainAction<ScreenSaverTO> {

    private Long accountId;

    public FindScreenSaverByAccountIdAction(Long accountId) {
        this.accountId = accountId;
    }

    @Override
    public ScreenSaverTO execute(DataConnection connection)
            throws InternalErrorException, InstanceNotFoundException {
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory
                .getDelegate();
        // This lookup goes through a delegate obtained without the connection passed to execute;
        // only the DAO read below uses that connection.
        AccountScreenSaverTO accountScreenSaverTO = accountingFacadeDelegate
                .findAccountScreenSaverByAccountId(accountId);

        SQLScreenSaverDAO sqlScreenSaverDAO = SQLScreenSaverDAOFactory
                .getDAO();
        // The id comes from the account link returned above; the DAO's result is returned as is.
        ScreenSaverTO screenSaverTO = sqlScreenSaverDAO.findById(connection
                .getConnection(), accountScreenSaverTO.getScreenSaverId());
        return screenSaverTO;
    }
}
