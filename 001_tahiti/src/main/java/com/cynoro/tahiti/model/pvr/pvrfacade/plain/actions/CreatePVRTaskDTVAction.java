/*
 * Checks and stores one DTV recording task for a device of an account, as a transactional action
 * run on a DataConnection supplied by the caller. execute checks the required fields in a fixed
 * order. It then confirms, through the accounting and mapping delegates, that the device belongs
 * to the room of the account. Finally it converts the state text to PVRStateEnum, builds a
 * PVRTaskDTVTO and returns what the SQL PVR task DAO create call returns. The DAO is called only
 * after every check has passed.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAO;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAOFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskDTVTO;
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
public class CreatePVRTaskDTVAction implements TransactionalPlainAction {
        private Long accountId;
        private Long deviceId;
        /**
         * Optional, like observation, fileName and channelName: passed to the transfer object
         * without any check, so it may be null or empty.
         */
        private String pvrHEDId;
        private String dtvChannelId;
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
        public CreatePVRTaskDTVAction(Long accountId, Long deviceId, String pvrHEDId, String dtvChannelId,
                        Calendar startTime, Calendar finishTime, String pvrState, String name, String observation,
                        Boolean archived, String fileName, String channelName) {
                this.accountId = accountId;
                this.deviceId = deviceId;
                this.pvrHEDId = pvrHEDId;
                this.dtvChannelId = dtvChannelId;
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
        public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException, RequiredFieldException {
                AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
                MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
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
                if (StringUtils.emptyOrNull(dtvChannelId))
                        throw new RequiredFieldException("", "dtvChannelId");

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
                        // same as a device outside the room, so a caller cannot tell these cases
                        // apart.
                        throw new ReferencedObjectNotFoundException("deviceId", deviceId, DeviceTO.class.getName());
                }

                // The local name shadows the field; this.pvrState is the checked string. It was
                // only tested for emptiness, so text that names no PVRStateEnum constant is not
                // rejected above and is left to valueOf.
                PVRStateEnum pvrState = PVRStateEnum.valueOf(this.pvrState);

                // Built only from values that passed the checks, with the account and device pair
                // just confirmed to belong together.
                PVRTaskTO pvrTaskTO = new PVRTaskDTVTO(null, pvrHEDId, accountId, deviceId, dtvChannelId, startTime,
                                finishTime, pvrState, name, observation, archived, fileName, channelName, false);

                // Writes through the connection handed to execute; the DAO's return value becomes
                // the action's result.
                return sqlPVRTaskDAO.create(connection.getConnection(), pvrTaskTO);

        }
}
