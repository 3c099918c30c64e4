/*
 * Translates a media parental rating id, given as a string, into the system's own parental rating.
 * It first reads the mapping row for that media id through the mapping DAO, on the caller's
 * connection. It then asks the configuration facade delegate for the parental rating that the
 * mapping names. That delegate is built over the same connection via PlainFacadeDataSource. Both
 * reads use one connection, and an exception from either step reaches the caller.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.tahiti.model.configuration.parentalratingmapping.dao.SQLParentalRatingMappingDAO;
import com.cynoro.tahiti.model.configuration.parentalratingmapping.dao.SQLParentalRatingMappingDAOFactory;
import com.cynoro.tahiti.model.configuration.parentalratingmapping.to.ParentalRatingMappingTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindParentalRatingByMediaParentalRatingIdAction implements NonTransactionalPlainAction<ParentalRatingTO> {

    private String parentalRatingId;

    public FindParentalRatingByMediaParentalRatingIdAction(String parentalRatingId) {
        this.parentalRatingId = parentalRatingId;
    }
    
    public ParentalRatingTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
        
        // Wrapping the given connection in PlainFacadeDataSource ties the delegate to it, so the
        // second lookup runs on the same connection as the mapping query.
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate(
                    new PlainFacadeDataSource(connection));
        
        SQLParentalRatingMappingDAO sqlParentalRatingMappingDAO = SQLParentalRatingMappingDAOFactory.getDAO();
        
        ParentalRatingMappingTO parentalRatingMappingTO = sqlParentalRatingMappingDAO.findByMediaParentalRatingId(connection.getConnection(), parentalRatingId);
       
       // The mapping's parental rating id is the key for this lookup, so the result is the rating
       // the media id maps to.
       return configurationFacadeDelegate.findParentalRatingById(parentalRatingMappingTO.getParentalRatingId());
    }

}
