/*
 * Finds the pending firmware upgrade for one device as of now, stamps it as notified, and returns
 * a summary that joins the upgrade with its target firmware's version and file name. It reads and
 * updates through the same connection within one transaction.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAO;
import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAOFactory;
import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.to.STBUpgradeInfoTO;
import com.cynoro.tahiti.model.provisioning.stbupgrade.dao.SQLSTBUpgradeDAO;
import com.cynoro.tahiti.model.provisioning.stbupgrade.dao.SQLSTBUpgradeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class CheckSTBUpgradeAction implements
		TransactionalPlainAction<STBUpgradeInfoTO> {

	private Long deviceId;

	public CheckSTBUpgradeAction(Long deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public STBUpgradeInfoTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {

		SQLSTBUpgradeDAO sqlSTBUpgradeDAO = SQLSTBUpgradeDAOFactory.getDAO();
		SQLFirmwareDAO sqlFirmwareDAO = SQLFirmwareDAOFactory.getDAO();

		// One timestamp serves as both the cutoff for which upgrades count as pending and the
		// notified time written back.
		Calendar now = CalendarUtils.getCalendar();
		Collection<STBUpgradeTO> upgrades = sqlSTBUpgradeDAO
				.findPendingUpgradesByStbId(connection.getConnection(),
						deviceId, now);

		if (upgrades.size() > 0) {
			// A missing firmware, or an upgrade row that is gone by update time, becomes an
			// internal error; only an empty result reaches the not-found branch.
			try {
				// Only the first upgrade returned is used; the order is whatever the DAO yields.
				STBUpgradeTO upgrade = upgrades.iterator().next();
				FirmwareTO firmware = sqlFirmwareDAO.findById(connection
						.getConnection(), upgrade.getToVersion());

				upgrade.setNotifiedTime(now);
				sqlSTBUpgradeDAO.update(connection.getConnection(), upgrade);

				return new STBUpgradeInfoTO(upgrade.getId(), upgrade
						.getFromVersion(), firmware.getVersion(), upgrade
						.getLastProgress(), upgrade.getState(), upgrade
						.getLastStatus(), upgrade.getResult(), upgrade
						.getForced(), firmware.getFileName());

			} catch (InstanceNotFoundException infe) {
				// This exception must not be thrown
				throw new InternalErrorException(infe);
			}

		} else {
			// The exception carries the device id and the STBUpgradeTO class name.
			throw new InstanceNotFoundException(deviceId, STBUpgradeTO.class
					.getName());
		}

	}

}
