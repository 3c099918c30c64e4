/*
 * Inserts one language row for an STB URL item into the plugin_webbrows_STBURLItemLang table and
 * returns it with its new id. The id comes from the shared identifier generator keyed by the table
 * name. The values are bound by position and the affected row count is checked. Any SQL failure
 * reaches the caller as InternalErrorException, and the statement is closed either way.
 */
package com.cynoro.tahiti.model.plugin.webbrowsing.dao;

import com.cynoro.tahiti.model.plugin.webbrowsing.to.STBURLItemLangTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IGSQLSTBURLItemLangDAO extends AbstractSQLSTBURLItemLangDAO {

	@Override
	public STBURLItemLangTO create(Connection connection,
			STBURLItemLangTO stbURLItemLangTO) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
        try {
            /* Get next id. */
            EntityIdentifierGenerator entityIdentifierGenerator = 
                EntityIdentifierGeneratorFactory.getGenerator();            
            // A fresh id is drawn on every call; the argument's own id is never read, so a
            // non-null id is ignored.
            Long id = entityIdentifierGenerator.nextIdentifier(
                connection, "plugin_webbrows_STBURLItemLang");
            String queryString = "INSERT INTO plugin_webbrows_STBURLItemLang "
            		+ "(id, stbURLItemId, " +
                    "        code, str) VALUES (?, ?, ?, ?)";
            preparedStatement = connection.prepareStatement(queryString);
            // The counter must walk the placeholders in the column-list order: id, stbURLItemId,
            // code, str.
            int i = 1;
            preparedStatement.setLong(i++, id);
            preparedStatement.setLong(i++, stbURLItemLangTO.getSTBURLItemId());
            preparedStatement.setString(i++, stbURLItemLangTO.getCode());
            preparedStatement.setString(i++, stbURLItemLangTO.getStr());
            int insertedRows = preparedStatement.executeUpdate();
            // Exactly one row is expected; zero or several raise SQLException, which the catch
            // below wraps.
            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table "
                    + "'plugin_webbrows_STBURLItemLang'");
            } else if (insertedRows > 1) {
                throw new SQLException("Duplicate row in table "
                    + "'plugin_webbrows_STBURLItemLang'");
            }
            // The argument is left as is; the caller must use this returned object to learn the
            // id.
            return new STBURLItemLangTO(id, 
              stbURLItemLangTO.getSTBURLItemId(),
              stbURLItemLangTO.getCode(), 
              stbURLItemLangTO.getStr());
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Runs on success and on failure, so the statement is released even when the insert
            // throws.
            GeneralOperations.closeStatement(preparedStatement);
        }
	}
}
