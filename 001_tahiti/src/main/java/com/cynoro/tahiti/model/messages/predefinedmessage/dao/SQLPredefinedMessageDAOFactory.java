package com.cynoro.tahiti.model.messages.predefinedmessage.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLPredefinedMessageDAOFactory {

  private static SQLPredefinedMessageDAO sqlPredefinedMessageDAO;

  /**
   * To avoid instantiation of this class.
   */
  private SQLPredefinedMessageDAOFactory() {

  }

  /**
   * Creates the SQLPredefinedMessageDAO.
   * 
   * @return The SQLPredefinedMessageDAO
   * @throws InternalErrorException
   *           If it exists and error creating the DAO.
   */
  public static SQLPredefinedMessageDAO getDAO()
      throws InternalErrorException {
    // Built on the first call and reused after that, unless setDAO installs a different instance.
    if (sqlPredefinedMessageDAO == null) {
      sqlPredefinedMessageDAO = new StandardSQLPredefinedMessageDAO();
    }
    return sqlPredefinedMessageDAO;
  }

  /**
   * Sets the DAO instance returned by getDAO.
   * 
   * @param sqlPredefinedMessageDAO
   *          The implementation of the DAO
   */
  public static void setDAO(
      SQLPredefinedMessageDAO sqlPredefinedMessageDAO) {
    // Passing null makes the next getDAO call build a new StandardSQLPredefinedMessageDAO.
    SQLPredefinedMessageDAOFactory.sqlPredefinedMessageDAO =
        sqlPredefinedMessageDAO;
  }

}
