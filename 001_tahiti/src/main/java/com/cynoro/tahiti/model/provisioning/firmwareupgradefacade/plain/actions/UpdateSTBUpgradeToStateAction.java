package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.stbupgrade.dao.SQLSTBUpgradeDAO;
import com.cynoro.tahiti.model.provisioning.stbupgrade.dao.SQLSTBUpgradeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

/**
 * Plain Action for the internal status of an STBUpgradeTO
 */
public class UpdateSTBUpgradeToStateAction implements TransactionalPlainAction {

    private Long id;
    private STBUpgradeState state;

    public UpdateSTBUpgradeToStateAction(Long id, STBUpgradeState state) {

        this.id = id;
        this.state = state;
    }

    /**
     * Update STBUpgrade to the given state
     *
     * @param connection the active connection
     *
     * @return STBUpgradeTO: the current version of the STBUpgradeTO object
     *
     * @throws InstanceNotFoundException
     * @throws InternalErrorException
     */
    @Override
    public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {

        SQLSTBUpgradeDAO sqlSTBUpgradeDAO = SQLSTBUpgradeDAOFactory.getDAO();

        // Only lastTime and state change; every other field is written back as loaded.
        STBUpgradeTO upgrade = sqlSTBUpgradeDAO.findById(connection.getConnection(), id);
        Calendar now = CalendarUtils.getCalendar();
        upgrade.setLastTime(now);
        upgrade.setState(state);
        sqlSTBUpgradeDAO.update(connection.getConnection(), upgrade);

        // The same object that was written, carrying the new state and lastTime.
        return upgrade;
    }
}
