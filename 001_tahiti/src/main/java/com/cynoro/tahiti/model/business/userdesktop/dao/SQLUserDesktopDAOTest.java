package com.cynoro.tahiti.model.business.userdesktop.dao;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemTO;
import com.cynoro.tahiti.model.business.userdesktop.to.UserDesktopTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.generator.Generators;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

/**
 * Every test ends with removeAll, and teardown repeats it. Desktop items go with their desktops,
 * so each test starts from an empty table.
 */
public class SQLUserDesktopDAOTest extends AbstractCommonTestingDAO {
    
    // -------------------------------------------------------------------------------------
    // Attributes
    // -------------------------------------------------------------------------------------
    
    /**
     * Data access object.
     */
    private SQLUserDesktopDAO sqlUserDesktopDAO = SQLUserDesktopDAOFactory.getDAO();
    
    // -------------------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------------------
    
    /**
     * @throws Exception
     * @see AbstractCommonTestingDAO#AbstractCommonTestingDAO()
     */
    public SQLUserDesktopDAOTest() throws Exception {
        super();
        // NOTHING TO DO
    }
    
    // -------------------------------------------------------------------------------------
    // AbstractCommonTestingDAO methods to override
    // -------------------------------------------------------------------------------------
    
    /**
     * No additional set up is required.
     * @throws Exception
     */
    @Override
    protected void customSetUp() throws Exception {
        // NOTHING TO DO
    }
    
    /**
     * Removes all user desktops and their desktop items.
     * @throws Exception
     */
    @Override
    protected void customTearDown() throws Exception {
        // We delete DesktopItem table implicitly and cascade
        sqlUserDesktopDAO.removeAll(getConnection());
    }
    
    // -------------------------------------------------------------------------------------
    // Tests
    // -------------------------------------------------------------------------------------    
    
    @Test
    public void testCreate() throws Exception {
        
        // The generated TO has no id of its own. It takes the created id before the equals
        // comparison.
        UserDesktopTO userDesktopTO = Generators.generateUserDesktopTO();
        
        // Create
        UserDesktopTO createdUserDesktopTO = sqlUserDesktopDAO.create(getConnection(), userDesktopTO);
        
        // Fill in id for userDesktopTO in order to compare equals
        userDesktopTO.setId(createdUserDesktopTO.getId());
        
        // Find by id
        UserDesktopTO foundUserDesktopTO = sqlUserDesktopDAO.findById(getConnection(), userDesktopTO.getId());
        
        // Check sizes are equal
        Assert.assertEquals(foundUserDesktopTO.getDesktopItemTOs().size(), userDesktopTO.getDesktopItemTOs().size());
        
        // As the to classes are not specialized, but the desktopItemTOs enclosed are the way we retrieve them,
        // that is being assign the proper type (temporary), the equals already performs a check on the proper
        // types
        userDesktopTO.setDesktopItemTOs(foundUserDesktopTO.getDesktopItemTOs());
        
        // Check-reload
        Assert.assertEquals(userDesktopTO, foundUserDesktopTO);
        
        // Purge reference - we must delete the cascade without dependencies
        sqlUserDesktopDAO.removeAll(getConnection());
    }
    
    /**
     * Repeats testCreate's round trip. Here the focus is that findById returns the desktop
     * together with all its items.
     */
    @Test
    public void testFindById() throws Exception {
        
        UserDesktopTO userDesktopTO = Generators.generateUserDesktopTO();
        
        // Create
        UserDesktopTO createdUserDesktopTO = sqlUserDesktopDAO.create(getConnection(), userDesktopTO);
        
        // Fill in id for userDesktopTO in order to compare equals
        userDesktopTO.setId(createdUserDesktopTO.getId());
        
        // Find by id
        UserDesktopTO foundUserDesktopTO = sqlUserDesktopDAO.findById(getConnection(), userDesktopTO.getId());
        
        // Check sizes are equal
        Assert.assertEquals(foundUserDesktopTO.getDesktopItemTOs().size(), userDesktopTO.getDesktopItemTOs().size());
        
        // As the to classes are not specialized, but the desktopItemTOs enclosed are the way we retrieve them,
        // that is being assign the proper type (temporary), the equals already performs a check on the proper
        // types
        userDesktopTO.setDesktopItemTOs(foundUserDesktopTO.getDesktopItemTOs());
        
        Assert.assertEquals(userDesktopTO, foundUserDesktopTO);
        
        // Purge reference - we must delete the cascade without dependencies
        sqlUserDesktopDAO.removeAll(getConnection());
    }
    
    @Test(expected = InstanceNotFoundException.class)
    public void testFindByIdNotFound() throws Exception {
        
        // A missing row must raise InstanceNotFoundException, not return null.
        sqlUserDesktopDAO.findById(getConnection(), new Long(1000));
    }
    
    @Test
    public void testFindAll() throws Exception {
        
        // Expecting exactly n = 10 rows back only holds because teardown left the table empty.
        int n = 10;
        List<UserDesktopTO> createdUserDesktopTOs = new ArrayList<UserDesktopTO>();
        
        for (int j = 0; j < n; j++) {
            
            UserDesktopTO userDesktopTO = Generators.generateUserDesktopTO();
            
            // Create
            UserDesktopTO createdUserDesktopTO = sqlUserDesktopDAO.create(getConnection(), userDesktopTO);
            
            // Fill in id for userDesktopTO in order to compare equals
            userDesktopTO.setId(createdUserDesktopTO.getId());
            
            createdUserDesktopTOs.add(userDesktopTO);
        }
        
        // We iterate through the list of generated userDesktops and store them into a hash by id, with a
        // reference to the list of enclosed desktopItems
        Map<Long, Collection<DesktopItemTO>> desktopItemsByDesktop = new HashMap<Long, Collection<DesktopItemTO>>();
        // findAll gives no order, so expected item counts are looked up by id rather than by
        // position.
        for (UserDesktopTO userDesktopTO : createdUserDesktopTOs) {
            desktopItemsByDesktop.put(userDesktopTO.getId(), userDesktopTO.getDesktopItemTOs());
        }
        
        Collection<UserDesktopTO> foundUserDesktopTOs = sqlUserDesktopDAO.findAll(getConnection());
        
        // Only desktops created in this test exist, so the count must be exactly n.
        Assert.assertEquals(n, foundUserDesktopTOs.size());
        
        // Compares both UserDesktopTOs
        for (UserDesktopTO desktopTO : foundUserDesktopTOs) {
            
            // Check sizes
            Assert.assertEquals(desktopTO.getDesktopItemTOs().size(),
                    desktopItemsByDesktop.get(desktopTO.getId()).size());
            
            // Check desktopItems -> They must be the specialization required. We test that by verifying the simple
            // class is differente from DesktopItemTO
            for (DesktopItemTO desktopItemTO : desktopTO.getDesktopItemTOs()) {
                
                // Only an object whose class is named exactly DesktopItemTO fails. Any subclass
                // passes.
                if (desktopItemTO.getClass().getSimpleName().equals("DesktopItemTO")) {
                    Assert.fail("Detected instance of DesktopItemTO instead of a proper DesktopItem-subType instance");
                }
            }
            
        }
        
        // Purge reference - we must delete the cascade without dependencies
        sqlUserDesktopDAO.removeAll(getConnection());
    }
    
    @Test
    public void testUpdate() throws Exception {
        
        UserDesktopTO userDesktopTO = Generators.generateUserDesktopTO();
        
        // Create
        UserDesktopTO createdUserDesktopTO = sqlUserDesktopDAO.create(getConnection(), userDesktopTO);
        
        // Generate a simple userDesktopTO in order to fill in the same id of the previously created element -not
        // restricted
        UserDesktopTO newUserDesktopTO = Generators.generateUserDesktopTO();
        // The fresh TO takes the existing id, so update overwrites that row and replaces its
        // items.
        newUserDesktopTO.setId(createdUserDesktopTO.getId());
        
        // Update
        sqlUserDesktopDAO.update(getConnection(), newUserDesktopTO);
        
        // Find by id
        UserDesktopTO foundUserDesktopTO = sqlUserDesktopDAO.findById(getConnection(), createdUserDesktopTO.getId());
        
        // Check sizes are equal
        Assert.assertEquals(foundUserDesktopTO.getDesktopItemTOs().size(),
                newUserDesktopTO.getDesktopItemTOs().size());
        
        // As the to classes are not specialized, but the desktopItemTOs enclosed are the way we retrieve them,
        // that is being assign the proper type (temporary), the equals already performs a check on the proper
        // types
        newUserDesktopTO.setDesktopItemTOs(foundUserDesktopTO.getDesktopItemTOs());
        
        // Check
        Assert.assertEquals(newUserDesktopTO, foundUserDesktopTO);
        
        // Purge reference - we must delete the cascade without dependencies
        sqlUserDesktopDAO.removeAll(getConnection());
    }
    
    @Test(expected = InstanceNotFoundException.class)
    public void testUpdateNotFound() throws Exception {
        
        // This desktop was never created, so update should find no row and throw.
        UserDesktopTO userDesktopTO = Generators.generateUserDesktopTO();
        
        // Updates a non-existing id
        sqlUserDesktopDAO.update(getConnection(), userDesktopTO);
    }
    
    /**
     * Removal must delete the desktop's items as well. Otherwise findById would still find the row
     * or the items would be left behind.
     */
    @Test
    public void testRemove() throws Exception {
        
        UserDesktopTO userDesktopTO = Generators.generateUserDesktopTO();
        
        // Create
        UserDesktopTO createdUserDesktopTO = sqlUserDesktopDAO.create(getConnection(), userDesktopTO);
        
        sqlUserDesktopDAO.remove(getConnection(), createdUserDesktopTO.getId());
        
        // Check
        try {
            sqlUserDesktopDAO.findById(getConnection(), createdUserDesktopTO.getId());
            // Reached only if the removed desktop can still be found.
            Assert.fail();
        } catch (InstanceNotFoundException infe) {
            // A no-op assertion that marks the expected path.
            Assert.assertTrue(true);
        }
    }
    
    /**
     * The item removal runs first. The exception is expected from the removal of the desktop row
     * itself.
     */
    @Test(expected = InstanceNotFoundException.class)
    public void tesRemoveNotFound() throws Exception {
        
        sqlUserDesktopDAO.remove(getConnection(), new Long(1000));
    }
    
    @Test
    public void testRemoveAll() throws Exception {
        
        int n = 10;
        List<UserDesktopTO> createdUserDesktopTOs = new ArrayList<UserDesktopTO>();
        
        for (int j = 0; j < n; j++) {
            
            UserDesktopTO userDesktopTO = Generators.generateUserDesktopTO();
            
            // Create
            UserDesktopTO createdUserDesktopTO = sqlUserDesktopDAO.create(getConnection(), userDesktopTO);
            
            createdUserDesktopTOs.add(createdUserDesktopTO);
        }
        
        // All 10 desktops and their items must go, leaving findAll empty.
        sqlUserDesktopDAO.removeAll(getConnection());
        
        // Check
        Collection<UserDesktopTO> foundUserDesktopTOs = sqlUserDesktopDAO.findAll(getConnection());
        
        // All UserDesktopTOs created must not exist on the DB
        Assert.assertEquals(0, foundUserDesktopTOs.size());
        
        // Purge reference - we must delete the cascade without dependencies
        sqlUserDesktopDAO.removeAll(getConnection());
    }
    
}
