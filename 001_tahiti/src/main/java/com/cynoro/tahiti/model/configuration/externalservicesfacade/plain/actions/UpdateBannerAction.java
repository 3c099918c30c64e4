/*
 * Writes new values for an existing banner as a transactional plain action. It passes the BannerTO
 * captured at construction and the DataConnection's connection to the update method of the banner
 * DAO.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAO;
import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAOFactory;
import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateBannerAction implements TransactionalPlainAction<Object> {

	private BannerTO bannerTO;

	/**
	 * Constructor.
	 * 
	 * @param bannerTO
	 *            : the BannerTO who needs to be stored.
	 */
	public UpdateBannerAction(BannerTO bannerTO) {

		this.bannerTO = bannerTO;
	}

	@Override
	public Object execute(DataConnection dataSource) throws InternalErrorException,
			InstanceNotFoundException {

		SQLBannerDAO sqlBannerDAO = SQLBannerDAOFactory.getDAO();

		sqlBannerDAO.update(dataSource.getConnection(), this.bannerTO);

		// There is no result to report, so null is returned; failures reach the caller only as the
		// declared exceptions.
		return null;
	}

}
