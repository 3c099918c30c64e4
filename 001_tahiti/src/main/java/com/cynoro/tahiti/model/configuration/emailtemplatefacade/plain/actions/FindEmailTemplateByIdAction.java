/*
 * Looks up one email template by id with the SQL DAO as a non-transactional plain action. It takes
 * the id at construction and passes it, with the DataConnection's connection, to findById.
 */
package com.cynoro.tahiti.model.configuration.emailtemplatefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.emailtemplate.dao.SQLEmailTemplateDAO;
import com.cynoro.tahiti.model.configuration.emailtemplate.dao.SQLEmailTemplateDAOFactory;
import com.cynoro.tahiti.model.configuration.emailtemplate.to.EmailTemplateTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindEmailTemplateByIdAction  implements NonTransactionalPlainAction<EmailTemplateTO> {


    private Long emailTemplateId;

    public FindEmailTemplateByIdAction(Long emailTemplateId) {
        this.emailTemplateId = emailTemplateId;
    }

    @Override
    public EmailTemplateTO execute(DataConnection c)
            throws InternalErrorException, InstanceNotFoundException {

        SQLEmailTemplateDAO sqlEmailTemplateDAO = SQLEmailTemplateDAOFactory.getDAO();
        // Whatever findById returns or throws, including InstanceNotFoundException, reaches the
        // caller unchanged.
        return sqlEmailTemplateDAO.findById(c.getConnection(), emailTemplateId);
    }
}
