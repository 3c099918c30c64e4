/*
 * Gives plain facades a data source: either a container-wide lookup or one wrapping an already
 * open connection handed in by the caller.
 */
package com.cynoro.tahiti.model.util.facade;

import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.sql.ReusableDataSource;

import javax.sql.DataSource;

/**
 * The skeleton of the plain facades delegate classes.
 * 
 */
public abstract class PlainFacadeDelegate {

    private FacadeDataSource facadeDataSource;

    public PlainFacadeDelegate(FacadeDataSource facadeDataSource) {
        this.facadeDataSource = facadeDataSource;
    }

    protected FacadeDataSource getFacadeDataSource() {
        return facadeDataSource;
    }

    /**
     * A null facade data source means the named data source is looked up; otherwise the source
     * must be a PlainFacadeDataSource, whose connection is wrapped for reuse.
     */
    protected DataSource getDataSource() throws InternalErrorException {
        if (facadeDataSource == null) {
            return DataSourceLocator.getDataSource("TAHITi-DS");
        } else {
            return new ReusableDataSource(
                    ((PlainFacadeDataSource) facadeDataSource).getConnection());
        }
    }
}
