/*
 * Checks and stores one IPTV recording task for a device of an account, as a transactional action
 * run on a DataConnection supplied by the caller. execute checks the required fields in a fixed
 * order. It then asks the media channels delegate whether the channel exists and supports PVR, and
 * confirms through the accounting and mapping delegates that the device belongs to the room of the
 * account. Finally it converts the state text to PVRStateEnum and returns what the SQL PVR task
 * DAO create call returns for a new PVRTaskIPTVTO. The DAO is called only after every check has
 * passed.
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
import com.cynoro.tahiti.model.pvr.pvrtask.util.PVRStateEnum;
import com.cynoro.tahiti.model.util.exceptions.ReferencedObjectNotFoundException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.StringUtils;

import java.util.Calendar;
import java.util.Collection;

/**
 * The constructor sets every field once, without checks; execute only reads the fields and never
 * assigns them.
 */
public class CreatePVRTaskIPTVAction implements TransactionalPlainAction {
        private Long accountId;
        private Long deviceId;
        /**
         * Optional, like observation, fileName and channelName: passed to the transfer object
         * without any check, so it may be null or empty.
         */
        private String pvrHEDId;
        /**
         * Required and must name a channel whose data reports PVR support; both failures are
         * reported under "vodkatvChannelId".
         */
        private String vodkatvChannelId;
        private Calendar startTime;
        private Calendar finishTime;
        /**
         * Name of a PVRStateEnum constant, kept as text until the end of execute; an empty value
         * is reported under the field name "state".
         */
        private String pvrState;
        /**
         * Required; a null or empty value is reported under the field name "description", not
         * "name".
         */
        private String name;
        private String observation;
        /**
         * A Boolean rather than a boolean so that a missing value can be detected and reported as
         * "archived".
         */
        private Boolean archived;
        private String fileName;
        private String channelName;

        /**
         * Performs no validation, so an action with missing fields can be built and fails only
         * when executed.
         */
        public CreatePVRTaskIPTVAction(Long accountId, Long deviceId, String pvrHEDId, String vodkatvChannelId,
                        Calendar startTime, Calendar finishTime, String pvrState, String name, String observation,
                        Boolean archived, String fileName, String channelName) {
                this.accountId = accountId;
                this.deviceId = deviceId;
                this.pvrHEDId = pvrHEDId;
                this.vodkatvChannelId = vodkatvChannelId;
                this.startTime = startTime;
                this.finishTime = finishTime;
                this.pvrState = pvrState;
                this.name = name;
                this.observation = observation;
                this.archived = archived;
                this.fileName = fileName;
                this.channelName = channelName;
        }

        @Override
        public Object execute(DataConnection connection) throws ReferencedObjectNotFoundException, InternalErrorException,
                        RequiredFieldException {
                // The checks below run in this order and stop at the first failure, so with both
                // deviceId and finishTime null only the deviceId error is seen. The delegates and
                // the DAO are obtained before the checks, but none of them is called until the
                // field checks pass.
                AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
                MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
                MediaChannelsFacadeDelegate mediaChannelsFacadeDelegate = MediaChannelsFacadeDelegateFactory.getDelegate();
                SQLPVRTaskDAO sqlPVRTaskDAO = SQLPVRTaskDAOFactory.getDAO();

                /**
                 * Required field.
                 */
                if (accountId == null)
                        throw new RequiredFieldException("", "accountId");

                /**
                 * Required field and referenced device exists.
                 */
                if (deviceId == null)
                        throw new RequiredFieldException("", "deviceId");

                /**
                 * Required field.
                 */
                if (StringUtils.emptyOrNull(vodkatvChannelId))
                        throw new RequiredFieldException("", "vodkatvChannelId");

                /**
                 * Required field.
                 */
                if (startTime == null)
                        throw new RequiredFieldException("", "startTime");

                /**
                 * Required field.
                 */
                if (finishTime == null)
                        throw new RequiredFieldException("", "finishTime");

                /**
                 * Required field.
                 */
                if (StringUtils.emptyOrNull(pvrState))
                        throw new RequiredFieldException("", "state");

                /**
                 * Required field.
                 */
                if (StringUtils.emptyOrNull(name))
                        throw new RequiredFieldException("", "description");

                /**
                 * Required field.
                 */
                if (archived == null)
                        throw new RequiredFieldException("", "archived");

                /**
                 * Referenced channel exists and supports PVR.
                 */
                if (vodkatvChannelId != null) {
                        try {
                                // The channel is looked up for this account with no device, using
                                // the fixed arguments 0 and null. This runs before the device
                                // check, so a request with both a bad channel and a foreign device
                                // is reported as a channel error.
                                ChannelInformationTO channelInformationTO = mediaChannelsFacadeDelegate.findChannelInformation(
                                                vodkatvChannelId,
                                                AccountDeviceTO.createInstance(null, accountId),
                                                0,
                                                null);
                                // A channel that exists but does not support PVR is reported the
                                // same way as a channel that does not exist.
                                if (!channelInformationTO.getChannelDataTO().isPvrSupported())
                                        throw new ReferencedObjectNotFoundException("vodkatvChannelId", vodkatvChannelId,
                                                        ChannelDataTO.class.getName());
                        } catch (InstanceNotFoundException infe) {
                                // A channel that cannot be found becomes a
                                // ReferencedObjectNotFoundException, so InstanceNotFoundException
                                // from the lookup does not leave this method.
                                throw new ReferencedObjectNotFoundException("vodkatvChannelId", vodkatvChannelId,
                                                ChannelDataTO.class.getName());
                        }
                }

                /**
                 * Referenced account and related reference return the correct
                 * data.
                 */
                try {
                        // Device ownership check: the room of the account is looked up, then the
                        // devices of that room are scanned for deviceId. For example, if the room
                        // holds devices 7 and 9 and deviceId is 8, the loop ends with deviceFound
                        // false and the device is reported missing. A room with no devices gives
                        // the same result.
                        RoomTO roomTO = accountingFacadeDelegate.findRoomByAccountId(accountId);

                        Collection<DeviceTO> deviceTOs = mappingFacadeDelegate.findAllDevicesByRoomId(roomTO.getRoomId());
                        boolean deviceFound = false;
                        for (DeviceTO deviceTO : deviceTOs) {
                                if (deviceTO.getId().equals(deviceId)) {
                                        deviceFound = true;
                                        break;
                                }
                        }
                        if (!deviceFound)
                                throw new ReferencedObjectNotFoundException("deviceId", deviceId, DeviceTO.class.getName());
                } catch (InstanceNotFoundException infe) {
                        // A missing room or device list is reported as a missing deviceId, the
                        // same as a device outside the room.
                        throw new ReferencedObjectNotFoundException("deviceId", deviceId, DeviceTO.class.getName());
                }

                // The local name shadows the field; this.pvrState is the checked string. It was
                // only tested for emptiness, so text that names no PVRStateEnum constant is not
                // rejected above and is left to valueOf.
                PVRStateEnum pvrState = PVRStateEnum.valueOf(this.pvrState);

                // Built only from values that passed the checks, with the channel and the account
                // and device pair already confirmed.
                PVRTaskTO pvrTaskTO = new PVRTaskIPTVTO(null, pvrHEDId, accountId, deviceId, vodkatvChannelId, startTime,
                                finishTime, pvrState, name, observation, archived, fileName, channelName, false);

                // Writes through the connection handed to execute; the DAO's return value becomes
                // the action's result.
                return sqlPVRTaskDAO.create(connection.getConnection(), pvrTaskTO);

        }
}
