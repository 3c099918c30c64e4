/*
 * Stores desktop items in two places: a common table handled by the generic superclass, and one
 * subtable per item type handled by the SQLDesktopSubItemDAO that SQLDesktopSubItemDAOFactory
 * returns for the item's type. Writes and single-item reads go through the superclass first and
 * then pass the type-specific part to the subtype DAO. Deletes remove the subtype row before the
 * common row. Bulk finders instead build one SELECT in getQueryBase that left-joins the i18n table
 * and every subtype table, and getData turns each row into a subtype object by reading columns by
 * position. Both methods fetch the factory's subtype list separately, so they rely on it coming
 * back in the same order each time.
 */
package com.cynoro.tahiti.model.business.desktopitem.dao;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemType;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.IGSQLGenericDAO;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class StandardSQLDesktopItemDAO extends IGSQLGenericDAO<Long, DesktopItemTO> 
								implements SQLDesktopItemDAO{

	/**
	 * Binds the generic superclass to DesktopItemTO.
	 */
	public StandardSQLDesktopItemDAO() {
		super(DesktopItemTO.class);
	}

	/**
	 * Inserts the common row first, then inserts the type-specific row under the same id. The
	 * caller's object, not the one the superclass returned, is what comes back.
	 */
	@Override
	public DesktopItemTO create(Connection connection, DesktopItemTO desktopItemTO) throws InternalErrorException{
		
		DesktopItemTO createdDesktopItemTO = super.create(connection, desktopItemTO);
		// Must be set before the subtype insert below, because subtype rows share the common row's
		// id; getQueryBase joins them on that id.
		desktopItemTO.setId(createdDesktopItemTO.getId());
		
		final SQLDesktopSubItemDAO sqlDesktopSubItemDAO = SQLDesktopSubItemDAOFactory.getDAO(desktopItemTO.getType());

		try {
			sqlDesktopSubItemDAO.create(connection, desktopItemTO);
			
		} catch (DuplicateInstanceException die) {
			// A duplicate in the subtype table surfaces as an internal error. The common row
			// inserted above is not removed here.
			throw new InternalErrorException(die);
		}
		
		return desktopItemTO;
	}

	/**
	 * Reads the common row to learn the type, then lets that type's DAO add its own fields. A
	 * missing id fails in the superclass lookup with InstanceNotFoundException.
	 */
	@Override
	public DesktopItemTO findById(Connection connection, Long id) 
					throws InternalErrorException, InstanceNotFoundException{
		final DesktopItemTO desktopItemTO = super.findById(connection, id);
		final SQLDesktopSubItemDAO sqlDesktopSubItemDAO =
				SQLDesktopSubItemDAOFactory.getDAO(desktopItemTO.getType());
		return sqlDesktopSubItemDAO.fillSubDesktopItem(connection, desktopItemTO);
	}

	/**
	 * Loads every item of one desktop in a single joined query. The subtype list fetched here is
	 * handed to getData to decode the columns that getQueryBase laid out.
	 */
	@Override
	public Collection<DesktopItemTO> findByDesktopId(Connection connection, Long desktopId)
						throws InternalErrorException {
		final String table = this.getTableName();
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		final List<DesktopItemType> subtypes = SQLDesktopSubItemDAOFactory.getSubtypes();
		
		final StringBuffer query = this.getQueryBase();
		query.append(new StringBuilder("WHERE ").append(table).append(".desktopId = ?").toString());
		try {
			preparedStatement = connection.prepareStatement(query.toString());
			int i = 1;
			preparedStatement.setLong(i++, desktopId);
			
			resultSet = preparedStatement.executeQuery();
			
			return this.getData(subtypes, connection, preparedStatement, resultSet);
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}
	}

	/**
	 * Null or empty input returns an empty list without touching the database.
	 */
	@Override
	public Collection<DesktopItemTO> findByDesktopIds(Connection connection, Collection<Long> desktopIds)
													throws InternalErrorException {
		if (desktopIds == null || desktopIds.size() == 0)
			return new ArrayList<DesktopItemTO>();
		
		final String table = this.getTableName();
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		final List<DesktopItemType> subtypes = SQLDesktopSubItemDAOFactory.getSubtypes();
		
		final StringBuffer query = this.getQueryBase();
		query.append(new StringBuilder("WHERE ").append(table).append(".desktopId ").toString());
		
		if (desktopIds == null || desktopIds.isEmpty()){
			query.append("IS NULL");
		}else{
			// Adds one placeholder per id, separated by commas. For ids 4, 9 and 12 this gives IN
			// (?, ?, ?), and the loop below binds them in the collection's iteration order at
			// positions 1 to 3.
			query.append("IN (");
			for(Iterator<?> itDesktopIds = desktopIds.iterator(); itDesktopIds.hasNext(); ){
				itDesktopIds.next();
				query.append("?");
				if (itDesktopIds.hasNext())
					query.append(", ");
			}
			query.append(")");
		}
		try {
			preparedStatement = connection.prepareStatement(query.toString());
			int i = 1;
			// setLong unboxes each id, so a null element fails with a NullPointerException.
			for(Long desktopId : desktopIds){
				preparedStatement.setLong(i++, desktopId);
			}
			
			resultSet = preparedStatement.executeQuery();
			
			return this.getData(subtypes, connection, preparedStatement, resultSet);
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}
	}

	/**
	 * Same joined query as findByDesktopId, filtered on userDesktopId instead.
	 */
	@Override
	public Collection<DesktopItemTO> findByUserDesktopId(Connection connection, Long userDesktopId)
						throws InternalErrorException {
		final String table = this.getTableName();
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		final List<DesktopItemType> subtypes = SQLDesktopSubItemDAOFactory.getSubtypes();
		
		final StringBuffer query = this.getQueryBase();
		query.append(new StringBuilder("WHERE ").append(table).append(".userDesktopId = ?").toString());
		try {
			preparedStatement = connection.prepareStatement(query.toString());
			int i = 1;
			preparedStatement.setLong(i++, userDesktopId);
			
			resultSet = preparedStatement.executeQuery();
			
			return this.getData(subtypes, connection, preparedStatement, resultSet);
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}
	}

	/**
	 * Runs the base query without a WHERE clause, so items of every type are loaded in one pass.
	 */
	@Override
	public Collection<DesktopItemTO> findAll(Connection connection) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		final List<DesktopItemType> subtypes = SQLDesktopSubItemDAOFactory.getSubtypes();
		
		final StringBuffer query = this.getQueryBase();
		try {
			preparedStatement = connection.prepareStatement(query.toString());
			
			resultSet = preparedStatement.executeQuery();
			
			return this.getData(subtypes, connection, preparedStatement, resultSet);
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}
	}

	/**
	 * A missing item raises InstanceNotFoundException from the first lookup, before anything is
	 * written. The common row is updated last, after the subtype tables match the new type.
	 */
	@Override
	public void update(Connection connection, DesktopItemTO desktopItemTO)
							throws InternalErrorException, InstanceNotFoundException {
		final DesktopItemTO foundDesktopItemTO = super.findById(connection, desktopItemTO.getId());
		final SQLDesktopSubItemDAO sqlDesktopSubItemDAO =
				SQLDesktopSubItemDAOFactory.getDAO(desktopItemTO.getType());
		
		// On a type change, say stored A and incoming B, A's DAO deletes its row and B's DAO
		// inserts one with the same id. Without the delete, the item would keep a stale row in A's
		// table.
		if (!foundDesktopItemTO.getType().equals(desktopItemTO.getType())){
			final SQLDesktopSubItemDAO sqlFoundDesktopSubItemDAO =
					SQLDesktopSubItemDAOFactory.getDAO(foundDesktopItemTO.getType());
			sqlFoundDesktopSubItemDAO.remove(connection, desktopItemTO.getId());
			
			try {
				sqlDesktopSubItemDAO.create(connection, desktopItemTO);
			} catch (DuplicateInstanceException die) {
				throw new InternalErrorException(die);
			}
		}else{
			sqlDesktopSubItemDAO.update(connection, desktopItemTO);
		}
		super.update(connection, desktopItemTO);
	}

	/**
	 * The item is looked up first because its type selects which subtype table to delete from;
	 * that lookup is also what reports a missing id.
	 */
	@Override
	public void remove(Connection connection, Long id)
							throws InternalErrorException, InstanceNotFoundException {
		final DesktopItemTO foundDesktopItemTO = super.findById(connection, id);
		final SQLDesktopSubItemDAO sqlDesktopSubItemDAO =
				SQLDesktopSubItemDAOFactory.getDAO(foundDesktopItemTO.getType());
		sqlDesktopSubItemDAO.remove(connection, id);
		try {
			// A not-found from the common delete is ignored, since the item was already found
			// above.
			super.remove(connection, id);
		} catch (InstanceNotFoundException ine) {}
	}

	/**
	 * Finds the desktop's items through the superclass attribute lookup. It deletes each item's
	 * subtype row before its common row and ignores not-found from either, so one row already gone
	 * does not stop the rest.
	 */
	@Override
	public void removeByDesktopId(Connection connection, Long desktopId)
			throws InternalErrorException {
		final Collection<DesktopItemTO> desktopItemTOs =
				super.findByAttrName(connection, "desktopId", desktopId);
		for (DesktopItemTO desktopItemTO : desktopItemTOs) {
			final SQLDesktopSubItemDAO sqlDesktopSubItemDAO =
					SQLDesktopSubItemDAOFactory.getDAO(desktopItemTO.getType());
			try {
				sqlDesktopSubItemDAO.remove(connection, desktopItemTO.getId());
			} catch (InstanceNotFoundException ine) {}
			
			try {
				super.remove(connection, desktopItemTO.getId());
			} catch (InstanceNotFoundException ine) {}
		}
		
	}

	/**
	 * Same per-item deletion as removeByDesktopId, selecting items by userDesktopId.
	 */
	@Override
	public void removeByUserDesktopId(Connection connection, Long userDesktopId)
			throws InternalErrorException {
		final Collection<DesktopItemTO> desktopItemTOs =
				super.findByAttrName(connection, "userDesktopId", userDesktopId);
		for (DesktopItemTO desktopItemTO : desktopItemTOs) {
			final SQLDesktopSubItemDAO sqlDesktopSubItemDAO =
					SQLDesktopSubItemDAOFactory.getDAO(desktopItemTO.getType());
			try {
				sqlDesktopSubItemDAO.remove(connection, desktopItemTO.getId());
			} catch (InstanceNotFoundException ine) {}
			
			try {
				super.remove(connection, desktopItemTO.getId());
			} catch (InstanceNotFoundException ine) {}
		}
	}

	/**
	 * Deletes item by item through each type's DAO, so a subtype table loses only rows that still
	 * have a common row.
	 */
	@Override
	public void removeAll(Connection connection) throws InternalErrorException {
		Collection<DesktopItemTO> desktopItemTOs =
				super.findAll(connection);
		for (DesktopItemTO desktopItemTO : desktopItemTOs) {
			final SQLDesktopSubItemDAO sqlDesktopSubItemDAO =
					SQLDesktopSubItemDAOFactory.getDAO(desktopItemTO.getType());
			try {
				sqlDesktopSubItemDAO.remove(connection, desktopItemTO.getId());
			} catch (InstanceNotFoundException ine) {}
			
			try {
				super.remove(connection, desktopItemTO.getId());
			} catch (InstanceNotFoundException ine) {}
		}
	}
	
	/**
	 * Builds the SELECT and FROM shared by the bulk finders. The column order is the common
	 * columns, then each i18n attribute's i18nId followed by one column per language, then every
	 * subtype's columns. Left joins keep each item even though it has a row in only one subtype
	 * table; the other subtypes' columns come back null.
	 */
	private StringBuffer getQueryBase(){
		final String table = this.getTableName();
		//we take the commons
		final Collection<String> attrNames = this.getAttributeNames();
		final Collection<String> attrI18nNames = this.getI18nAttributeNames();
		final String id = this.getIdAttributeName();
		final Collection<Locale> languages = this.getLanguages();
		
		final StringBuffer query = new StringBuffer();
		query.append("SELECT ");
		for(String attr: attrNames){
			// Every common and language column ends with a comma, and the subtype columns that
			// follow complete the list. With common columns id and desktopId, one i18n attribute
			// and languages en and es, this starts SELECT t.id, t.desktopId, a.i18nId, a.en,a.es,
			// where a is getAlias(0).
			query.append(new StringBuilder(String.valueOf(table)).append(".").append(attr).toString()).append(", ");
		}
		for(int i = 0; i < attrI18nNames.size(); i++){
			query.append(new StringBuilder(String.valueOf(getAlias(i))).append(".").append("i18nId").append(", ").toString());
			for(Locale locale: languages){
				query.append(new StringBuilder(String.valueOf(getAlias(i))).append(".").append(locale.getLanguage()).toString()).append(","); 
			}
		}
		
		final List<DesktopItemType> subtypes = SQLDesktopSubItemDAOFactory.getSubtypes();
		// Subtypes appear in the factory's order, with commas only between them. getData walks the
		// same order to skip the columns of types a row does not have.
		for(Iterator<DesktopItemType> itSubtypes = subtypes.iterator(); itSubtypes.hasNext();){
			DesktopItemType itemType = itSubtypes.next();
			final SQLDesktopSubItemDAO dao = SQLDesktopSubItemDAOFactory.getDAO(itemType);
			final List<String> attrs = dao.getColumns();
			final String entityName = dao.getTableName();
			for(Iterator<String> itAttrs = attrs.iterator(); itAttrs.hasNext(); ){
				String attr = itAttrs.next();
				query.append(new StringBuilder(String.valueOf(entityName)).append(".").append(attr).toString());
				if (itAttrs.hasNext())
					query.append(", ");
			}
			if (itSubtypes.hasNext())
				query.append(", ");
		}
		
		query.append(new StringBuilder(" FROM ").append(table).append(" ").toString());
		int i = 0;
		// The counter gives each join the same alias index that the SELECT used for that
		// attribute, so its language columns come from the matching i18n row.
		for (String attrI18n : attrI18nNames) {
			query.append(new StringBuilder(" LEFT OUTER JOIN i18n ").append(getAlias(i)).toString());
			query.append(new StringBuilder(" ON ").append(getAlias(i)).append(".").append("i18nId").toString());
			query.append(" = ").append(attrI18n);
			i++;
		}
		
		//then the subtypes
		for(Iterator<DesktopItemType> itJoinSubtypes = subtypes.iterator(); itJoinSubtypes.hasNext();){
			final DesktopItemType itemType = itJoinSubtypes.next();
			final SQLDesktopSubItemDAO dao = SQLDesktopSubItemDAOFactory.getDAO(itemType);
			final String entityName = dao.getTableName();
			// Each subtype table is joined on the common table's id attribute name, so its rows
			// must use that same column name and value.
			query.append(new StringBuilder(" LEFT OUTER JOIN ").append(entityName).append(" ON ")
					.append(table).append(".").append(id).append(" = ").append(entityName).append(".").append(id).append(" ").toString());
		}

		return query;
	}
	
	/**
	 * Reads each row by position, builds the subtype object through the matching subtype DAO, then
	 * copies the common fields onto it. It closes the statement and result set itself when done.
	 */
	private Collection<DesktopItemTO> getData(final List<DesktopItemType> subtypes,
												Connection connection, PreparedStatement preparedStatement,
												ResultSet resultSet) throws InternalErrorException{
		Collection<DesktopItemTO> result = new ArrayList<DesktopItemTO>();
		try {
			int i = 1;
			while (resultSet.next()) {
				i = 1;
				// The first thirteen columns are read in this fixed order, so getAttributeNames
				// must yield id, desktopId, userDesktopId, x, y, width, height, title, iconFocus,
				// iconBlur, userItem, type and focusable in exactly this sequence.
				Long id = resultSet.getLong(i++);
				id = new Long(id);
				Long desktopId = resultSet.getLong(i++);
				desktopId = new Long(desktopId);
				Long userDesktopId = resultSet.getLong(i++);
				userDesktopId = new Long(userDesktopId);
				int x = resultSet.getInt(i++);
				int y = resultSet.getInt(i++);
				int width = resultSet.getInt(i++);
				int height = resultSet.getInt(i++);
				String title = resultSet.getString(i++);
				String iconFocus = resultSet.getString(i++);
				String iconBlur = resultSet.getString(i++);
				boolean userItem = resultSet.getBoolean(i++);
				DesktopItemType desktopItemType = DesktopItemType.valueOf(resultSet.getString(i++));
				boolean focusable = resultSet.getBoolean(i++);
				
				Collection<Locale> languages = this.getLanguages();
				// Only one i18n block is read here, so the later positions line up only when
				// getI18nAttributeNames holds a single name.
				Long i18nId = resultSet.getLong(i++);
				i18nId = new Long(i18nId);
				// getLong returns 0 for SQL NULL, so wasNull is what turns a missing i18n row into
				// a null id.
				if (resultSet.wasNull())
					i18nId = null;
				HashMap<String, String> i18nResult = new HashMap<String, String>();
				// Language columns are read in the order getLanguages returns, which has to match
				// the order getQueryBase wrote them in.
				for(Locale locale: languages){
					i18nResult.put(locale.getLanguage(), resultSet.getString(i++));
				}
				
				I18NAttribute titleI18n = new I18NAttribute(i18nId, i18nResult);
				
				DesktopItemTO desktopItemTO = null;
				// The row's own type reads its columns starting at i, and every other type is
				// skipped by its column count. With subtypes A (2 columns) and B (3), a B row with
				// i at 17 skips A to 19, and B then reads 19 to 21.
				for (DesktopItemType itemType : subtypes) {
					SQLDesktopSubItemDAO dao = SQLDesktopSubItemDAOFactory.getDAO(itemType);
					if (itemType.equals(desktopItemType)) {
						desktopItemTO = dao.getData(resultSet, i);
					} else {
						i += dao.getColumns().size();
					}
				}
				
				//we complete the previous value
				desktopItemTO.setId(id);
				desktopItemTO.setDesktopId(desktopId);
				desktopItemTO.setUserDesktopId(userDesktopId);
				desktopItemTO.setX(x);
				desktopItemTO.setY(y);
				desktopItemTO.setWidth(width);
				desktopItemTO.setHeight(height);
				desktopItemTO.setTitle(title);
				desktopItemTO.setTitleI18n(titleI18n);
				desktopItemTO.setIconFocus(iconFocus);
				desktopItemTO.setIconBlur(iconBlur);
				desktopItemTO.setUserItem(userItem);
				// The type comes from the common row, so it reflects the row actually read and not
				// any default the subtype DAO might set.
				desktopItemTO.setType(desktopItemType);
				desktopItemTO.setFocusable(focusable);
				
				result.add(desktopItemTO);
			}

			return result;
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
			GeneralOperations.closeResultSet(resultSet);
		}
	}
}
