/*
 * JUnit tests for the STB URL item language DAO, run on the connection from
 * AbstractCommonTestingDAO. customSetUp builds a chain: an STB from a generated room, one URL item
 * on that STB, and one language entry on that item. customTearDown deletes the chain in reverse
 * order. The find tests compare stored rows with what create returned. The removal tests make
 * their own rows and expect find to throw InstanceNotFoundException afterwards. The last test
 * checks that an empty code string comes back unchanged.
 */
package com.cynoro.tahiti.model.plugin.webbrowsing.dao;

import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.util.STBURLUtils;
import com.cynoro.tahiti.model.plugin.webbrowsing.to.STBURLItemLangTO;
import com.cynoro.tahiti.model.plugin.webbrowsing.to.STBURLItemTO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.Collection;

import junit.framework.Assert;

import org.junit.Test;

public class SQLSTBURLItemLangDAOTest extends AbstractCommonTestingDAO {
		
	private STBURLItemLangTO defaultItemLang;
	private STBURLItemTO defaultItem;
	private RoomTO defaultRoom;
	private DeviceTO defaultSTB;
	
	private SQLDeviceDAO sqlSTBDAO;
	private SQLSTBURLItemLangDAO sqlSTBURLItemLangDAO;
	private SQLSTBURLItemDAO sqlSTBURLItemDAO;
	
	public SQLSTBURLItemLangDAOTest() throws Exception {
		super();
		sqlSTBDAO = SQLDeviceDAOFactory.getDAO();
		sqlSTBURLItemLangDAO = SQLSTBURLItemLangDAOFactory.getDAO();
		sqlSTBURLItemDAO = SQLSTBURLItemDAOFactory.getDAO();
	}
	
	@Override
	protected void customSetUp() throws Exception {
		this.defaultRoom = STBURLUtils.generateRoom();
		this.defaultSTB = sqlSTBDAO.createCheckingDuplicates(getConnection(), 
			STBURLUtils.generateSTB(defaultRoom.getRoomId()));
		// Each step uses the id produced by the step before it, so this order cannot change.
		defaultItem = sqlSTBURLItemDAO.create(getConnection(), STBURLUtils.generateItem(defaultSTB.getId()));
		defaultItemLang = sqlSTBURLItemLangDAO.create(getConnection(), 
			STBURLUtils.generateItemLang(defaultItem.getId()));
	}
	
	@Override
	protected void customTearDown() throws Exception {
		// Reverse of setup: the language entry, then its item, then the STB.
		sqlSTBURLItemLangDAO.remove(getConnection(), defaultItemLang.getId());
		sqlSTBURLItemDAO.remove(getConnection(), defaultItem.getId());
		sqlSTBDAO.remove(getConnection(), defaultSTB.getId());
		
	}	
	
    @Test
    public void testFindById() throws Exception {
    	STBURLItemLangTO returnedItemLang = sqlSTBURLItemLangDAO.find(getConnection(), defaultItemLang.getId());
    	// Relies on STBURLItemLangTO.equals to match the stored row with the object returned by
    	// create.
    	Assert.assertEquals(defaultItemLang, returnedItemLang);
    }
    
    @Test
    public void testFindByItem() throws Exception {
    	Collection<STBURLItemLangTO> itemLangs = sqlSTBURLItemLangDAO.findByItem(getConnection(), defaultItem.getId());
    	// The default item has only the fixture language entry, so the collection must hold
    	// exactly one element.
    	Assert.assertEquals(1, itemLangs.size());
    	Assert.assertEquals(itemLangs.iterator().next(), defaultItemLang);
    }
	
    @Test (expected = InstanceNotFoundException.class)
    public void testRemove() throws Exception{
    	STBURLItemLangTO newItemLang = STBURLUtils.generateItemLang(defaultItem.getId());
    	newItemLang = sqlSTBURLItemLangDAO.create(getConnection(), newItemLang);
    	sqlSTBURLItemLangDAO.remove(getConnection(), newItemLang.getId());
    	// The test passes only if this call throws, which shows the row is gone.
    	sqlSTBURLItemLangDAO.find(getConnection(), newItemLang.getId());    	
    }
    
    @Test (expected = InstanceNotFoundException.class)
    public void testRemoveByItem() throws Exception {
    	// A separate item is used so that removeByItem leaves the default language entry for
    	// customTearDown.
    	STBURLItemTO newItem = STBURLUtils.generateItem(this.defaultSTB.getId());
    	try {
    		newItem = sqlSTBURLItemDAO.create(getConnection(), newItem);
    		STBURLItemLangTO newItemLang = STBURLUtils.generateItemLang(newItem.getId());
	    	newItemLang = sqlSTBURLItemLangDAO.create(getConnection(), newItemLang);
	    	sqlSTBURLItemLangDAO.removeByItem(getConnection(), newItem.getId());
	    	// The entry was never removed by id, so this throws only if removeByItem deleted it.
	    	sqlSTBURLItemLangDAO.find(getConnection(), newItemLang.getId());
    	} finally {
    		// Runs even after the expected exception, so the extra item is removed once its
    		// languages are gone.
    		sqlSTBURLItemDAO.remove(getConnection(), newItem.getId());
    	}    	
    }
    
    @Test
    public void testCreateEmptyCode() throws Exception {
    	String emptyCode = "";
    	// A null id lets create assign one; the code is the empty string under test.
    	STBURLItemLangTO itemLangTO = new STBURLItemLangTO(null, defaultItem.getId(), "", "empty code value");
    	itemLangTO = sqlSTBURLItemLangDAO.create(getConnection(), itemLangTO);
    	
    	STBURLItemLangTO createdItemLangTO = sqlSTBURLItemLangDAO.find(getConnection(), itemLangTO.getId());
    	// Fails if the database stores the empty string as null or if find maps it to null.
    	Assert.assertEquals("", createdItemLangTO.getCode());
    	
    	// Cleanup is done here because customTearDown knows only the fixture rows.
    	sqlSTBURLItemLangDAO.remove(getConnection(), itemLangTO.getId());
    }
    
    

}
