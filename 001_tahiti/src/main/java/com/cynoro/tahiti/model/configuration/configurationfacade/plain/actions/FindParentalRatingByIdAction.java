/*
 * Reads one parental rating by its numeric id through the SQL parental rating DAO, on the caller's
 * connection. The id is fixed at construction, so each instance describes one lookup that can be
 * executed on whatever connection is passed in.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.parentalrating.dao.SQLParentalRatingDAO;
import com.cynoro.tahiti.model.configuration.parentalrating.dao.SQLParentalRatingDAOFactory;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindParentalRatingByIdAction implements NonTransactionalPlainAction<ParentalRatingTO> {
    
    /**
     * Passed to findById as given; a null id is not checked here.
     */
    private Long id;
    
    public FindParentalRatingByIdAction(Long id) {
        super();
        this.id = id;
    }

    public ParentalRatingTO execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {
        SQLParentalRatingDAO sqlParentalRatingDAO = SQLParentalRatingDAOFactory.getDAO();
        // Nothing is caught here, so DAO exceptions reach the caller unchanged.
        return sqlParentalRatingDAO.findById(dataConnection.getConnection(), this.id);        
    }
}
