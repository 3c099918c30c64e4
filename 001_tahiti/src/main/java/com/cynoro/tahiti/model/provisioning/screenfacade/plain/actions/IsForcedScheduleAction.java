/*
 * Decides whether the device with a given physical id should currently play a forced schedule.
 * execute resolves the device, then its room's playlist mapping through the screen facade. It
 * weighs the mapping's active value against the room's current accounting session and returns true
 * only when the mapping is active and has at least one item. A missing device or mapping yields
 * false instead of an exception.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.to.PlayListMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class IsForcedScheduleAction {

  private String stbPhysicalId;


  public IsForcedScheduleAction(String stbPhysicalId) {
    this.stbPhysicalId = stbPhysicalId;
  }

  public Boolean execute() throws InternalErrorException {

    MappingFacadeDelegate mappingFacadeDelegate =
      MappingFacadeDelegateFactory.getDelegate();

    AccountingFacadeDelegate accountingFacadeDelegate =
      AccountingFacadeDelegateFactory.getDelegate();

    ScreenFacadeDelegate screenFacadeDelegate =
      ScreenFacadeDelegateFactory.getDelegate();

    DeviceTO deviceTO;

    PlayListMappingScreenTO playListMappingScreenTO = null;

    try {

      deviceTO = mappingFacadeDelegate.findDeviceByPhysicalId(stbPhysicalId);

    } catch (InstanceNotFoundException infe) {

      return new Boolean(false);

    }

    try {

      playListMappingScreenTO =
          screenFacadeDelegate.findPlayListMappingScreenByRoomId(deviceTO.getRoomId());

    } catch (InstanceNotFoundException infe) {

      return new Boolean(false);

    }

    if (playListMappingScreenTO != null) {

      boolean isActive = false;

      // "ALWAYS" and "NEVER" decide directly; any other value depends on whether the room has an
      // accounting session right now.
      if ("ALWAYS".equals(playListMappingScreenTO.getActive())) {

        isActive = true;

      } else if ("NEVER".equals(playListMappingScreenTO.getActive())) {

        isActive = false;

      } else {

        try {

          Calendar now = CalendarUtils.getCalendar();

          // The result of this lookup is unused; only whether it throws InstanceNotFoundException
          // matters. With a session only "INSESSION" counts as active, without one only
          // "NOSESSION", and any other value is inactive either way.
          accountingFacadeDelegate.findCurrentSessionAccountingByRoomId(
              deviceTO.getRoomId(),
              now);

          isActive = "INSESSION".equals(playListMappingScreenTO.getActive());

        } catch (InstanceNotFoundException infe) {

          isActive = "NOSESSION".equals(playListMappingScreenTO.getActive());

        }

      }

      if (!isActive) {
        return new Boolean(false);
      }

      Collection<ItemMappingScreenTO> itemMappingScreenTOs =
        screenFacadeDelegate.findItemMappingScreensByPlayListMappingScreen(
          playListMappingScreenTO.getPlayListMappingScreenId());

      // An active mapping with no items still yields false.
      return new Boolean(!itemMappingScreenTOs.isEmpty());

    } else {

      // Reached only when the facade returns null instead of throwing.
      return new Boolean(false);

    }

  }
}
