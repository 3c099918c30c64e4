/*
 * Hands the connection held by the supplied DataConnection to the audio codec DAO and returns its
 * findAll result as is, with no filtering or copying.
 */
package com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLAudioCodecDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLAudioCodecDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.AudioCodecTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

/**
 * Lists every audio codec.
 */
public class FindAllAudioCodecsAction implements NonTransactionalPlainAction<Collection<AudioCodecTO>> {

    @Override
    public Collection<AudioCodecTO> execute(DataConnection connection) throws InternalErrorException {
        // The DAO is taken from its factory on each run rather than stored, so the action keeps no
        // state between runs.
        SQLAudioCodecDAO sqlAudioCodecDAO = SQLAudioCodecDAOFactory.getDAO();
        return sqlAudioCodecDAO.findAll(connection.getConnection());
    }
}
