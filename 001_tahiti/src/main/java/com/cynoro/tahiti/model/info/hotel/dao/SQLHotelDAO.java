package com.cynoro.tahiti.model.info.hotel.dao;

import com.cynoro.tahiti.model.info.hotel.to.HotelTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Every method works on the connection passed in. create ignores any id in the given HotelTO and
 * returns a new one carrying the assigned id. Database failures surface as InternalErrorException
 * rather than SQLException. findById, update and remove declare InstanceNotFoundException for an
 * id with no row.
 */
public interface SQLHotelDAO {

  /**
   * Creates a new Hotel in the DB.
   * 
   * @param connection
   *            : the connection to the database.
   * @param hotelTO
   *            : a HotelTO containing the information of the newly created
   *            hotel.
   * @return : the hotelTO with the identifier assigned to the Hotel.
   */
  public HotelTO create(Connection connection, HotelTO hotelTO)
      throws InternalErrorException;

  /**
   * Returns the information for the Hotel given its identifier.
   * 
   * @param connection
   *            : the connection to the database.
   * @param hotelId
   *            : the identifier of the required Hotel.
   * @return : the information of the requested hotel.
   */
  public HotelTO findById(Connection connection, Long hotelId)
      throws InstanceNotFoundException, InternalErrorException;

  /**
   * Returns all the hotels stored in the DB.
   * 
   * @param connection
   *            : the connection to the database.
   * @return : Collection containing all the hotels registered in the DB.
   */
  public Collection<HotelTO> findAll(Connection connection)
      throws InternalErrorException;

  /**
   * Updates the information for a given hotel.
   * 
   * @param connection
   *            : the connection to the database.
   * @param hotelTO
   *            : HotelTO containing the updated hotel info.
   */
  public void update(Connection connection, HotelTO hotelTO)
      throws InstanceNotFoundException, InternalErrorException;

  /**
   * Removes a given hotel.
   * 
   * @param connection
   *            : the connection to the database.
   * @param hotelId
   *            : the identifier of the hotel to be removed.
   */
  public void remove(Connection connection, Long hotelId)
      throws InstanceNotFoundException, InternalErrorException;

}
