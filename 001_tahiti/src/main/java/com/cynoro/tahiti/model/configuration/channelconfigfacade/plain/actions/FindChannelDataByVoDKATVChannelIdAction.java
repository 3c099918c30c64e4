/*
 * Passes the id stored at construction, together with the connection held by the supplied
 * DataConnection, to the channel DAO's findByVoDKATVChannelId, and returns its result or lets its
 * exception through.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Loads one channel by its vodkatv channel id. An unknown id ends in InstanceNotFoundException.
 */
public class FindChannelDataByVoDKATVChannelIdAction implements NonTransactionalPlainAction<ChannelDataTO> {

    /**
     * Stored as given; null is not rejected here and goes to the DAO unchanged.
     */
    private String vodkatvChannelId;

    public FindChannelDataByVoDKATVChannelIdAction(String vodkatvChannelId) {
        this.vodkatvChannelId = vodkatvChannelId;
    }

    /**
     * InstanceNotFoundException is declared here so that the plain delegate can rethrow it to its
     * caller unwrapped.
     */
    @Override
    public ChannelDataTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
        SQLChannelDataDAO sqlChannelDataDAO = SQLChannelDataDAOFactory.getDAO();
        return sqlChannelDataDAO.findByVoDKATVChannelId(connection.getConnection(), vodkatvChannelId);
    }
}
