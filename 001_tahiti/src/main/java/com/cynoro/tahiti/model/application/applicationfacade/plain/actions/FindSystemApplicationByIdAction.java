/*
 * Loads one system application by its numeric id through the system application DAO on the
 * supplied connection, and returns it converted by Transforms.transform.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.applicationfacade.utils.Transforms;
import com.cynoro.tahiti.model.application.systemapplication.dao.SQLSystemApplicationDAO;
import com.cynoro.tahiti.model.application.systemapplication.dao.SQLSystemApplicationDAOFactory;
import com.cynoro.tahiti.model.application.systemapplication.to.SystemApplicationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindSystemApplicationByIdAction implements NonTransactionalPlainAction {

    private Long id;

    public FindSystemApplicationByIdAction(Long id) {
        this.id = id;
    }

    @Override
    public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {

        // gets systemApplication DAO
        SQLSystemApplicationDAO systemApplicationDAO = SQLSystemApplicationDAOFactory.getDAO();

        // No catch is present, so any InstanceNotFoundException or InternalErrorException raised
        // by the lookup reaches the caller unchanged, and transform is skipped.
        SystemApplicationTO systemApplicationTO = systemApplicationDAO.findById(connection.getConnection(), id);

        return Transforms.transform(systemApplicationTO);

    }

}
