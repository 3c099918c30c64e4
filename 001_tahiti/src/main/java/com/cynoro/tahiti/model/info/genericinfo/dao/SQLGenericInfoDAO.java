package com.cynoro.tahiti.model.info.genericinfo.dao;

import com.cynoro.tahiti.model.info.genericinfo.to.GenericInfoTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Data access for GenericInfo rows. The implementations here run on the given connection and leave
 * commit and close to the caller.
 */
public interface SQLGenericInfoDAO {

  /**
   * Any id in the argument is ignored; the returned TO carries the assigned one.
   */
  public GenericInfoTO create(Connection connection,
      GenericInfoTO genericInfoTO) throws InternalErrorException;

  /**
   * Returns a generic info given its identifier.
   * 
   * @param connection the connection to the database.
   * @param genericInfoId the generic info identifier.
   * @return the generic info.
   */
  public GenericInfoTO findById(Connection connection, Long genericInfoId)
      throws InstanceNotFoundException, InternalErrorException;

  /**
   * Returns all the generic infos stored in the DB.
   * 
   * @param connection the connection to the database.
   * @return the generic infos.
   */
  public Collection<GenericInfoTO> findAll(Connection connection)
      throws InternalErrorException;
  
  /**
   * Throws InstanceNotFoundException when no row has the TO's id.
   */
  public void update(Connection connection,
      GenericInfoTO genericInfoTO) throws InstanceNotFoundException,
      InternalErrorException;

  /**
   * Throws InstanceNotFoundException when no row has the given id.
   */
  public void remove(Connection connection, Long genericInfoId)
      throws InstanceNotFoundException, InternalErrorException;

}
