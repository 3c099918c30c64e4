/*
 * Validates and applies partial updates to a list of PVR tasks as one transactional action,
 * handling the tasks in list order. For an IPTV task that names a channel, the channel is looked
 * up for the account and must support PVR. Every task is then loaded by id, its device must be
 * among the devices of the account's room, and the stored task must belong to the same account.
 * Only then are its non-null values written through the DAO on the shared connection. The first
 * failed check throws and ends the loop, so tasks after it are not updated; otherwise the error
 * map keyed by task id is returned.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegate;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAO;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAOFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskIPTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateNotNullValuesPVRTasksAction
        implements
            TransactionalPlainAction<Map<Long, Exception>> {
    /**
     * Tasks carrying the new values; each must have a task id and an account id, because both are
     * dereferenced during the checks.
     */
    private List<PVRTaskTO> pvrTaskTOs;

    public UpdateNotNullValuesPVRTasksAction(List<PVRTaskTO> pvrTaskTOs) {
        this.pvrTaskTOs = pvrTaskTOs;
    }

    @Override
    public Map<Long, Exception> execute(DataConnection connection)
            throws
                InternalErrorException,
                InstanceNotFoundException {
        // The facades and the DAO are obtained once and reused for every task in the loop.
        MediaChannelsFacadeDelegate mediaChannelsFacadeDelegate = MediaChannelsFacadeDelegateFactory
                .getDelegate();
        MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory
                .getDelegate();
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory
                .getDelegate();
        SQLPVRTaskDAO sqlPVRTaskDAO = SQLPVRTaskDAOFactory.getDAO();
        Map<Long, Exception> errors = new HashMap<Long, Exception>();

        for (PVRTaskTO pvrTaskTO : pvrTaskTOs) {

            Long accountId = pvrTaskTO.getAccountId();

            /* Check if the channel exists and supports PVR */
            if (pvrTaskTO instanceof PVRTaskIPTVTO) {

                // Only IPTV tasks carry a channel id, and a null channel id skips the PVR check,
                // so an update that leaves the channel unchanged is not rejected here.
                String vodkatvChannelId = ((PVRTaskIPTVTO) pvrTaskTO)
                        .getVodkatvChannelId();
                if (vodkatvChannelId != null) {
                    // The channel is looked up in the context of the task's account, with no
                    // device given.
                    ChannelInformationTO channelInformationTO = mediaChannelsFacadeDelegate
                            .findChannelInformation(vodkatvChannelId,
                                    AccountDeviceTO.createInstance(null,
                                            accountId), 0, null);

                    // A channel that exists but lacks PVR support is reported with the same
                    // InstanceNotFoundException on the channel id as a missing channel.
                    if (!channelInformationTO.getChannelDataTO()
                            .isPvrSupported()) {
                        throw new InstanceNotFoundException(vodkatvChannelId,
                                ChannelDataTO.class.getName(),
                                "vodkatvChannelId");
                    }

                }
            }

            // The task id is looked up in the error map before any database access for the task.
            if (!errors.containsKey(pvrTaskTO.getPvrTaskId())) {
                // The current time is passed to the lookup together with the task id.
                Calendar now = CalendarUtils.getCalendar();
                /* Check if the task exists */
                PVRTaskTO foundPVRTaskTO = sqlPVRTaskDAO.findById(
                        connection.getConnection(), pvrTaskTO.getPvrTaskId(),
                        now);

                /* Check if the device exists */
                Long deviceId = pvrTaskTO.getStbId() != null
                        ? pvrTaskTO.getStbId()
                        : foundPVRTaskTO.getStbId();

                // Any InstanceNotFoundException from the room lookup, the device listing or the
                // membership test is rethrown as one for the device id, so a missing room surfaces
                // as a missing device.
                try {
                    /* Check if the device is in the account's room */
                    RoomTO roomTO = accountingFacadeDelegate
                            .findRoomByAccountId(accountId);
                    Collection<DeviceTO> deviceTOs = mappingFacadeDelegate
                            .findAllDevicesByRoomId(roomTO.getRoomId());
                    boolean deviceFound = false;
                    for (DeviceTO deviceTO : deviceTOs) {
                        // Equality is tested on the device's id. A task with a null stb id is
                        // checked against the device it already has.
                        if (deviceTO.getId().equals(deviceId)) {
                            deviceFound = true;
                            break;
                        }
                    }

                    if (!deviceFound) {
                        throw new InstanceNotFoundException(deviceId,
                                DeviceTO.class.getName(), "deviceId");
                    }

                } catch (InstanceNotFoundException infe) {
                    throw new InstanceNotFoundException(deviceId,
                            DeviceTO.class.getName(), "deviceId");
                }

                /* Check if the task is owned by the account */
                if (!foundPVRTaskTO.getAccountId().equals(
                        pvrTaskTO.getAccountId())) {
                    throw new InstanceNotFoundException(
                            pvrTaskTO.getPvrTaskId(), PVRTaskTO.class.getName(),
                            "pvrTaskId");
                }

                // Reached only after the channel, device and ownership checks have passed for this
                // task.
                sqlPVRTaskDAO.updateNotNullValuesByPVRTaskList(
                        connection.getConnection(), pvrTaskTO);

            }

        }
        return errors;
    }

}
