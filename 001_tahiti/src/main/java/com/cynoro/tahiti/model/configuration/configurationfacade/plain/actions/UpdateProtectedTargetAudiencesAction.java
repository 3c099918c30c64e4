/*
 * Replaces the whole stored list of protected target audiences with the given collection. execute
 * deletes every row through the DAO. It then creates one row per entry, in the collection's
 * iteration order, on the caller's connection.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.protectedtargetaudience.dao.SQLProtectedTargetAudienceDAO;
import com.cynoro.tahiti.model.configuration.protectedtargetaudience.dao.SQLProtectedTargetAudienceDAOFactory;
import com.cynoro.tahiti.model.configuration.protectedtargetaudience.to.ProtectedTargetAudienceTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

/**
 * This class <code>TransactionalPlainAction</code> implements the use case
 * for updating the list of protected target audiences.
 *
 */
public class UpdateProtectedTargetAudiencesAction
    implements TransactionalPlainAction<Object> {

    private Collection<ProtectedTargetAudienceTO> protectedTargetAudienceTOs;

    public UpdateProtectedTargetAudiencesAction(
        Collection<ProtectedTargetAudienceTO> protectedTargetAudienceTOs) {
        this.protectedTargetAudienceTOs = protectedTargetAudienceTOs;
    }

    @Override
    public Object execute(DataConnection dataConnection)
    throws DuplicateInstanceException, InternalErrorException {
        SQLProtectedTargetAudienceDAO sqlProtectedTargetAudienceDAO =
            SQLProtectedTargetAudienceDAOFactory.getDAO();
        // Clearing first means that entries missing from the new collection disappear, and an
        // empty collection leaves no protected target audiences at all.
        sqlProtectedTargetAudienceDAO.removeAll(dataConnection
                                                .getConnection());
        // The collection must not be null: iterating over null throws NullPointerException after
        // removeAll has already run.
        for (ProtectedTargetAudienceTO ptadTO :
             protectedTargetAudienceTOs) {
            sqlProtectedTargetAudienceDAO
            .create(dataConnection.getConnection(), ptadTO);
        }
        // There is no result; the Object type parameter only satisfies the action contract.
        return null;
    }

}
