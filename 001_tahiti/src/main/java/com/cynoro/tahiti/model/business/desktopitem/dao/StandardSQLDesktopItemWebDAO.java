/*
 * Persists the web-specific part of a desktop item, its url, in a table keyed by the base item's
 * id, using a connection the caller supplies. create calls exists first so that a repeated id is
 * reported as DuplicateInstanceException. fillSubDesktopItem takes a base item whose common fields
 * are already set and returns a DesktopItemWebTO that copies them and adds the stored url.
 * getColumns, getTableName and getData describe the table for reading from a shared result set.
 * Every SQLException is wrapped in InternalErrorException, and statements are closed in finally
 * blocks.
 */
package com.cynoro.tahiti.model.business.desktopitem.dao;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWebTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StandardSQLDesktopItemWebDAO implements SQLDesktopSubItemDAO {

	@Override
	public void create(Connection connection, DesktopItemTO desktopItem) throws DuplicateInstanceException,
	        InternalErrorException {
		// The duplicate check is its own query on the same connection, so the item's id must
		// already be set; an existing row stops the insert before any statement is prepared.
		if (exists(connection, desktopItem.getId())) {
			throw new DuplicateInstanceException(desktopItem.getId(), DesktopItemTO.class.getName());
		}
		PreparedStatement preparedStatement = null;

		try {

			String queryString = "INSERT INTO DesktopItemWeb" + "(id, url) VALUES (?, ?)";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, desktopItem.getId());
			// The cast requires a DesktopItemWebTO; any other class fails here with
			// ClassCastException, which the catch below does not wrap.
			preparedStatement.setString(i++, ((DesktopItemWebTO) desktopItem).getUrl());

			/* Execute query. */
			int insertedRows = preparedStatement.executeUpdate();

			// These SQLExceptions are thrown inside the try, so the catch below turns them into
			// InternalErrorException just like driver errors.
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table 'DesktopItemWeb'");
			} else if (insertedRows > 1) {
				throw new SQLException("Duplicate row for id = '" + desktopItem.getId() + "' in table 'DesktopItemWeb'");
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		}
	}

	@Override
	public boolean exists(Connection connection, Long pk) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			String queryString = "SELECT id FROM DesktopItemWeb WHERE id = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, pk);

			resultSet = preparedStatement.executeQuery();

			// True when a row with this id exists; the id column is selected only to test for
			// presence.
			return resultSet.next();
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);

		}
	}

	@Override
    public DesktopItemTO fillSubDesktopItem(Connection connection, DesktopItemTO desktopItem) throws InstanceNotFoundException,
	        InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			String queryString = "SELECT url FROM DesktopItemWeb WHERE id = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, desktopItem.getId());

			resultSet = preparedStatement.executeQuery();
			// No row means no web part is stored under the base item's id.
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(desktopItem.getId(), DesktopItemWebTO.class.getName());
			}

			i = 1;
			String url = resultSet.getString(i++);
			
			// Builds a new object rather than changing the argument, copying every common field
			// from the base item and adding the url just read.
			return new DesktopItemWebTO(
					desktopItem.getId(), 
					desktopItem.getDesktopId(), 
					desktopItem.getUserDesktopId(), 
					desktopItem.getX(), 
					desktopItem.getY(), 
					desktopItem.getWidth(), 
					desktopItem.getHeight(), 
					desktopItem.getTitle(), 
					desktopItem.getTitleI18n(), 
					desktopItem.getIconFocus(), 
					desktopItem.getIconBlur(),
					desktopItem.getUserItem(),
					desktopItem.getFocusable(),
					url
					);
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);

		}

    }

	@Override
    public void update(Connection connection, DesktopItemTO desktopItem) throws InstanceNotFoundException,
	        InternalErrorException {
		PreparedStatement preparedStatement = null;

		try {

			String queryString = "UPDATE DesktopItemWeb" + " SET url = ?" + " WHERE id = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, ((DesktopItemWebTO) desktopItem).getUrl());
			preparedStatement.setLong(i++, desktopItem.getId());

			int updatedRows = preparedStatement.executeUpdate();

			// Zero updated rows reports the item as missing; InstanceNotFoundException is not an
			// SQLException, so it passes the catch unchanged.
			if (updatedRows == 0) {
				throw new InstanceNotFoundException(desktopItem.getId(), DesktopItemWebTO.class.getName());
			} else if (updatedRows > 1) {
				throw new SQLException("Duplicate row for id = '" + desktopItem.getId() + "' in table 'DesktopItemWeb'");
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		}

    }

	@Override
	public void remove(Connection connection, Long id) throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;

		try {

			String queryString = "DELETE FROM DesktopItemWeb WHERE id = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setLong(i++, id);

			int removedRows = preparedStatement.executeUpdate();

			// Deleting no row reports the id as missing.
			if (removedRows == 0) {
				throw new InstanceNotFoundException(id, DesktopItemWebTO.class.getName());
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		}
	}	
	

    @Override
    public List<String> getColumns() {
    	// Builds a fresh list on each call, in the same order in which getData reads the columns.
    	List<String> result = new ArrayList<String>();
    	result.add("id");
    	result.add("url");
    	return result;
    }

    @Override
    public String getTableName() {
	    return "DesktopItemWeb";
    }

    @Override
    public DesktopItemTO getData(ResultSet resultSet, int i) throws SQLException {
	    // i is the 1-based index of this table's first column in the result set; the id is read
	    // and dropped only to move i on to url. Example: with i = 4, id is read from column 4 and
	    // url from column 5.
	    resultSet.getLong(i++);
	    String url = resultSet.getString(i++);
	    // Only the url is set on the returned object; the common item fields are not read here.
	    DesktopItemWebTO desktopItem = new DesktopItemWebTO(url);
	    return desktopItem;
    }
}
