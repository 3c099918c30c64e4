/*
 * Reads and writes rows of the Language table, which has the columns languageId and language,
 * through JDBC on a connection the caller supplies. Each method prepares a statement and binds
 * parameters by position with a counter that starts at 1. It turns any SQLException into
 * InternalErrorException and closes its result set and statement in finally. The connection is
 * never closed or committed here, so transactions and connection lifetime stay with the caller.
 */
package com.cynoro.tahiti.model.i18n.language.dao;

import com.cynoro.tahiti.model.i18n.language.to.LanguageTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class StandardSQLLanguageDAO implements SQLLanguageDAO {

    /**
     * @see com.cynoro.tahiti.model.i18n.language.dao.SQLLanguageDAO#create(java.sql.Connection,
     *      com.cynoro.tahiti.model.i18n.language.to.LanguageTO)
     */
    public void create(Connection connection, LanguageTO languageTO)
    		throws InternalErrorException, DuplicateInstanceException {

    	// The duplicate check runs as its own query before the insert and throws outside the try,
    	// so DuplicateInstanceException reaches the caller unwrapped.
    	if (exists(connection, languageTO.getLanguageId())) {
    		throw new DuplicateInstanceException(languageTO.getLanguageId(),
    				LanguageTO.class.getName());
    	}

        PreparedStatement preparedStatement = null;
        try {

            String queryString = "INSERT INTO Language"
            + " (languageId, language)"
            + " VALUES (?, ?)";

            preparedStatement = connection.prepareStatement(queryString);

            // i advances after each bind, so the id goes to placeholder 1 and the name to
            // placeholder 2, matching the column list.
            int i = 1;
            preparedStatement.setString(i++, languageTO.getLanguageId());
            preparedStatement.setString(i++, languageTO.getLanguage());

            int insertedRows = preparedStatement.executeUpdate();

            // Exactly one inserted row counts as success. A count of 0, or of more than 1, raises
            // an SQLException that the catch below rewraps as InternalErrorException.
            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table " +
                		"'Language'");
            } else if (insertedRows > 1) {
                throw new SQLException("Duplicate row for languageId " +
                		"= '" + languageTO.getLanguageId() + 
                		"' in table 'Language'");
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // This runs whether the insert succeeds or fails, so the statement is released either
            // way.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * @see com.cynoro.tahiti.model.i18n.language.dao.SQLLanguageDAO#exists(java.sql.Connection,
     *      java.lang.String)
     */
    public boolean exists(Connection connection, String languageId)
    		throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {

            String queryString = "SELECT languageId FROM Language WHERE languageId = ? ";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, languageId);

            // Execute the query.
            resultSet = preparedStatement.executeQuery();

            // Any matching row gives true. The finally block still closes both resources after the
            // return.
            if (resultSet.next()) {
                return true;
            }
            return false;
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // The result set is closed before the statement that produced it.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * @see com.cynoro.tahiti.model.i18n.language.dao.SQLLanguageDAO#findAll(java.sql.Connection)
     */
    public Collection<LanguageTO> findAll(Connection connection)
    		throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {

            // Rows come back sorted by languageId. An empty table yields an empty list, never
            // null.
            String queryString = "SELECT languageId, language"
                    + " FROM Language ORDER BY languageId";

            preparedStatement = connection.prepareStatement(queryString);

            // Execute the query and get the results.
            resultSet = preparedStatement.executeQuery();

            // Iterate each row and prepare the correct LanguageTO.
            Collection<LanguageTO> languageTOs = new ArrayList<LanguageTO>();
            while (resultSet.next()) {
                // The counter restarts at 1 for each row, so column 1 is read as the id and column
                // 2 as the name.
                int i = 1;
                String languageId = resultSet.getString(i++);
                String language = resultSet.getString(i++);

                LanguageTO languageTO = new LanguageTO(languageId, language);
                languageTOs.add(languageTO);
            }

            return languageTOs;
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * @see com.cynoro.tahiti.model.i18n.language.dao.SQLLanguageDAO#findById(java.sql.Connection,
     *      java.lang.String)
     */
    public LanguageTO findById(Connection connection, String languageId)
    		throws InternalErrorException, InstanceNotFoundException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {

            // Prepare a LanguageTO taking the value from the DB.
            String queryString = "SELECT language FROM Language WHERE languageId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, languageId);

            // Execute the query and get the results.
            resultSet = preparedStatement.executeQuery();

            // Read the first row.
            if (!resultSet.next()) {
                // None found
                throw new InstanceNotFoundException(languageId,
                        LanguageTO.class.getName());
            }

            // Only the language column is selected, so the id in the result comes from the
            // argument. For example, findById(c, "es") with the row ("es", "Spanish") gives
            // LanguageTO("es", "Spanish").
            i = 1;
            String language = resultSet.getString(i++);

            return new LanguageTO(languageId, language);
        } catch (SQLException e) {
            // Only SQL failures are wrapped. The InstanceNotFoundException above is not an
            // SQLException, so it reaches the caller as is.
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * @see com.cynoro.tahiti.model.i18n.language.dao.SQLLanguageDAO#remove(java.sql.Connection,
     *      java.lang.String)
     */
    public void remove(Connection connection, String languageId)
    		throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;
        try {

            String queryString = "DELETE FROM Language WHERE languageId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, languageId);

            int removedRows = preparedStatement.executeUpdate();

            // Zero deleted rows means there is no such id. Any count of one or more is accepted.
            if (removedRows == 0) {
                throw new InstanceNotFoundException(languageId,
                        LanguageTO.class.getName());
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    /**
     * @see com.cynoro.tahiti.model.i18n.language.dao.SQLLanguageDAO#update(java.sql.Connection,
     *      com.cynoro.tahiti.model.i18n.language.to.LanguageTO)
     */
    public void update(Connection connection, LanguageTO languageTO)
    		throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {
            String queryString = "UPDATE Language SET language = ? WHERE "
                    + "languageId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            // The name is bound first and the id second, matching the SET clause before the WHERE
            // clause. Swapping them would look for a row whose id is the new name.
            preparedStatement.setString(i++, languageTO.getLanguage());
            preparedStatement.setString(i++, languageTO.getLanguageId());

            int updatedRows = preparedStatement.executeUpdate();

            // Updating "es2" with one matching row gives a count of 1, and the method returns. A
            // count of 0 gives InstanceNotFoundException, and a count above 1 gives an
            // SQLException that is rewrapped as InternalErrorException.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(languageTO.getLanguageId(),
                        LanguageTO.class.getName());
            } else if (updatedRows > 1) {
                throw new SQLException("Duplicate row for languageId " +
                		"= '" + languageTO.getLanguageId() + 
                		"' in table 'Language'");
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

}
