/*
 * Collects the ancestor chain of one preference menu option, walking parent ids one database
 * lookup at a time until an option with no parent is reached. The DAO comes from
 * SQLPreferenceMenuOptionDAOFactory, so tests can swap it. The result holds the immediate parent
 * first and the root last, and never includes the starting option itself. An unknown starting id
 * yields an empty list. A parent id that points to no row is reported as an
 * InternalErrorException.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.actions;

import com.cynoro.tahiti.model.plugin.preferencemenuoption.dao.SQLPreferenceMenuOptionDAO;
import com.cynoro.tahiti.model.plugin.preferencemenuoption.dao.SQLPreferenceMenuOptionDAOFactory;
import com.cynoro.tahiti.model.plugin.preferencemenuoption.to.PreferenceMenuOptionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Recursivity nesting, starting from hierarchical tree (nested set) children, up to hierarchical tree root
 * 
 */
public class FindParentsPreferenceMenuOptionsAction implements
        NonTransactionalPlainAction {

    /**
     * Id of the option whose ancestors are looked up; it is fixed at construction and read only by
     * execute.
     */
    private String preferenceMenuOptionId;

    /**
     * 
     * The CTOR from values
     * 
     * @param preferenceMenuOptionId
     */
    public FindParentsPreferenceMenuOptionsAction(String preferenceMenuOptionId) {
        this.preferenceMenuOptionId = preferenceMenuOptionId;
    }

    @Override
    public Object execute(DataConnection connection)
            throws InternalErrorException {
        SQLPreferenceMenuOptionDAO sqlPreferenceMenuOptionDAO = SQLPreferenceMenuOptionDAOFactory
                .getDAO();
        Collection<PreferenceMenuOptionTO> result = new ArrayList<PreferenceMenuOptionTO>();
        PreferenceMenuOptionTO tmp = null;
        try {
            // The starting option is fetched only to learn its parent id; it is not added to the
            // result.
            tmp = sqlPreferenceMenuOptionDAO.findById(
                    connection.getConnection(), preferenceMenuOptionId);
        } catch (InstanceNotFoundException e) {
            // A missing starting option is not an error here: the caller gets an empty list
            // instead of an exception.
            return new ArrayList<PreferenceMenuOptionTO>();
        }
        String preferenceMenuOptionParentId = tmp
                .getPreferenceMenuOptionParentId();
        // For example, with chain 1 -> 2 -> 3 -> null and start 1, the loop fetches 2 and then 3,
        // adds both, and stops when 3 reports a null parent, returning [2, 3].
        while (preferenceMenuOptionParentId != null) {
            try {
                PreferenceMenuOptionTO preferenceMenuOptionTO = sqlPreferenceMenuOptionDAO
                        .findById(connection.getConnection(),
                                preferenceMenuOptionParentId);
                result.add(preferenceMenuOptionTO);
                preferenceMenuOptionParentId = preferenceMenuOptionTO
                        .getPreferenceMenuOptionParentId();
            } catch (InstanceNotFoundException infe) {
                // Once the chain has started, a dangling parent reference means the stored tree is
                // inconsistent, so the not-found case is rethrown as an internal error rather than
                // ending the walk early.
                throw new InternalErrorException(infe);
            }
            
        }
        return result;
    }
}
