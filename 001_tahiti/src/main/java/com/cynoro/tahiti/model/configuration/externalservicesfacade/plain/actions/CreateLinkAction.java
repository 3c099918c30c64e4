/*
 * Transactional action that inserts one link through the link DAO's createCheckingDuplicates on
 * the connection of the given DataConnection and returns the DAO's result; a
 * DuplicateInstanceException from the DAO propagates unchanged to the caller. The DAO is fetched
 * from its factory on every execution rather than held in a field.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.link.dao.SQLLinkDAO;
import com.cynoro.tahiti.model.configuration.link.dao.SQLLinkDAOFactory;
import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateLinkAction implements TransactionalPlainAction<LinkTO> {

  private LinkTO linkTO;

  public CreateLinkAction(LinkTO linkTO) {
    this.linkTO = linkTO;
  }

  @Override
  public LinkTO execute(DataConnection dataConnection)
      throws InternalErrorException, DuplicateInstanceException {
    SQLLinkDAO sqlLinkDAO = SQLLinkDAOFactory.getDAO();
    return sqlLinkDAO
        .createCheckingDuplicates(dataConnection.getConnection(), linkTO);
  }

}
