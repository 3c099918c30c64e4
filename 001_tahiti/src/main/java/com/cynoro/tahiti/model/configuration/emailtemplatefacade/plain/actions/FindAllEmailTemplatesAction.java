/*
 * Reads every email template through the SQL DAO's findAll on the DataConnection's connection, as
 * a non-transactional plain action with no state of its own. It is distinct from the cache-layer
 * class of the same simple name, which only calls a delegate.
 */
package com.cynoro.tahiti.model.configuration.emailtemplatefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.emailtemplate.dao.SQLEmailTemplateDAO;
import com.cynoro.tahiti.model.configuration.emailtemplate.dao.SQLEmailTemplateDAOFactory;
import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllEmailTemplatesAction implements NonTransactionalPlainAction<Collection<EmailTemplateTO>> {

    @Override
    public Collection<EmailTemplateTO> execute(DataConnection c)
            throws InternalErrorException {
        SQLEmailTemplateDAO sqlEmailTemplateDAO = SQLEmailTemplateDAOFactory.getDAO();
        return sqlEmailTemplateDAO.findAll(c.getConnection());
    }
}
