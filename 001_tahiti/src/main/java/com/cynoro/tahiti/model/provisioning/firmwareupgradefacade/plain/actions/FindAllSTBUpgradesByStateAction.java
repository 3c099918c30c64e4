/*
 * Looks up every set-top-box upgrade in one given state and pairs each with its device record.
 * execute fetches the upgrades through the upgrade DAO's findAllSTBUpgradesByState.
 * findSTBUpgradeDetails then looks up the device for each upgrade's stbId through the device DAO
 * and wraps upgrade and device together in an STBUpgradeDetailsTO. The only state the action holds
 * is the upgrade state given to its constructor, so each run of one instance repeats the same
 * query.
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

public class FindAllSTBUpgradesByStateAction implements
		NonTransactionalPlainAction {

	/**
	 * Filter handed unchanged to findAllSTBUpgradesByState; it is fixed at construction and not
	 * checked for null here.
	 */
	private STBUpgradeState stbUpgradeState;

	public FindAllSTBUpgradesByStateAction(STBUpgradeState stbUpgradeState) {

        this.stbUpgradeState = stbUpgradeState;

	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {

        SQLSTBUpgradeDAO sqlSTBUpgradeDAO = SQLSTBUpgradeDAOFactory.getDAO();
        Collection<STBUpgradeTO> upgrades = sqlSTBUpgradeDAO.findAllSTBUpgradesByState(connection.getConnection(),
                stbUpgradeState);
        return findSTBUpgradeDetails(connection, upgrades);

	}

    /**
     * Null or empty input yields an empty ArrayList rather than null, because both branches return
     * the same list created below.
     */
    public Collection<STBUpgradeDetailsTO> findSTBUpgradeDetails(
            DataConnection connection, Collection<STBUpgradeTO> upgrades)
            throws InternalErrorException {

        SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
        // One timestamp is taken before the loop, so every device lookup in a single call receives
        // the same Calendar.
        Calendar now = CalendarUtils.getCalendar();

        Collection<STBUpgradeDetailsTO> upgradeDetailsTOs = new ArrayList<STBUpgradeDetailsTO>();

        if (upgrades != null && upgrades.size() > 0) {

            DeviceTO stbTO;
            STBUpgradeDetailsTO upgradeDetailsTO;
            for (STBUpgradeTO upgrade : upgrades) {

                try {

                    stbTO = sqlDeviceDAO.findById(connection.getConnection(),
                            upgrade.getStbId(), now);
                    // The first constructor argument is passed as null in every details object
                    // built here.
                    upgradeDetailsTO = new STBUpgradeDetailsTO(null, upgrade,
                            stbTO);
                    upgradeDetailsTOs.add(upgradeDetailsTO);

                } catch (InstanceNotFoundException e) {

                    // A missing device for any upgrade aborts the whole call. The results gathered
                    // so far are discarded, and the cause is wrapped as InternalErrorException,
                    // the only checked exception execute declares.
                    throw new InternalErrorException(e);

                }

            }

            return upgradeDetailsTOs;

        } else {

            return upgradeDetailsTOs;

        }

    }

}
