/*
 * Creates a rules collection only after checking its validity interval. The finish time must not
 * come before the start time, and the interval must not overlap that of any stored collection.
 * Each stored collection is compared in turn, and the first conflict aborts with
 * OverlapTimeIntervalsException before anything is written. Returns null.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions;

import com.cynoro.tahiti.model.pricesrules.rulescollection.dao.SQLRulesCollectionDAO;
import com.cynoro.tahiti.model.pricesrules.rulescollection.dao.SQLRulesCollectionDAOFactory;
import com.cynoro.tahiti.model.pricesrules.rulescollection.to.RulesCollectionTO;
import com.cynoro.tahiti.model.util.exceptions.DatesNotValidException;
import com.cynoro.tahiti.model.util.exceptions.OverlapTimeIntervalsException;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Calendar;
import java.util.Collection;

public class CreateRulesCollectionAction 
	implements TransactionalPlainAction 
{

	private RulesCollectionTO rulesCollectionTO;
	
	public CreateRulesCollectionAction(RulesCollectionTO rulesCollectionTO) {
		super();
		this.rulesCollectionTO = rulesCollectionTO;
	}

    public Object execute(DataConnection dataConnection) 
    	throws DuplicateInstanceException, OverlapTimeIntervalsException,
    	DatesNotValidException, InternalErrorException {
    	
    	Calendar foundStartValidTime;
    	Calendar foundFinishValidTime;
    	Calendar startValidTime;
    	Calendar finishValidTime;
    	
    	// before is strict, so a collection whose start and finish are equal passes this check.
    	if (rulesCollectionTO.getFinishValidTime().before(
    			rulesCollectionTO.getStartValidTime()))
    	    throw new DatesNotValidException(rulesCollectionTO.getRulesCollectionName(),
    	    		rulesCollectionTO.getStartValidTime(),
    	    		rulesCollectionTO.getFinishValidTime());
	
    	SQLRulesCollectionDAO sqlRulesCollectionDAO =
    		SQLRulesCollectionDAOFactory.getDAO();
    	
    	// Every stored collection is checked, so the start-time ordering does not change the
    	// outcome.
    	Collection<RulesCollectionTO> rulesCollectionTOs =
    		sqlRulesCollectionDAO.findAllRulesCollectionsOrderByStartValidTime(
    				dataConnection.getConnection());
    	
    	for (RulesCollectionTO foundRulesCollectionTO : rulesCollectionTOs) {
    		
    		foundStartValidTime = foundRulesCollectionTO.getStartValidTime();
    		foundFinishValidTime = foundRulesCollectionTO.getFinishValidTime();
    		startValidTime = rulesCollectionTO.getStartValidTime();
    		finishValidTime = rulesCollectionTO.getFinishValidTime();
    		
        	// Continues only when the stored start and stored finish both lie strictly outside
        	// [start, finish] and the stored interval does not enclose the new one. Shared
        	// endpoints count as overlap. For a new interval of days 5 to 10: a stored interval of
        	// days 1 to 3 passes; 1 to 12 encloses the new one and throws; 6 to 8 lies inside it
        	// and throws.
        	if ((foundStartValidTime.before(startValidTime) ||
        		foundStartValidTime.after(finishValidTime) ) &&
        		(foundFinishValidTime.before(startValidTime) ||
        		foundFinishValidTime.after(finishValidTime) )&&
        		(!foundStartValidTime.before(startValidTime) ||
        		!foundFinishValidTime.after(finishValidTime)))
        			continue;
        	else
        		throw new OverlapTimeIntervalsException(rulesCollectionTO.getRulesCollectionName(),
           			foundRulesCollectionTO);
    	}
    	
    	// Reached only when no stored collection conflicts. The created TO is not returned.
    	sqlRulesCollectionDAO.create(dataConnection.getConnection(), rulesCollectionTO);
    	
    	return null;
	}

}
