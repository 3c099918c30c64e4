/*
 * Binds the generic SQL DAO base to PredefinedMessageTO with Long keys, giving the predefined
 * message DAO interface its concrete type.
 */
package com.cynoro.tahiti.model.messages.predefinedmessage.dao;

import com.cynoro.tahiti.model.messages.predefinedmessage.to.PredefinedMessageTO;
import com.cynoro.util.dao.IGSQLGenericDAO;

public class StandardSQLPredefinedMessageDAO extends
    IGSQLGenericDAO<Long, PredefinedMessageTO> implements
    SQLPredefinedMessageDAO {

  /**
   * Protected, so only same-package code such as the factory can create it.
   */
  protected StandardSQLPredefinedMessageDAO() {
    super(PredefinedMessageTO.class);
  }

}
