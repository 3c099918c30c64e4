/*
 * Returns every banner, read by the banner DAO from its factory over the JDBC connection inside
 * the DataConnection, without a transaction.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAO;
import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAOFactory;
import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllBannersAction
		implements NonTransactionalPlainAction<Collection<BannerTO>> {

	@Override
	public Collection<BannerTO> execute(DataConnection dataConnection)
			throws InternalErrorException {

		SQLBannerDAO sqlBannerDAO = SQLBannerDAOFactory.getDAO();
		// The collection comes straight from the DAO, with no filtering or copying here.
		return sqlBannerDAO.findAll(dataConnection.getConnection());
	}
}
