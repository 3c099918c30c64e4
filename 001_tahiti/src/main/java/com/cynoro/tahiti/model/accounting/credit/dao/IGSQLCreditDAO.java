/*
 * Inserts Credit rows whose identifier is first obtained from the shared
 * EntityIdentifierGenerator. Any identifier held by the given CreditTO is ignored.
 */
package com.cynoro.tahiti.model.accounting.credit.dao;

import com.cynoro.tahiti.model.accounting.credit.to.CreditTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * SQLCreditDAO implementation based on an entity identifier generator for the ID field.
 */
public class IGSQLCreditDAO extends com.cynoro.tahiti.model.accounting.credit.dao.AbstractSQLCreditDAO {

    @Override
    public CreditTO create(Connection connection, CreditTO credit)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            /* Generate credit identifier */
            EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory
                    .getGenerator();
            // The identifier is requested on the same connection before the insert, under the name
            // "Credit".
            Long creditId = entityIdentifierGenerator.nextIdentifier(connection,
                    "Credit");

            String queryString = "INSERT INTO Credit (" + "creditId, amount)"
                    + " VALUES (?, ?)";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, creditId.longValue());
            preparedStatement.setFloat(i++, credit.getAmount());

            int insertedRows = preparedStatement.executeUpdate();

            // Exactly one inserted row is expected. Both zero rows and more than one row raise an
            // SQLException, which the catch block wraps as InternalErrorException.
            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'Credit'");
            } else if (insertedRows > 1) {
                throw new SQLException("Duplicate row in table 'Credit'");
            }

            // A new CreditTO that carries the generated identifier is returned. The argument is
            // left unchanged, so callers must use the returned object to learn the identifier.
            return new CreditTO(creditId, credit.getAmount());

        } catch (SQLException e) {

            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }

    }
}
