/*
 * Batch form of upgrade scheduling. For each input TO, in iteration order and within one
 * transaction, it discards that box's pending upgrades and inserts a new PENDING upgrade. The
 * created records are collected into a new list, which is returned. Any exception from one box
 * propagates out, so no partial list is returned.
 */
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class CreateSTBUpgradesAction implements TransactionalPlainAction {

	private Collection<STBUpgradeTO> stbUpgradeTOs;

	public CreateSTBUpgradesAction(Collection<STBUpgradeTO> stbUpgradeTOs) {
		this.stbUpgradeTOs = stbUpgradeTOs;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {

		SQLSTBUpgradeDAO sqlSTBUpgradeDAO = SQLSTBUpgradeDAOFactory.getDAO();

		Collection<STBUpgradeTO> stbUpgradesCreated = new ArrayList<STBUpgradeTO>();
		for (STBUpgradeTO stbUpgradeTO : stbUpgradeTOs) {

			// The timestamp is taken for each input. If two inputs name the same box, the second
			// one discards the upgrade the first just created, provided the DAO reports it as
			// pending at that moment.
			Calendar now = CalendarUtils.getCalendar();
			Collection<STBUpgradeTO> pendingUpgrades = sqlSTBUpgradeDAO
					.findPendingUpgradesByStbId(connection.getConnection(),
							stbUpgradeTO.getStbId(), now);

			// Discard previous pending upgrades if any
			for (STBUpgradeTO s : pendingUpgrades) {
				s.setState(STBUpgradeState.DISCARDED);
				try {
					// An upgrade that is no longer found is skipped without failing the batch.
					sqlSTBUpgradeDAO.update(connection.getConnection(), s);
				} catch (InstanceNotFoundException infe) {
				}
			}

			STBUpgradeTO toCreate = new STBUpgradeTO(null, null, stbUpgradeTO
					.getToVersion(), stbUpgradeTO.getStbId(), stbUpgradeTO
					.getForced(), now, stbUpgradeTO.getScheduleTime(), null,
					null, null, null, STBUpgradeState.PENDING, null);

			STBUpgradeTO stbUpgradeCreated = sqlSTBUpgradeDAO.create(
					connection.getConnection(), toCreate);

			stbUpgradesCreated.add(stbUpgradeCreated);
		}

		return stbUpgradesCreated;
	}
}
