/*
 * Schedules a firmware upgrade for one set-top box within one transaction. It first marks every
 * upgrade the DAO reports as still pending for that box as DISCARDED, so the new one supersedes
 * them. It then inserts a new PENDING upgrade built from the given TO and returns the record the
 * DAO created.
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

import java.util.Calendar;
import java.util.Collection;

public class CreateSTBUpgradeAction implements TransactionalPlainAction {

	private STBUpgradeTO stbUpgradeTO;

	public CreateSTBUpgradeAction(STBUpgradeTO stbUpgradeTO) {
		this.stbUpgradeTO = stbUpgradeTO;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {

		SQLSTBUpgradeDAO sqlSTBUpgradeDAO = SQLSTBUpgradeDAOFactory.getDAO();

		// The same timestamp selects the pending upgrades and is passed into the new record.
		Calendar now = CalendarUtils.getCalendar();
		Collection<STBUpgradeTO> pendingUpgrades = sqlSTBUpgradeDAO
				.findPendingUpgradesByStbId(connection.getConnection(),
						stbUpgradeTO.getStbId(), now);

		// Discard previous pending upgrades if any
		for (STBUpgradeTO s : pendingUpgrades) {
			s.setState(STBUpgradeState.DISCARDED);
			// An upgrade that is no longer found when updated is skipped, and the loop goes on.
			try {
				sqlSTBUpgradeDAO.update(connection.getConnection(), s);
			} catch (InstanceNotFoundException infe) {
			}
		}

		// Only toVersion, stbId, forced and scheduleTime are copied from the input, and the
		// remaining fields are left null. The state is always PENDING, whatever the input holds.
		STBUpgradeTO toCreate = new STBUpgradeTO(null, null, stbUpgradeTO
				.getToVersion(), stbUpgradeTO.getStbId(), stbUpgradeTO
				.getForced(), now, stbUpgradeTO.getScheduleTime(), null, null,
				null, null, STBUpgradeState.PENDING, null);

		return sqlSTBUpgradeDAO
				.create(connection.getConnection(), toCreate);
	}
}
