/*
 * Replaces every stored row for one property name with a single row holding the given value, using
 * the DAO from SQLPropertyDAOFactory on the supplied connection. A String value goes into the
 * string column and any other object into the serialized value column; a null value only deletes.
 */
package com.cynoro.tahiti.properties.propertiesmanagerfacade.plain.actions;

import com.cynoro.tahiti.properties.property.dao.SQLPropertyDAO;
import com.cynoro.tahiti.properties.property.dao.SQLPropertyDAOFactory;
import com.cynoro.tahiti.properties.property.to.PropertyTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class SetPropertyValueAction implements TransactionalPlainAction {

	private String name;
	private Object value;

	/**
	 * Constructor.
	 */
	public SetPropertyValueAction(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {
		SQLPropertyDAO sqlPropertyDAO = SQLPropertyDAOFactory.getDAO();
		if (sqlPropertyDAO.exists(connection.getConnection(), name)) {
			try {
				// An InstanceNotFoundException here means the rows vanished between exists and the
				// delete; the outcome is the same, so it is ignored.
				sqlPropertyDAO.removeByPropertyName(connection.getConnection(), name);
			} catch (InstanceNotFoundException e) {
				/* Nothing left to remove. */
			}
		}
		if (value != null) {
			if (value instanceof String) {
				sqlPropertyDAO.create(connection.getConnection(), new PropertyTO(null, name, null, (String) value));
			} else {
				sqlPropertyDAO.create(connection.getConnection(), new PropertyTO(null, name, value, null));
			}
		}
		return null;
	}

}
