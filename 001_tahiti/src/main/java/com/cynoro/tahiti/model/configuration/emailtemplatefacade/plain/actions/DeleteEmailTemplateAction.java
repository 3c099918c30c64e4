/*
 * Removes one email template by id as a transactional plain action, passing the connection from
 * the DataConnection and the id to the SQL DAO's remove.
 */
package com.cynoro.tahiti.model.configuration.emailtemplatefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.emailtemplate.dao.SQLEmailTemplateDAO;
import com.cynoro.tahiti.model.configuration.emailtemplate.dao.SQLEmailTemplateDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteEmailTemplateAction implements TransactionalPlainAction<Object> {


    private Long emailTemplateId;

    public DeleteEmailTemplateAction(Long emailTemplateId) {
        this.emailTemplateId = emailTemplateId;
    }

    @Override
    public Object execute(DataConnection c)
            throws InternalErrorException, InstanceNotFoundException {

        SQLEmailTemplateDAO sqlEmailTemplateDAO = SQLEmailTemplateDAOFactory.getDAO();
        sqlEmailTemplateDAO.remove(c.getConnection(), emailTemplateId);
        // The action has no result, so it returns null for its Object type parameter.
        return null;
    }
}
