/*
 * Reads all parental ratings through the parental rating DAO, in a non-transactional action that
 * returns the DAO's collection unchanged.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.parentalrating.dao.SQLParentalRatingDAO;
import com.cynoro.tahiti.model.configuration.parentalrating.dao.SQLParentalRatingDAOFactory;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllParentalRatingsAction implements
        NonTransactionalPlainAction<Collection<ParentalRatingTO>> {

    @Override
    public Collection<ParentalRatingTO> execute(DataConnection connection)
            throws InternalErrorException {

        SQLParentalRatingDAO sqlParentalRatingDAO = SQLParentalRatingDAOFactory.getDAO();

        // The DAO's InternalErrorException propagates to the caller; the action catches nothing
        // and adds no filtering of its own.
        return sqlParentalRatingDAO.findAll(connection.getConnection());
    }

}
