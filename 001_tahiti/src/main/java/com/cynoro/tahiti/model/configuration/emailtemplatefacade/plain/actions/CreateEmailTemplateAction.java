/*
 * Inserts one email template as a transactional plain action. Execute gets the SQL DAO from its
 * factory, runs create on the connection from the given DataConnection, and returns what the DAO
 * returns.
 */
package com.cynoro.tahiti.model.configuration.emailtemplatefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.emailtemplate.dao.SQLEmailTemplateDAO;
import com.cynoro.tahiti.model.configuration.emailtemplate.dao.SQLEmailTemplateDAOFactory;
import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateEmailTemplateAction implements TransactionalPlainAction<EmailTemplateTO> {


    private EmailTemplateTO emailTemplateTO;

    public CreateEmailTemplateAction(EmailTemplateTO emailTemplateTO) {
        // Kept by reference, so any change made to the object before execute runs is what gets
        // inserted.
        this.emailTemplateTO = emailTemplateTO;
    }

    @Override
    public EmailTemplateTO execute(DataConnection c)
            throws InternalErrorException {

        SQLEmailTemplateDAO sqlEmailTemplateDAO = SQLEmailTemplateDAOFactory.getDAO();
        return sqlEmailTemplateDAO.create(c.getConnection(), emailTemplateTO);

    }
}
