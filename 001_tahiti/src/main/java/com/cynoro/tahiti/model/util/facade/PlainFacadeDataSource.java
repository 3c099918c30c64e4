package com.cynoro.tahiti.model.util.facade;

import com.cynoro.util.sql.DataConnection;

/**
 * This implementation of a <code>FacadeDataSource</code> created to be used on
 * not EJB operations.
 * 
 */
public class PlainFacadeDataSource implements FacadeDataSource {

    /**
     * PlainFacadeDelegate casts to this class, so a delegate only gets this connection when it was
     * given this type.
     */
    private DataConnection connection;

    public PlainFacadeDataSource(DataConnection connection) {
        this.connection = connection;
    }

    public DataConnection getConnection() {
        return connection;
    }

    /**
     * Replacing the connection affects every later getDataSource call on a delegate holding this
     * object.
     */
    public void setConnection(DataConnection connection) {
        this.connection = connection;
    }
}
