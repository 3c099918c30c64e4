/*
 * Runs the by-account, points-ordered interaction query as a non-transactional action. The caller
 * supplies a DataConnection, and execute hands its underlying JDBC connection and the stored
 * account id to the SQL interaction DAO.
 */
package com.cynoro.tahiti.model.interaction.interactionfacade.plain.actions;

import com.cynoro.tahiti.model.interaction.interaction.dao.SQLInteractionDAO;
import com.cynoro.tahiti.model.interaction.interaction.dao.SQLInteractionDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindInteractionsByAccountIdOrderByPointsAction implements NonTransactionalPlainAction  {

  private Long accountId;
  
  public FindInteractionsByAccountIdOrderByPointsAction(Long accountId) {
    this.accountId = accountId;
  }
  
  @Override
  public Object execute(DataConnection connection) throws InternalErrorException {
    // The DAO is fetched from its factory on each execute rather than kept in a field. Its result
    // is returned unchanged.
    SQLInteractionDAO sqlInteractionDAO = SQLInteractionDAOFactory.getDAO();
    return sqlInteractionDAO.findByAccountIdOrderByPoints(connection.getConnection(), accountId);
  }

}
