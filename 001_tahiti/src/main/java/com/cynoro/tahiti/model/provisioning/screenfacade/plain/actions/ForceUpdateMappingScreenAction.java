/*
 * Sets the force-update flag, in a transaction, on every device of one room that already has
 * stored screen information. execute lists the room's devices through the mapping facade. For each
 * device whose record exists, it loads the record, sets the flag and writes it back; devices
 * without a record are skipped, not created. execute always returns null.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.stbinformationscreen.dao.SQLSTBInformationScreenDAO;
import com.cynoro.tahiti.model.provisioning.stbinformationscreen.dao.SQLSTBInformationScreenDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbinformationscreen.to.STBInformationScreenTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class ForceUpdateMappingScreenAction implements TransactionalPlainAction {

  private String roomId;


  public ForceUpdateMappingScreenAction(String roomId) {
    this.roomId = roomId;
  }

  @Override
  public Object execute(DataConnection connection) throws InternalErrorException {

    MappingFacadeDelegate mappingFacadeDelegate =
        MappingFacadeDelegateFactory.getDelegate();

    SQLSTBInformationScreenDAO sqlSTBInformationScreenDAO =
        SQLSTBInformationScreenDAOFactory.getDAO();

    Collection<DeviceTO> stbTOs = mappingFacadeDelegate.findAllDevicesByRoomId(roomId);

    for (DeviceTO stbTO : stbTOs) {
      // Checking exists first means only existing records are touched. A record that vanishes
      // between exists and findById raises InstanceNotFoundException, which is swallowed so the
      // remaining devices are still updated.
      if (sqlSTBInformationScreenDAO.exists(connection.getConnection(), stbTO.getId())) {
        try {
          STBInformationScreenTO stbInformationScreenTO =
              sqlSTBInformationScreenDAO.findById(connection.getConnection(), stbTO.getId());
          stbInformationScreenTO.setForceUpdate(true);
          sqlSTBInformationScreenDAO.update(connection.getConnection(), stbInformationScreenTO);
        } catch (InstanceNotFoundException infe) {
          ;
        }
      }
    }

    return null;

  }

}
