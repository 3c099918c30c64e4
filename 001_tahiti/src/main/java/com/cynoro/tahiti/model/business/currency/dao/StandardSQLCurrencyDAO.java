/*
 * Implements the currency DAO on the generic SQL DAO by adding visual-name uniqueness checks,
 * lookups by id list, visual name and default flag, and clearing of the default flag. Each method
 * takes the caller's Connection and passes it to inherited helpers such as findByAttrName,
 * findByCriteria, create and update. This class adds no fields of its own. Uniqueness checks run
 * as a separate query before the write, on the same connection.
 */
package com.cynoro.tahiti.model.business.currency.dao;

import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.dao.query.QueryFilterNe;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

/**
 * This DAO Implementation is a standard SQL DAO implementation.
 * 
 */

public class StandardSQLCurrencyDAO extends
        IGSQLGenericDAO<Long, CurrencyTO> implements
        SQLCurrencyDAO {

    /**
     * Basic constructor.
     */
    public StandardSQLCurrencyDAO() {

        // Hands CurrencyTO.class to the generic base, which the inherited create, update and find
        // methods work with.
        super(CurrencyTO.class);
    }

    /**
     * @see com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO#createCustom(java.sql.Connection,
     *      com.cynoro.tahiti.model.business.currency.to.CurrencyTO)
     */

    @Override
    public CurrencyTO createCustom(Connection connection, CurrencyTO currencyTO)
            throws DuplicateInstanceException, InternalErrorException {

        // Any stored row with the same visual name counts as a duplicate, whatever its id.
        Collection<CurrencyTO> result = this.findByAttrName(connection, "visualName",
                currencyTO.getVisualName());

        if (result.size() > 0)
            throw new DuplicateInstanceException(currencyTO.getVisualName(),
                    CurrencyTO.class.getName());

        // Only reached when no row matched; creating "EUR" twice makes the second call find one
        // row and throw before inserting.
        return super.create(connection, currencyTO);
    }

    /**
     * @see com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO#findByIds(java.sql.Connection,
     *      java.util.Collection)
     */
    @Override
    public Collection<CurrencyTO> findByIds(Connection connection,
            Collection<Long> currencyIds) throws InternalErrorException {

        // A Collection<Long> is not a Collection<Object> in Java, so the ids are copied one by one
        // into an Object collection for the IN filter.
        Collection<Object> paramValues = new ArrayList<Object>();
        for (Long currencyId : currencyIds)
            paramValues.add(currencyId);

        // Execute search
        return super.findByCriteria(connection, new QueryCriteria(new QueryFilterIn(
                "currencyId", paramValues)));
    }


    /**
     * @see com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO#findByVisualName(java.sql.Connection,
     *      java.lang.String)
     */
    @Override
    public CurrencyTO findByVisualName(Connection connection, String visualName)
            throws InstanceNotFoundException, InternalErrorException {

        Collection<CurrencyTO> currencyTOs = findByAttrName(connection, "visualName",
                visualName);

        // Check the result
        if (currencyTOs.size() <= 0) {
            throw new InstanceNotFoundException(visualName, CurrencyTO.class.getName());
        }
        // If several rows share the name, whichever the iterator yields first is returned.
        return currencyTOs.iterator().next();
    }

    /**
     * @see com.cynoro.tahiti.model.business.currency.dao.SQLCurrencyDAO#updateCustom(java.sql.Connection,
     *      com.cynoro.tahiti.model.business.currency.to.CurrencyTO)
     */
    @Override
    public void updateCustom(Connection connection, CurrencyTO currencyTO)
            throws DuplicateInstanceException, InstanceNotFoundException,
            InternalErrorException {

        // Find other currencies with the same visual name. The result size has to be 0.
        QueryFilterEq visualNameFilter = new QueryFilterEq("visualName", currencyTO
                .getVisualName());
        // Excluding the currency's own id lets an update keep its current name; updating id 7 to
        // "EUR" when only id 7 holds "EUR" finds no rows and passes.
        QueryFilterNe idFilter = new QueryFilterNe("currencyId", currencyTO
                .getCurrencyId());
        QueryFilterAnd andFilter = new QueryFilterAnd(new QueryFilter[] { visualNameFilter, idFilter });        
        QueryCriteria queryCriteria = new QueryCriteria(andFilter);
        
        Collection<CurrencyTO> result = this.findByCriteria(connection, queryCriteria);

        // Another row already holding the name stops the update before anything is written.
        if (result.size() > 0) {
            throw new DuplicateInstanceException(currencyTO.getVisualName(),
                    CurrencyTO.class.getName());
        }

        // Perform update
        super.update(connection, currencyTO);
    }

	@Override
	public CurrencyTO findDefaultCurrency(Connection connection)
			throws InstanceNotFoundException, InternalErrorException {

		// Matches rows whose defaultCurrency column is true; if several match, the first one found
		// is returned below.
		QueryFilterEq visualNameFilter = new QueryFilterEq("defaultCurrency", Boolean.TRUE);
		QueryCriteria queryCriteria = new QueryCriteria(visualNameFilter);
		Collection<CurrencyTO> result = this.findByCriteria(connection, queryCriteria);

        if (result.size() <= 0) {
            // Thrown with "default" as the key when no currency carries the flag.
            throw new InstanceNotFoundException("default", CurrencyTO.class.getName());
        }

        return result.iterator().next();
	}

	@Override
	public void unsetDefaultCurrency(Connection connection)
			throws InstanceNotFoundException, InternalErrorException {

		QueryFilterEq visualNameFilter = new QueryFilterEq("defaultCurrency", Boolean.TRUE);
		QueryCriteria queryCriteria = new QueryCriteria(visualNameFilter);
		Collection<CurrencyTO> result = this.findByCriteria(connection, queryCriteria);

        // A null or empty result skips the loop, so nothing is written.
        if ((result != null) && (result.size() > 0))
			for (CurrencyTO currencyTO : result) {
		        currencyTO.setDefaultCurrency(Boolean.FALSE);
		        // Each flagged currency is written back through a separate full update, with only
		        // the flag changed from what was read.
		        super.update(connection, currencyTO);
			}
	}


}
