/*
 * Looks up one email template by its EmailTemplateType with the SQL DAO as a non-transactional
 * plain action. It keeps the type from construction and passes it, with the DataConnection's
 * connection, to findByType. The cache-layer class of the same simple name calls a delegate
 * instead of the DAO.
 */
package com.cynoro.tahiti.model.configuration.emailtemplatefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.emailtemplate.dao.SQLEmailTemplateDAO;
import com.cynoro.tahiti.model.configuration.emailtemplate.dao.SQLEmailTemplateDAOFactory;
import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateTO;
import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateType;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindEmailTemplateByTypeAction  implements NonTransactionalPlainAction<EmailTemplateTO> {


    private EmailTemplateType emailTemplateType;

    public FindEmailTemplateByTypeAction(EmailTemplateType emailTemplateType) {
        this.emailTemplateType = emailTemplateType;
    }

    @Override
    public EmailTemplateTO execute(DataConnection c)
            throws InstanceNotFoundException, InternalErrorException {

        SQLEmailTemplateDAO sqlEmailTemplateDAO = SQLEmailTemplateDAOFactory.getDAO();
        // Exceptions from findByType reach the caller unchanged; the cache layer wraps any that
        // are not InternalErrorException.
        return sqlEmailTemplateDAO.findByType(c.getConnection(), emailTemplateType);
    }
}
