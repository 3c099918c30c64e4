/*
 * Persists the widget-specific part of a desktop item in a table keyed by the base item's id and
 * chooses which columns to fill from the item's subType. For the app subtype only appId is stored,
 * and url and refreshSecs are set to NULL. For the url subtype appId is NULL, while url and an
 * optional refreshSecs are stored; the subType name is written in both cases. On reads,
 * fillSubDesktopItem and getData compare the stored subType string to pick DesktopItemWidgetAppTO
 * or DesktopItemWidgetURLTO. create calls exists first to report a repeated id, and every
 * SQLException is wrapped in InternalErrorException.
 */
package com.cynoro.tahiti.model.business.desktopitem.dao;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWidgetAppTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWidgetTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWidgetType;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWidgetURLTO;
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

/**
 * The widget DAO stores both widget subtypes (app and url) in one table.
 * Only the url subtype uses the "refreshSecs" column.
 * */
public class StandardSQLDesktopItemWidgetDAO implements SQLDesktopSubItemDAO {

	@Override
	public void create(Connection connection, DesktopItemTO desktopItem) throws DuplicateInstanceException,
	        InternalErrorException {
		// The duplicate check is a separate query on the same connection, and it runs before any
		// statement is prepared.
		if (exists(connection, desktopItem.getId())) {
			throw new DuplicateInstanceException(desktopItem.getId(), DesktopItemTO.class.getName());
		}
		PreparedStatement preparedStatement = null;

		try {

			String queryString = "INSERT INTO DesktopItemWidget" + "(id, appId, url, refreshSecs, subType) VALUES (?, ?, ?, ?, ?)";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, desktopItem.getId());
			// The cast requires a DesktopItemWidgetTO; the branches below cast again to the app or
			// url class, so getSubType must agree with the object's actual class.
			DesktopItemWidgetTO widgetItem = ((DesktopItemWidgetTO) desktopItem);
			// Parameters are bound by position, so each branch sets exactly three values, appId,
			// url and refreshSecs, which keeps subType at index 5. Example: for app, indices 2, 3
			// and 4 get appId, null and NULL, and subType lands on 5.
			if (widgetItem.getSubType().equals(DesktopItemWidgetType.app)) {
				preparedStatement.setString(i++, ((DesktopItemWidgetAppTO) desktopItem).getAppId());
				preparedStatement.setString(i++, null);
				preparedStatement.setNull(i++, java.sql.Types.INTEGER);	
			} else if (widgetItem.getSubType().equals(DesktopItemWidgetType.url)) {
				preparedStatement.setString(i++, null);
				preparedStatement.setString(i++, ((DesktopItemWidgetURLTO) desktopItem).getUrl());
				// A null refreshSecs is stored as SQL NULL rather than 0; a value that is set is
				// unboxed and bound with setLong.
				if (((DesktopItemWidgetURLTO) desktopItem).getRefreshSecs() != null) {
					preparedStatement.setLong(i++, ((DesktopItemWidgetURLTO) desktopItem).getRefreshSecs());	
				} else {
					preparedStatement.setNull(i++, java.sql.Types.INTEGER);	
				}			
			}
			// The stored string is what fillSubDesktopItem and getData later compare with the
			// constants' toString().
			preparedStatement.setString(i++, widgetItem.getSubType().name());
			
			/* Execute query. */
			int insertedRows = preparedStatement.executeUpdate();

			// These SQLExceptions are thrown inside the try, so the catch wraps them in
			// InternalErrorException.
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table 'DesktopItemWidget'");
			} else if (insertedRows > 1) {
				throw new SQLException("Duplicate row for id = '" + desktopItem.getId() + "' in table 'DesktopItemWidget'");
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

			String queryString = "SELECT id FROM DesktopItemWidget WHERE id = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, pk);

			resultSet = preparedStatement.executeQuery();

			// True when a row with this id exists; only presence is tested.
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

			// Reads every widget column at once; which of them matter depends on subType.
			String queryString = "SELECT appId, url, refreshSecs, subType FROM DesktopItemWidget WHERE id = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, desktopItem.getId());

			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(desktopItem.getId(), DesktopItemWidgetTO.class.getName());
			}

			i = 1;
			String appId = resultSet.getString(i++);
			String url = resultSet.getString(i++);
			// getInt returns 0 for SQL NULL, so wasNull tells a stored 0 apart from a missing
			// value. Example: a NULL refreshSecs reads as 0, wasNull is true, and refreshSecs
			// becomes null.
			Integer refreshSecs = new Integer(resultSet.getInt(i++));
			if (resultSet.wasNull()) {
				refreshSecs = null;
			}
			String subType = resultSet.getString(i++);

			// The app subtype takes only appId from the row; url and refreshSecs are ignored.
			if (DesktopItemWidgetType.app.toString().equals(subType)) {
				return new DesktopItemWidgetAppTO(desktopItem.getId(), 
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
						appId
						);

			} else if (DesktopItemWidgetType.url.toString().equals(subType)) {
				// The url subtype takes url and refreshSecs from the row; appId is ignored.
				return new DesktopItemWidgetURLTO(desktopItem.getId(), 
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
						url,
						refreshSecs
						);
			}
			
			
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);

		}
		
		// Reached only when subType matches neither constant, and then the base item comes back
		// unchanged, with no widget fields.
		return desktopItem;

    }

	@Override
    public void update(Connection connection, DesktopItemTO desktopItem) throws InstanceNotFoundException,
	        InternalErrorException {
		PreparedStatement preparedStatement = null;

		try {

			String queryString = "UPDATE DesktopItemWidget" + " SET appId = ?, url = ?, refreshSecs = ?, subType = ? WHERE id = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			DesktopItemWidgetTO widgetItem = ((DesktopItemWidgetTO) desktopItem);
			// Uses the same three-value branches as create, shifted down one index because id
			// comes last in the WHERE clause, so subType is bound at 4 and id at 5.
			if (widgetItem.getSubType().equals(DesktopItemWidgetType.app)) {
				preparedStatement.setString(i++, ((DesktopItemWidgetAppTO) desktopItem).getAppId());
				preparedStatement.setString(i++, null);
				preparedStatement.setNull(i++, java.sql.Types.INTEGER);	
			} else if (widgetItem.getSubType().equals(DesktopItemWidgetType.url)) {
				preparedStatement.setString(i++, null);
				preparedStatement.setString(i++, ((DesktopItemWidgetURLTO) desktopItem).getUrl());
				if (((DesktopItemWidgetURLTO) desktopItem).getRefreshSecs() != null) {
					preparedStatement.setLong(i++, ((DesktopItemWidgetURLTO) desktopItem).getRefreshSecs());	
				} else {
					preparedStatement.setNull(i++, java.sql.Types.INTEGER);	
				}			
			}
			preparedStatement.setString(i++, ((DesktopItemWidgetTO) desktopItem).getSubType().name());
			preparedStatement.setLong(i++, desktopItem.getId());

			int updatedRows = preparedStatement.executeUpdate();

			// Zero updated rows reports the item as missing; InstanceNotFoundException passes the
			// SQLException catch unchanged.
			if (updatedRows == 0) {
				throw new InstanceNotFoundException(desktopItem.getId(), DesktopItemWidgetTO.class.getName());
			} else if (updatedRows > 1) {
				throw new SQLException("Duplicate row for id = '" + desktopItem.getId() + "' in table 'DesktopItemWidget'");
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

			String queryString = "DELETE FROM DesktopItemWidget WHERE id = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setLong(i++, id);

			int removedRows = preparedStatement.executeUpdate();

			// Deleting no row reports the id as missing.
			if (removedRows == 0) {
				throw new InstanceNotFoundException(id, DesktopItemWidgetTO.class.getName());
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		}
	}	
	

    @Override
    public List<String> getColumns() {
    	// The order matches the order in which getData reads the columns.
    	List<String> result = new ArrayList<String>();
    	result.add("id");
    	result.add("appId");
    	result.add("url");
    	result.add("refreshSecs");
    	result.add("subType");
    	return result;
    }

    @Override
    public String getTableName() {
	    return "DesktopItemWidget";
    }

    @Override
    public DesktopItemTO getData(ResultSet resultSet, int i) throws SQLException {
	    // i is the 1-based index of this table's first column; the id is read and dropped to
	    // advance i. Example: with i = 6, columns 6 to 10 hold id, appId, url, refreshSecs and
	    // subType.
	    resultSet.getLong(i++);
	    String appId = resultSet.getString(i++);
	    String url = resultSet.getString(i++);
	    // The SQL NULL handling is the same as in fillSubDesktopItem: a NULL reads as 0 and
	    // becomes null.
	    Integer refreshSecs = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
			refreshSecs = null;
		}
	    String subType = resultSet.getString(i++);
		
	    // Only "app" gives an app item, with only appId set; any other value, null included, falls
	    // through to a url item.
	    if (DesktopItemWidgetType.app.toString().equals(subType)) {
	    	return new DesktopItemWidgetAppTO(appId);

		}
	  
	    // Only url and refreshSecs are set; the common item fields are not read here.
	    DesktopItemWidgetURLTO urlDesktopItem = new DesktopItemWidgetURLTO(url, refreshSecs);
	    return urlDesktopItem;
    }
}
