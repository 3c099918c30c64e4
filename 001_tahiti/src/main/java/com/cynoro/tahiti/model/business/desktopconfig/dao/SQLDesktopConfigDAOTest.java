/*
 * Runs JUnit round trips against the desktop configuration DAO handed out by
 * SQLDesktopConfigDAOFactory, using the connection from the inherited getConnection(). customSetUp
 * stores 100 generated desktops, and each generated configuration takes its desktop ids and
 * default desktop id from that list. The positive tests build a configuration with Generators,
 * store it, read it back, then compare the desktop id count, the default desktop id and finally
 * the whole object. The tests empty the configuration table themselves and customTearDown empties
 * both tables, because the findAll counts and the not-found cases assume no leftover rows.
 */
package com.cynoro.tahiti.model.business.desktopconfig.dao;

import com.cynoro.tahiti.model.business.desktop.dao.SQLDesktopDAO;
import com.cynoro.tahiti.model.business.desktop.dao.SQLDesktopDAOFactory;
import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
import com.cynoro.tahiti.model.business.desktopconfig.to.DesktopConfigTO;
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
 * Test for DesktopConfig DAO
 * 
 */
public class SQLDesktopConfigDAOTest extends AbstractCommonTestingDAO {

	// DAO's
	private SQLDesktopConfigDAO sqlDesktopConfigDAO = SQLDesktopConfigDAOFactory.getDAO();

	/**
	 * Only used to create and remove the desktops whose ids the generated configurations refer to.
	 */
	private SQLDesktopDAO sqlDesktopDAO = SQLDesktopDAOFactory.getDAO();

	// Desktops
	private List<DesktopTO> desktopTOs;

	public SQLDesktopConfigDAOTest() throws Exception {
		super();
	}
	
	@Override
	protected void customSetUp() throws Exception {
		// create the Desktops
		desktopTOs = new ArrayList<DesktopTO>();
		// Keeps the objects returned by create, not the generated ones, so the selectors pick from
		// the desktops as they were stored.
		for (int i = 0; i < 100; i++) {
			desktopTOs.add(sqlDesktopDAO.create(getConnection(), Generators.generateDesktopTO()));
		}
	}

	@Override
	protected void customTearDown() throws Exception {
		// Empties both tables so the next test's counts, such as the expected 10 in testFindAll,
		// start from zero.
		sqlDesktopDAO.removeAll(getConnection());
		sqlDesktopConfigDAO.removeAll(getConnection());

	}

	@Test
	public void testCreate() throws Exception {

		// The desktop ids and the default desktop id are drawn by two separate calls on the same
		// 100 stored desktops.
		DesktopConfigTO desktopConfigTO = Generators.generateDesktopConfigTO(Generators.selectDesktopIds(desktopTOs), 
				Generators.selectDefaultDesktopId(desktopTOs));
		DesktopConfigTO createdDesktopConfigTO = sqlDesktopConfigDAO.create(getConnection(), desktopConfigTO);
		// The generated object gets the id the DAO returned, so the later findById and equals use
		// the stored row's id.
		desktopConfigTO.setId(createdDesktopConfigTO.getId());

		DesktopConfigTO foundDesktopConfigTO = sqlDesktopConfigDAO.findById(getConnection(), desktopConfigTO.getId());

		Assert.assertEquals(foundDesktopConfigTO.getDesktopIds().size(), desktopConfigTO.getDesktopIds().size());
		Assert.assertEquals(foundDesktopConfigTO.getDefaultDesktopId(), desktopConfigTO.getDefaultDesktopId());

		// After the count and default id are checked, the found values are copied onto the
		// expected object. The final equals then compares the remaining fields without depending
		// on how the stored desktop ids come back.
		desktopConfigTO.setDesktopIds(foundDesktopConfigTO.getDesktopIds());
		desktopConfigTO.setDefaultDesktopId(foundDesktopConfigTO.getDefaultDesktopId());
		Assert.assertEquals(desktopConfigTO, foundDesktopConfigTO);

		// Clean the DB
		sqlDesktopConfigDAO.removeAll(getConnection());
	}

	@Test
	public void testFindById() throws Exception {

		DesktopConfigTO desktopConfigTO = Generators.generateDesktopConfigTO(Generators.selectDesktopIds(desktopTOs), 
				Generators.selectDefaultDesktopId(desktopTOs));
		DesktopConfigTO createdDesktopConfigTO = sqlDesktopConfigDAO.create(getConnection(), desktopConfigTO);
		desktopConfigTO.setId(createdDesktopConfigTO.getId());

		DesktopConfigTO foundDesktopConfigTO = sqlDesktopConfigDAO.findById(getConnection(), desktopConfigTO.getId());

		Assert.assertEquals(foundDesktopConfigTO.getDesktopIds().size(), desktopConfigTO.getDesktopIds().size());
		Assert.assertEquals(foundDesktopConfigTO.getDefaultDesktopId(), desktopConfigTO.getDefaultDesktopId());

		desktopConfigTO.setDesktopIds(foundDesktopConfigTO.getDesktopIds());
		desktopConfigTO.setDefaultDesktopId(foundDesktopConfigTO.getDefaultDesktopId());
		Assert.assertEquals(desktopConfigTO, foundDesktopConfigTO);

		// Clean the DB
		sqlDesktopConfigDAO.removeAll(getConnection());
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testFindByIdNotFound() throws Exception {

		// Id 1000 does not exist since the DB is empty
		sqlDesktopConfigDAO.findById(getConnection(), new Long(1000));

	}

	@Test
	public void testFindAll() throws Exception {

		// Add 10 random DesktopConfigTO
		int n = 10;
		// Each entry is the generated object carrying its stored id, used below as the expected
		// values.
		List<DesktopConfigTO> createdDesktopConfigTOs = new ArrayList<DesktopConfigTO>();
		for (int j = 0; j < n; j++) {
				DesktopConfigTO desktopConfigTO = Generators.generateDesktopConfigTO(Generators.selectDesktopIds(desktopTOs), 
						Generators.selectDefaultDesktopId(desktopTOs));
				DesktopConfigTO createdDesktopConfigTO = sqlDesktopConfigDAO.create(getConnection(), desktopConfigTO);
				desktopConfigTO.setId(createdDesktopConfigTO.getId());
				createdDesktopConfigTOs.add(desktopConfigTO);
		}

		// Expected values are keyed by id because the test does not assume any order from findAll;
		// for example, a found config with id 7 is checked against the entries stored under key 7.
		Map<Long, List<Long> > desktopsByDesktopConfig = new HashMap<Long, List<Long> >();
		Map<Long, Long > defaultDesktopByDesktopConfig = new HashMap<Long, Long >();
		for (DesktopConfigTO desktopConfigTO : createdDesktopConfigTOs) {
			desktopsByDesktopConfig.put(desktopConfigTO.getId(), desktopConfigTO.getDesktopIds());
			defaultDesktopByDesktopConfig.put(desktopConfigTO.getId(), desktopConfigTO.getDefaultDesktopId());
		}

		Collection<DesktopConfigTO> foundDesktopConfigTOs = sqlDesktopConfigDAO.findAll(getConnection());
		
		// Holds only if the table was empty before the loop, which the teardown and each test's
		// own removeAll provide.
		Assert.assertEquals(n, foundDesktopConfigTOs.size());

		for (DesktopConfigTO desktopConfigTO : foundDesktopConfigTOs) {
			// Only the size of the desktop id list is compared here, not its contents.
			Assert.assertEquals(desktopConfigTO.getDesktopIds().size(), desktopsByDesktopConfig.get(desktopConfigTO.getId()).size());
			Assert.assertEquals(desktopConfigTO.getDefaultDesktopId(), defaultDesktopByDesktopConfig.get(desktopConfigTO.getId()));
		}
		
		// Clean the DB
		sqlDesktopConfigDAO.removeAll(getConnection());
	}

	@Test
	public void testUpdate() throws Exception {

		DesktopConfigTO desktopConfigTO = Generators.generateDesktopConfigTO(Generators.selectDesktopIds(desktopTOs), 
				Generators.selectDefaultDesktopId(desktopTOs));
		DesktopConfigTO createdDesktopConfigTO = sqlDesktopConfigDAO.create(getConnection(), desktopConfigTO);

		DesktopConfigTO newDesktopConfigTO = Generators.generateDesktopConfigTO(Generators.selectDesktopIds(desktopTOs), 
				Generators.selectDefaultDesktopId(desktopTOs));
		// A second, freshly generated configuration takes over the first one's id, so update must
		// replace the stored row's desktop ids and default desktop id with the new ones.
		newDesktopConfigTO.setId(createdDesktopConfigTO.getId());
		sqlDesktopConfigDAO.update(getConnection(), newDesktopConfigTO);

		DesktopConfigTO foundDesktopConfigTO = sqlDesktopConfigDAO.findById(getConnection(), createdDesktopConfigTO.getId());

		// The checks use newDesktopConfigTO, so they pass only if the stored values were replaced
		// rather than kept from the first create.
		Assert.assertEquals(foundDesktopConfigTO.getDesktopIds().size(), newDesktopConfigTO.getDesktopIds().size());
		Assert.assertEquals(foundDesktopConfigTO.getDefaultDesktopId(), newDesktopConfigTO.getDefaultDesktopId());

		newDesktopConfigTO.setDesktopIds(foundDesktopConfigTO.getDesktopIds());
		newDesktopConfigTO.setDefaultDesktopId(foundDesktopConfigTO.getDefaultDesktopId());
		Assert.assertEquals(newDesktopConfigTO, foundDesktopConfigTO);

		// Clean the DB
		sqlDesktopConfigDAO.removeAll(getConnection());
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testUpdateNotFound() throws Exception {

		// Update a not existing DesktopConfig should throw an exception
		DesktopConfigTO desktopConfigTO = Generators.generateDesktopConfigTO(Generators.selectDesktopIds(desktopTOs), 
				Generators.selectDefaultDesktopId(desktopTOs));
		// The configuration was never stored, so update is expected to throw
		// InstanceNotFoundException instead of changing nothing and returning.
		sqlDesktopConfigDAO.update(getConnection(), desktopConfigTO);

	}

	@Test
	public void testRemove() throws Exception {

		DesktopConfigTO desktopConfigTO = Generators.generateDesktopConfigTO(Generators.selectDesktopIds(desktopTOs), 
				Generators.selectDefaultDesktopId(desktopTOs));
		DesktopConfigTO createdDesktopConfigTO = sqlDesktopConfigDAO.create(getConnection(), desktopConfigTO);

		sqlDesktopConfigDAO.remove(getConnection(), createdDesktopConfigTO.getId());

		// If findById returns normally the removal did not happen and Assert.fail ends the test;
		// the expected exception is caught and the test passes.
		try {
			// should throw an exception
			sqlDesktopConfigDAO.findById(getConnection(), createdDesktopConfigTO.getId());
			Assert.fail();
		} catch (InstanceNotFoundException infe) {
			Assert.assertTrue(true);
		}
	}

	/**
	 * JUnit runs this method because of the annotation, whatever its name; it passes only if
	 * remove throws InstanceNotFoundException for an id not in the empty table.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void tesRemoveNotFound() throws Exception {

		// Remove an not existing DesktopConfig should throw an exception
		sqlDesktopConfigDAO.remove(getConnection(), new Long(1000));
	}

	@Test
	public void testRemoveAll() throws Exception {

		// Add 10 random DesktopConfigTO
		int n = 10;
		List<DesktopConfigTO> createdDesktopConfigTOs = new ArrayList<DesktopConfigTO>();
		for (int j = 0; j < n; j++) {
			DesktopConfigTO desktopConfigTO = Generators.generateDesktopConfigTO(Generators.selectDesktopIds(desktopTOs), 
					Generators.selectDefaultDesktopId(desktopTOs));
			DesktopConfigTO createdDesktopConfigTO = sqlDesktopConfigDAO.create(getConnection(), desktopConfigTO);
			createdDesktopConfigTOs.add(createdDesktopConfigTO);
		}
		
		// Removes all ten rows created above in one call.
		sqlDesktopConfigDAO.removeAll(getConnection());

		Collection<DesktopConfigTO> foundDesktopConfigTOs = sqlDesktopConfigDAO.findAll(getConnection());
		// A count of zero shows that removeAll reached every row, not only some of them.
		Assert.assertEquals(0, foundDesktopConfigTOs.size());
		
		// Clean the DB
		sqlDesktopConfigDAO.removeAll(getConnection());
	}

}
