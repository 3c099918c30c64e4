/*
 * Inserts STB URL items whose id is drawn from an EntityIdentifierGenerator before the INSERT
 * runs, and returns a copy of the item carrying that id. Reads, deletes and the type-to-int
 * mapping come from AbstractSQLSTBURLItemDAO. Any id already set on the passed item is ignored.
 */
package com.cynoro.tahiti.model.plugin.webbrowsing.dao;

import com.cynoro.tahiti.model.plugin.webbrowsing.to.STBURLItemTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class IGSQLSTBURLItemDAO extends AbstractSQLSTBURLItemDAO {

    @Override
    public STBURLItemTO create(Connection connection, STBURLItemTO stbURLItemTO)
	    throws InternalErrorException {

	PreparedStatement preparedStatement = null;

	try {

	    // A generator is fetched from the factory on every call and asked for the next id for this
	    // table on the caller's connection, so the id request runs on the same connection as the
	    // insert.
	    EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory
		    .getGenerator();
	    Long id = entityIdentifierGenerator.nextIdentifier(connection,
		    "plugin_webbrows_STBURLItem");

	    String queryString = "INSERT INTO plugin_webbrows_STBURLItem "
		    + "(id, stbId, lft, rgt, "
		    + "        itemId, typeNode, url, topCSS, leftCSS, widthCSS, "
		    + "        heightCSS) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	    preparedStatement = connection.prepareStatement(queryString);

	    int index = 1;

	    preparedStatement.setLong(index++, id);
	    // setLong takes a primitive long, so an item with a null STB id fails with
	    // NullPointerException when the value is unboxed.
	    preparedStatement.setLong(index++, stbURLItemTO.getSTBId());
	    preparedStatement.setInt(index++, stbURLItemTO.getLft());
	    preparedStatement.setInt(index++, stbURLItemTO.getRgt());
	    preparedStatement.setString(index++, stbURLItemTO.getItemId());
	    // The enum is stored as its int code through the inherited mapping, so an item with a null
	    // type fails here.
	    preparedStatement.setInt(index++,
		    getSqlFromItemType(stbURLItemTO.getType()));

	    // Each optional string is bound as SQL NULL of type VARCHAR when absent, which keeps the
	    // parameter index advancing by exactly one either way.
	    if (stbURLItemTO.getUrl() == null)
		preparedStatement.setNull(index++, Types.VARCHAR);
	    else
		preparedStatement.setString(index++, stbURLItemTO.getUrl());

	    if (stbURLItemTO.getTopCSS() == null)
		preparedStatement.setNull(index++, Types.VARCHAR);
	    else
		preparedStatement.setString(index++, stbURLItemTO.getTopCSS());

	    if (stbURLItemTO.getLeftCSS() == null)
		preparedStatement.setNull(index++, Types.VARCHAR);
	    else
		preparedStatement.setString(index++, stbURLItemTO.getLeftCSS());

	    if (stbURLItemTO.getWidthCSS() == null)
		preparedStatement.setNull(index++, Types.VARCHAR);
	    else
		preparedStatement.setString(index++, stbURLItemTO.getWidthCSS());

	    if (stbURLItemTO.getHeightCSS() == null)
		preparedStatement.setNull(index++, Types.VARCHAR);
	    else
		preparedStatement.setString(index++, stbURLItemTO.getHeightCSS());

	    int insertedRows = preparedStatement.executeUpdate();
	    // Both row-count failures are raised as SQLException so the catch below reports them as
	    // InternalErrorException.
	    if (insertedRows == 0)
		throw new SQLException(
			"Can not add row to table 'plugin_webbrows_STBURLItem'");
	    if (insertedRows > 1)
		throw new SQLException(
			"Duplicate row in table 'plugin_webbrows_STBURLItem'");

	    // A new object is returned and the argument is not modified, so callers must use the
	    // return value to learn the generated id.
	    return new STBURLItemTO(id, stbURLItemTO.getSTBId(), stbURLItemTO
		    .getLft(), stbURLItemTO.getRgt(), stbURLItemTO.getItemId(),
		    stbURLItemTO.getType(), stbURLItemTO.getUrl(),
		    stbURLItemTO.getTopCSS(), stbURLItemTO.getLeftCSS(),
		    stbURLItemTO.getWidthCSS(), stbURLItemTO.getHeightCSS());

	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }

}
