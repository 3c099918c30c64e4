/*
 * Transactional action that inserts one rss entry through the rss DAO's createCheckingDuplicates
 * on the DataConnection's connection and returns the DAO's result, letting
 * DuplicateInstanceException reach the caller; the DAO is fetched from its factory at each
 * execution.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.rss.dao.SQLRssDAO;
import com.cynoro.tahiti.model.configuration.rss.dao.SQLRssDAOFactory;
import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateRssAction implements TransactionalPlainAction<RssTO> {

  private RssTO rssTO;

  public CreateRssAction(RssTO rssTO) {
    this.rssTO = rssTO;
  }

  @Override
  public RssTO execute(DataConnection dataConnection)
      throws InternalErrorException, DuplicateInstanceException {
    SQLRssDAO sqlRssDAO = SQLRssDAOFactory.getDAO();
    return sqlRssDAO.createCheckingDuplicates(dataConnection.getConnection(),
                                              rssTO);
  }

}
