/*
 * Writes a changed screen saver configuration through the SQL DAO on the caller's connection as
 * one transactional action. No existence or duplicate check is made here, so
 * InstanceNotFoundException and DuplicateInstanceException from the DAO update pass straight to
 * the caller.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.screensaver.dao.SQLScreenSaverDAO;
import com.cynoro.tahiti.model.configuration.screensaver.dao.SQLScreenSaverDAOFactory;
import com.cynoro.tahiti.model.configuration.screensaver.to.ScreenSaverTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * This class <CODE>TransactionalPlainAction</CODE> implements the uses case
 * of updating the screen saver configuration
 */
public class UpdateScreenSaverAction implements TransactionalPlainAction<Object> {

    private ScreenSaverTO screenSaverTO;

    public UpdateScreenSaverAction(ScreenSaverTO screenSaverTO) {
        this.screenSaverTO = screenSaverTO;
    }

    @Override
    public Object execute(DataConnection dataConnection) throws InternalErrorException,
                    DuplicateInstanceException, InstanceNotFoundException {

        // The DAO is fetched from the factory on every call, so a DAO set on the factory, such as
        // a test mock, is picked up.
        SQLScreenSaverDAO sqlScreenSaverDAO = SQLScreenSaverDAOFactory.getDAO();

        sqlScreenSaverDAO.update(dataConnection.getConnection(), screenSaverTO);

        // Returns null; there is no result to hand back.
        return null;
    }

}
