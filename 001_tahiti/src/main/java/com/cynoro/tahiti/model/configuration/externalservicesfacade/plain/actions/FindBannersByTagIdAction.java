/*
 * Returns the banners attached to the tag id given at construction, read by the SQL banner DAO
 * over the connection inside the given DataConnection.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAO;
import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAOFactory;
import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindBannersByTagIdAction
		implements
			NonTransactionalPlainAction<Collection<BannerTO>> {

	/**
	 * Passed unchanged to the DAO query on each execute.
	 */
	private Long tagId;

	public FindBannersByTagIdAction(Long tagId) {
		this.tagId = tagId;
	}

	@Override
	public Collection<BannerTO> execute(DataConnection connection)
			throws InternalErrorException {

		SQLBannerDAO sqlBannerDAO = SQLBannerDAOFactory.getDAO();
		// Only InternalErrorException is declared, so a tag without banners does not raise a
		// not-found error here. FindBannersByStbIdAction checks the result for null or empty
		// instead.
		return sqlBannerDAO.findByTagId(connection.getConnection(), tagId);

	}

}
