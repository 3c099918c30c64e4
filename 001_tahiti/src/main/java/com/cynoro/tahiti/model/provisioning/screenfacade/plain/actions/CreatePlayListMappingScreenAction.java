/*
 * Transactional action that stores one new play list mapping screen through the play list DAO and
 * hands back the DAO's create result.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.dao.SQLPlayListMappingScreenDAO;
import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.dao.SQLPlayListMappingScreenDAOFactory;
import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.to.PlayListMappingScreenTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Creates a new play list mapping screen
 * 
 *
 */
public class CreatePlayListMappingScreenAction implements
        TransactionalPlainAction {

    /**
     * Passed as given to the DAO; this action does no checks of its own.
     */
    private PlayListMappingScreenTO playListMappingScreenTO;

    public CreatePlayListMappingScreenAction(
            PlayListMappingScreenTO playListMappingScreenTO) {
        this.playListMappingScreenTO = playListMappingScreenTO;
    }

    @Override
    public Object execute(DataConnection dataConnection)
            throws InternalErrorException {

        SQLPlayListMappingScreenDAO sqlPlayListMappingScreenDAO = SQLPlayListMappingScreenDAOFactory
                .getDAO();

        // The DAO result becomes the action's Object return value, so callers must cast it back to
        // the type the DAO create returns.
        return sqlPlayListMappingScreenDAO.create(
                dataConnection.getConnection(), playListMappingScreenTO);
    }
}
