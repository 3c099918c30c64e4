/*
 * Picks which server node acts as master by keeping a single database record that holds an IP and
 * a last-seen time. Each run reads the record and then does one of three things: it creates the
 * record with this host's IP when none exists, or it takes over when the stored time is further
 * from now than the allowed gap, or it refreshes the time when this host already holds the record.
 * A host that is not master and finds an unexpired record changes nothing.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.masternode.dao.SQLMasterNodeDAO;
import com.cynoro.tahiti.model.configuration.masternode.dao.SQLMasterNodeDAOFactory;
import com.cynoro.tahiti.model.configuration.masternode.to.MasterNodeTO;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;

public class UpdateMasterNodeAction implements TransactionalPlainAction<Object> {

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {
		int maxTimeDifference = -1;
		SQLMasterNodeDAO sqlMasterNodeDAO = SQLMasterNodeDAOFactory.getDAO();
		
		Calendar now = CalendarUtils.getCalendar();
		MasterNodeTO masterNodeTO = null; 
		try {
			masterNodeTO = sqlMasterNodeDAO.findAll(connection.getConnection());
		} catch (InstanceNotFoundException infe) {
			masterNodeTO = null;
		}
		
		
		try {
			// The parameter is in seconds and is converted to milliseconds, so 30 gives 30000. A
			// value that is not a number falls back to 600000 ms, and a missing parameter gives 0,
			// so any nonzero age then counts as expired.
			maxTimeDifference = new Integer(ConfigurationParametersManager.getParameter("MasterNode/downNodeSeconds")).intValue() * 1000;
		} catch (NumberFormatException e) {
			maxTimeDifference = 600000;
		} catch (MissingConfigurationParameterException e) {
			maxTimeDifference = 0;
		}
		
		// A negative configured value leaves maxTimeDifference negative, which skips the whole
		// election and leaves the record as it is.
		if (maxTimeDifference >= 0) {
			if (masterNodeTO == null) {
				try {
					sqlMasterNodeDAO.create(connection.getConnection(), new MasterNodeTO(getLocalIp(), now));
				} catch (DuplicateInstanceException die) {
					// After checking if master node existed
				}
			} else {
				// MasterNodeTO already exists -> check difference
				if (Math.abs(masterNodeTO.getLastTime().getTimeInMillis() - now.getTimeInMillis()) > maxTimeDifference) {
					try {
						// Math.abs makes a stored time that is too far in the future count as
						// expired too; the stale record is removed by its IP and replaced with one
						// for this host stamped now.
						sqlMasterNodeDAO.remove(connection.getConnection(), masterNodeTO.getIp());
					} catch (InstanceNotFoundException inf) {
						// Will never be thrown
					}
					try {
						sqlMasterNodeDAO.create(connection.getConnection(), new MasterNodeTO(getLocalIp(), now));
					} catch (DuplicateInstanceException die) {
						// After removing the last master node 
					}
				} else {
					// MasterNodeTO exists and its time has not expired
					String localIp = getLocalIp();
					// Only the current master refreshes its own timestamp, which keeps the record
					// alive; other hosts wait until it ages past the gap.
					if (masterNodeTO.getIp().equals(localIp)) {
						try {
							sqlMasterNodeDAO.update(connection.getConnection(), new MasterNodeTO(localIp, now));
						} catch (InstanceNotFoundException inf) {
							// Will never be thrown
						}
					} 
				}
			}
		}

		return null;
	}

	/**
	 * Returns this host's address as text, or null when the local host cannot be resolved; that
	 * null is then what gets stored or compared.
	 */
	private String getLocalIp() {
		String ip = null;
		try {
			ip = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {}
		return ip;
	}
}
