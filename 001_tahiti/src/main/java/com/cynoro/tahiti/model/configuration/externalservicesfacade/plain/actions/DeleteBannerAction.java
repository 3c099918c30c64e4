/*
 * Transactional action that removes one banner by id through the banner DAO on the
 * DataConnection's connection; it has no result, so it is typed on Object and returns null, and an
 * InstanceNotFoundException from the DAO propagates to the caller.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAO;
import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteBannerAction implements TransactionalPlainAction<Object> {

  private Long bannerId;

  public DeleteBannerAction(Long bannerId) {
    this.bannerId = bannerId;
  }

  @Override
  public Object execute(DataConnection dataConnection)
      throws InternalErrorException, InstanceNotFoundException {
    SQLBannerDAO sqlBannerDAO = SQLBannerDAOFactory.getDAO();
    sqlBannerDAO.remove(dataConnection.getConnection(), bannerId);
    return null;
  }

}
