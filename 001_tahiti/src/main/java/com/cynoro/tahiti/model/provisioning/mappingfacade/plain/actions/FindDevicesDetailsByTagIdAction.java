/*
 * Supplies one page of devices under a single tag tree node to the shared device-details action
 * through its findDevices hook. It works like the unfiltered page action but calls findByTagId
 * with the node id. The current time, 1-based start, count and optional sort settings are
 * converted the same way before the DAO call.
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

public class FindDevicesDetailsByTagIdAction extends
		AbstractFindDeviceDetailsAction {

	/**
	 * Passed to findByTagId unchanged to restrict the page to this node.
	 */
	private Long tagTreeNodeId;

	/**
	 * A startIndex of 1 becomes DAO offset 0, and a startIndex of 11 becomes offset 10.
	 */
	private int startIndex;

	private int count;

	private OrderOptions orderOptions;

	public FindDevicesDetailsByTagIdAction(Long tagTreeNodeId, int startIndex,
			int count, OrderOptions orderOptions) {
		this.tagTreeNodeId = tagTreeNodeId;
		this.startIndex = startIndex;
		this.count = count;
		this.orderOptions = orderOptions;
	}

	@Override
	protected ChunkTO<DeviceTO> findDevices(DataConnection connection)
			throws InternalErrorException {

		SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();
		Calendar now = CalendarUtils.getCalendar();

		String sortBy = null;
		String order = null;
		// Without orderOptions, both sortBy and order stay null when they reach the DAO.
		if (orderOptions != null) {
			sortBy = DeviceUtils.transformVoDKATVAttrName(orderOptions
					.getSortBy());
			// A null getAscending() is treated as descending, the same as false.
			order = orderOptions.getAscending() != null
					&& orderOptions.getAscending() ? "ASC"
					: "DESC";
		}

		// startIndex is 1-based, the DAO expects a 0-based offset
		return sqlDeviceDAO.findByTagId(connection.getConnection(),
				tagTreeNodeId, now, startIndex - 1, count, sortBy, order);

	}
}
