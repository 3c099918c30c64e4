/*
 * Loads a single screen saver by id. It uses the DAO supplied by the factory and the caller's
 * connection, without a transaction. Exceptions from the DAO propagate unchanged.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.screensaver.dao.SQLScreenSaverDAO;
import com.cynoro.tahiti.model.configuration.screensaver.dao.SQLScreenSaverDAOFactory;
import com.cynoro.tahiti.model.configuration.screensaver.to.ScreenSaverTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindScreenSaverByIdAction implements
        NonTransactionalPlainAction<ScreenSaverTO> {

    /**
     * Fixed at construction and used once in execute.
     */
    private Long screenSaverId;

    public FindScreenSaverByIdAction(Long screenSaverId) {
        this.screenSaverId = screenSaverId;
    }

    @Override
    public ScreenSaverTO execute(DataConnection connection)
            throws InternalErrorException, InstanceNotFoundException {
        SQLScreenSaverDAO sqlScreenSaverDAO = SQLScreenSaverDAOFactory
                .getDAO();
        // Only this read uses the caller's connection.
        ScreenSaverTO screenSaverTO = sqlScreenSaverDAO.findById(connection
                .getConnection(), screenSaverId);
        return screenSaverTO;
    }
}
