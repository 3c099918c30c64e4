/*
 * Exercises the desktop DAO from the factory on the connection supplied by the common test base,
 * checking that each desktop is stored and reloaded together with its areas and items. Each test
 * builds desktops with the generator, writes them, reads them back, compares the child counts and
 * then compares whole objects. customTearDown and the end of several tests call removeAll, so
 * later tests can count rows from zero. The not-found tests depend on no desktop with id 1000
 * existing.
 */
package com.cynoro.tahiti.model.business.desktop.dao;

import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
import com.cynoro.tahiti.model.business.desktoparea.to.DesktopAreaTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemTO;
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

public class SQLDesktopDAOTest extends AbstractCommonTestingDAO {
    
        /**
         * The DAO is read from the factory when the test object is built, so a DAO installed
         * earlier with setDAO takes the place of the standard one.
         */
        private SQLDesktopDAO sqlDesktopDAO = SQLDesktopDAOFactory.getDAO();

	public SQLDesktopDAOTest() throws Exception {
		super();
	}

	@Override
	protected void customSetUp() throws Exception {
	}

	@Override
	protected void customTearDown() throws Exception {
		// With the standard DAO, this also deletes every desktop's areas and items, so the child
		// tables are emptied as well.
		this.sqlDesktopDAO.removeAll(this.getConnection());
	}

	@Test
	public void testCreate() throws Exception {
		DesktopTO desktopTO = Generators.generateDesktopTO();
		DesktopTO createdDesktopTO = this.sqlDesktopDAO.create(this.getConnection(), desktopTO);
		// The id is taken from the object that create returns, so the generated desktop can be
		// matched against the one read back.
		desktopTO.setId(createdDesktopTO.getId());
		DesktopTO foundDesktopTO = this.sqlDesktopDAO.findById(this.getConnection(), desktopTO.getId());
		
                // Children are compared only by count and then swapped for the loaded ones,
                // because loaded areas and items may differ from the generated ones in fields set
                // on storage. After the swap, the final equals check turns on the desktop's own
                // fields.
                Assert.assertEquals(foundDesktopTO.getDesktopAreaTOs().size(), desktopTO.getDesktopAreaTOs().size());
                Assert.assertEquals(foundDesktopTO.getDesktopItemTOs().size(), desktopTO.getDesktopItemTOs().size());
                
                desktopTO.setDesktopAreaTOs(foundDesktopTO.getDesktopAreaTOs());
                desktopTO.setDesktopItemTOs(foundDesktopTO.getDesktopItemTOs());
                
                Assert.assertEquals(desktopTO, foundDesktopTO);

		this.sqlDesktopDAO.removeAll(this.getConnection());
	}

	@Test
	public void testFindById() throws Exception {
		DesktopTO desktopTO = Generators.generateDesktopTO();
		DesktopTO createdDesktopTO = this.sqlDesktopDAO.create(this.getConnection(), desktopTO);
		desktopTO.setId(createdDesktopTO.getId());
		DesktopTO foundDesktopTO = this.sqlDesktopDAO.findById(this.getConnection(), desktopTO.getId());
		
                Assert.assertEquals(foundDesktopTO.getDesktopAreaTOs().size(), desktopTO.getDesktopAreaTOs().size());
                Assert.assertEquals(foundDesktopTO.getDesktopItemTOs().size(), desktopTO.getDesktopItemTOs().size());
                
                desktopTO.setDesktopAreaTOs(foundDesktopTO.getDesktopAreaTOs());
                desktopTO.setDesktopItemTOs(foundDesktopTO.getDesktopItemTOs());
                
                Assert.assertEquals(desktopTO, foundDesktopTO);

		this.sqlDesktopDAO.removeAll(this.getConnection());
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testFindByIdNotFound() throws Exception {
		// No desktop has id 1000, so findById must throw instead of returning null.
		this.sqlDesktopDAO.findById(this.getConnection(), new Long(1000));
	}

	@Test
	public void testFindAll() throws Exception {
		final int n = 10;
		List<DesktopTO> createdDesktopTOs = new ArrayList<DesktopTO>();
		for(int j = 0; j < n; j++) {
			DesktopTO desktopTO = Generators
					.generateDesktopTO();
			DesktopTO createdDesktopTO = this.sqlDesktopDAO.create(this.getConnection(), desktopTO);
			// Each generated desktop keeps its new id, so its expected children can be keyed by
			// that id below.
			desktopTO.setId(createdDesktopTO.getId());
			createdDesktopTOs.add(desktopTO);
		}
                
                // Expected areas and items per desktop
                Map<Long, Collection<DesktopAreaTO>> desktopAreasByDesktop = new HashMap();
                Map<Long, Collection<DesktopItemTO>> desktopItemsByDesktop = new HashMap();
                // The expected children are looked up by id because the test does not rely on
                // findAll returning desktops in creation order.
                for (DesktopTO desktopTO : createdDesktopTOs){
                    desktopAreasByDesktop.put(desktopTO.getId(), desktopTO.getDesktopAreaTOs());
                    desktopItemsByDesktop.put(desktopTO.getId(), desktopTO.getDesktopItemTOs());
                }

		Collection<DesktopTO> foundDesktopTOs = this.sqlDesktopDAO.findAll(this.getConnection());
		// Exactly n desktops must be found, which holds only if the table started empty.
		Assert.assertEquals(n, foundDesktopTOs.size());
                
                for (DesktopTO desktopTO : foundDesktopTOs){
                    Assert.assertEquals(desktopTO.getDesktopAreaTOs().size(), desktopAreasByDesktop.get(desktopTO.getId()).size());
                    Assert.assertEquals(desktopTO.getDesktopItemTOs().size(), desktopItemsByDesktop.get(desktopTO.getId()).size());
                
                    // The check fails on any item whose runtime class is exactly the base
                    // DesktopItemTO, so findAll must return item subtype instances.
                    for (DesktopItemTO desktopItemTO : desktopTO.getDesktopItemTOs()) {
                        if (desktopItemTO.getClass().getSimpleName().equals("DesktopItemTO")) {
                            Assert.fail("Detected instance of DesktopItemTO instead of a proper DesktopItem-subType instance");
                        }
                    }
                }

		this.sqlDesktopDAO.removeAll(this.getConnection());
	}

	@Test
	public void testUpdate() throws Exception {
		DesktopTO desktopTO = Generators.generateDesktopTO();
		DesktopTO createdDesktopTO = this.sqlDesktopDAO.create(this.getConnection(), desktopTO);

                // A second generated desktop takes the stored id, so the update gives that desktop
                // entirely new contents and new children.
                DesktopTO newDesktopTO = Generators.generateDesktopTO();
                newDesktopTO.setId(createdDesktopTO.getId());
                
		this.sqlDesktopDAO.update(this.getConnection(), newDesktopTO);
                
		DesktopTO foundDesktopTO = sqlDesktopDAO.findById(this.getConnection(), createdDesktopTO.getId());

		Assert.assertEquals(foundDesktopTO.getDesktopAreaTOs().size(), newDesktopTO.getDesktopAreaTOs().size());
                Assert.assertEquals(foundDesktopTO.getDesktopItemTOs().size(), newDesktopTO.getDesktopItemTOs().size());
                
                newDesktopTO.setDesktopAreaTOs(foundDesktopTO.getDesktopAreaTOs());
                newDesktopTO.setDesktopItemTOs(foundDesktopTO.getDesktopItemTOs());
                
                Assert.assertEquals(newDesktopTO, foundDesktopTO);
                
		this.sqlDesktopDAO.removeAll(this.getConnection());
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testUpdateNotFound() throws Exception {
		// This desktop was never created, so update is expected to throw instead of silently
		// changing nothing.
		DesktopTO desktopTO = Generators.generateDesktopTO();
		this.sqlDesktopDAO.update(this.getConnection(), desktopTO);
	}

	@Test
	public void testRemove() throws Exception {
		DesktopTO desktopTO = Generators.generateDesktopTO();
		DesktopTO createdDesktopTO = this.sqlDesktopDAO.create(this.getConnection(), desktopTO); 
		this.sqlDesktopDAO.remove(this.getConnection(), createdDesktopTO.getId());
		// Reaching Assert.fail means the removed desktop could still be found.
		try {
			this.sqlDesktopDAO.findById(this.getConnection(), createdDesktopTO.getId());
			Assert.fail();
		} catch (InstanceNotFoundException infe) {
			Assert.assertTrue(true);
		}
	}

	@Test(expected = InstanceNotFoundException.class)
	public void tesRemoveNotFound() throws Exception {
		// Removing an id that does not exist must throw InstanceNotFoundException.
		this.sqlDesktopDAO.remove(this.getConnection(), new Long(1000));
	}

	@Test
	public void testRemoveAll() throws Exception {
		final int n = 10;
		List<DesktopTO> createdDesktopTOs = new ArrayList<DesktopTO>();
		for(int j = 0; j < n; j++) {
			DesktopTO desktopTO = Generators
                                    .generateDesktopTO();
			DesktopTO createdDesktopTO = this.sqlDesktopDAO.create(this.getConnection(), desktopTO);
			createdDesktopTOs.add(createdDesktopTO);
		}
		this.sqlDesktopDAO.removeAll(this.getConnection());
		Collection<DesktopTO> foundDesktopTO = this.sqlDesktopDAO.findAll(this.getConnection());
		// After removeAll, findAll must return an empty collection rather than throw.
		Assert.assertEquals(0, foundDesktopTO.size());
                
                this.sqlDesktopDAO.removeAll(this.getConnection());
	}
}
