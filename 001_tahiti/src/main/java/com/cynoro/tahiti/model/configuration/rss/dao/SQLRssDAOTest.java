/*
 * JUnit tests that run the RSS DAO against a live connection from the shared test base. Each test
 * builds entries with RssGenerator, writes them through the duplicate-checking methods and reads
 * them back. After each test every row is removed, so every test starts from an empty table, and
 * findAll relies on this. Plain create and update are tested only for their refusal.
 */
package com.cynoro.tahiti.model.configuration.rss.dao;

import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.generator.RssGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

public class SQLRssDAOTest extends AbstractCommonTestingDAO {

    /**
     * Shared singleton from the factory, so all tests use the same DAO instance.
     */
    private SQLRssDAO sqlRssDao = SQLRssDAOFactory.getDAO();

    public SQLRssDAOTest() throws Exception {
        super();
    }

    @Override
    protected void customSetUp() throws Exception {

    }

    @Override
    protected void customTearDown() throws Exception {

        // Empties the table after each test so that rows from one test cannot trigger
        // duplicate-name errors or change counts in the next.
        this.sqlRssDao.removeAll(this.getConnection());

    }

    /**
     * Plain create always throws "Not supported"; entries can only be added through
     * createCheckingDuplicates.
     */
    @Test(expected = InternalErrorException.class)
    public void testCreate() throws Exception {
        RssTO rssTo = RssGenerator.rssGenerator();
        this.sqlRssDao.create(this.getConnection(), rssTo);

    }

    @Test
    public void testCreateCheckingDuplicates() throws Exception {
        RssTO expected = RssGenerator.rssGenerator();
        RssTO result = this.sqlRssDao.createCheckingDuplicates(this.getConnection(), expected);
        // The store assigns the id, so it is copied into the expected object before comparing.
        expected.setId(result.getId());
        Assert.assertEquals(expected, result);
    }

    @Test(expected = DuplicateInstanceException.class)
    public void testCreateDuplicate() throws Exception {
        RssTO expected = RssGenerator.rssGenerator();
        this.sqlRssDao.createCheckingDuplicates(this.getConnection(), expected);
        // The second insert finds the name stored by the first and must throw.
        this.sqlRssDao.createCheckingDuplicates(this.getConnection(), expected);
    }

    @Test(expected = InstanceNotFoundException.class)
    public void testFindByNameAndNotFound() throws Exception {
        // The table is empty at this point, so the name lookup cannot match.
        this.sqlRssDao.findByName(this.getConnection(), "abcd");
    }

    @Test
    public void testFindByName() throws Exception {
        RssTO expected = RssGenerator.rssGenerator();
        this.sqlRssDao.createCheckingDuplicates(this.getConnection(), expected);
        RssTO result = this.sqlRssDao.findByName(this.getConnection(), expected.getName());
        expected.setId(result.getId());
        Assert.assertEquals(expected, result);
    }

    @Test
    public void testFindAll() throws Exception {
        // Checks the empty start that teardown guarantees, so the size check below counts only the
        // two new rows.
        Assert.assertEquals(this.sqlRssDao.findAll(this.getConnection()).size(), 0);
        int n = 2;
        List<RssTO> expected = new ArrayList<RssTO>();
        for (int i = 0; i < n; i++) {
            RssTO rssTO = RssGenerator.rssGenerator();
            expected.add(this.sqlRssDao.createCheckingDuplicates(this.getConnection(), rssTO));
        }
        Collection<RssTO> result = this.sqlRssDao.findAll(this.getConnection());
        // order by name
        Collections.sort(expected, new Comparator<RssTO>() {
            public int compare(RssTO o1, RssTO o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        // check if equals
        Assert.assertEquals(result.size(), n);
        // findAll sorts by name ascending, so once expected is sorted the same way both iterators
        // can be walked in step.
        Iterator<RssTO> expectedIter = expected.iterator();
        Iterator<RssTO> resultIter = result.iterator();
        for (int i = 0; i < n; i++) {
            RssTO expectedAux = expectedIter.next();
            RssTO resultAux = resultIter.next();
            // set ids
            expectedAux.setId(resultAux.getId());
            // Ids are copied pair by pair because the store assigned them; the other fields must
            // match as stored.
            Assert.assertTrue(expectedAux.equals(resultAux));
        }
    }

    /**
     * Plain update always throws "Not supported", even for an entry that would be valid.
     */
    @Test(expected = InternalErrorException.class)
    public void testUpdate() throws Exception {
        RssTO rssTO = RssGenerator.rssGenerator();
        this.sqlRssDao.update(this.getConnection(), rssTO);
    }

    @Test
    public void testUpdateCheckingDuplicates() throws Exception {

        // Create old data
        RssTO oldData = RssGenerator.rssGenerator();
        oldData = this.sqlRssDao.createCheckingDuplicates(this.getConnection(), oldData);

        // Populate with new data
        RssTO newData = RssGenerator.rssGenerator();
        // The id and the i18n reference of the stored entry are reused so the update targets that
        // row, and only the Spanish text is changed.
        newData.setId(oldData.getId());
        newData.setNameI18nId(oldData.getNameI18nId());
        newData.getNameI18nId().getValues().put("es", "Nuevo valor");

        // The new generated name matches no row, so the duplicate check allows the update.
        this.sqlRssDao.updateCheckingDuplicates(this.getConnection(), newData);
        RssTO result = this.sqlRssDao.findById(this.getConnection(), newData.getId());
        Assert.assertEquals(newData, result);

    }

    @Test(expected = InstanceNotFoundException.class)
    public void testUpdateNonExistingRss() throws Exception {
        RssTO rssTo = RssGenerator.rssGenerator();
        // No row has the generated name, so the duplicate check passes; the exception must come
        // from the generic update failing on the missing id 11.
        rssTo.setId(new Long(11));
        this.sqlRssDao.updateCheckingDuplicates(this.getConnection(), rssTo);
    }

    // Updating an RSS while keeping its own name must not be reported as a duplicate
    @Test
    public void testUpdateRssWithSameName()
            throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException {

        // Create old data
        RssTO oldData = RssGenerator.rssGenerator();
        oldData = this.sqlRssDao.createCheckingDuplicates(this.getConnection(), oldData);

        // Populate with new data
        RssTO newData = RssGenerator.rssGenerator();
        newData.setId(oldData.getId());
        // With the same name, findByName returns this same row, the ids match and the update is
        // allowed.
        newData.setName(oldData.getName());
        newData.setNameI18nId(oldData.getNameI18nId());
        newData.getNameI18nId().getValues().put("es", "Nuevo valor");

        this.sqlRssDao.updateCheckingDuplicates(this.getConnection(), newData);
        RssTO result = this.sqlRssDao.findById(this.getConnection(), newData.getId());
        Assert.assertEquals(newData, result);

    }

}
