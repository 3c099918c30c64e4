/*
 * Database tests for the device DAO taken from SQLDeviceDAOFactory, each run over the connection
 * from getConnection. Every test builds random devices with generateSTBTO, stores them with the
 * generic create, checks one query, and then deletes what it stored, either by id or with
 * removeAll on the whole table. The bulk tests call exists before create so that repeated random
 * physical ids are skipped rather than stored twice.
 */
package com.cynoro.tahiti.model.provisioning.device.dao;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

public class SQLSTBDAOTest extends AbstractCommonTestingDAO {

	/**
	 * Set in customSetUp from the factory, so every test uses the shared DAO instance.
	 */
	private SQLDeviceDAO sqlSTBDAO;
	private static Random rand = new Random();

	public SQLSTBDAOTest() throws Exception {
		super();
	}

	@Override
	protected void customSetUp() throws Exception {
		sqlSTBDAO = SQLDeviceDAOFactory.getDAO();
	}

	@Override
	protected void customTearDown() throws Exception {

	}

	/**
	 * Draws the physical id from only 100 values and the room id from only 10, so random devices
	 * often share a room, and the bulk tests can hit a physical id that is already stored. The id
	 * and the tag node id are random longs and are practically unique.
	 */
	private DeviceTO generateSTBTO() {
		Long id = new Long(rand.nextLong());
		String physicalId = new StringBuilder("physicalId").append(
				rand.nextInt(100)).toString();
		DeviceClass stbTypeId = DeviceClass.STBHED;
		String roomId = new StringBuilder("roomId")
				.append(rand.nextInt(10)).toString();
		String description = new StringBuilder("description").append(
				rand.nextInt(10)).toString();
		Long tagTreeNodeId = new Long(rand.nextLong());
		return new DeviceTO(id, physicalId, roomId,
				description, tagTreeNodeId, stbTypeId);
	}

	@Test
	public void testCreate() throws Exception {
		DeviceTO stbTO = generateSTBTO();
		// Uses the generic create and findById, which take no now, so the finish time plays no
		// part here.
		DeviceTO expectedSTBTO = sqlSTBDAO.create(getConnection(), stbTO);
		DeviceTO actualSTBTO = sqlSTBDAO.findById(getConnection(),
				expectedSTBTO.getId());
		Assert.assertEquals(expectedSTBTO, actualSTBTO);
		sqlSTBDAO.remove(getConnection(), expectedSTBTO.getId());
	}

	@Test
	public void testExists() throws Exception {
		DeviceTO stbTO = generateSTBTO();
		DeviceTO createdSTBTO = sqlSTBDAO.create(getConnection(), stbTO);
		Assert.assertTrue(sqlSTBDAO.exists(getConnection(),
				createdSTBTO.getPhysicalId(), CalendarUtils.getCalendar()));
		sqlSTBDAO.remove(getConnection(), createdSTBTO.getId());
		// After removal the lookup by physical id must report false.
		Assert.assertFalse(sqlSTBDAO.exists(getConnection(),
				createdSTBTO.getPhysicalId(), CalendarUtils.getCalendar()));
	}

	@Test
	public void testFindByPhysicalId() throws Exception {
		DeviceTO stbTO = generateSTBTO();
		DeviceTO expectedSTBTO = sqlSTBDAO.create(getConnection(), stbTO);
		DeviceTO actualSTBTO = sqlSTBDAO.findByPhysicalId(getConnection(),
				expectedSTBTO.getPhysicalId(), CalendarUtils.getCalendar());
		Assert.assertEquals(expectedSTBTO, actualSTBTO);
		sqlSTBDAO.remove(getConnection(), expectedSTBTO.getId());
	}

	/**
	 * "_" and "%" in a physicalId stand for themselves, so a device whose physicalId only matches
	 * them as a pattern is not found.
	 */
	@Test
	public void testFindByPhysicalIdWithPatternCharacters() throws Exception {
		// The nanoTime suffix keeps this physical id apart from the physicalId0 to physicalId99
		// values that generateSTBTO produces.
		String suffix = String.valueOf(System.nanoTime());
		DeviceTO createdSTBTO = sqlSTBDAO.create(getConnection(), new DeviceTO(new Long(rand.nextLong()),
				"physicalIdX" + suffix, "roomId0", "description0", null, DeviceClass.STBHED));
		try {
			try {
				// "_" lines up with the stored "X", so this lookup would hit the device if "_"
				// still acted as a one-character wildcard.
				sqlSTBDAO.findByPhysicalId(getConnection(), "physicalId_" + suffix,
						CalendarUtils.getCalendar());
				Assert.fail("Found " + createdSTBTO.getPhysicalId());
			} catch (InstanceNotFoundException e) {
			}
			// "%" would match the "X" as a wildcard, so exists must report false for it.
			Assert.assertFalse(sqlSTBDAO.exists(getConnection(), "physicalId%" + suffix,
					CalendarUtils.getCalendar()));
		} finally {
			// The finally block removes the device even when an assertion fails.
			sqlSTBDAO.remove(getConnection(), createdSTBTO.getId());
		}
	}

	@Test
	public void testFindByRoomId() throws Exception {
		List<DeviceTO> createdSTBTOs = new ArrayList<>();
		// With 100 possible physical ids, some of the 100 tries are skipped by the exists check,
		// so usually fewer than 100 devices are created.
		for (int i = 0; i < 100; i++) {
			DeviceTO stbTO = generateSTBTO();
			if (!sqlSTBDAO.exists(getConnection(), stbTO.getPhysicalId(),
					CalendarUtils.getCalendar())) {
				createdSTBTOs.add(sqlSTBDAO.create(getConnection(), stbTO));
			}
		}

		// Picking the room of a stored device means the query has at least one row to match.
		String roomId = createdSTBTOs.get(
				rand.nextInt(createdSTBTOs.size())).getRoomId();
		Collection<DeviceTO> stbTOs = sqlSTBDAO.findByRoomId(
				getConnection(), roomId, CalendarUtils.getCalendar());
		for (DeviceTO stbTO : stbTOs) {
			Assert.assertEquals(roomId, stbTO.getRoomId());
		}
		// removeAll clears the whole Device table, not just the rows this test created.
		sqlSTBDAO.removeAll(getConnection());
	}

	@Test
	public void testFindAllOrderByPhysicalId() throws Exception {
		List<DeviceTO> createdSTBTOs = new ArrayList<>();
		for (int i = 0; i < 100; i++) {
			DeviceTO stbTO = generateSTBTO();
			if (!sqlSTBDAO.exists(getConnection(), stbTO.getPhysicalId(),
					CalendarUtils.getCalendar())) {
				createdSTBTOs.add(sqlSTBDAO.create(getConnection(), stbTO));
			}
		}

		Collection<DeviceTO> stbTOs = sqlSTBDAO
				.findAllOrderByPhysicalId(getConnection(),
						CalendarUtils.getCalendar());
		// The size check holds only when the table has no other live devices before the test
		// starts.
		Assert.assertEquals(createdSTBTOs.size(), stbTOs.size());
		String lastPhysicalId = null;
		for (DeviceTO stbTO : stbTOs) {
			if (lastPhysicalId != null) {
				// Each physical id must sort at or after the one before it, compared as Java
				// strings.
				Assert.assertTrue(stbTO.getPhysicalId().compareTo(lastPhysicalId) >= 0);
			}
			lastPhysicalId = stbTO.getPhysicalId();
		}
		sqlSTBDAO.removeAll(getConnection());
	}

	@Test
	public void testFindByTagId() throws Exception {
		List<DeviceTO> createdSTBTOs = new ArrayList<>();
		for (int i = 0; i < 100; i++) {
			DeviceTO stbTO = generateSTBTO();
			if (!sqlSTBDAO.exists(getConnection(), stbTO.getPhysicalId(),
					CalendarUtils.getCalendar())) {
				createdSTBTOs.add(sqlSTBDAO.create(getConnection(), stbTO));
			}
		}

		// Because tag ids are random longs, this usually selects a single device.
		Long tagId = createdSTBTOs
				.get(rand.nextInt(createdSTBTOs.size())).getTagTreeNodeId();
		Collection<DeviceTO> stbTOs = sqlSTBDAO.findByTagId(getConnection(),
				tagId, CalendarUtils.getCalendar());
		for (DeviceTO stbTO : stbTOs) {
			Assert.assertEquals(tagId, stbTO.getTagTreeNodeId());
		}
		sqlSTBDAO.removeAll(getConnection());

	}
}
