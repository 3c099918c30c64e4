/*
 * Integration test that runs the shared factory delegate against the real DAOs. Before each test
 * it inserts a room, then an STB device in that room, then a random URL config for that device.
 * After each test it removes them in reverse order. Tests that need a fresh STB create their own
 * device in the default room and delete it in a finally block, so no row outlives the test.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.delegate;

import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAO;
import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAOFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLConfigTO;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.util.STBURLUtils;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;

import org.junit.Assert;
import org.junit.Test;

public class PluginsConfigFacadeDelegateTest extends AbstractCommonTestingDAO {
	
	private RoomTO defaultRoom;
	private DeviceTO defaultSTB;
	private STBURLConfigTO defaultConfigTO;
	
	/**
	 * These fields are initialised when each test instance is built, before customSetUp runs.
	 */
	private SQLRoomDAO sqlRoomDAO = SQLRoomDAOFactory.getDAO();
	private MappingFacadeDelegate mappingFacade = MappingFacadeDelegateFactory.getDelegate();
	/**
	 * The factory delegate is the caching one, so these tests go through the cache as well as the
	 * plain actions.
	 */
	private PluginsConfigFacadeDelegate pluginsConfigFacade = PluginsConfigFacadeDelegateFactory.getDelegate();
	
	public PluginsConfigFacadeDelegateTest() throws Exception {
		
	}
	
	@Override
	protected void customSetUp() throws Exception {
		this.defaultRoom = STBURLUtils.generateRoom();
		// The room must exist first because the generated STB refers to its room id.
		this.sqlRoomDAO.create(this.getConnection(), this.defaultRoom);
		this.defaultSTB = this.mappingFacade.createDevice(STBURLUtils.generateSTB(this.defaultRoom.getRoomId()));
		
		this.defaultConfigTO = STBURLUtils.randSTBURLConfig(this.defaultSTB.getId());
		// The returned TO replaces the random one, so testFindByStbId compares against exactly
		// what the facade reported as created.
		this.defaultConfigTO = this.pluginsConfigFacade.createSTBURLConfig(defaultConfigTO);
	}

	@Override
	protected void customTearDown() throws Exception {
		// The config goes first: the delete action looks up the device and would fail once the
		// device is gone. The device, in turn, refers to the room, which is removed last.
		this.pluginsConfigFacade.deleteSTBURLConfig(this.defaultSTB.getId());
		
		this.mappingFacade.deleteDevice(this.defaultSTB.getId());
		this.sqlRoomDAO.remove(this.getConnection(), this.defaultRoom.getRoomId());
	}
	
	@Test
	public void testFindByStbId() throws Exception {
		STBURLConfigTO returnedConfigTO = this.pluginsConfigFacade.findSTBURLConfig(this.defaultSTB.getId());
		Assert.assertEquals(this.defaultConfigTO, returnedConfigTO);
	}
	
	/**
	 * The exception raised in the try still escapes after the finally has deleted the extra
	 * device, and that is what the expected attribute checks.
	 */
	@Test(expected = DuplicateInstanceException.class) 
	public void testCreateDuplicateNodeId() throws Exception {
		DeviceTO stbTO = null;
		try {
			stbTO = this.mappingFacade.createDevice(STBURLUtils.generateSTB(this.defaultRoom.getRoomId()));
			
			// CreateSTBURLConfigAction raises DuplicateInstanceException when an id name is met
			// twice while walking the config tree, and the test expects this config to trigger it.
			STBURLConfigTO dupConfigTO = STBURLUtils.randDuplicatedIdSTBURLConfig(stbTO.getId());
			this.pluginsConfigFacade.createSTBURLConfig(dupConfigTO);
		} finally {
			this.mappingFacade.deleteDevice(stbTO.getId());
		}
	}
	
	@Test
	public void testCreateEmptyLangCode() throws Exception {
		DeviceTO stbTO = null;
		try {
			stbTO = this.mappingFacade.createDevice(STBURLUtils.generateSTB(this.defaultRoom.getRoomId()));
			
			STBURLConfigTO configTO = STBURLUtils.randSTBURLConfigEmptyLangCode(stbTO.getId());
			// Equality here is that of STBURLConfigTO, so the test shows that an empty language
			// code round-trips through create unchanged.
			STBURLConfigTO createdConfigTO = this.pluginsConfigFacade.createSTBURLConfig(configTO);
			Assert.assertEquals(configTO, createdConfigTO);
			
			// The config is deleted before the finally block removes the device, for the same
			// ordering reason as in customTearDown.
			this.pluginsConfigFacade.deleteSTBURLConfig(stbTO.getId());
		} finally {
			this.mappingFacade.deleteDevice(stbTO.getId());
		}
	}
	
	@Test
	public void testUpdate() throws Exception {
		DeviceTO stbTO = null;
		try {
			stbTO = this.mappingFacade.createDevice(STBURLUtils.generateSTB(this.defaultRoom.getRoomId()));
		
			STBURLConfigTO configTO = STBURLUtils.randSTBURLConfig(stbTO.getId());
			this.pluginsConfigFacade.createSTBURLConfig(configTO);
			
			// A second random config for the same STB replaces the one created just above.
			STBURLConfigTO newConfigTO = STBURLUtils.randSTBURLConfig(stbTO.getId());
			STBURLConfigTO updatedConfigTO = this.pluginsConfigFacade.updateSTBURLConfig(newConfigTO);
			
			Assert.assertEquals(newConfigTO, updatedConfigTO);
		} finally {
			this.pluginsConfigFacade.deleteSTBURLConfig(stbTO.getId());
			this.mappingFacade.deleteDevice(stbTO.getId());
		}
	}
	
	@Test
	public void testUpdateEmptyConfig() throws Exception {
		DeviceTO stbTO = null;
		try {
			stbTO = this.mappingFacade.createDevice(STBURLUtils.generateSTB(this.defaultRoom.getRoomId()));
			
			// No config is created first, so this checks the update path when the STB has nothing
			// stored.
			STBURLConfigTO newConfigTO = STBURLUtils.randSTBURLConfig(stbTO.getId());
			STBURLConfigTO updatedConfigTO = this.pluginsConfigFacade.updateSTBURLConfig(newConfigTO);
			Assert.assertEquals(newConfigTO, updatedConfigTO);
		} finally {
			// Runs even if the update fails, so the device can still be deleted afterwards.
			this.pluginsConfigFacade.deleteSTBURLConfig(stbTO.getId());
			this.mappingFacade.deleteDevice(stbTO.getId());
		}
	}

}
