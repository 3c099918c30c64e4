/*
 * Transactional action that inserts one schedule link through the schedule link DAO on the
 * connection of the given DataConnection and returns what the DAO creates.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.schedulelink.dao.SQLScheduleLinkDAO;
import com.cynoro.tahiti.model.configuration.schedulelink.dao.SQLScheduleLinkDAOFactory;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateScheduleLinkAction implements TransactionalPlainAction<ScheduleLinkTO> {

  private ScheduleLinkTO scheduleLinkTO;

  public CreateScheduleLinkAction(ScheduleLinkTO scheduleLinkTO) {
    this.scheduleLinkTO = scheduleLinkTO;
  }

  @Override
  public ScheduleLinkTO execute(DataConnection dataConnection)
      throws InternalErrorException, DuplicateInstanceException {
    SQLScheduleLinkDAO sqlScheduleLinkDAO = SQLScheduleLinkDAOFactory
        .getDAO();
    // createCheckingDuplicates is what rejects an existing schedule link; the resulting
    // DuplicateInstanceException is not caught here, so it reaches the delegate's caller, as the
    // matching test expects.
    return sqlScheduleLinkDAO.createCheckingDuplicates(dataConnection.getConnection(),
                                                       scheduleLinkTO);
  }

}
