/*
 * Supplies the insert that AbstractSQLGenericInfoDAO leaves abstract, letting the database assign
 * the identifier. The id column is left out of the INSERT. After the row-count check, the assigned
 * key is read back through JDBC generated keys. That key becomes the id of the returned TO, which
 * copies the input's other fields.
 */
package com.cynoro.tahiti.model.info.genericinfo.dao;

import com.cynoro.tahiti.model.info.genericinfo.to.GenericInfoTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class JDBC3CCSQLGenericInfoDAO extends AbstractSQLGenericInfoDAO {

  /** Default constructor */
  public JDBC3CCSQLGenericInfoDAO() {}

  public GenericInfoTO create(Connection connection,
      GenericInfoTO oldGenericInfoTO) throws InternalErrorException {

    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try {

      // Create "preparedStatement".
      String queryString =
        "INSERT INTO GenericInfo (name, type, description, address, phone) " +
        "VALUES (?, ?, ?, ?, ?)";
            
      // RETURN_GENERATED_KEYS is needed so that getGeneratedKeys below yields the id the database
      // assigned.
      preparedStatement = connection.prepareStatement(queryString,
          Statement.RETURN_GENERATED_KEYS);
      int i = 1;
      // Name is bound before type here because this INSERT lists name first, unlike the SELECT
      // order used in the parent class.
      preparedStatement.setString(i++, oldGenericInfoTO.getName());
      preparedStatement.setString(i++, oldGenericInfoTO.getType());
      preparedStatement.setString(i++, oldGenericInfoTO.getDescription());
      preparedStatement.setString(i++, oldGenericInfoTO.getAddress());
      preparedStatement.setString(i++, oldGenericInfoTO.getPhone());
      
      // Execute query.
      int insertedRows = preparedStatement.executeUpdate();

      if (insertedRows == 0) {
        throw new SQLException("Can not add row to table 'GenericInfo'");
      }
      if (insertedRows > 1) {
        throw new SQLException("Duplicate row in table 'GenericInfo'");
      }

      resultSet = preparedStatement.getGeneratedKeys();
      
      // Without a key the method fails rather than return a TO without an id; this
      // InternalErrorException is not an SQLException, so it bypasses the catch but still passes
      // through finally.
      if(!resultSet.next()) {
        throw new InternalErrorException(
            new SQLException("JDBC driver did not return generated key."));
      }
      // The single generated key is read from column 1 of the keys result.
      Long id = new Long(resultSet.getLong(1));

      // Return TO.
      return new GenericInfoTO(id, oldGenericInfoTO.getType(), oldGenericInfoTO.getName(), oldGenericInfoTO.getDescription(), oldGenericInfoTO.getAddress(), oldGenericInfoTO.getPhone());                                                                                    

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeResultSet(resultSet);
      GeneralOperations.closeStatement(preparedStatement);
    }

  }

}
