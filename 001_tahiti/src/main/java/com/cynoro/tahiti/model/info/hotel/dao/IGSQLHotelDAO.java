/*
 * Supplies the Hotel insert on top of AbstractSQLHotelDAO, fetching an identifier first from the
 * EntityIdentifierGenerator on the same connection. The id, name and description are bound in that
 * order to the three placeholders, and exactly one row must be inserted. The returned HotelTO
 * carries the new id with the input's name and description.
 */
package com.cynoro.tahiti.model.info.hotel.dao;

import com.cynoro.tahiti.model.info.hotel.to.HotelTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IGSQLHotelDAO extends AbstractSQLHotelDAO {

  /** Default constructor */
  public IGSQLHotelDAO() {}

  public HotelTO create(Connection connection, HotelTO oldHotelTO)
      throws InternalErrorException {

    PreparedStatement preparedStatement = null;

    try {

      // Create "preparedStatement".
      EntityIdentifierGenerator entityIdentifierGenerator =
        EntityIdentifierGeneratorFactory.getGenerator();
   
      Long id = entityIdentifierGenerator.nextIdentifier(connection, "Hotel");
      String queryString =
        "INSERT INTO Hotel (id, name, description) " +
        "VALUES (?, ?, ?)";
            
      preparedStatement = connection.prepareStatement(queryString);
      int i = 1;
      preparedStatement.setLong(i++, id.longValue());
      preparedStatement.setString(i++, oldHotelTO.getName());
      preparedStatement.setString(i++, oldHotelTO.getDescription());
      
      // Execute query.
      int insertedRows = preparedStatement.executeUpdate();

      // Zero or several inserted rows both become SQLException, which the catch wraps as
      // InternalErrorException.
      if (insertedRows == 0) {
        throw new SQLException("Can not add row to table 'Hotel'");
      }
      if (insertedRows > 1) {
        throw new SQLException("Duplicate row in table 'Hotel'");
      }

      // Return TO.
      return new HotelTO(id, oldHotelTO.getName(), oldHotelTO.getDescription());

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeStatement(preparedStatement);
    }

  }

}
