package com.cynoro.tahiti.model.business.userdesktop.dao;

import com.cynoro.tahiti.model.business.desktopitem.dao.SQLDesktopItemDAO;
import com.cynoro.tahiti.model.business.desktopitem.dao.SQLDesktopItemDAOFactory;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemTO;
import com.cynoro.tahiti.model.business.userdesktop.to.UserDesktopTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The base DAO maps only the desktop row. Each override adds the desktop items through
 * SQLDesktopItemDAO on the same connection the caller passed in.
 */
public class StandardSQLUserDesktopDAO extends IGSQLGenericDAO<Long, UserDesktopTO> implements SQLUserDesktopDAO {
    
    // -------------------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------------------
    
    public StandardSQLUserDesktopDAO() {
        // Tells the base DAO which TO class its rows map to.
        super(UserDesktopTO.class);
    }
    
    // -------------------------------------------------------------------------------------
    // Public methods
    // -------------------------------------------------------------------------------------
    
    /**
     * Override for cascade.
     * <br><br>{@inheritDoc}
     */
    @Override
    public UserDesktopTO create(Connection connection, UserDesktopTO userDesktopTO) throws InternalErrorException {
        
        // The parent row is created first, because every item needs its id as userDesktopId.
        UserDesktopTO result = super.create(connection, userDesktopTO);
        
        // Cascade DesktopItem
        SQLDesktopItemDAO sqlDesktopItemDAO = SQLDesktopItemDAOFactory.getDAO();
        
        Collection<DesktopItemTO> createdDesktopItemTOs = new ArrayList<DesktopItemTO>();
        // The caller's item objects are changed in place. The returned result holds the created
        // items, not these.
        for (DesktopItemTO desktopItemTO : userDesktopTO.getDesktopItemTOs()) {
            
            // Link desktopId to null and userDesktopId to result as we are creating sons = UserDesktop implementation
            desktopItemTO.setDesktopId(null);
            desktopItemTO.setUserDesktopId(result.getId());
            
            // If one item fails, the desktop and earlier items remain unless the caller rolls the
            // connection back.
            createdDesktopItemTOs.add(sqlDesktopItemDAO.create(connection, desktopItemTO));
        }
        
        // Link result with created desktopItems
        result.setDesktopItemTOs(createdDesktopItemTOs);
        
        return result;
    }
    
    /**
     * Override for cascade.
     * <br><br>{@inheritDoc}
     */
    @Override
    public UserDesktopTO findById(Connection connection, Long id) throws InstanceNotFoundException,
            InternalErrorException {
        
        // Temporary object obtained from internal query execute
        UserDesktopTO result = super.findById(connection, id);
        
        // Retrieve the specialized objects
        SQLDesktopItemDAO sqlDesktopItemDAO = SQLDesktopItemDAOFactory.getDAO();
        
        // findByUserDesktopId retrieves (specialized from DB) the proper DesktopItems enclosed and relationed
        // for a given UserDesktop-Implementations id
        Collection<DesktopItemTO> desktopItemTOs = sqlDesktopItemDAO.findByUserDesktopId(connection, id);
        
        // Reinject within the result the specialized instance
        result.setDesktopItemTOs(desktopItemTOs);
        
        // The items here are the subtype instances read from the database, not the plain ones from
        // the base query.
        return result;
    }
    
    @Override
    public List<UserDesktopTO> findByAccountId(Connection connection, Long accountId) throws InternalErrorException {
        
        List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
        // Desktops come back in ascending position order.
        querySortBy.add(new QuerySortBy("position", QuerySortBy.ASC));
        
        // Temporary userDesktopTOs obtained from internal query execute
        Collection<UserDesktopTO> userDesktopTOs = super.findByCriteria(connection, new QueryCriteria(new QueryFilterEq(
                "accountId", accountId), querySortBy));
        
        // Retrieve the specialized objects
        SQLDesktopItemDAO sqlDesktopItemDAO = SQLDesktopItemDAOFactory.getDAO();
        
        // findByUserDesktopId retrieves (specialized from DB) the proper DesktopItems enclosed and relationed
        // for a given UserDesktop-Implementations id
        List<UserDesktopTO> result = new ArrayList<UserDesktopTO>();
        // Costs one item query per desktop: 5 desktops take 6 queries in all.
        for (UserDesktopTO userDesktopTO : userDesktopTOs) {
            
            Collection<DesktopItemTO> desktopItemTOs = sqlDesktopItemDAO.findByUserDesktopId(connection,
                    userDesktopTO.getId());
            
            // Reinject within the result the specialized instance
            userDesktopTO.setDesktopItemTOs(desktopItemTOs);
            
            result.add(userDesktopTO);
        }
        
        return result;
    }
    
    /**
     * Override for cascade.
     * <br><br>{@inheritDoc}
     */
    @Override
    public Collection<UserDesktopTO> findAll(Connection connection) throws InternalErrorException {
        
        // Temporary Collection<UserDesktopTO> obtained from internal query execute
        Collection<UserDesktopTO> result = super.findAll(connection);
        
        // Retrieve the specialized objects
        SQLDesktopItemDAO sqlDesktopItemDAO = SQLDesktopItemDAOFactory.getDAO();
        
        // findByUserDesktopId retrieves (specialized from DB) the proper DesktopItems enclosed and relationed
        // for each respective UserDesktop-Implementations id
        for (UserDesktopTO userDesktopTO : result) {
            
            // As in findByAccountId, this makes one item query per desktop.
            Collection<DesktopItemTO> desktopItemTOs = sqlDesktopItemDAO.findByUserDesktopId(connection,
                    userDesktopTO.getId());
            
            // Reinject within the result the specialized instance
            userDesktopTO.setDesktopItemTOs(desktopItemTOs);
        }
        
        return result;
    }
    
    /**
     * Override for cascade.
     * <br><br>{@inheritDoc}
     */
    @Override
    public void update(Connection connection, UserDesktopTO userDesktopTO) throws InstanceNotFoundException,
            InternalErrorException {
        
        // Runs first, so a missing id throws before any item is deleted.
        super.update(connection, userDesktopTO);
        
        // It suffices with removing the old relations and create the new ones - recreate.
        
        // Cascade DesktopItem
        SQLDesktopItemDAO sqlDesktopItemDAO = SQLDesktopItemDAOFactory.getDAO();
        
        // First, remove the old desktop items of the desktop
        sqlDesktopItemDAO.removeByUserDesktopId(connection, userDesktopTO.getId());
        
        // Then, recreate the new elements.
        Collection<DesktopItemTO> createdDesktopItemTOs = new ArrayList<DesktopItemTO>();
        // Items are replaced wholesale: old rows are deleted and new ones created, so item ids
        // change on every update.
        for (DesktopItemTO desktopItemTO : userDesktopTO.getDesktopItemTOs()) {
            
            // Link desktopId to null and userDesktopId to result as we are creating sons = UserDesktop implementation
            desktopItemTO.setDesktopId(null);
            desktopItemTO.setUserDesktopId(userDesktopTO.getId());
            
            createdDesktopItemTOs.add(sqlDesktopItemDAO.create(connection, desktopItemTO));
        }
        
        // Link result with created desktopItems
        userDesktopTO.setDesktopItemTOs(createdDesktopItemTOs);
    }
    
    /**
     * Override for cascade.
     * <br><br>{@inheritDoc}
     */
    @Override
    public void remove(Connection connection, Long id) throws InstanceNotFoundException, InternalErrorException {
        
        // Manually remove cascade
        SQLDesktopItemDAO sqlDesktopItemDAO = SQLDesktopItemDAOFactory.getDAO();
        
        // Items are removed before their desktop so none is left pointing at a deleted desktop.
        // For a missing id this still runs before super.remove throws.
        sqlDesktopItemDAO.removeByUserDesktopId(connection, id);
        
        super.remove(connection, id);
    }
    
    /**
     * Removes the user desktops of the given account, cascading to their desktop items.
     * <br><br>{@inheritDoc}
     */
    @Override
    public void removeByAccountId(Connection connection, Long accountId) throws InternalErrorException {
        
        // Manually remove cascade
        Collection<UserDesktopTO> userDesktopTOs = super.findByAttrName(connection, "accountId", accountId);
        
        // Items of each matching desktop are removed before the desktop rows, as in remove.
        SQLDesktopItemDAO sqlDesktopItemDAO = SQLDesktopItemDAOFactory.getDAO();
        
        for (UserDesktopTO userDesktopTO : userDesktopTOs) {
            sqlDesktopItemDAO.removeByUserDesktopId(connection, userDesktopTO.getId());
        }
        
        try {
            // An account with no desktops makes the filter match nothing. That is not treated as
            // an error.
            super.removeByFilter(connection, new QueryFilterEq("accountId", accountId));
        } catch (InstanceNotFoundException e) {
            // NOTHING TO DO
        }
    }
    
    /**
     * Override for cascade.
     * <br><br>{@inheritDoc}
     */
    @Override
    public void removeAll(Connection connection) throws InternalErrorException {
        
        // Manually remove cascade
        Collection<UserDesktopTO> userDesktopTOs = super.findAll(connection);
        
        // Items are cleared per desktop before the base removeAll deletes every desktop row.
        SQLDesktopItemDAO sqlDesktopItemDAO = SQLDesktopItemDAOFactory.getDAO();
        
        for (UserDesktopTO userDesktopTO : userDesktopTOs) {
            sqlDesktopItemDAO.removeByUserDesktopId(connection, userDesktopTO.getId());
        }
        
        super.removeAll(connection);
    }
    
}
