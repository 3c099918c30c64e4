package com.cynoro.tahiti.model.business.desktoparea.dao;

import com.cynoro.tahiti.model.business.desktoparea.to.DesktopAreaTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.generator.Generators;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import junit.framework.Assert;

import org.apache.commons.collections.CollectionUtils;
import org.junit.Test;

public class SQLDesktopAreaDAOTest extends AbstractCommonTestingDAO {

    private SQLDesktopAreaDAO sqlDesktopAreaDAO;

    public SQLDesktopAreaDAOTest() throws Exception {
        // Taken from the factory, so any DAO installed earlier with setDAO is the one under test.
        this.sqlDesktopAreaDAO = SQLDesktopAreaDAOFactory.getDAO();
    }

    @Override
    protected void customSetUp() throws Exception {
    }

    @Override
    protected void customTearDown() throws Exception {
        // Removes every desktop area so rows left by one test do not change the findAll and
        // removeAll counts of another.
        this.sqlDesktopAreaDAO.removeAll(super.getConnection());
    }

    /**
     * Creates a desktop area, retrieves it from the database and checks that they are the
     * same.
     * @throws Exception
     */
    @Test
    public void testCreate() throws Exception {
        DesktopAreaTO desktopAreaTO = Generators.generateDesktopAreaTO();
        DesktopAreaTO createdDesktopAreaTO = this.sqlDesktopAreaDAO.create(
                super.getConnection(), desktopAreaTO);
        // Id and both I18n attributes are taken from the created object so the expected value
        // matches what the store assigned. Equality then rests on the generated data.
        desktopAreaTO.setId(createdDesktopAreaTO.getId());
        desktopAreaTO.setBackgroundI18n(createdDesktopAreaTO.getBackgroundI18n());
        desktopAreaTO.setTextI18n(createdDesktopAreaTO.getTextI18n());

        DesktopAreaTO foundDesktopAreaTO = this.sqlDesktopAreaDAO.findById(super.getConnection(),
                desktopAreaTO.getId());

        Assert.assertEquals(desktopAreaTO, foundDesktopAreaTO);

        this.sqlDesktopAreaDAO.removeAll(super.getConnection());

    }

    /**
     * Creates a desktop area, retrieves it through the findById method and checks that they are the
     * same.
     * @throws Exception
     */
    @Test
    public void testFindById() throws Exception {
        DesktopAreaTO desktopAreaTO = Generators.generateDesktopAreaTO();
        DesktopAreaTO createdDesktopAreaTO = this.sqlDesktopAreaDAO.create(
                super.getConnection(), desktopAreaTO);
        desktopAreaTO.setId(createdDesktopAreaTO.getId());
        desktopAreaTO.setBackgroundI18n(createdDesktopAreaTO.getBackgroundI18n());
        desktopAreaTO.setTextI18n(createdDesktopAreaTO.getTextI18n());

        DesktopAreaTO foundDesktopAreaTO = this.sqlDesktopAreaDAO.findById(super.getConnection(),
                desktopAreaTO.getId());

        Assert.assertEquals(desktopAreaTO, foundDesktopAreaTO);

        this.sqlDesktopAreaDAO.removeAll(super.getConnection());
    }

    /**
     * Finds desktop area without having created it and checks that an InstanceNotFoundException is
     * thrown.
     * @throws Exception
     */
    @Test(expected = InstanceNotFoundException.class)
    public void testFindByIdNotFound() throws Exception {
        // Id 1000 is expected to be absent because teardown empties the table.
        this.sqlDesktopAreaDAO.findById(super.getConnection(), new Long(1000));
    }

    /**
     * Creates ten desktop areas and retrieves them through the findAll methd and checks that they
     * are equal.
     * @throws Exception
     */
    @Test
    public void testFindAll() throws Exception {
        int n = 10;
        List<DesktopAreaTO> desktopAreaTOs;
        Collection<DesktopAreaTO> foundAreaTOs;

        desktopAreaTOs = new ArrayList<DesktopAreaTO>();

        for (int j = 0; j < n; j++) {
            DesktopAreaTO desktopAreaTO = Generators.generateDesktopAreaTO();
            DesktopAreaTO createdDesktopAreaTO = this.sqlDesktopAreaDAO.create(
                    super.getConnection(), desktopAreaTO);
            desktopAreaTO.setId(createdDesktopAreaTO.getId());
            // Unlike testCreate, the I18n attributes are rebuilt by the generator around the ids
            // the store assigned, not copied from the created object.
            desktopAreaTO.setBackgroundI18n( Generators.generateI18nAttribute("background", createdDesktopAreaTO.getBackgroundI18n().getId()));
            desktopAreaTO.setTextI18n( Generators.generateI18nAttribute("text", createdDesktopAreaTO.getTextI18n().getId()));
            desktopAreaTOs.add(desktopAreaTO);
        }

        foundAreaTOs = this.sqlDesktopAreaDAO.findAll(super.getConnection());

        // isEqualCollection ignores order but counts duplicates. findAll need not return rows in
        // creation order, but each of the ten must appear exactly once.
        Assert.assertTrue("The collection of areas found does't match the all the created ones",
                CollectionUtils.isEqualCollection(desktopAreaTOs, foundAreaTOs));

        this.sqlDesktopAreaDAO.removeAll(super.getConnection());
    }

    /**
     * Creates a desktop area in the storage system, modifies it's value and updates it in the
     * storage system. Finally retrieves the update area from storage system and checks that it has
     * the updates.
     * @throws Exception
     */
    @Test
    public void testUpdate() throws Exception {
        DesktopAreaTO desktopAreaTO = Generators.generateDesktopAreaTO();
        DesktopAreaTO createdDesktopAreaTO = this.sqlDesktopAreaDAO.create(
                super.getConnection(), desktopAreaTO);
        DesktopAreaTO newDesktopAreaTO = Generators.generateDesktopAreaTO();
        // The id and the I18n ids come from the created row so update targets that row and its
        // existing I18n entries.
        newDesktopAreaTO.setId(createdDesktopAreaTO.getId());
        newDesktopAreaTO.setBackgroundI18n(Generators.generateI18nAttribute("background", createdDesktopAreaTO.getBackgroundI18n().getId()));
        newDesktopAreaTO.setTextI18n(Generators.generateI18nAttribute("text", createdDesktopAreaTO.getTextI18n().getId()));
        this.sqlDesktopAreaDAO.update(super.getConnection(), newDesktopAreaTO);

        DesktopAreaTO foundDesktopAreaTO = this.sqlDesktopAreaDAO.findById(super.getConnection(),
                createdDesktopAreaTO.getId());
        // Only the update is checked here. This test does not clear the table itself.
        Assert.assertEquals(foundDesktopAreaTO, newDesktopAreaTO);
    }

    /**
     * Creates a desktop area in the storage system and removes it using the remove method. Finally
     * tries to retrieve it and marks the test as failed if it is found.
     * @throws Exception
     */
    @Test
    public void testRemove() throws Exception {
        DesktopAreaTO desktopAreaTO = Generators.generateDesktopAreaTO();
        DesktopAreaTO createdDesktopAreaTO = this.sqlDesktopAreaDAO.create(
                super.getConnection(), desktopAreaTO);

        this.sqlDesktopAreaDAO.remove(super.getConnection(), createdDesktopAreaTO.getId());

        try {
            this.sqlDesktopAreaDAO.findById(super.getConnection(), createdDesktopAreaTO.getId());
            Assert.fail();
        } catch (InstanceNotFoundException infe) {
            // Reaching this catch is the pass condition. Finding the row fails the test above.
            Assert.assertTrue(true);
        }
    }

    /**
     * Tries to remove a desktop area not contained in the storage system and checks that an
     * InstanceNotFound is thrown.
     * @throws Exception
     */
    @Test(expected = InstanceNotFoundException.class)
    public void tesRemoveNotFound() throws Exception {
        // Removing an unknown id throws, unlike removeByDesktopId, which swallows that case.
        this.sqlDesktopAreaDAO.remove(super.getConnection(), new Long(1000));
    }

    /**
     * Creates ten desktop areas and removes them all using the removeAll method. Checks that there
     * is no areas left in the storage system.
     * @throws Exception
     */
    @Test
    public void testRemoveAll() throws Exception {
        int n = 10;
        List<DesktopAreaTO> createdDesktopAreaTOs;
        Collection<DesktopAreaTO> desktopAreaTOs;

        createdDesktopAreaTOs = new ArrayList<DesktopAreaTO>();

        for (int j = 0; j < n; j++) {
            DesktopAreaTO desktopAreaTO = Generators.generateDesktopAreaTO();
            DesktopAreaTO createdDesktopAreaTO = this.sqlDesktopAreaDAO.create(
                    super.getConnection(), desktopAreaTO);
            createdDesktopAreaTOs.add(createdDesktopAreaTO);
        }

        this.sqlDesktopAreaDAO.removeAll(super.getConnection());

        desktopAreaTOs = this.sqlDesktopAreaDAO.findAll(super.getConnection());
        // After removeAll, findAll yields an empty collection rather than throwing.
        Assert.assertEquals(0, desktopAreaTOs.size());

        this.sqlDesktopAreaDAO.removeAll(super.getConnection());
    }
}
