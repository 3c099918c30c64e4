/*
 * Deletes a parental rating together with the mappings that point to it, as one transactional
 * action. The mapping rows for the id are removed first through the mapping DAO. The rating itself
 * is then deleted through a configuration facade delegate. That delegate is built on this action's
 * own connection, so both steps run through the same connection. The action returns null.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.parentalratingmapping.dao.SQLParentalRatingMappingDAO;
import com.cynoro.tahiti.model.configuration.parentalratingmapping.dao.SQLParentalRatingMappingDAOFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteParentalRatingDetailsAction implements
        TransactionalPlainAction<Object> {

    /**
     * Id of the parental rating whose mappings and rating row are deleted.
     */
    private Long id;

    public DeleteParentalRatingDetailsAction(Long id) {
        this.id = id;
    }

    @Override
    public Object execute(DataConnection connection)
            throws InstanceNotFoundException, InternalErrorException {

        // The delegate is given the connection this action received, rather than opening its own
        // data source, so its delete shares the connection used for the mapping removal.
        ConfigurationFacadeDelegate configurationFacadeDelegate =
            ConfigurationFacadeDelegateFactory
                    .getDelegate(new PlainFacadeDataSource(connection));

        SQLParentalRatingMappingDAO sqlParentalRatingMappingDAO =
            SQLParentalRatingMappingDAOFactory.getDAO();
        // Mappings keyed by this rating id are removed before the rating is deleted.
        sqlParentalRatingMappingDAO.removeByParentalRatingId(
                connection.getConnection(), this.id);

        configurationFacadeDelegate.deleteParentalRating(this.id);

        return null;
    }

}
