/*
 * Reads, updates and deletes GenericInfo rows over a JDBC Connection the caller supplies, and
 * leaves row insertion abstract so subclasses decide how the id is obtained. Each method prepares
 * one statement and binds parameters by position. Rows are mapped into GenericInfoTO objects with
 * the columns type, name, description, address and phone. Any SQLException is rethrown as
 * InternalErrorException. Only the statement and result set each method opens are released in
 * finally, so the caller keeps the connection and its transaction.
 */
package com.cynoro.tahiti.model.info.genericinfo.dao;

import com.cynoro.tahiti.model.info.genericinfo.to.GenericInfoTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractSQLGenericInfoDAO implements SQLGenericInfoDAO {

  /**
   * Subclasses perform the insert and must return a new TO carrying the identifier the row was
   * stored under; none of the methods below create ids.
   */
  public abstract GenericInfoTO create(Connection connection,
      GenericInfoTO oldGenericInfoTO) throws InternalErrorException;
  
  public GenericInfoTO findById(Connection connection, Long id)
      throws InstanceNotFoundException, InternalErrorException {

    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try {

      // Create "preparedStatement".
      String queryString = "SELECT type, name, description, address, phone FROM GenericInfo WHERE id = ?";
      preparedStatement = connection.prepareStatement(queryString);
      // JDBC parameter indexes start at 1, and the counter keeps each setX call aligned with the ?
      // placeholders in query order.
      int i = 1;
      preparedStatement.setLong(i++, id.longValue());

      // Execute query.
      resultSet = preparedStatement.executeQuery();

      // No row means the id is unknown; InstanceNotFoundException is not an SQLException, so it
      // skips the catch below and reaches the caller unchanged.
      if (!resultSet.next()) {
        throw new InstanceNotFoundException(id, GenericInfoTO.class.getName());
      }

      // Get results.     
      i = 1;
      // Columns are read by position in SELECT order, so editing the column list means editing
      // these reads in the same order; the id is not selected but taken from the argument.
      String type = resultSet.getString(i++);
      String name = resultSet.getString(i++);
      String  description = resultSet.getString(i++);
      String address = resultSet.getString(i++);
      String phone = resultSet.getString(i++);
      
      return new GenericInfoTO(id, type, name, description, address, phone);

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      // The result set is closed before the statement that produced it, and the connection stays
      // open for the caller.
      GeneralOperations.closeResultSet(resultSet);
      GeneralOperations.closeStatement(preparedStatement);
    }

  }

  public Collection<GenericInfoTO> findAll(Connection connection)
      throws InternalErrorException {

    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try {
      // Create "preparedStatement".
      String queryString = 
        "SELECT id, type, name, description, address, phone FROM GenericInfo ";
    
      preparedStatement = connection.prepareStatement(queryString,
          ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      
      // Execute query.
      resultSet = preparedStatement.executeQuery();

      // Get results
      Collection<GenericInfoTO> genericInfoTOs = new ArrayList<GenericInfoTO>();
      int i = 1;
                  
      while (resultSet.next()) {
        // Resetting to 1 restarts the reads at the id column for each row; after the first row i
        // is 7, so without this the second row would read past the six selected columns.
        i = 1;
        
        Long id = new Long(resultSet.getLong(i++));
        String type = resultSet.getString(i++);
        String name = resultSet.getString(i++);
        String  description = resultSet.getString(i++);
        String address = resultSet.getString(i++);
        String phone = resultSet.getString(i++);
        
        genericInfoTOs.add(new GenericInfoTO(id, type, name, description, address, phone));
      }

      // Return TOs.
      return genericInfoTOs;

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeResultSet(resultSet);
      GeneralOperations.closeStatement(preparedStatement);
    }

  }

  public void update(Connection connection,
      GenericInfoTO genericInfoTO) throws
      InstanceNotFoundException, InternalErrorException {

    PreparedStatement preparedStatement = null;

    try {

      // Create "preparedStatement".
      String queryString = 
        "UPDATE GenericInfo " +
        "SET type = ?, name = ?, description = ?, address = ?, phone = ? " +
        "WHERE id = ?";
                
      preparedStatement = connection.prepareStatement(queryString);
      int i = 1;
      
      preparedStatement.setString(i++, genericInfoTO.getType());      
      preparedStatement.setString(i++, genericInfoTO.getName());
      preparedStatement.setString(i++, genericInfoTO.getDescription());
      preparedStatement.setString(i++, genericInfoTO.getAddress());
      preparedStatement.setString(i++, genericInfoTO.getPhone());
      preparedStatement.setLong(i++, genericInfoTO.getId().longValue());

      // Execute query.
      int updatedRows = preparedStatement.executeUpdate();

      // No updated rows means no row has this id, e.g. updating id 42 when absent gives
      // updatedRows 0 and InstanceNotFoundException.
      if (updatedRows == 0) {
        throw new InstanceNotFoundException(genericInfoTO.getId(),
            GenericInfoTO.class.getName());
      }
      // Several matching rows are raised as SQLException so the catch reports them as
      // InternalErrorException, not as not-found; the UPDATE has already run, so undoing it is
      // left to the caller's transaction.
      if (updatedRows > 1) {
        throw new SQLException("Duplicate row for identifier = '" + genericInfoTO.getId() + 
            "' in table 'GenericInfo'");
      }

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeStatement(preparedStatement);
    }

  }

  public void remove(Connection connection, Long id)
      throws InstanceNotFoundException, InternalErrorException {

    PreparedStatement preparedStatement = null;

    try {

      // Create "preparedStatement".
      String queryString = "DELETE FROM GenericInfo WHERE id = ?";

      preparedStatement = connection.prepareStatement(queryString);
      int i = 1;
      preparedStatement.setLong(i++, id.longValue());

      // Execute query.
      int removedRows = preparedStatement.executeUpdate();

      // Only the zero case is checked, so deleting an unknown id yields InstanceNotFoundException.
      if (removedRows == 0) {
        throw new InstanceNotFoundException(id, GenericInfoTO.class.getName());

      }

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeStatement(preparedStatement);
    }

  }

}
