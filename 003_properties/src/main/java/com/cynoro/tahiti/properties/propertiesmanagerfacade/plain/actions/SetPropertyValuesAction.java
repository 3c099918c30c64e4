/*
 * Replaces every stored row for one property name with one row per non-null element of values, in
 * iteration order, on the supplied connection. Strings are stored in the string column and other
 * objects serialized; an empty collection leaves the name with no rows.
 */
package com.cynoro.tahiti.properties.propertiesmanagerfacade.plain.actions;

import com.cynoro.tahiti.properties.property.dao.SQLPropertyDAO;
import com.cynoro.tahiti.properties.property.dao.SQLPropertyDAOFactory;
import com.cynoro.tahiti.properties.property.to.PropertyTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class SetPropertyValuesAction implements TransactionalPlainAction {

	private String name;
	private Collection<Object> values;

	/**
	 * Constructor.
	 */
	public SetPropertyValuesAction(String name, Collection<Object> values) {
		this.name = name;
		this.values = values;
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {
		SQLPropertyDAO sqlPropertyDAO = SQLPropertyDAOFactory.getDAO();
		if (sqlPropertyDAO.exists(connection.getConnection(), name)) {
			try {
				sqlPropertyDAO.removeByPropertyName(connection.getConnection(), name);
			} catch (InstanceNotFoundException e) {
				/* Nothing left to remove. */
			}
		}
		// values must not be null; null elements are skipped, so ["a", null, 5] yields two rows,
		// one string and one serialized Integer.
		for(Object value : values) {
			if (value != null) {
				if (value instanceof String) {
					sqlPropertyDAO.create(connection.getConnection(), new PropertyTO(null, name, null, (String) value));
				} else {
					sqlPropertyDAO.create(connection.getConnection(), new PropertyTO(null, name, value, null));
				}
			}
		}
		return null;

	}

}
