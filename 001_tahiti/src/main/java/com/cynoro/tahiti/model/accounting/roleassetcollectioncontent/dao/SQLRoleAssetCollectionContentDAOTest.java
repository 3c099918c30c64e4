/*
 * Exercises the content DAO against a real connection from the common testing base: create with
 * duplicate checking, find all, update and remove. Each test builds its data with the generator
 * and stores it through createCheckingDuplicates. The plain create is not used because it always
 * throws. The teardown empties the table after every test, so each test can expect to start with
 * no rows.
 */
package com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao;

import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.generator.RoleAssetCollectionContentGenerator;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.Assert;

import org.junit.Test;

public class SQLRoleAssetCollectionContentDAOTest
        extends AbstractCommonTestingDAO {

    private SQLRoleAssetCollectionContentDAO sqlRoleAssetCollectionContentDao;

    public SQLRoleAssetCollectionContentDAOTest()
            throws Exception {
        // Takes the shared instance from the factory, so every test uses the same DAO object.
        sqlRoleAssetCollectionContentDao = SQLRoleAssetCollectionContentDAOFactory.getDAO();
    }

    @Override
    protected void customSetUp()
            throws Exception {
    }

    @Override
    protected void customTearDown()
            throws Exception {
        // Clears every row after each test; testFindAll and testDelete count rows and depend on
        // this.
        sqlRoleAssetCollectionContentDao.removeAll(getConnection());
    }

    @Test
    public void testCreate()
            throws Exception {
        RoleAssetCollectionContentTO expected = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();

        RoleAssetCollectionContentTO result = sqlRoleAssetCollectionContentDao.createCheckingDuplicates(getConnection(),
                                                                                                       expected);

        // Copies the id from the stored object, so the equality check does not depend on the id
        // the generator put in.
        expected.setId(result.getId());

        Assert.assertEquals(expected,
                            result);

    }

    @Test
    public void testFindAll()
            throws Exception {
        // Zero rows are expected here because the teardown of any earlier test removed them all.
        Assert.assertEquals(sqlRoleAssetCollectionContentDao.findAll(getConnection()).size(),
                            0);
        Collection<RoleAssetCollectionContentTO> expected = new ArrayList<>();
        RoleAssetCollectionContentTO content;
        // Stores two generated contents and keeps what create returned, in insertion order.
        for (int i = 0; i < 2; i++) {
            content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
            expected.add(sqlRoleAssetCollectionContentDao.createCheckingDuplicates(getConnection(),
                                                                                   content));
        }
        Collection<RoleAssetCollectionContentTO> result = sqlRoleAssetCollectionContentDao.findAll(getConnection());

        // Expected is an ArrayList, so it equals the result only if findAll returns a List with
        // the same two elements in the same order.
        Assert.assertEquals(expected,
                            result);
    }

    @Test
    public void testUpdate()
            throws Exception {

        RoleAssetCollectionContentTO oldData = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();

        oldData = sqlRoleAssetCollectionContentDao.createCheckingDuplicates(getConnection(),
                                                                            oldData);

        RoleAssetCollectionContentTO newData = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();

        // Reuses the stored id so the update hits the row just created rather than a new one.
        newData.setId(oldData.getId());
        // Sets showContents to true on the new data before the update.
        newData.setShowContents(true);

        sqlRoleAssetCollectionContentDao.update(getConnection(),
                                                newData);

        // Reads the row back by id, so the check covers what the update really wrote.
        RoleAssetCollectionContentTO result = sqlRoleAssetCollectionContentDao.findById(getConnection(),
                                                                                        newData.getId());

        Assert.assertEquals(newData,
                            result);
    }

    @Test
    public void testDelete()
            throws Exception {
        RoleAssetCollectionContentTO expected = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();

        RoleAssetCollectionContentTO result = sqlRoleAssetCollectionContentDao.createCheckingDuplicates(getConnection(),
                                                                                                       expected);
        // One row after the create, then zero after remove by that id.
        Assert.assertEquals(sqlRoleAssetCollectionContentDao.findAll(getConnection()).size(),
                            1);
        sqlRoleAssetCollectionContentDao.remove(getConnection(),
                                                result.getId());

        Assert.assertEquals(sqlRoleAssetCollectionContentDao.findAll(getConnection()).size(),
                            0);
    }

}
