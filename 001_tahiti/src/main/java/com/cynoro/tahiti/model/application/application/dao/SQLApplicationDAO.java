/*
 * Declares the application data-access contract on top of the generic SQL DAO keyed by String. It
 * adds three application queries, each run on a caller-supplied JDBC connection and reporting
 * failures as InternalErrorException.
 */
package com.cynoro.tahiti.model.application.application.dao;

import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLApplicationDAO extends SQLGenericDAO<String, ApplicationTO> {

    public Collection<ApplicationTO> findAllInstallableApplications(Connection connection)
	    throws InternalErrorException;

    public Collection<ApplicationTO> findAllEnabled(Connection connection)
	    throws InternalErrorException;

    public void deleteUnusedContainers(Connection connection,
	    Collection<Object> applicationsUsedInEPG)
	    throws InternalErrorException;
    
}
