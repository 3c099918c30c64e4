/*
 * Replaces a parental rating and its whole set of media parental rating mappings in one
 * transactional step. execute first deletes every mapping row for the rating's id. It then saves
 * the rating through a configuration delegate that is given the caller's DataConnection. Finally
 * it inserts one mapping per media parental rating listed in the details object.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ParentalRatingDetailsTO;
import com.cynoro.tahiti.model.configuration.parentalratingmapping.dao.SQLParentalRatingMappingDAO;
import com.cynoro.tahiti.model.configuration.parentalratingmapping.dao.SQLParentalRatingMappingDAOFactory;
import com.cynoro.tahiti.model.configuration.parentalratingmapping.to.ParentalRatingMappingTO;
import com.cynoro.tahiti.model.media.mediafacade.to.MediaParentalRatingTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateParentalRatingDetailsAction implements TransactionalPlainAction<Object> {

    private ParentalRatingDetailsTO parentalRatingDetailsTO;


    public UpdateParentalRatingDetailsAction(ParentalRatingDetailsTO parentalRatingDetailsTO) {
        this.parentalRatingDetailsTO = parentalRatingDetailsTO;
    }


    @Override
    public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {

        // The delegate is built over the same DataConnection that the mapping DAO calls below use.
        ConfigurationFacadeDelegate configurationFacadeDelegate =
                ConfigurationFacadeDelegateFactory.getDelegate(
                        new PlainFacadeDataSource(dataConnection));

        // Remove old mapping
        SQLParentalRatingMappingDAO sqlParentalRatingMappingDAO =
                SQLParentalRatingMappingDAOFactory.getDAO();
        // Deleting before inserting is what makes this a replacement; if the inserts ran first,
        // this delete would wipe out the mappings just created. Example: rating 7 mapped to media
        // ratings 1 and 2, saved with [3, 5], ends up mapped to exactly 3 and 5.
        sqlParentalRatingMappingDAO.removeByParentalRatingId(
                dataConnection.getConnection(),
                parentalRatingDetailsTO.getParentalRatingTO().getId());

        // Update Parental rating
        configurationFacadeDelegate.updateParentalRating(
                parentalRatingDetailsTO.getParentalRatingTO());

        // Add new mapping
        if (parentalRatingDetailsTO.getMediaParentalRatingTOs() != null) {
            // A null list skips the loop, so the rating is left with no mappings at all, the same
            // result as an empty list. A media rating listed twice is inserted twice.
            for (MediaParentalRatingTO mediaParentalRatingTO :
                    parentalRatingDetailsTO.getMediaParentalRatingTOs()) {
                ParentalRatingMappingTO parentalRatingMappingTO =
                        new ParentalRatingMappingTO(
                                null, // This will make a create
                                parentalRatingDetailsTO.getParentalRatingTO().getId(),
                                mediaParentalRatingTO.getId());
                sqlParentalRatingMappingDAO.create(dataConnection.getConnection(), parentalRatingMappingTO);
            }
        }
        
        // There is no result to hand back; the Object type parameter only satisfies the
        // TransactionalPlainAction contract.
        return null;

    }

}
