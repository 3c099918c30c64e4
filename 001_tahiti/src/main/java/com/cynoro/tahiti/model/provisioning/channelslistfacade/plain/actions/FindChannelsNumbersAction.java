package com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.provisioning.channelnumber.dao.SQLChannelNumberDAO;
import com.cynoro.tahiti.model.provisioning.channelnumber.dao.SQLChannelNumberDAOFactory;
import com.cynoro.tahiti.model.provisioning.channelnumber.to.ChannelNumberTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Find Channels Numbers for a account id
 */
public class FindChannelsNumbersAction
    implements NonTransactionalPlainAction<Collection<ChannelNumberTO>> {

    private AccountDeviceTO accountDeviceTO;

    /**
     * FindChannelsNumbersAction Constructor
     * 
     * @param accountDeviceTO
     *            Account Data
     */
    public FindChannelsNumbersAction(AccountDeviceTO accountDeviceTO) {
        // Fixed at construction, so every run of this action reads the same account.
        this.accountDeviceTO = accountDeviceTO;
    }


    /**
     * Find Channels Numbers
     *
     * @param connection Data Connection
     * @return Collection of Channel Numbers
     * @throws InternalErrorException
     *             Internal Error
     */
    @Override
    public Collection<ChannelNumberTO> execute(DataConnection connection)
            throws InternalErrorException {

        SQLChannelNumberDAO sqlChannelNumberDAO
                                    = SQLChannelNumberDAOFactory.getDAO();

        // A null account id returns a new empty list without querying, so the connection is never
        // touched. accountDeviceTO itself must not be null.
        if (accountDeviceTO.getAccountId() != null) {
            return sqlChannelNumberDAO.findByAccountId(connection
                                    .getConnection(), accountDeviceTO
                                    .getAccountId());
        } else {
            // No account, so no channel numbers
            return new ArrayList<ChannelNumberTO>();
        }

    }
}
