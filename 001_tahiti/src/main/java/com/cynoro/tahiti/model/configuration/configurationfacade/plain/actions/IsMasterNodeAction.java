package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.masternode.dao.SQLMasterNodeDAO;
import com.cynoro.tahiti.model.configuration.masternode.dao.SQLMasterNodeDAOFactory;
import com.cynoro.tahiti.model.configuration.masternode.to.MasterNodeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Tells whether this node is the master node: the stored master node row holds the local ip.
 * With no row stored, no node is master. UpdateMasterNodeAction keeps the row up to date.
 */
public class IsMasterNodeAction implements NonTransactionalPlainAction<Boolean> {

	@Override
	public Boolean execute(DataConnection connection) throws InternalErrorException {
		SQLMasterNodeDAO sqlMasterNodeDAO = SQLMasterNodeDAOFactory.getDAO();

		MasterNodeTO masterNodeTO = null;
		try {
			masterNodeTO = sqlMasterNodeDAO.findAll(connection.getConnection());
		} catch (InstanceNotFoundException infe) {
			return Boolean.FALSE;
		}

		return Boolean.valueOf(masterNodeTO.getIp() != null && masterNodeTO.getIp().equals(getLocalIp()));
	}

	/**
	 * Returns null when the local host name cannot be resolved, as UpdateMasterNodeAction does.
	 */
	private String getLocalIp() {
		String ip = null;
		try {
			ip = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {}
		return ip;
	}
}
