/*
 * Lists every firmware upgrade that the DAO query reports as not discarded and pairs each one with
 * the device it targets, without a transaction. execute fetches the upgrades and hands them to
 * findSTBUpgradeDetails, which builds the details for any upgrade collection on the given
 * connection.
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

public class FindAllNotDiscardedSTBUpgradesAction implements
		NonTransactionalPlainAction {

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {

		SQLSTBUpgradeDAO sqlSTBUpgradeDAO = SQLSTBUpgradeDAOFactory.getDAO();

		// Get all STB upgrades not discarded
		Collection<STBUpgradeTO> upgrades = sqlSTBUpgradeDAO
				.findAllNotDiscardedSTBUpgrades(connection.getConnection());

		// Find the details of each STB Upgrade
		return findSTBUpgradeDetails(connection, upgrades);
	}

	public Collection<STBUpgradeDetailsTO> findSTBUpgradeDetails(
			DataConnection connection, Collection<STBUpgradeTO> upgrades)
			throws InternalErrorException {

		SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();

		// One timestamp is used for every device lookup in the loop.
		Calendar now = CalendarUtils.getCalendar();

		Collection<STBUpgradeDetailsTO> upgradeDetailsTOs = new ArrayList<STBUpgradeDetailsTO>();

		// Null or empty input gives an empty list, never null.
		if (upgrades != null && upgrades.size() > 0) {
			for (STBUpgradeTO upgrade : upgrades) {
				DeviceTO stbTO;
				try {
					stbTO = sqlDeviceDAO.findById(connection.getConnection(),
							upgrade.getStbId(), now);
				} catch (InstanceNotFoundException infe) {
					// An upgrade whose device is not found aborts the whole listing as an internal
					// error rather than being skipped.
					throw new InternalErrorException(infe);
				}

				// The first field of the details is left null; only the upgrade and its device are
				// filled in.
				STBUpgradeDetailsTO upgradeDetailsTO = new STBUpgradeDetailsTO(
						null, upgrade, stbTO);
				upgradeDetailsTOs.add(upgradeDetailsTO);
			}

			return upgradeDetailsTOs;

		} else {
			return upgradeDetailsTOs;
		}
	}

}
