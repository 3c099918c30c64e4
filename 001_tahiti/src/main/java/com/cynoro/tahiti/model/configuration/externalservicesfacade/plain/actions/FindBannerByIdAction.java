/*
 * Looks up one banner by the id given at construction, using the SQL banner DAO over the
 * connection inside the given DataConnection.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAO;
import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAOFactory;
import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindBannerByIdAction
		implements
			NonTransactionalPlainAction<BannerTO> {

	/**
	 * Set once in the constructor and handed to the DAO unchanged on each execute.
	 */
	private Long bannerId;

	public FindBannerByIdAction(Long bannerId) {
		this.bannerId = bannerId;
	}

	@Override
	public BannerTO execute(DataConnection connection)
			throws InternalErrorException, InstanceNotFoundException {

		// A fresh DAO is taken from its factory on each call.
		SQLBannerDAO sqlBannerDAO = SQLBannerDAOFactory.getDAO();
		// An id with no row ends in InstanceNotFoundException, passed on unchanged.
		return sqlBannerDAO.findById(connection.getConnection(),
				bannerId);
	}

}
