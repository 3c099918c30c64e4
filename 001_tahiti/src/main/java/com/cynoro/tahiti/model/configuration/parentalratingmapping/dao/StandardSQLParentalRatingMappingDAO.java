/*
 * Implements the parental rating mapping lookups on top of the generic attribute-name queries
 * inherited from IGSQLGenericDAO, always working on ParentalRatingMappingTO rows through a
 * Connection the caller supplies. The parental rating id lookup returns every match. The media id
 * lookup keeps one match or throws InstanceNotFoundException. Removal by parental rating id
 * deletes through an equality filter and absorbs the InstanceNotFoundException that the filter
 * removal can raise.
 */
package com.cynoro.tahiti.model.configuration.parentalratingmapping.dao;

import com.cynoro.tahiti.model.configuration.parentalratingmapping.to.ParentalRatingMappingTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLParentalRatingMappingDAO extends IGSQLGenericDAO<Long, ParentalRatingMappingTO> implements
        SQLParentalRatingMappingDAO {

    public StandardSQLParentalRatingMappingDAO() {
        // Binds the generic base to ParentalRatingMappingTO, the type that every query in this
        // class returns.
        super(ParentalRatingMappingTO.class);
    }

    @Override
    public Collection<ParentalRatingMappingTO> findByParentalRatingId(Connection connection, Long parentalRatingId)
            throws InternalErrorException {

        // The attribute string must match the mapped name in ParentalRatingMappingTO, and the
        // result is a collection of every matching row.
        return super.findByAttrName(connection, "parentalRatingId", parentalRatingId);
    }

    @Override
    public ParentalRatingMappingTO findByMediaParentalRatingId(Connection connection, String mediaParentalRatingId)
            throws InstanceNotFoundException, InternalErrorException {

        Collection<ParentalRatingMappingTO> parentalRatingMappingTOs = super.findByAttrName(connection, "mediaParentalRatingId",
                mediaParentalRatingId);

        // If several mappings share one media id, only the first element the iterator yields is
        // returned, so which row wins depends on the collection's order.
        if (!parentalRatingMappingTOs.isEmpty()) {
            return parentalRatingMappingTOs.iterator().next();
        }

        // An empty result ends here, and the exception carries the searched value, the TO class
        // name and the attribute name.
        throw new InstanceNotFoundException(mediaParentalRatingId, ParentalRatingMappingTO.class.getName(),
                "mediaParentalRatingId");
    }

    @Override
    public void removeByParentalRatingId(Connection connection, Long parentalRatingId) throws InternalErrorException {

        try {
            super.removeByFilter(connection, new QueryFilterEq("parentalRatingId", parentalRatingId));
        } catch (InstanceNotFoundException e) {
            // No mappings for this parental rating: nothing to remove
        }

    }

}
