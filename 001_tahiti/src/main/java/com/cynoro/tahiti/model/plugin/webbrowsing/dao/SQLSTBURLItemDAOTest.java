/*
 * JUnit tests for the STB URL item DAO, run on the connection from AbstractCommonTestingDAO.
 * customSetUp builds a generated room, an STB device from it and one URL item on that STB.
 * customTearDown removes the item and then the STB. The find tests compare stored rows with what
 * create returned. The removal tests make their own rows and prove deletion by expecting find to
 * throw InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.plugin.webbrowsing.dao;

import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.util.STBURLUtils;
import com.cynoro.tahiti.model.plugin.webbrowsing.to.STBURLItemTO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

public class SQLSTBURLItemDAOTest extends AbstractCommonTestingDAO {
		
	private STBURLItemTO defaultItem;
	private RoomTO defaultRoom;
	private DeviceTO defaultSTB;
	
	private SQLDeviceDAO sqlSTBDAO;
	private SQLSTBURLItemDAO sqlSTBURLItemDAO;
	
	public SQLSTBURLItemDAOTest() throws Exception {
		super();
		sqlSTBDAO = SQLDeviceDAOFactory.getDAO();
		sqlSTBURLItemDAO = SQLSTBURLItemDAOFactory.getDAO();
	}
	
	@Override
	protected void customSetUp() throws Exception {
		this.defaultRoom = STBURLUtils.generateRoom();
		this.defaultSTB = sqlSTBDAO.createCheckingDuplicates(getConnection(), 
			STBURLUtils.generateSTB(defaultRoom.getRoomId()));
		// The item is created last because it needs the id the STB received from
		// createCheckingDuplicates.
		defaultItem = sqlSTBURLItemDAO.create(getConnection(), STBURLUtils.generateItem(defaultSTB.getId()));
	}
	
	@Override
	protected void customTearDown() throws Exception {
		// Deletion runs in reverse creation order, so the item goes before the STB it refers to.
		sqlSTBURLItemDAO.remove(getConnection(), defaultItem.getId());
		sqlSTBDAO.remove(getConnection(), defaultSTB.getId());
		
	}
	
	/**
	 * Create is given an item with no id and must assign one; otherwise the remove and find below
	 * could not locate the row, and the expected exception would not come from find.
	 */
	@Test (expected = InstanceNotFoundException.class)
	public void testCreateNullItemId() throws Exception {
		STBURLItemTO newItem = STBURLUtils.generateItemNullItemId(defaultSTB.getId());
		newItem = sqlSTBURLItemDAO.create(getConnection(), newItem);
		sqlSTBURLItemDAO.remove(getConnection(), newItem.getId());
		sqlSTBURLItemDAO.find(getConnection(), newItem.getId());	
	}
	
    @Test
    public void testFindById() throws Exception {
    	STBURLItemTO returnedItem = sqlSTBURLItemDAO.find(getConnection(), defaultItem.getId());
    	// Relies on STBURLItemTO.equals to match the stored row with the object returned by
    	// create.
    	Assert.assertEquals(defaultItem, returnedItem);
    }
    
    @Test
    public void testFindBySTB() throws Exception {
    	List<STBURLItemTO> items = sqlSTBURLItemDAO.findBySTB(getConnection(), defaultSTB.getId());
    	// The fixture STB holds only the default item, so exactly one result is expected.
    	Assert.assertEquals(1, items.size());
    	Assert.assertEquals(items.get(0), defaultItem);
    }
	
    @Test (expected = InstanceNotFoundException.class)
    public void testRemove() throws Exception{
    	STBURLItemTO newItem = STBURLUtils.generateItem(defaultSTB.getId());
    	newItem = sqlSTBURLItemDAO.create(getConnection(), newItem);
    	sqlSTBURLItemDAO.remove(getConnection(), newItem.getId());
    	// The test passes only if this call throws; a successful find means the remove had no
    	// effect.
    	sqlSTBURLItemDAO.find(getConnection(), newItem.getId());    	
    }
    
    @Test (expected = InstanceNotFoundException.class)
    public void testRemoveBySTB() throws Exception {
    	// A separate STB is used so that removeBySTB leaves the default item in place for
    	// customTearDown to delete.
    	DeviceTO newSTB = STBURLUtils.generateSTB(this.defaultRoom.getRoomId());
    	try {
	    	newSTB = sqlSTBDAO.createCheckingDuplicates(getConnection(), newSTB);
	    	STBURLItemTO newItem = STBURLUtils.generateItem(newSTB.getId());
	    	newItem = sqlSTBURLItemDAO.create(getConnection(), newItem);
	    	sqlSTBURLItemDAO.removeBySTB(getConnection(), newSTB.getId());
	    	// The item is not removed by id, so this throws only if removeBySTB deleted it.
	    	sqlSTBURLItemDAO.find(getConnection(), newItem.getId());
    	} finally {
    		// Runs even after the expected exception, so the extra STB is deleted once its items
    		// are gone.
    		sqlSTBDAO.remove(getConnection(), newSTB.getId());
    	}
    }
}
