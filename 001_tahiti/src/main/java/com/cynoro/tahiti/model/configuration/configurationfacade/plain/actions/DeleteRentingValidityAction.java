/*
 * Removes one renting validity by id through the renting validity DAO, inside a transactional
 * action that returns null.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAO;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteRentingValidityAction implements
		TransactionalPlainAction<Object> {

    /**
     * Id handed unchanged to the DAO; it is never checked for null here.
     */
    private Long rentingValidityId;

    public DeleteRentingValidityAction(Long rentingValidityId) {
        this.rentingValidityId = rentingValidityId;
    }

    @Override
    public Object execute(DataConnection connection)
            throws InternalErrorException, InstanceNotFoundException {

        SQLRentingValidityDAO sqlRentingValidityDAO = SQLRentingValidityDAOFactory
                .getDAO();

        // The DAO's InstanceNotFoundException is not caught, so an unknown id fails the whole
        // action.
        sqlRentingValidityDAO.remove(connection.getConnection(),
                this.rentingValidityId);

        return null;
    }

}
