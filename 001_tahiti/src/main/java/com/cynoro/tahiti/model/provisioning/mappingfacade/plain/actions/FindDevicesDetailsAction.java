/*
 * Supplies one page of devices, in an optional order, to the shared device-details action through
 * its findDevices hook. Each call reads the current time from CalendarUtils and hands the DAO the
 * time, page bounds and sort settings. The DAO returns a ChunkTO.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.interoud.pms.util.DeviceUtils;
import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;

import java.util.Calendar;

public class FindDevicesDetailsAction extends AbstractFindDeviceDetailsAction {

	/**
	 * 1-based position of the first device to return. For example, startIndex 21 with count 10
	 * becomes DAO offset 20 and asks for 10 rows.
	 */
	private int startIndex;

	private int count;

	/**
	 * May be null, in which case no sort column or direction is passed.
	 */
	private OrderOptions orderOptions;

	public FindDevicesDetailsAction(int startIndex, int count,
			OrderOptions orderOptions) {
		this.startIndex = startIndex;
		this.count = count;
		this.orderOptions = orderOptions;
	}

	@Override
	protected ChunkTO<DeviceTO> findDevices(DataConnection connection)
			throws InternalErrorException {

		SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
		// Taken fresh on each call and passed to the DAO together with the page request.
		Calendar now = CalendarUtils.getCalendar();

		String sortBy = null;
		String order = null;
		if (orderOptions != null) {
			// DeviceUtils translates the caller's attribute name into the name sent to the DAO.
			sortBy = DeviceUtils.transformVoDKATVAttrName(orderOptions
					.getSortBy());
			// Only Boolean.TRUE gives "ASC"; false or a null ascending flag gives "DESC".
			order = orderOptions.getAscending() != null
					&& orderOptions.getAscending() ? "ASC"
					: "DESC";
		}
		// startIndex is 1-based, the DAO expects a 0-based offset
		return sqlDeviceDAO.find(connection.getConnection(), now,
				startIndex - 1, count, sortBy, order);
	}
}
