/*
 * Shared base for the access-right subtype DAOs. It reads one result row into a map from attribute
 * name to value according to each attribute's SQL type, then lets the subclass build the concrete
 * TO from that map through the abstract getData(Map). getColumns lists the same attribute names in
 * the order the row is read, and fillAccessRights is left to each subtype to load or skip its
 * dependent records.
 */
package com.cynoro.tahiti.model.business.accessright.dao.subtype;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class StandardSQLAccessRightSubtypeDAO extends IGSQLGenericDAO<Long, AccessRightTO>
        implements SQLAccessRightSubtypeDAO {

    public StandardSQLAccessRightSubtypeDAO(Class<? extends AccessRightTO> entity) {
        // The raw Class cast lets a subclass pass its own TO class where the generic base expects
        // a Class of AccessRightTO.
        super((Class) entity);
    }

    @Override
    public List<String> getColumns() {
        Collection<String> attrNames = this.getAttributeNames();
        List<String> result = new ArrayList<String>();

        // Copies into a new List in the iteration order of getAttributeNames, the same order
        // getData reads columns in.
        for (String attrName : attrNames) {
            result.add(attrName);
        }
        return result;
    }

    @Override
    public String getTableName() {
        return super.getTableName();
    }

    @Override
    public AccessRightTO getData(ResultSet resultSet, int index)
            throws SQLException {

        // Columns are read by position, and each attribute consumes the next index; with index 1
        // and three attributes, columns 1, 2 and 3 are read in attribute-name order.
        Collection<String> attrNames = this.getAttributeNames();

        Map<String, Integer> attributeTypes = this.getAttributeTypes();
        Map<String, Object> attributeValues = new HashMap<String, Object>();
        // Calculamos los datos del objeto creado
        for (String attrName : attrNames) {
            Integer attrType = attributeTypes.get(attrName);
            Object attrValue = null;

            if (attrType.intValue() == java.sql.Types.INTEGER) {
                attrValue = new Integer(resultSet.getInt(index++));
            } else if (attrType.intValue() == Types.BIGINT) {
                attrValue = new Long(resultSet.getLong(index++));
            } else if (attrType.intValue() == Types.VARCHAR) {
                attrValue = resultSet.getString(index++);
            } else {
                // Only INTEGER, BIGINT and VARCHAR are mapped; any other declared type aborts the
                // row with an SQLException naming the table.
                throw new SQLException("Not allowed type for " + this.getTableName());
            }

            // getInt and getLong return 0 for SQL NULL, so wasNull is checked after each read to
            // store null instead of a misleading zero.
            if (resultSet.wasNull()) {
                attrValue = null;
            }
            attributeValues.put(attrName, attrValue);
        }

        // The subclass turns the name-to-value map into its concrete TO.
        return getData(attributeValues);
    }

    @Override
    public abstract Collection<AccessRightTO> fillAccessRights(Connection connection,
            Collection<AccessRightTO> accessRightTOs) throws InternalErrorException;

    protected abstract AccessRightTO getData(Map<String, Object> attributeValues);

}
