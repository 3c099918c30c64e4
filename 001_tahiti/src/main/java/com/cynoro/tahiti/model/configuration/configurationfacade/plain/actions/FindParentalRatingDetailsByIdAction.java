/*
 * Builds the details of one parental rating: the rating itself plus the media parental ratings
 * mapped to it. It loads the rating through a connection-bound configuration delegate and the
 * mapping rows for that rating id through the mapping DAO. Every media rating comes from the media
 * facade delegate. The media ratings are indexed by id, and then each mapping is resolved against
 * that index. The result keeps mapping order, and a mapping whose media rating is not in the full
 * list is dropped without error.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ParentalRatingDetailsTO;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.tahiti.model.configuration.parentalratingmapping.dao.SQLParentalRatingMappingDAO;
import com.cynoro.tahiti.model.configuration.parentalratingmapping.dao.SQLParentalRatingMappingDAOFactory;
import com.cynoro.tahiti.model.configuration.parentalratingmapping.to.ParentalRatingMappingTO;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediafacade.to.MediaParentalRatingTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FindParentalRatingDetailsByIdAction implements NonTransactionalPlainAction<ParentalRatingDetailsTO> {

    private Long id;

    public FindParentalRatingDetailsByIdAction(Long id) {
        super();
        this.id = id;
    }

    public ParentalRatingDetailsTO execute(DataConnection connection) throws InstanceNotFoundException,
    InternalErrorException {

        // Unlike the configuration delegate below, this delegate is created without wrapping the
        // given connection.
        MediaFacadeDelegate mediaFacadeDelegate = MediaFacadeDelegateFactory.getDelegate();
        
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate(
                new PlainFacadeDataSource(connection));
        
        
        SQLParentalRatingMappingDAO sqlParentalRatingMappingDAO = SQLParentalRatingMappingDAOFactory.getDAO();

        // The rating is loaded first, so an exception from this lookup stops the action before any
        // mapping or media query runs.
        ParentalRatingTO parentalRatingTO = configurationFacadeDelegate.findParentalRatingById(id);
        
        Collection<ParentalRatingMappingTO> parentalRatingMappingTOs =
                sqlParentalRatingMappingDAO.findByParentalRatingId(connection.getConnection(), id);

        Collection<MediaParentalRatingTO> mediaParentalRatingTOs = mediaFacadeDelegate.findAllRatings();

        Map<String, MediaParentalRatingTO> mediaParentalRatingsMap = new HashMap<String, MediaParentalRatingTO>();
        
        for (MediaParentalRatingTO mediaParentalRatingTO : mediaParentalRatingTOs) {
            // When two media ratings share an id, the first in returned order is kept: ids A, B, A
            // leave the first A in the map.
            if (!mediaParentalRatingsMap.containsKey(mediaParentalRatingTO.getId())) {
                mediaParentalRatingsMap.put(mediaParentalRatingTO.getId(), mediaParentalRatingTO);
            }
        }
        
        Collection<MediaParentalRatingTO> mediaParentalRatingsByParentalRating = new ArrayList<MediaParentalRatingTO>();

        // Each mapping adds at most one entry. Two mappings to the same media id add that media
        // rating twice, and a mapping to an id missing from the map adds nothing.
        for (ParentalRatingMappingTO parentalRatingMappingTO : parentalRatingMappingTOs) {
            if (mediaParentalRatingsMap.containsKey(parentalRatingMappingTO.getMediaParentalRatingId())) {
                mediaParentalRatingsByParentalRating.add(mediaParentalRatingsMap.get(parentalRatingMappingTO.getMediaParentalRatingId()));
            }
        }
        
        return new ParentalRatingDetailsTO(parentalRatingTO, mediaParentalRatingsByParentalRating);
    }
}
