/*
 * Reads the default banners through the banner DAO, using the caller's connection and no
 * transaction of its own.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAO;
import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAOFactory;
import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

/**
 * Plain action to find a collection of banners with default values
 */
public class FindDefaultBannersAction implements NonTransactionalPlainAction<Collection<BannerTO>>{

	/**
	 * Takes no arguments, because the query has no parameters.
	 */
	public FindDefaultBannersAction(){
		
	}
	
	public Collection<BannerTO> execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
		// The DAO is fetched from its factory on every call. Any exception from the DAO reaches
		// the caller, because execute catches nothing.
		SQLBannerDAO sqlBannerDAO = SQLBannerDAOFactory.getDAO();
		return sqlBannerDAO.findDefaultBanners(connection.getConnection());
	}

}
