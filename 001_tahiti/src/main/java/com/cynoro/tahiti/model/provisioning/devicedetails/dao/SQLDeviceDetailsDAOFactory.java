/*
 * Hands out one shared SQLDeviceDetailsDAO held in a static field. The first getDAO call creates a
 * StandardSQLDeviceDetailsDAO unless setDAO already supplied one.
 */
package com.cynoro.tahiti.model.provisioning.devicedetails.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLDeviceDetailsDAOFactory {

  private static SQLDeviceDetailsDAO sqlDeviceDetailsDAO = null;

  private SQLDeviceDetailsDAOFactory() {

  }

  public static SQLDeviceDetailsDAO getDAO() throws InternalErrorException {

    if (sqlDeviceDetailsDAO == null) {
      sqlDeviceDetailsDAO = new StandardSQLDeviceDetailsDAO();
    }

    return sqlDeviceDetailsDAO;

  }

  /**
   * Replaces the shared instance; passing null makes the next getDAO create a new default.
   */
  public static void setDAO(SQLDeviceDetailsDAO deviceDetailsDAO) {

    SQLDeviceDetailsDAOFactory.sqlDeviceDetailsDAO = deviceDetailsDAO;

  }

}
