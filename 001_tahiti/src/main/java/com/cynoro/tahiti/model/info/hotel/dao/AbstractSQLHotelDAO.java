/*
 * Reads, rewrites and deletes Hotel rows over a JDBC connection the caller passes in, and leaves
 * row creation to subclasses. Each method prepares one parameterised statement and binds values
 * with a counter that starts at 1, because JDBC parameter and column indexes are 1-based. A method
 * that finds no row throws InstanceNotFoundException, and any SQLException becomes
 * InternalErrorException. Each method releases its own result set and statement in finally. The
 * class has no fields, so calls share no state.
 */
package com.cynoro.tahiti.model.info.hotel.dao;

import com.cynoro.tahiti.model.info.hotel.to.HotelTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Shared JDBC code for the Hotel table; only row creation differs between subclasses, because
 * each obtains the new id its own way. No method here commits or closes the caller's connection.
 */
public abstract class AbstractSQLHotelDAO implements SQLHotelDAO {

  public abstract HotelTO create(Connection connection, HotelTO oldHotelTO)
      throws InternalErrorException;

  /**
   * Throws InstanceNotFoundException when no row has the id.
   */
  public HotelTO findById(Connection connection, Long hotelId)
      throws InstanceNotFoundException, InternalErrorException {

    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try {

      // Create "preparedStatement".
      String queryString = "SELECT name, description FROM Hotel WHERE id = ?";
      preparedStatement = connection.prepareStatement(queryString);
      int i = 1;
      // A null hotelId throws NullPointerException here; it is not an SQLException, so it leaves
      // the method unwrapped, though finally still runs.
      preparedStatement.setLong(i++, hotelId.longValue());

      // Execute query.
      resultSet = preparedStatement.executeQuery();

      // No row for the id. This exception is thrown inside the try, but it is not an SQLException,
      // so it passes the catch unchanged.
      if (!resultSet.next()) {
        throw new InstanceNotFoundException(hotelId, HotelTO.class.getName());
      }

      // Get results.
      i = 1;
      String name = resultSet.getString(i++);
      String description = resultSet.getString(i++);

      // The id in the result is the argument, not read back, which is why the query selects only
      // name (column 1) and description (column 2).
      return new HotelTO(hotelId, name, description);

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      // The result set is closed before its statement. Both are still null if prepareStatement
      // threw, and they reach GeneralOperations in that state.
      GeneralOperations.closeResultSet(resultSet);
      GeneralOperations.closeStatement(preparedStatement);
    }

  }

  /**
   * Returns an empty collection, never null, when the table is empty. Hotels come back in id
   * order.
   */
  public Collection<HotelTO> findAll(Connection connection)
      throws InternalErrorException {

    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try {

      // Create "preparedStatement".
      String queryString = "SELECT id, name, description FROM Hotel ORDER BY id";
      preparedStatement = connection.prepareStatement(queryString);

      // Execute query.
      resultSet = preparedStatement.executeQuery();

      // Get results.
      Collection<HotelTO> hotelTOs = new ArrayList<HotelTO>();
      // The column counter restarts at 1 for each row: column 1 is id, 2 is name, 3 is
      // description.
      while (resultSet.next()) {
        int i = 1;
        Long id = new Long(resultSet.getLong(i++));
        String name = resultSet.getString(i++);
        String description = resultSet.getString(i++);

        hotelTOs.add(new HotelTO(id, name, description));
      }

      return hotelTOs;

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeResultSet(resultSet);
      GeneralOperations.closeStatement(preparedStatement);
    }

  }

  /**
   * Rewrites name and description of the row with the TO's id.
   */
  public void update(Connection connection, HotelTO hotelTO)
      throws InstanceNotFoundException, InternalErrorException {

    PreparedStatement preparedStatement = null;

    try {

      // Create "preparedStatement".
      String queryString =
        "UPDATE Hotel SET name = ?, description = ? WHERE id = ?";
      preparedStatement = connection.prepareStatement(queryString);
      int i = 1;
      preparedStatement.setString(i++, hotelTO.getName());
      preparedStatement.setString(i++, hotelTO.getDescription());
      // Binding order follows the placeholders: 1 is name, 2 is description, 3 is the id in the
      // WHERE clause. A TO with a null id throws NullPointerException here.
      preparedStatement.setLong(i++, hotelTO.getId().longValue());

      // Execute query.
      int updatedRows = preparedStatement.executeUpdate();

      if (updatedRows == 0) {
        throw new InstanceNotFoundException(hotelTO.getId(), HotelTO.class.getName());
      }
      // More than one row had the id. The SQLException built here is caught by this method's own
      // catch and surfaces as InternalErrorException. The rows are already rewritten at this
      // point, and this method does not undo them.
      if (updatedRows > 1) {
        throw new SQLException("Duplicate row for identifier = '" + hotelTO.getId() +
            "' in table 'Hotel'");
      }

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeStatement(preparedStatement);
    }

  }

  public void remove(Connection connection, Long hotelId)
      throws InstanceNotFoundException, InternalErrorException {

    PreparedStatement preparedStatement = null;

    try {

      // Create "preparedStatement".
      String queryString = "DELETE FROM Hotel WHERE id = ?";
      preparedStatement = connection.prepareStatement(queryString);
      int i = 1;
      preparedStatement.setLong(i++, hotelId.longValue());

      // Execute query.
      int removedRows = preparedStatement.executeUpdate();

      // Only zero deleted rows is reported; any positive count, including more than one, returns
      // normally.
      if (removedRows == 0) {
        throw new InstanceNotFoundException(hotelId, HotelTO.class.getName());
      }

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeStatement(preparedStatement);
    }

  }

}
