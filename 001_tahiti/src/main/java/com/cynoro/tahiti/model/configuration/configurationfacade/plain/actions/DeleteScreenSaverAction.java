/*
 * Removes one screen saver by id through the screen saver DAO, as a transactional action that
 * returns null.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.screensaver.dao.SQLScreenSaverDAO;
import com.cynoro.tahiti.model.configuration.screensaver.dao.SQLScreenSaverDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteScreenSaverAction implements
		TransactionalPlainAction<Object> {

    /**
     * Id passed unchanged to the DAO's remove call.
     */
    private Long screenSaverId;

    public DeleteScreenSaverAction(Long screenSaverId) {
        this.screenSaverId = screenSaverId;
    }

    @Override
    public Object execute(DataConnection connection)
            throws InternalErrorException, InstanceNotFoundException {

        SQLScreenSaverDAO sqlScreenSaverDAO = SQLScreenSaverDAOFactory
                .getDAO();

        // The DAO's InstanceNotFoundException is not caught here and ends the action with that
        // error.
        sqlScreenSaverDAO.remove(connection.getConnection(),
                this.screenSaverId);

        return null;
    }

}
