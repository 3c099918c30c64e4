/*
 * Transactional action that inserts one banner through the banner DAO on the connection of the
 * DataConnection it is executed with and returns what the DAO's create returns; unlike the link,
 * rss and schedule link create actions it performs no duplicate check.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAO;
import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAOFactory;
import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateBannerAction implements TransactionalPlainAction<BannerTO> {

  private BannerTO bannerTO;

  public CreateBannerAction(BannerTO bannerTO) {
    this.bannerTO = bannerTO;
  }

  @Override
  public BannerTO execute(DataConnection dataConnection)
      throws InternalErrorException {
    SQLBannerDAO sqlBannerDAO = SQLBannerDAOFactory.getDAO();
    return sqlBannerDAO.create(dataConnection.getConnection(), bannerTO);
  }

}
