/*
 * Finds the set-top-box upgrades for one tag that are in a given state and joins each to its
 * device record. execute sends the tag id and state from the constructor to
 * findUpgradesByTagIdAndState. findSTBUpgradeDetails then walks the returned collection, fetching
 * each device by the upgrade's stbId and appending an STBUpgradeDetailsTO. The output keeps the
 * order of the DAO's collection and has one entry per upgrade.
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

public class FindSTBUpgradesByTagIdAndStateAction implements
		NonTransactionalPlainAction {

	private Long tagId;
	/**
	 * Narrows the tag query; passed through as given, with no null check.
	 */
	private STBUpgradeState state;

	public FindSTBUpgradesByTagIdAndStateAction(Long tagId, STBUpgradeState state) {
		this.tagId = tagId;
		this.state = state;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {

        SQLSTBUpgradeDAO sqlSTBUpgradeDAO = SQLSTBUpgradeDAOFactory.getDAO();

        Collection<STBUpgradeTO> upgrades = sqlSTBUpgradeDAO.findUpgradesByTagIdAndState(
                connection.getConnection(), tagId, state);

        // The interface types the result as Object, but here it is always a Collection of
        // STBUpgradeDetailsTO, since findSTBUpgradeDetails either returns its list or throws.
        return findSTBUpgradeDetails(connection, upgrades);

	}

    public Collection<STBUpgradeDetailsTO> findSTBUpgradeDetails(
            DataConnection connection, Collection<STBUpgradeTO> upgrades)
            throws InternalErrorException {

        SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
        // The same Calendar instance is passed to every device lookup in one call.
        Calendar now = CalendarUtils.getCalendar();

        Collection<STBUpgradeDetailsTO> upgradeDetailsTOs = new ArrayList<STBUpgradeDetailsTO>();

        // For null or zero upgrades the loop is skipped and the new empty list is returned.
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

                    // If any upgrade's device is missing, the partial list is abandoned and the
                    // lookup failure is wrapped as InternalErrorException.
                    throw new InternalErrorException(e);

                }

            }

            return upgradeDetailsTOs;

        } else {

            return upgradeDetailsTOs;

        }

    }

}
