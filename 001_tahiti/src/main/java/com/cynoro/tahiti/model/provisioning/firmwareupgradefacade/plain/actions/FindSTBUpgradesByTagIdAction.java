/*
 * Collects the set-top-box upgrades linked to one tag and pairs each with its device. execute
 * passes the tag id to the upgrade DAO's findUpgradesByTagId and feeds the result straight into
 * findSTBUpgradeDetails. That method looks up the device for each upgrade's stbId and builds one
 * STBUpgradeDetailsTO per upgrade, in iteration order. No state filter is applied, unlike the
 * tag-and-state action.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.to.STBUpgradeDetailsTO;
import com.cynoro.tahiti.model.provisioning.stbupgrade.dao.SQLSTBUpgradeDAO;
import com.cynoro.tahiti.model.provisioning.stbupgrade.dao.SQLSTBUpgradeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class FindSTBUpgradesByTagIdAction implements NonTransactionalPlainAction {

    /**
     * Set once by the constructor and passed unchanged to the DAO query.
     */
    private Long tagId;

    public FindSTBUpgradesByTagIdAction(Long tagId) {
        this.tagId = tagId;
    }

    @Override
    public Object execute(DataConnection connection)
            throws InternalErrorException {

        SQLSTBUpgradeDAO sqlSTBUpgradeDAO = SQLSTBUpgradeDAOFactory.getDAO();

        // The tag query and all the device lookups run inside this one execute call, so a lookup
        // failure ends the call with InternalErrorException.
        return findSTBUpgradeDetails(connection, sqlSTBUpgradeDAO.findUpgradesByTagId(
                connection.getConnection(), tagId));

    }


    public Collection<STBUpgradeDetailsTO> findSTBUpgradeDetails(
            DataConnection connection, Collection<STBUpgradeTO> upgrades)
            throws InternalErrorException {

        SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
        // Taken once so that each findById call in the loop gets the same Calendar.
        Calendar now = CalendarUtils.getCalendar();

        Collection<STBUpgradeDetailsTO> upgradeDetailsTOs = new ArrayList<STBUpgradeDetailsTO>();

        // Null and empty DAO results both return the empty list, so callers can iterate without a
        // null check.
        if (upgrades != null && upgrades.size() > 0) {

            DeviceTO stbTO;
            STBUpgradeDetailsTO upgradeDetailsTO;
            for (STBUpgradeTO upgrade : upgrades) {

                try {

                    stbTO = sqlDeviceDAO.findById(connection.getConnection(),
                            upgrade.getStbId(), now);
                    upgradeDetailsTO = new STBUpgradeDetailsTO(null, upgrade,
                            stbTO);
                    upgradeDetailsTOs.add(upgradeDetailsTO);

                } catch (InstanceNotFoundException e) {

                    // If any upgrade's device is missing, the whole call fails, and the upgrades
                    // already paired are lost.
                    throw new InternalErrorException(e);

                }

            }

            return upgradeDetailsTOs;

        } else {

            return upgradeDetailsTOs;

        }

    }


}
