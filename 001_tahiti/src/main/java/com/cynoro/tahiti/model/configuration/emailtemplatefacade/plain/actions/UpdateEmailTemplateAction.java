/*
 * Writes the changes of one email template through the SQL DAO's update as a transactional plain
 * action, on the connection from the given DataConnection.
 */
package com.cynoro.tahiti.model.configuration.emailtemplatefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.emailtemplate.dao.SQLEmailTemplateDAO;
import com.cynoro.tahiti.model.configuration.emailtemplate.dao.SQLEmailTemplateDAOFactory;
import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateEmailTemplateAction implements TransactionalPlainAction<Object> {


    /**
     * Held by reference, so update receives the object as it is when execute runs.
     */
    private EmailTemplateTO emailTemplateTO;

    public UpdateEmailTemplateAction(EmailTemplateTO emailTemplateTO) {
        this.emailTemplateTO = emailTemplateTO;
    }

    @Override
    public Object execute(DataConnection c)
            throws InternalErrorException, InstanceNotFoundException {

        SQLEmailTemplateDAO sqlEmailTemplateDAO = SQLEmailTemplateDAOFactory.getDAO();
        sqlEmailTemplateDAO.update(c.getConnection(), emailTemplateTO);
        // Update yields no result, so execute returns null for its Object type parameter.
        return null;
    }
}
