/*
 * Lists the upgrades recorded for one set-top box, filtered by an upgrade state, each paired with
 * its device record. execute calls the upgrade DAO's findByStbId with the stbId and state given at
 * construction. findSTBUpgradeDetails then looks up the device for each upgrade's stbId on the
 * same DataConnection and wraps upgrade and device in an STBUpgradeDetailsTO. The output has one
 * entry per upgrade, in the order the collection iterates.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.to.STBUpgradeDetailsTO;
import com.cynoro.tahiti.model.provisioning.stbupgrade.dao.SQLSTBUpgradeDAO;
import com.cynoro.tahiti.model.provisioning.stbupgrade.dao.SQLSTBUpgradeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class FindAllSTBUpgradesByStbIdAction implements NonTransactionalPlainAction {

	/**
	 * Both fields are passed together to findByStbId and neither is checked for null here.
	 */
	private Long stbId;
	private STBUpgradeState stbUpgradeState;


	public FindAllSTBUpgradesByStbIdAction(Long stbId, STBUpgradeState stbUpgradeState) {
        this.stbId = stbId ;
        this.stbUpgradeState = stbUpgradeState;
	}

    /**
     * Unlike the device lookups below, execute does not catch an InstanceNotFoundException from
     * the upgrade query, so such an exception reaches the caller unwrapped, which is why execute
     * declares it.
     */
    @Override
    public Object execute(DataConnection connection)
            throws InstanceNotFoundException, InternalErrorException {

        SQLSTBUpgradeDAO sqlSTBUpgradeDAO = SQLSTBUpgradeDAOFactory.getDAO();

        Collection<STBUpgradeTO> stbUpgradeTOs = sqlSTBUpgradeDAO.findByStbId(
                connection.getConnection(), stbId, stbUpgradeState);

        return findSTBUpgradeDetails(connection, stbUpgradeTOs);

    }

    public Collection<STBUpgradeDetailsTO> findSTBUpgradeDetails(
            DataConnection connection, Collection<STBUpgradeTO> upgrades)
            throws InternalErrorException {

        SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
        // The same Calendar is passed to each findById call in the loop.
        Calendar now = CalendarUtils.getCalendar();

        Collection<STBUpgradeDetailsTO> upgradeDetailsTOs = new ArrayList<STBUpgradeDetailsTO>();

        // A null or empty result returns the empty list made above, never null.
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

                    // One missing device fails the whole listing: the partial list is dropped and
                    // the cause is kept inside the InternalErrorException.
                    throw new InternalErrorException(e);

                }

            }

            return upgradeDetailsTOs;

        } else {

            return upgradeDetailsTOs;

        }

    }

}
