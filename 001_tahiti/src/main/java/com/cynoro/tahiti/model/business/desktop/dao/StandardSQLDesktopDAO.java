/*
 * Stores desktops through the generic DAO and keeps each desktop's areas and items, handled by
 * their own DAOs, in step with it on the caller's connection. create saves the desktop row first,
 * then writes each area and item with that desktop's id. update saves the row and then replaces
 * all children. remove and removeAll delete the children before the desktop rows. findById loads
 * children with one query per kind. findAll and findByIds load them in one batch query per kind
 * and group the results by desktop id in fillComplexData.
 */
package com.cynoro.tahiti.model.business.desktop.dao;

import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
import com.cynoro.tahiti.model.business.desktoparea.dao.SQLDesktopAreaDAO;
import com.cynoro.tahiti.model.business.desktoparea.dao.SQLDesktopAreaDAOFactory;
import com.cynoro.tahiti.model.business.desktoparea.to.DesktopAreaTO;
import com.cynoro.tahiti.model.business.desktopitem.dao.SQLDesktopItemDAO;
import com.cynoro.tahiti.model.business.desktopitem.dao.SQLDesktopItemDAOFactory;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 *         This class implements <code>SQLDesktopDAO</code> interface.
 * 
 */
public class StandardSQLDesktopDAO extends IGSQLGenericDAO<Long, DesktopTO> implements SQLDesktopDAO {

    public StandardSQLDesktopDAO() {
        super(DesktopTO.class);
    }

    /**
     * The desktop is saved first because its id is needed as each child's desktop id. The caller's
     * area and item objects are changed in place by the setters. The returned desktop holds the
     * objects that the child DAOs return.
     */
    @Override
    public DesktopTO create(Connection connection, DesktopTO desktopTO) throws InternalErrorException {
        //Create desktop
        DesktopTO result = super.create(connection, desktopTO);
        
        //Create desktopAreas
        SQLDesktopAreaDAO sqlDesktopAreaDAO = SQLDesktopAreaDAOFactory.getDAO();
        Collection<DesktopAreaTO> createdDesktopAreaTOs = new ArrayList();
        for (DesktopAreaTO desktopAreaTO : desktopTO.getDesktopAreaTOs()){
            desktopAreaTO.setDesktopId(result.getId());
            createdDesktopAreaTOs.add(sqlDesktopAreaDAO.create(connection, desktopAreaTO)); 
        }
        result.setDesktopAreaTOs(createdDesktopAreaTOs);
        
        //Create desktopItems
        SQLDesktopItemDAO sqlDesktopItemDAO = SQLDesktopItemDAOFactory.getDAO();
        Collection<DesktopItemTO> createdDesktopItemTOs = new ArrayList();
        for (DesktopItemTO desktopItemTO : desktopTO.getDesktopItemTOs()){
            desktopItemTO.setDesktopId(result.getId());
            // Every item is stored with a null user desktop id, whatever the caller set.
            desktopItemTO.setUserDesktopId(null);
            createdDesktopItemTOs.add(sqlDesktopItemDAO.create(connection, desktopItemTO));
            
        }
        result.setDesktopItemTOs(createdDesktopItemTOs);
        return result;
    }
    
    
    /**
     * A missing id makes this throw InstanceNotFoundException, as the tests expect. The child
     * lookups are then run by desktop id.
     */
    @Override
    public DesktopTO findById(Connection connection, Long id) throws InstanceNotFoundException, InternalErrorException {
        //Find desktop
        DesktopTO result = super.findById(connection, id);

        //Find desktopAreas
        SQLDesktopAreaDAO sqlDesktopAreaDAO = SQLDesktopAreaDAOFactory.getDAO();
        Collection<DesktopAreaTO> desktopAreaTOs = sqlDesktopAreaDAO.findByDesktopId(connection, id);
        result.setDesktopAreaTOs(desktopAreaTOs);
        
        //Find desktopItems
        SQLDesktopItemDAO sqlDesktopItemDAO = SQLDesktopItemDAOFactory.getDAO();
        Collection<DesktopItemTO> desktopItemTOs = sqlDesktopItemDAO.findByDesktopId(connection, id);
        result.setDesktopItemTOs(desktopItemTOs);

        return result;
    }

    
    @Override
    public Collection<DesktopTO> findByIds(Connection connection, Collection<Long> ids) throws InternalErrorException {
        // The ids are copied into an Object collection because the IN filter takes untyped values.
        Collection<Object> paramValue = new ArrayList();
        for (Long id : ids){
            paramValue.add(id);
        }
        Collection<DesktopTO> result = super.findByCriteria(connection, new QueryCriteria(new QueryFilterIn("id", paramValue)));
        // Children are attached in bulk rather than with one query per desktop.
        return this.fillComplexData(connection, result);
    }
            
    @Override
    public Collection<DesktopTO> findAll(Connection connection) throws InternalErrorException {
        Collection<DesktopTO> result = super.findAll(connection);
        return this.fillComplexData(connection, result);
    }
            
            
            
    /**
     * If super.update throws for a missing desktop, no child is touched. Otherwise every stored
     * area and item of the desktop is deleted and the caller's collections are created again,
     * which can give them new ids. The passed desktopTO then holds the created children.
     */
    @Override
    public void update(Connection connection, DesktopTO desktopTO) throws InstanceNotFoundException, InternalErrorException {
        //Update desktop
        super.update(connection, desktopTO);

        //Update desktopAreas
        SQLDesktopAreaDAO sqlDesktopAreaDAO = SQLDesktopAreaDAOFactory.getDAO();
        sqlDesktopAreaDAO.removeByDesktopId(connection, desktopTO.getId());
        Collection<DesktopAreaTO> createdDesktopAreaTOs = new ArrayList();
        for (DesktopAreaTO desktopAreaTO : desktopTO.getDesktopAreaTOs()){
            desktopAreaTO.setDesktopId(desktopTO.getId());
            createdDesktopAreaTOs.add(sqlDesktopAreaDAO.create(connection, desktopAreaTO)); 
        }
        desktopTO.setDesktopAreaTOs(createdDesktopAreaTOs);

        //Update desktopItems
        SQLDesktopItemDAO sqlDesktopItemDAO = SQLDesktopItemDAOFactory.getDAO();
        sqlDesktopItemDAO.removeByDesktopId(connection, desktopTO.getId());
        Collection<DesktopItemTO> createdDesktopItemTOs = new ArrayList();
        for (DesktopItemTO desktopItemTO : desktopTO.getDesktopItemTOs()){
            desktopItemTO.setDesktopId(desktopTO.getId());
            desktopItemTO.setUserDesktopId(null);
            createdDesktopItemTOs.add(sqlDesktopItemDAO.create(connection, desktopItemTO));

        }
        desktopTO.setDesktopItemTOs(createdDesktopItemTOs);
    }
    
    
    @Override
    public void remove(Connection connection, Long id) throws InstanceNotFoundException, InternalErrorException {
        // Children are deleted before the desktop row, so no child is left referring to a removed
        // desktop. For a missing id the child deletes find nothing, and the exception comes from
        // super.remove.
        SQLDesktopAreaDAO sqlDesktopAreaDAO = SQLDesktopAreaDAOFactory.getDAO();
        sqlDesktopAreaDAO.removeByDesktopId(connection, id);
        SQLDesktopItemDAO sqlDesktopItemDAO = SQLDesktopItemDAOFactory.getDAO();
        sqlDesktopItemDAO.removeByDesktopId(connection, id);
        
        super.remove(connection, id);
    }
        
            
    @Override
    public void removeAll(Connection connection) throws InternalErrorException {
        // super.findAll is used because only the ids are needed here, and the overriding findAll
        // would first load every child.
        Collection<DesktopTO> desktopTOs = super.findAll(connection);
        SQLDesktopAreaDAO sqlDesktopAreaDAO = SQLDesktopAreaDAOFactory.getDAO();
        SQLDesktopItemDAO sqlDesktopItemDAO = SQLDesktopItemDAOFactory.getDAO();
        for (DesktopTO desktopTO : desktopTOs){
            sqlDesktopAreaDAO.removeByDesktopId(connection, desktopTO.getId());
            sqlDesktopItemDAO.removeByDesktopId(connection, desktopTO.getId());
        }
        
        super.removeAll(connection);
    }
            
    
    
    /**
     * Collects the distinct desktop ids and loads all areas and all items for them in two queries.
     * It groups each by desktop id and then sets each desktop's collections. A desktop with no
     * children gets a new empty list; for example, desktops 1 and 2 with areas only for 1 leave
     * desktop 2 with an empty area list. The given collection is changed in place and returned.
     */
    private Collection<DesktopTO> fillComplexData(Connection connection, Collection<DesktopTO> desktopTOs) throws InternalErrorException {
        SQLDesktopAreaDAO sqlDesktopAreaDAO = SQLDesktopAreaDAOFactory.getDAO();
        SQLDesktopItemDAO sqlDesktopItemDAO = SQLDesktopItemDAOFactory.getDAO();
        
        Collection<Long> desktopIds = new ArrayList();
        for (DesktopTO desktopTO: desktopTOs){
            // Duplicate ids are skipped, so each id is passed only once to the batch queries.
            if (!desktopIds.contains(desktopTO.getId())){
                desktopIds.add(desktopTO.getId());
            }
        }
        
        Collection<DesktopAreaTO> desktopAreaTOs = sqlDesktopAreaDAO.findByDesktopIds(connection, desktopIds);
        Map<Long, Collection<DesktopAreaTO>> desktopAreas = new HashMap();
        for (DesktopAreaTO desktopAreaTO : desktopAreaTOs){
            if (!desktopAreas.containsKey(desktopAreaTO.getDesktopId())){
                desktopAreas.put(desktopAreaTO.getDesktopId(), new ArrayList());
            }
            desktopAreas.get(desktopAreaTO.getDesktopId()).add(desktopAreaTO);
        }
        
        Collection<DesktopItemTO> desktopItemTOs = sqlDesktopItemDAO.findByDesktopIds(connection, desktopIds);
        Map<Long, Collection<DesktopItemTO>> desktopItems = new HashMap();
        for (DesktopItemTO desktopItemTO : desktopItemTOs){
            if (!desktopItems.containsKey(desktopItemTO.getDesktopId())){
                desktopItems.put(desktopItemTO.getDesktopId(), new ArrayList());
            }
            desktopItems.get(desktopItemTO.getDesktopId()).add(desktopItemTO);
        }
        
        for (DesktopTO desktopTO: desktopTOs){
            if (desktopAreas.containsKey(desktopTO.getId())){
                desktopTO.setDesktopAreaTOs(desktopAreas.get(desktopTO.getId()));
            } else {
                desktopTO.setDesktopAreaTOs(new ArrayList());
            }
            
            if (desktopItems.containsKey(desktopTO.getId())){
                desktopTO.setDesktopItemTOs(desktopItems.get(desktopTO.getId()));
            } else {
                desktopTO.setDesktopItemTOs(new ArrayList());
            }
        }
        
        return desktopTOs;
    }
}
