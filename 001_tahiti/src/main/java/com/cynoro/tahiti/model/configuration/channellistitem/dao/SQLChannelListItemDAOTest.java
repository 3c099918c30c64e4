/*
 * Exercises the SQL DAO for channel list items against a database reached through getConnection()
 * from AbstractCommonTestingDAO. The constructor first stores a channel data row and then a
 * channel list, because every item refers to both by id. customSetUp then inserts one item with
 * channel number 0 into that list before each test. customTearDown deletes every item of the list
 * afterwards, so each test starts from that single item. Tests add a second item with channel
 * number 1 and then check creation, lookup, existence by channel number and removal, either by
 * item id or by whole list.
 */
package com.cynoro.tahiti.model.configuration.channellistitem.dao;

import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRPauseSupportType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRStartOverSupportType;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.channellistitem.to.ChannelListItemTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

public class SQLChannelListItemDAOTest extends AbstractCommonTestingDAO
{
	/**
	 * Shared by all instances; its values make the channel data id, its identifier and the list
	 * name differ between instances, so rows stored by different instances do not clash.
	 */
	private static Random rand = new Random();
	
    private ChannelDataTO defaultChannelDataTO;
    
    /**
     * Initialised with the field, before the constructor body runs, so it is ready when the
     * constructor stores the channel data.
     */
    private SQLChannelDataDAO sqlChannelDataDAO = 
	    SQLChannelDataDAOFactory.getDAO();
    
    private SQLChannelListDAO sqlChannelListDAO; 
    
    private SQLChannelListItemDAO sqlChannelListItemDAO;
    
    private ChannelListTO defaultChannelListTO;
    
    private ChannelListItemTO defaultChannelListItemTO;
    
    public SQLChannelListItemDAOTest() throws Exception
    {
    	Collection<ChannelCategoryTO> channelCategoryTOs = 
    	    new ArrayList<ChannelCategoryTO>();
    	
    	Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = 
    	    new ArrayList<ChannelDataPlayInfoTO>();
    	
    	// The category and play-info collections are left empty, so the row carries only the
    	// scalar values given here; the id and the "ID-" identifier come from the shared random
    	// source.
    	defaultChannelDataTO = new ChannelDataTO(new Long(rand.nextLong()), 
	        new StringBuilder("ID-").append(Math.abs(rand.nextLong())).toString(), "",
	        "", "", "", "", "", "", null, true, "", 
	        NetPVRPauseSupportType.NOT_ALLOW, "", new Integer(0), 
	        new Integer(0), NetPVRStartOverSupportType.DEACTIVATE, 
	        new Integer(0), new Integer(0), "", new Integer(69),
	        new Integer(6969), new Integer(60), new Integer(7070),
	        false, null, ChannelAccessType.getDefault(), 
	        channelCategoryTOs, new Integer(rand.nextInt()), null,
	        channelDataPlayInfoTOs);
    	
	    // Must run before customSetUp, since the item created there refers to this row through
	    // defaultChannelDataTO.getId().
	    sqlChannelDataDAO.create(getConnection(), defaultChannelDataTO);
	    
	    sqlChannelListDAO = 
	        SQLChannelListDAOFactory.getDAO();
	    
	    // The list is built with id -1, and the object returned by create is kept; all later code
	    // takes the list id from that returned object, never from the -1.
	    defaultChannelListTO = sqlChannelListDAO.create(
	    	getConnection(),
	        new ChannelListTO(
	        	new Long(-1),
	        	new StringBuilder("DEFAULT-").append(
	        		Math.abs(rand.nextLong())).toString(),
	            ChannelDataType.VIDEO));
	    
	    sqlChannelListItemDAO =
	        SQLChannelListItemDAOFactory.getDAO();
	    
    }
    
    @Override
    protected void customSetUp() throws Exception
    {
        // Keeps the object returned by create, with its stored id, so that find and contains in
        // the tests can compare it field by field. Channel number 0 is the number the existence
        // test looks up.
        defaultChannelListItemTO = sqlChannelListItemDAO.create(
        	getConnection(),
            new ChannelListItemTO(
            	new Long(-1), 
            	defaultChannelListTO.getId(), 
            	defaultChannelDataTO.getId(), 
            	0, true));
    }
    
    @Override
    protected void customTearDown() throws Exception
    {
    	// Removes every item of the list, including those a test added with channel number 1, so
    	// the next test can use number 1 again without a duplicate.
    	sqlChannelListItemDAO.removeByChannelListId(
    		getConnection(),
    		defaultChannelListTO.getId());
    }
    
    @Test
    public void testCreate() throws Exception
    {
        // Number 1 differs from the 0 used in customSetUp, so this insert does not collide; the
        // test passes if create throws nothing.
        ChannelListItemTO channelListItemTO = 
            new ChannelListItemTO(
            	new Long(-1), defaultChannelListTO.getId(),
            	defaultChannelDataTO.getId(), 1, true);
        
        sqlChannelListItemDAO.create(getConnection(), channelListItemTO);
    }
    
    @Test(expected=DuplicateInstanceException.class)
    public void testCreateDuplicateChannelNumber() throws Exception
    {
        // Stores the customSetUp item again, with the same list and channel number 0, which must
        // raise DuplicateInstanceException.
        sqlChannelListItemDAO.create(getConnection(), defaultChannelListItemTO);
    }
    
    @Test
    public void testFind() throws Exception
    {
        ChannelListItemTO foundChannelListItemTO = 
            sqlChannelListItemDAO.find(
            	getConnection(), 
            	defaultChannelListItemTO.getId());
        
        // Passes only if all five fields match, because ChannelListItemTO.equals compares id, list
        // id, channel id, channel number and visibility.
        Assert.assertEquals(
        	defaultChannelListItemTO, 
        	foundChannelListItemTO);
    }
    
    @Test(expected=InstanceNotFoundException.class)
    public void testFindNonExistentId() throws Exception
    {
        ChannelListItemTO foundChannelListItemTO = 
            sqlChannelListItemDAO.find(
            	getConnection(), 
            	new Long(-1));
        
        // Not reached when the test passes, because find with id -1 must already have thrown
        // InstanceNotFoundException.
        Assert.assertEquals(
        	defaultChannelListItemTO, 
        	foundChannelListItemTO);
    }
    
    @Test
    public void testFindByChannelListId() throws Exception
    {
    	ChannelListItemTO channelListItemTO = 
    	    new ChannelListItemTO(
    	    	new Long(-1),
    	    	defaultChannelListTO.getId(),
    	    	defaultChannelDataTO.getId(), 1, false);
    	
    	channelListItemTO = sqlChannelListItemDAO.create(
    			getConnection(), channelListItemTO);
    	
    	Collection<ChannelListItemTO> allChannelListItemTOs =
    		sqlChannelListItemDAO.findByChannelListId(
    			getConnection(), 
    			defaultChannelListTO.getId());
    	
    	// The two items are the one from customSetUp (number 0) and the one just created (number
    	// 1).
    	Assert.assertEquals(2, allChannelListItemTOs.size());
    	
    	Assert.assertTrue(allChannelListItemTOs.contains(
    		defaultChannelListItemTO));
    	
    	Assert.assertTrue(allChannelListItemTOs.contains(channelListItemTO));
    }
    
    @Test
    public void testExistsByChannelNumberAndChannelListId() 
    	throws Exception
    {
    	// Channel number 0 was stored in this list by customSetUp, so the lookup must report true.
    	boolean result = sqlChannelListItemDAO.
    		existsByChannelNumberAndChannelListId(
    			getConnection(),
	            defaultChannelListItemTO.getChannelNumber(), 
	            defaultChannelListTO.getId());
    	
    	Assert.assertTrue(result);
    }
    
    @Test
    public void testExistsByChannelNumberAndChannelListIdNonExistent() 
    	throws Exception
    {
    	// No item is ever created with channel number -1, so the lookup must report false.
    	boolean result = sqlChannelListItemDAO.
    		existsByChannelNumberAndChannelListId(
    			getConnection(),
    			-1, defaultChannelListTO.getId());
    	
    	Assert.assertFalse(result);
    }
    
    @Test
    public void testRemove() throws Exception
    {
    	ChannelListItemTO channelListItemTO =
    	    new ChannelListItemTO(
    	    	new Long(-1), defaultChannelListTO.getId(),
    	        defaultChannelDataTO.getId(), 1, true);
    	
    	channelListItemTO = sqlChannelListItemDAO.create(
    			getConnection(), channelListItemTO);
    	
    	sqlChannelListItemDAO.remove(
    		getConnection(), channelListItemTO.getId());
    	
    	Collection<ChannelListItemTO> channelListItemTOs =
    		sqlChannelListItemDAO.findByChannelListId(
    			getConnection(), defaultChannelListTO.getId());
    	
    	// contains relies on equals, so this passes only if no item with all the same fields is
    	// left in the list.
    	Assert.assertFalse(channelListItemTOs.contains(
    		channelListItemTO));
    }
    
    @Test(expected=InstanceNotFoundException.class)
    public void testRemoveNonExistentId() throws Exception
    {
    	sqlChannelListItemDAO.remove(getConnection(), new Long(-1));
    }
    
    @Test
    public void testRemoveByChannelListId() throws Exception
    {
    	ChannelListItemTO channelListItemTO = 
    	    new ChannelListItemTO(
    	    	new Long(-1), defaultChannelListTO.getId(),
    	    	defaultChannelDataTO.getId(), 1, true);
    	
    	channelListItemTO = sqlChannelListItemDAO.create(
    			getConnection(), channelListItemTO);
    	
    	sqlChannelListItemDAO.removeByChannelListId(
    		getConnection(), defaultChannelListTO.getId());
    	
    	Collection<ChannelListItemTO> channelListItemTOs = 
    	    sqlChannelListItemDAO.findByChannelListId(
    	    	getConnection(), defaultChannelListTO.getId());
    	
    	// Both the customSetUp item and the new one belong to the list, so none may remain after
    	// the bulk delete.
    	Assert.assertTrue(channelListItemTOs.isEmpty());
    }
}
