/*
 * Supplies the insert that AbstractSQLGenericInfoDAO leaves abstract, using an identifier fetched
 * beforehand from the EntityIdentifierGenerator. The id is requested on the same connection before
 * the INSERT runs. It is written into the first column and returned in a new TO built from the
 * input's other fields.
 */
package com.cynoro.tahiti.model.info.genericinfo.dao;

import com.cynoro.tahiti.model.info.genericinfo.to.GenericInfoTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IGSQLGenericInfoDAO extends AbstractSQLGenericInfoDAO {

  /** Default constructor */
  public IGSQLGenericInfoDAO() {}

  public GenericInfoTO create(Connection connection,
      GenericInfoTO oldGenericInfoTO) throws InternalErrorException {

    PreparedStatement preparedStatement = null;

    try {

      // Create "preparedStatement".
      EntityIdentifierGenerator entityIdentifierGenerator = 
        EntityIdentifierGeneratorFactory.getGenerator();
   
      // The id must exist before the statement is built because it is bound as parameter 1, and it
      // is reused unchanged in the returned TO.
      Long id = entityIdentifierGenerator.nextIdentifier(connection, "GenericInfo");
      String queryString =
        "INSERT INTO GenericInfo (id, type, name, description, address, phone) " +
        "VALUES (?, ?, ?, ?, ?, ?)";
            
      preparedStatement = connection.prepareStatement(queryString);
      int i = 1;
      // Bind order must match the column list of the INSERT: id first, then type, name,
      // description, address and phone.
      preparedStatement.setLong(i++, id.longValue());
      preparedStatement.setString(i++, oldGenericInfoTO.getType());
      preparedStatement.setString(i++, oldGenericInfoTO.getName());
      preparedStatement.setString(i++, oldGenericInfoTO.getDescription());
      preparedStatement.setString(i++, oldGenericInfoTO.getAddress());
      preparedStatement.setString(i++, oldGenericInfoTO.getPhone());
      
      // Execute query.
      int insertedRows = preparedStatement.executeUpdate();

      // Any row count other than exactly one is raised as SQLException, which the catch below
      // wraps as InternalErrorException; the statement is closed in finally either way.
      if (insertedRows == 0) {
        throw new SQLException("Can not add row to table 'GenericInfo'");
      }
      if (insertedRows > 1) {
        throw new SQLException("Duplicate row in table 'GenericInfo'");
      }

      // Return TO.
      return new GenericInfoTO(id, oldGenericInfoTO.getType(), oldGenericInfoTO.getName(), oldGenericInfoTO.getDescription(),oldGenericInfoTO.getAddress(),oldGenericInfoTO.getPhone());                                                                                    

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeStatement(preparedStatement);
    }

  }

}
