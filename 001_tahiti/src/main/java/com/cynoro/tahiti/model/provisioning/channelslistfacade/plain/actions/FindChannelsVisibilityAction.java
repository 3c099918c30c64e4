package com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.provisioning.channelvisibility.dao.SQLChannelVisibilityDAO;
import com.cynoro.tahiti.model.provisioning.channelvisibility.dao.SQLChannelVisibilityDAOFactory;
import com.cynoro.tahiti.model.provisioning.channelvisibility.to.ChannelVisibilityTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Find Channels Visibility for a account id
 */
public class FindChannelsVisibilityAction
        implements NonTransactionalPlainAction<Collection<ChannelVisibilityTO>> {

    private AccountDeviceTO accountDeviceTO;

    /**
     * FindChannelsVisibilityAction Constructor
     * 
     * @param accountDeviceTO
     *            Account Data
     */
    public FindChannelsVisibilityAction(AccountDeviceTO accountDeviceTO) {
        // Fixed at construction, so every run of this action reads the same account.
        this.accountDeviceTO = accountDeviceTO;
    }

    /**
     * Find Channels Visibility
     * 
     * @param connection Data Connection
     * @return Collection of Channel Visibilities
     * @throws InternalErrorException
     *             Internal Error
     */
    @Override
    public Collection<ChannelVisibilityTO> execute(DataConnection connection)
            throws InternalErrorException {

        SQLChannelVisibilityDAO sqlChannelVisibilityDAO = SQLChannelVisibilityDAOFactory
                .getDAO();

        // A null account id returns a new empty list without querying, so the connection is never
        // touched. accountDeviceTO itself must not be null.
        if (accountDeviceTO.getAccountId() != null) {
            return sqlChannelVisibilityDAO.findByAccountId(connection
                    .getConnection(), accountDeviceTO.getAccountId());
        } else {
            // No account, so no channel visibilities
            return new ArrayList<ChannelVisibilityTO>();
        }

    }
}
