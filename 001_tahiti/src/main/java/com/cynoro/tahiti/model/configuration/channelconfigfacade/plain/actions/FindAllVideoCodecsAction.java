/*
 * Hands the connection held by the supplied DataConnection to the video codec DAO and returns its
 * findAll result as is, with no filtering or copying.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLVideoCodecDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLVideoCodecDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.VideoCodecTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

/**
 * Lists every video codec.
 */
public class FindAllVideoCodecsAction implements NonTransactionalPlainAction<Collection<VideoCodecTO>> {

    @Override
    public Collection<VideoCodecTO> execute(DataConnection connection) throws InternalErrorException {
        // The DAO is taken from its factory on each run rather than stored, so the action keeps no
        // state between runs.
        SQLVideoCodecDAO sqlVideoCodecDAO = SQLVideoCodecDAOFactory.getDAO();
        return sqlVideoCodecDAO.findAll(connection.getConnection());
    }
}
