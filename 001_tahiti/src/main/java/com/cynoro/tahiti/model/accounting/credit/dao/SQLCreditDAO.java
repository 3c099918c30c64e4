/*
 * Declares the data access operations for credits. Each operation runs on a connection the caller
 * passes in, together with table metadata and a row mapper for queries built elsewhere.
 */
package com.cynoro.tahiti.model.accounting.credit.dao;

import com.cynoro.tahiti.model.accounting.credit.to.CreditTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public interface SQLCreditDAO {

    /**
     * Returns a new CreditTO holding the stored amount and the identifier the implementation
     * assigns.
     */
    CreditTO create(Connection connection, CreditTO credit)
            throws InternalErrorException;

    CreditTO findById(Connection connection, Long creditId)
            throws InstanceNotFoundException, InternalErrorException;

    void update(Connection connection, CreditTO credit)
            throws InstanceNotFoundException, InternalErrorException;

    void remove(Connection connection, Long creditId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * getColumns, getTableName and getId describe the Credit table for code that builds its own
     * SQL.
     */
    List<String> getColumns();
    
    String getTableName();
    
    String getId();
    
    /**
     * Maps a row starting at column index i. It returns null when the identifier column is NULL.
     */
    CreditTO getData(ResultSet resultSet, int i) throws SQLException;
}
