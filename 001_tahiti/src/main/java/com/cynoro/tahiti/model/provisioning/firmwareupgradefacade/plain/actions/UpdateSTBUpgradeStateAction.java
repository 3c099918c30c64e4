/*
 * Applies a progress report to one STB's upgrade record and returns a summary of it joined with
 * its target firmware. The record is found by both upgrade id and STB id. State and result are
 * always overwritten, even with null, while status, progress and version change only when given.
 * lastTime is set to now. After the update, the firmware found through the record's toVersion
 * supplies the version and file name in the returned STBUpgradeInfoTO.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAO;
import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAOFactory;
import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.to.STBUpgradeInfoTO;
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
public class UpdateSTBUpgradeStateAction implements TransactionalPlainAction<STBUpgradeInfoTO> {

    private Long id;
    private Long stbId;
    private String version;
    private Integer progress;
    private STBUpgradeState state;
    private String status;
    private String result;

    public UpdateSTBUpgradeStateAction(Long id, Long stbId, String version, Integer progress, STBUpgradeState state,
                                       String status, String result) {

        this.id = id;
        this.stbId = stbId;
        this.version = version;
        this.progress = progress;
        this.state = state;
        this.status = status;
        this.result = result;
    }

    /**
     * Update the STBUpgrade of the given STB with the given state, status, progress, version and result
     *
     * @param connection the active connection
     *
     * @return STBUpgradeInfoTO: the updated upgrade information
     *
     * @throws InstanceNotFoundException
     * @throws InternalErrorException
     */
    @Override
    public STBUpgradeInfoTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {

        SQLSTBUpgradeDAO sqlSTBUpgradeDAO = SQLSTBUpgradeDAOFactory.getDAO();
        SQLFirmwareDAO sqlFirmwareDAO = SQLFirmwareDAOFactory.getDAO();
        // One timestamp is taken before the lookup and used as the record's lastTime.
        Calendar now = CalendarUtils.getCalendar();

        // Matching both ids means an upgrade id reported under the wrong STB is not updated.
        STBUpgradeTO upgrade = sqlSTBUpgradeDAO.findByIdAndStbId(connection.getConnection(), id, stbId);
        upgrade.setState(state);
        // A null keeps the stored value: with progress null and a stored progress of 40, the
        // record still shows 40 while its state changes.
        if (status != null) {
            upgrade.setLastStatus(status);
        }
        if (progress != null) {
            upgrade.setLastProgress(progress);
        }
        upgrade.setLastTime(now);
        if (version != null) {
            // The reported version is stored as fromVersion, the version the upgrade starts from.
            upgrade.setFromVersion(version);
        }
        // Unlike status and progress, result is set even when null, which clears any earlier
        // result.
        upgrade.setResult(result);

        // The update runs before the firmware lookup, so the returned summary holds the values
        // just written.
        sqlSTBUpgradeDAO.update(connection.getConnection(), upgrade);

		/* load the target firmware */
        FirmwareTO firmware = sqlFirmwareDAO.findById(connection.getConnection(), upgrade.getToVersion());

        // The summary's version comes from the firmware, not from the reported version, and its
        // url is the firmware's file name.
        return new STBUpgradeInfoTO(
                upgrade.getId(),
                upgrade.getFromVersion(),
                firmware.getVersion(),
                upgrade.getLastProgress(),
                upgrade.getState(),
                upgrade.getLastStatus(),
                upgrade.getResult(),
                upgrade.getForced(),
                firmware.getFileName()
        );
    }
}
