/*
 * Answers upgrade-record lookups by building a QueryCriteria from equality, inequality, less-than
 * and AND filters, plus an optional sort list, and passing it to the inherited findByCriteria. The
 * finders that return whole sets hand back the result as it comes, even when it is empty.
 * findByIdAndStbId and findByStbId instead throw InstanceNotFoundException when nothing matches.
 */
package com.cynoro.tahiti.model.provisioning.stbupgrade.dao;

import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeTO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterLt;
import com.cynoro.util.dao.query.QueryFilterNe;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class StandardSQLSTBUpgradeDAO extends AbstractSQLSTBUpgradeDAO implements SQLSTBUpgradeDAO {

    /**
     * A row is returned only when its state is PENDING, its stbId matches and its scheduleTime is
     * strictly earlier than referenceDate, so a row scheduled exactly at referenceDate is left
     * out.
     */
    @Override
    public Collection<STBUpgradeTO> findPendingUpgradesByStbId(Connection connection, Long stbId, Calendar referenceDate) throws InternalErrorException {
        QueryFilterEq doneFilter = new QueryFilterEq("state", STBUpgradeState.PENDING);
        QueryFilterEq stbIdFilter = new QueryFilterEq("stbId", stbId);


        QueryFilterAnd doneAndstbFilter = new QueryFilterAnd(new QueryFilter[]{doneFilter , stbIdFilter});
        QueryFilterLt dateFilter = new QueryFilterLt("scheduleTime", referenceDate);
        // Nesting one AND inside another joins all three conditions.
        QueryFilterAnd andFilter = new QueryFilterAnd(new QueryFilter[]{dateFilter,doneAndstbFilter});

        // Ascending id order is what testFindPendingUpgrades checks against the order in which it
        // created the rows.
        QuerySortBy sortByCreationDate = new QuerySortBy("id", QuerySortBy.ASC);
        List<QuerySortBy> sortBy = new ArrayList<QuerySortBy>();
        sortBy.add(sortByCreationDate);

        QueryCriteria queryCriteria = new QueryCriteria(andFilter, sortBy);
        return findByCriteria(connection, queryCriteria);
    }

    /**
     * Both id and stbId must match, so an id that belongs to another set-top box is reported as
     * not found instead of being returned.
     */
    @Override
    public STBUpgradeTO findByIdAndStbId(Connection connection, Long id, Long stbId) throws InternalErrorException, InstanceNotFoundException {
        QueryFilterEq idFilter = new QueryFilterEq("id", id);
        QueryFilterEq stbIdFilter = new QueryFilterEq("stbId", stbId);

        QueryFilterAnd andFilter = new QueryFilterAnd(new QueryFilter[]{idFilter,stbIdFilter});
        QueryCriteria queryCriteria = new QueryCriteria(andFilter);

        Collection<STBUpgradeTO> result = findByCriteria(connection, queryCriteria);

        if (result.isEmpty())
        {
            throw new InstanceNotFoundException(id, STBUpgradeTO.class.getName());
        }
        else
        {
            // Only the first row of the result is returned.
            return result.iterator().next();
        }
    }

    @Override
    public  Collection<STBUpgradeTO> findByStbId(Connection connection, Long stbId, STBUpgradeState stbUpgradeState) throws InternalErrorException, InstanceNotFoundException {
        QueryFilter stateFilter;
        // With a null state, every row for the box except DISCARDED ones is returned; otherwise
        // the filter compares against the state's name() string.
        if (stbUpgradeState != null)
            stateFilter = new QueryFilterEq("state", stbUpgradeState.name());
        else
            stateFilter = new QueryFilterNe("state", STBUpgradeState.DISCARDED);
        QueryFilterEq stbFilter = new QueryFilterEq("stbId", stbId);

        QueryFilterAnd andFilter = new QueryFilterAnd(new QueryFilter[]{stateFilter,stbFilter});
        QueryCriteria queryCriteria = new QueryCriteria(andFilter);

        Collection<STBUpgradeTO> result = findByCriteria(connection, queryCriteria);

        // An empty result becomes an InstanceNotFoundException carrying stbId, unlike the finders
        // below, which return an empty collection.
        if (result.isEmpty())
        {
            throw new InstanceNotFoundException(stbId, STBUpgradeTO.class.getName());
        }
        else
        {
            return result;
        }
    }

    @Override
    public Collection<STBUpgradeTO> findAllNotDiscardedSTBUpgrades(Connection connection) throws InternalErrorException {
        // Rows in every state except DISCARDED, across all boxes, are sorted by stbId ascending so
        // that the rows of each box come together.
        QueryFilterNe notDiscardedFilter = new QueryFilterNe("state", STBUpgradeState.DISCARDED);

        QuerySortBy sortByStbId = new QuerySortBy("stbId", QuerySortBy.ASC);
        List<QuerySortBy> sortBy = new ArrayList<QuerySortBy>();
        sortBy.add(sortByStbId);

        QueryCriteria queryCriteria = new QueryCriteria(notDiscardedFilter, sortBy);
        return findByCriteria(connection, queryCriteria);
    }

    @Override
    public Collection<STBUpgradeTO> findAllSTBUpgradesByState(Connection connection, STBUpgradeState stbUpgradeState) throws InternalErrorException {
        // Matches rows in exactly the given state, ordered by stbId ascending like the finder
        // above.
        QueryFilterEq stateFilter = new QueryFilterEq("state", stbUpgradeState);

        QuerySortBy sortByStbId = new QuerySortBy("stbId", QuerySortBy.ASC);
        List<QuerySortBy> sortBy = new ArrayList<QuerySortBy>();
        sortBy.add(sortByStbId);

        QueryCriteria queryCriteria = new QueryCriteria(stateFilter, sortBy);
        return findByCriteria(connection, queryCriteria);
    }
}
