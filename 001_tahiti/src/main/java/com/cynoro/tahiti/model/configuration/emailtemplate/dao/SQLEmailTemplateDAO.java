/*
 * Declares data access for EmailTemplateTO rows, adding a lookup by template type to the generic
 * operations and running each call on the caller's connection.
 */
package com.cynoro.tahiti.model.configuration.emailtemplate.dao;

import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateTO;
import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateType;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public interface SQLEmailTemplateDAO extends SQLGenericDAO<Long, EmailTemplateTO> {
    
    public EmailTemplateTO findByType(Connection connection, EmailTemplateType type)
            throws InstanceNotFoundException, InternalErrorException;
    
}
