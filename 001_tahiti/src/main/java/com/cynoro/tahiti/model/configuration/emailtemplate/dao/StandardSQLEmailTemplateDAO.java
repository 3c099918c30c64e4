/*
 * Looks up email templates through the generic DAO by matching the type column against the name of
 * the enum constant.
 */
package com.cynoro.tahiti.model.configuration.emailtemplate.dao;

import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateTO;
import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateType;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLEmailTemplateDAO extends IGSQLGenericDAO<Long, EmailTemplateTO> implements SQLEmailTemplateDAO {
    
    public StandardSQLEmailTemplateDAO() {
        super(EmailTemplateTO.class);
    }
    
    @Override
    public EmailTemplateTO findByType(Connection connection, EmailTemplateType type)
            throws InstanceNotFoundException, InternalErrorException {
        
        // Because the enum does not override toString, it gives the constant name, for example
        // WELCOME_USER, which is compared with the VARCHAR type column. A null type fails here
        // with a NullPointerException.
        Collection<EmailTemplateTO> emailTemplateTOs = super.findByAttrName(connection, "type", type.toString());
        
        if (!emailTemplateTOs.isEmpty()) {
            // Only the first row the iterator yields is returned.
            return emailTemplateTOs.iterator().next();
        } else {
            // The exception records the missing value and the attribute name "type".
            throw new InstanceNotFoundException(type, EmailTemplateTO.class.getName(), "type");
        }
        
    }
    
}
