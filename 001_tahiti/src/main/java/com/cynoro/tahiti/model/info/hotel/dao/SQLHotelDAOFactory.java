/*
 * Hands out one shared SQLHotelDAO, the identifier-generator variant, built by the nested holder
 * class on the first getDAO call.
 */
package com.cynoro.tahiti.model.info.hotel.dao;

public class SQLHotelDAOFactory {

  private SQLHotelDAOFactory() {}

  private static class SQLHotelDAOSingleton {

    private final static SQLHotelDAO instance = new IGSQLHotelDAO();

    /** Default constructor */
    private SQLHotelDAOSingleton() {}

  }

  public static SQLHotelDAO getDAO() {

    return SQLHotelDAOSingleton.instance;

  }

}
