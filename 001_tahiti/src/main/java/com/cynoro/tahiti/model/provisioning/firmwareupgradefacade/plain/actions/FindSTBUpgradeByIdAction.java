/*
 * Loads one set-top-box upgrade by id and attaches its device record. execute reads the upgrade
 * through the upgrade DAO. findSTBUpgradeDetails then looks up the device named by the upgrade's
 * stbId and builds an STBUpgradeDetailsTO from the two.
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

import java.util.Calendar;

public class FindSTBUpgradeByIdAction implements NonTransactionalPlainAction {

	private Long stbUpgradeId;

	public FindSTBUpgradeByIdAction(Long stbUpgradeId) {
		this.stbUpgradeId = stbUpgradeId;
	}

	/**
	 * execute does not catch an InstanceNotFoundException from the upgrade lookup itself, so such
	 * an exception reaches the caller as declared.
	 */
	@Override
    public Object execute(DataConnection connection)
            throws InstanceNotFoundException, InternalErrorException {

        SQLSTBUpgradeDAO sqlSTBUpgradeDAO = SQLSTBUpgradeDAOFactory.getDAO();

        STBUpgradeTO stbUpgradeTO = sqlSTBUpgradeDAO.findById(
                connection.getConnection(), stbUpgradeId);

        return findSTBUpgradeDetails(connection, stbUpgradeTO);

    }

    public STBUpgradeDetailsTO findSTBUpgradeDetails(
            DataConnection connection, STBUpgradeTO upgrade)
            throws InternalErrorException {

        SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
        Calendar now = CalendarUtils.getCalendar();

        // Default result for a null upgrade: a details object holding the null upgrade and no
        // device, rather than null or an exception.
        STBUpgradeDetailsTO stbUpgradeDetailsTO = new STBUpgradeDetailsTO(null,
                upgrade, null);

        if (upgrade != null) {

            DeviceTO stbTO;
            try {
                stbTO = sqlDeviceDAO.findById(connection.getConnection(),
                        upgrade.getStbId(), now);
            } catch (InstanceNotFoundException e) {
                // A device that cannot be found becomes an InternalErrorException, the only
                // checked exception this method declares.
                throw new InternalErrorException(e);
            }

            // Replaces the default object once the device is known.
            stbUpgradeDetailsTO = new STBUpgradeDetailsTO(null, upgrade, stbTO);
        }

        return stbUpgradeDetailsTO;

    }

}
