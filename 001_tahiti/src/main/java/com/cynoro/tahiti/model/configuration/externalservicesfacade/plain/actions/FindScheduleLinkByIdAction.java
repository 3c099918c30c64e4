package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.schedulelink.dao.SQLScheduleLinkDAO;
import com.cynoro.tahiti.model.configuration.schedulelink.dao.SQLScheduleLinkDAOFactory;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Plain action to find a <code>scheduleLink</code> by identifier
 */
public class FindScheduleLinkByIdAction implements NonTransactionalPlainAction<ScheduleLinkTO>{
	/** Schedule link identifier */
	private Long scheduleLinkId;
	
	/**
	 * The id is stored as given; no null or range check is made here.
	 */
	public FindScheduleLinkByIdAction(Long scheduleLinkId){		
		this.scheduleLinkId = scheduleLinkId;
	}
	
	/**
	 * Runs on the caller's connection without a transaction; the DAO comes from its factory on
	 * each call.
	 */
	public ScheduleLinkTO execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
		SQLScheduleLinkDAO sqlScheduleLinkDAO = SQLScheduleLinkDAOFactory.getDAO();
		return sqlScheduleLinkDAO.findById(connection.getConnection(), scheduleLinkId);
	}

}
