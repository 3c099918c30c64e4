/*
 * JUnit tests that run SQLBasicPackageDAO against the database connection provided by
 * AbstractCommonTestingDAO. Most tests build a package with BasicPackageGenerator, store it, read
 * it back and compare it with equals. Before that comparison they check only the sizes of the
 * name, description and short description translations, then copy the stored translations and
 * paths onto the expected object, so equals covers only the remaining fields. The customSetUp and
 * customTearDown hooks set the static language list on AbstractSQLGenericDAO and then empty the
 * table and clear that list again.
 */
package com.cynoro.tahiti.model.business.basicpackage.dao;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.generator.BasicPackageGenerator;
import com.cynoro.tahiti.model.util.generator.Generators;
import com.cynoro.util.dao.AbstractSQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class SQLBasicPackageDAOTest extends AbstractCommonTestingDAO {

    /**
     * Taken from the factory's shared instance, so it is whatever DAO setDAO last installed, or
     * the standard one.
     */
    private SQLBasicPackageDAO sqlBasicPackageDAO;

    public SQLBasicPackageDAOTest() throws Exception {
        sqlBasicPackageDAO = SQLBasicPackageDAOFactory.getDAO();
    }

    @Override
    protected void customSetUp() throws Exception {
        // The language list is static on AbstractSQLGenericDAO, so it applies to every DAO built
        // on that base class until customTearDown clears it.
        AbstractSQLGenericDAO.setLanguages(Generators.getLangs());
    }

    @Override
    protected void customTearDown() throws Exception {
        // Rows are removed while the test's language list is still set; the list is cleared only
        // afterwards.
        sqlBasicPackageDAO.removeAll(getConnection());
        AbstractSQLGenericDAO.setLanguages(new ArrayList<>());
    }

    @Test
    public void testCreate() throws Exception {
        BasicPackageTO basicPackageTO = BasicPackageGenerator.generateBasicPackageTO();
        // The generated input has no stored id of its own, so the id returned by create is copied
        // onto it so that it can serve as the expected value.
        BasicPackageTO createdBasicPackageTO = sqlBasicPackageDAO.create(getConnection(), basicPackageTO);
        basicPackageTO.setId(createdBasicPackageTO.getId());

        BasicPackageTO foundBasicPackageTO = sqlBasicPackageDAO.findById(getConnection(), basicPackageTO.getId());
        // Translation collections are compared only by size; after these checks the stored values
        // replace the expected ones, so their contents and the logo and image paths never reach
        // the equals below.
        Assert.assertEquals(foundBasicPackageTO.getNameI18n().getValues().size(), basicPackageTO.getNameI18n().getValues().size());
        Assert.assertEquals(foundBasicPackageTO.getDescriptionI18n().getValues().size(), basicPackageTO.getDescriptionI18n().getValues().size());
        Assert.assertEquals(foundBasicPackageTO.getShortDescriptionI18n().getValues().size(), basicPackageTO.getShortDescriptionI18n().getValues().size());
        basicPackageTO.setNameI18n(foundBasicPackageTO.getNameI18n());
        basicPackageTO.setDescriptionI18n(foundBasicPackageTO.getDescriptionI18n());
        basicPackageTO.setShortDescriptionI18n(foundBasicPackageTO.getShortDescriptionI18n());
        basicPackageTO.setLogoPath(foundBasicPackageTO.getLogoPath());
        basicPackageTO.setImagePath(foundBasicPackageTO.getImagePath());
        Assert.assertEquals(basicPackageTO, foundBasicPackageTO);

        sqlBasicPackageDAO.removeAll(getConnection());
    }

    @Test
    public void testFindById() throws Exception {
        BasicPackageTO basicPackageTO = BasicPackageGenerator.generateBasicPackageTO();
        BasicPackageTO createdBasicPackageTO = sqlBasicPackageDAO.create(getConnection(), basicPackageTO);
        basicPackageTO.setId(createdBasicPackageTO.getId());

        // Same round trip as testCreate, checked the same way.
        BasicPackageTO foundBasicPackageTO = sqlBasicPackageDAO.findById(getConnection(), basicPackageTO.getId());
        Assert.assertEquals(foundBasicPackageTO.getNameI18n().getValues().size(), basicPackageTO.getNameI18n().getValues().size());
        Assert.assertEquals(foundBasicPackageTO.getDescriptionI18n().getValues().size(), basicPackageTO.getDescriptionI18n().getValues().size());
        Assert.assertEquals(foundBasicPackageTO.getShortDescriptionI18n().getValues().size(), basicPackageTO.getShortDescriptionI18n().getValues().size());
        basicPackageTO.setNameI18n(foundBasicPackageTO.getNameI18n());
        basicPackageTO.setDescriptionI18n(foundBasicPackageTO.getDescriptionI18n());
        basicPackageTO.setShortDescriptionI18n(foundBasicPackageTO.getShortDescriptionI18n());
        basicPackageTO.setLogoPath(foundBasicPackageTO.getLogoPath());
        basicPackageTO.setImagePath(foundBasicPackageTO.getImagePath());
        Assert.assertEquals(basicPackageTO, foundBasicPackageTO);

        sqlBasicPackageDAO.removeAll(getConnection());
    }

    @Test(expected = InstanceNotFoundException.class)
    public void testFindByIdNotFound() throws Exception {
        // Passes only while no row has id 1000; customTearDown empties the table after each test.
        sqlBasicPackageDAO.findById(getConnection(), new Long(1000));
    }

    @Test
    public void testFindAll() throws Exception {
        // findAll must return exactly 10, so the table has to be empty when the test starts.
        int n = 10;
        List<BasicPackageTO> createdBasicPackageTOs = new ArrayList<BasicPackageTO>();

        for (int j = 0; j < n; j++) {
            BasicPackageTO basicPackageTO = BasicPackageGenerator.generateBasicPackageTO();
            BasicPackageTO createdBasicPackageTO = sqlBasicPackageDAO.create(getConnection(), basicPackageTO);
            basicPackageTO.setId(createdBasicPackageTO.getId());

            createdBasicPackageTOs.add(basicPackageTO);
        }

        Collection<BasicPackageTO> foundBasicPackageTOs = sqlBasicPackageDAO.findAll(getConnection());
        Assert.assertEquals(n, foundBasicPackageTOs.size());
        sqlBasicPackageDAO.removeAll(getConnection());
    }

    @Test
    public void testUpdate() throws Exception {
        BasicPackageTO basicPackageTO = BasicPackageGenerator.generateBasicPackageTO();
        BasicPackageTO createdBasicPackageTO = sqlBasicPackageDAO.create(getConnection(), basicPackageTO);
        // A second generated package with the first one's id stands in for the changed values; its
        // translations and paths are taken from the created row, so the update changes only the
        // other fields.
        BasicPackageTO newBasicPackageTO = BasicPackageGenerator.generateBasicPackageTO();
        newBasicPackageTO.setId(createdBasicPackageTO.getId());
        newBasicPackageTO.setNameI18n(createdBasicPackageTO.getNameI18n());
        newBasicPackageTO.setDescriptionI18n(createdBasicPackageTO.getDescriptionI18n());
        newBasicPackageTO.setShortDescriptionI18n(createdBasicPackageTO.getShortDescriptionI18n());
        newBasicPackageTO.setLogoPath(createdBasicPackageTO.getLogoPath());
        newBasicPackageTO.setImagePath(createdBasicPackageTO.getImagePath());
        // send update
        sqlBasicPackageDAO.update(getConnection(), newBasicPackageTO);

        // ask database
        BasicPackageTO foundBasicPackageTO = sqlBasicPackageDAO.findById(getConnection(), createdBasicPackageTO.getId());
        // Unlike testCreate, the logo and image file names are also copied from the stored row, so
        // equals ignores them as well.
        Assert.assertEquals(foundBasicPackageTO.getNameI18n().getValues().size(), newBasicPackageTO.getNameI18n().getValues().size());
        Assert.assertEquals(foundBasicPackageTO.getDescriptionI18n().getValues().size(), newBasicPackageTO.getDescriptionI18n().getValues().size());
        Assert.assertEquals(foundBasicPackageTO.getShortDescriptionI18n().getValues().size(), newBasicPackageTO.getShortDescriptionI18n().getValues().size());
        newBasicPackageTO.setNameI18n(foundBasicPackageTO.getNameI18n());
        newBasicPackageTO.setDescriptionI18n(foundBasicPackageTO.getDescriptionI18n());
        newBasicPackageTO.setShortDescriptionI18n(foundBasicPackageTO.getShortDescriptionI18n());
        newBasicPackageTO.setLogoPath(foundBasicPackageTO.getLogoPath());
        newBasicPackageTO.setLogoFileName(foundBasicPackageTO.getLogoFileName());
        newBasicPackageTO.setImagePath(foundBasicPackageTO.getImagePath());
        newBasicPackageTO.setImageFileName(foundBasicPackageTO.getImageFileName());


        Assert.assertEquals(newBasicPackageTO, foundBasicPackageTO);

        sqlBasicPackageDAO.removeAll(getConnection());
    }

    /**
     * Updating a package that was never stored is expected to raise InternalErrorException,
     * whereas removing an unknown id below expects InstanceNotFoundException.
     */
    @Test(expected = InternalErrorException.class)
    public void testUpdateNotFound() throws Exception {
        BasicPackageTO basicPackageTO = BasicPackageGenerator.generateBasicPackageTO();
        sqlBasicPackageDAO.update(getConnection(), basicPackageTO);
    }

    @Test
    public void testRemove() throws Exception {
        BasicPackageTO basicPackageTO = BasicPackageGenerator.generateBasicPackageTO();
        BasicPackageTO createdBasicPackageTO = sqlBasicPackageDAO.create(getConnection(), basicPackageTO);
        sqlBasicPackageDAO.remove(getConnection(), createdBasicPackageTO.getId());
        // Assert.fail is reached only if the lookup still finds the removed row; the expected path
        // is the InstanceNotFoundException caught below.
        try {
            sqlBasicPackageDAO.findById(getConnection(), createdBasicPackageTO.getId());
            Assert.fail();
        } catch (InstanceNotFoundException infe) {
            Assert.assertTrue(true);
        }
    }

    @Test(expected = InstanceNotFoundException.class)
    public void tesRemoveNotFound() throws Exception {
        // Removing an id with no row is expected to raise InstanceNotFoundException instead of
        // succeeding silently.
        sqlBasicPackageDAO.remove(getConnection(), new Long(1000));
    }

    @Test
    public void testRemoveAll() throws Exception {
        int n = 10;
        List<BasicPackageTO> createdBasicPackageTOs = new ArrayList<BasicPackageTO>();

        for (int j = 0; j < n; j++) {
            BasicPackageTO basicPackageTO = BasicPackageGenerator.generateBasicPackageTO();
            BasicPackageTO createdBasicPackageTO = sqlBasicPackageDAO.create(getConnection(), basicPackageTO);
            createdBasicPackageTOs.add(createdBasicPackageTO);
        }

        sqlBasicPackageDAO.removeAll(getConnection());
        // After removeAll on 10 new rows, findAll must return an empty collection, not null, since
        // size() is called on it.
        Collection<BasicPackageTO> foundBasicPackageTOs = sqlBasicPackageDAO.findAll(getConnection());
        Assert.assertEquals(0, foundBasicPackageTOs.size());
        sqlBasicPackageDAO.removeAll(getConnection());
    }

    @Test
    public void testFindByTagNodeId() throws Exception {
        BasicPackageTO basicPackageTO = BasicPackageGenerator.generateBasicPackageTO();
        // The tag tree node id comes from the generator and is read before create, then used as
        // the search key.
        Long tagId = basicPackageTO.getTagTreeNodeId();
        BasicPackageTO createdBasicPackageTO = sqlBasicPackageDAO.create(getConnection(), basicPackageTO);
        basicPackageTO.setId(createdBasicPackageTO.getId());
        
        Collection<BasicPackageTO> foundBasicPackageTOs = sqlBasicPackageDAO.findByTagTreeNodeId(getConnection(), tagId);
        // Takes the first element; an empty result makes toArray()[0] throw
        // ArrayIndexOutOfBoundsException and fail the test, and with several matches the
        // collection's order decides which one is compared.
        BasicPackageTO foundBasicPackageTO = (BasicPackageTO) foundBasicPackageTOs.toArray()[0];
        Assert.assertEquals(foundBasicPackageTO.getNameI18n().getValues().size(), basicPackageTO.getNameI18n().getValues().size());
        Assert.assertEquals(foundBasicPackageTO.getDescriptionI18n().getValues().size(), basicPackageTO.getDescriptionI18n().getValues().size());
        Assert.assertEquals(foundBasicPackageTO.getShortDescriptionI18n().getValues().size(), basicPackageTO.getShortDescriptionI18n().getValues().size());
        basicPackageTO.setNameI18n(foundBasicPackageTO.getNameI18n());
        basicPackageTO.setDescriptionI18n(foundBasicPackageTO.getDescriptionI18n());
        basicPackageTO.setShortDescriptionI18n(foundBasicPackageTO.getShortDescriptionI18n());
        basicPackageTO.setLogoPath(foundBasicPackageTO.getLogoPath());
        basicPackageTO.setImagePath(foundBasicPackageTO.getImagePath());
        Assert.assertEquals(basicPackageTO, foundBasicPackageTO);
        sqlBasicPackageDAO.removeAll(getConnection());
    }
    @Test
    public void testFindByTagNodeIds() throws Exception {
        BasicPackageTO basicPackageTO = BasicPackageGenerator.generateBasicPackageTO();
        Long tagId = basicPackageTO.getTagTreeNodeId();
        BasicPackageTO createdBasicPackageTO = sqlBasicPackageDAO.create(getConnection(), basicPackageTO);
        basicPackageTO.setId(createdBasicPackageTO.getId());
        
        // A one-element list, so the multi-id lookup is checked here with a single tag tree node
        // id.
        Collection<Long> tagIds = new ArrayList<Long>();
        tagIds.add(tagId);
        
        Collection<BasicPackageTO> foundBasicPackageTOs = sqlBasicPackageDAO.findByTagTreeNodeIds(getConnection(), tagIds);
        // Same first-element pick as in testFindByTagNodeId, with the same failure when nothing
        // matches.
        BasicPackageTO foundBasicPackageTO = (BasicPackageTO) foundBasicPackageTOs.toArray()[0];
        Assert.assertEquals(foundBasicPackageTO.getNameI18n().getValues().size(), basicPackageTO.getNameI18n().getValues().size());
        Assert.assertEquals(foundBasicPackageTO.getDescriptionI18n().getValues().size(), basicPackageTO.getDescriptionI18n().getValues().size());
        Assert.assertEquals(foundBasicPackageTO.getShortDescriptionI18n().getValues().size(), basicPackageTO.getShortDescriptionI18n().getValues().size());
        basicPackageTO.setNameI18n(foundBasicPackageTO.getNameI18n());
        basicPackageTO.setDescriptionI18n(foundBasicPackageTO.getDescriptionI18n());
        basicPackageTO.setShortDescriptionI18n(foundBasicPackageTO.getShortDescriptionI18n());
        basicPackageTO.setLogoPath(foundBasicPackageTO.getLogoPath());
        basicPackageTO.setImagePath(foundBasicPackageTO.getImagePath());
        Assert.assertEquals(basicPackageTO, foundBasicPackageTO);
        sqlBasicPackageDAO.removeAll(getConnection());
    }

}
