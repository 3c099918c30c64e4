/*
 * Tests the SQL upgrade-record DAO against a connection from the inherited test base. customSetUp
 * stores one random record in defaultSTBUpgradeTO, and customTearDown deletes every row, so the
 * tests start from that single row. Random records come from two builders: one picks its own
 * set-top-box id and the other takes a fixed id so a group of rows can share it. Tests create
 * rows, read them back with the DAO's finders and compare fields or whole objects with equals.
 * Several tests count rows and so depend on that one-row starting state.
 */
package com.cynoro.tahiti.model.provisioning.stbupgrade.dao;

import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

public class SQLSTBUpgradeDAOTest extends AbstractCommonTestingDAO {

    /**
     * Built with a null id when the instance is constructed; customSetUp replaces it with the
     * stored copy returned by create, whose id the tests then use.
     */
    private STBUpgradeTO defaultSTBUpgradeTO = createRandomSTBUpgradeTO();
    private SQLSTBUpgradeDAO sqlSTBUpgradeDAO = SQLSTBUpgradeDAOFactory.getDAO();

    public SQLSTBUpgradeDAOTest() throws Exception {}

    @Override
    protected void customSetUp() throws Exception
    {
        // Keeping the returned object means getId() in later tests refers to the stored row rather
        // than the unsaved one with a null id.
        this.defaultSTBUpgradeTO = sqlSTBUpgradeDAO.create(getConnection(), defaultSTBUpgradeTO);
    }

    @Override
    protected void customTearDown() throws Exception
    {
        // Deleting every row empties the table, so counts in the next test begin again from the
        // one row added in setup.
        sqlSTBUpgradeDAO.removeAll(getConnection());
    }

    /**
     * Every text field gets a random int suffix and stbId gets a random long, so records built
     * separately differ from each other; all four timestamps come from
     * CalendarUtils.getCalendar().
     */
    private STBUpgradeTO createRandomSTBUpgradeTO() {
        Random r = new Random();
        String fromVersion = new StringBuilder("fromVersion-").append(r.nextInt()).toString();
        String toVersion = new StringBuilder("toVersion-").append(r.nextInt()).toString();
        Long stbId = new Long(r.nextLong());
        Boolean forced = new Boolean(r.nextBoolean());
        Calendar creationTime = CalendarUtils.getCalendar();
        Calendar scheduleTime = CalendarUtils.getCalendar();
        Calendar notifiedTime = CalendarUtils.getCalendar();
        Calendar lastTime = CalendarUtils.getCalendar();
        Integer lastProgress = new Integer(r.nextInt());
        String lastStatus = new StringBuilder("lastStatus-").append(r.nextInt()).toString();
        // nextInt(length) returns 0 to length-1, so any declared state can be chosen, including
        // states that some finders filter out.
        STBUpgradeState state = STBUpgradeState.values()[r.nextInt(STBUpgradeState.values().length)];
        String result = new StringBuilder("result-").append(r.nextInt()).toString();

        // The null first argument leaves the id unset until the record is created.
        return new STBUpgradeTO(null, fromVersion, toVersion, stbId, forced, creationTime,
                scheduleTime, notifiedTime, lastTime, lastProgress, lastStatus, state, result);
    }

    /**
     * Same as the no-argument builder except that stbId is supplied, which lets
     * testFindPendingUpgrades give many rows the same set-top-box id.
     */
    private STBUpgradeTO createRandomSTBUpgradeTO(Long stbId) {
        Random r = new Random();
        String fromVersion = new StringBuilder("fromVersion-").append(r.nextInt()).toString();
        String toVersion = new StringBuilder("toVersion-").append(r.nextInt()).toString();
        Boolean forced = new Boolean(r.nextBoolean());
        Calendar creationTime = CalendarUtils.getCalendar();
        Calendar scheduleTime = CalendarUtils.getCalendar();
        Calendar notifiedTime = CalendarUtils.getCalendar();
        Calendar lastTime = CalendarUtils.getCalendar();
        Integer lastProgress = new Integer(r.nextInt());
        String lastStatus = new StringBuilder("lastStatus-").append(r.nextInt()).toString();
        STBUpgradeState state = STBUpgradeState.values()[r.nextInt(STBUpgradeState.values().length)];
        String result = new StringBuilder("result-").append(r.nextInt()).toString();

        return new STBUpgradeTO(null, fromVersion, toVersion, stbId, forced, creationTime,
                scheduleTime, notifiedTime, lastTime, lastProgress, lastStatus, state, result);
    }

    @Test
    public void testCreate() throws Exception {
        STBUpgradeTO expected = createRandomSTBUpgradeTO();
        STBUpgradeTO result = sqlSTBUpgradeDAO.create(getConnection(), expected);

        // Because expected was built with a null id, the other fields are compared one by one
        // instead of the whole object; state is not among the fields checked.
        Assert.assertEquals(expected.getFromVersion(), result.getFromVersion());
        Assert.assertEquals(expected.getToVersion(), result.getToVersion());
        Assert.assertEquals(expected.getStbId(), result.getStbId());
        Assert.assertEquals(expected.getForced(), result.getForced());
        Assert.assertEquals(expected.getCreationTime(), result.getCreationTime());
        Assert.assertEquals(expected.getScheduleTime(), result.getScheduleTime());
        Assert.assertEquals(expected.getNotifiedTime(), result.getNotifiedTime());
        Assert.assertEquals(expected.getLastTime(), result.getLastTime());
        Assert.assertEquals(expected.getLastProgress(), result.getLastProgress());
        Assert.assertEquals(expected.getLastStatus(), result.getLastStatus());
        Assert.assertEquals(expected.getResult(), result.getResult());

        // Deletes the extra row so only the default row is left before teardown.
        sqlSTBUpgradeDAO.remove(getConnection(), result.getId());
    }

    @Test
    public void testExists() throws Exception {
        Assert.assertTrue(sqlSTBUpgradeDAO.exists(getConnection(), defaultSTBUpgradeTO.getId()));
        // Uses id 0 as a value that no stored row is expected to have.
        Assert.assertFalse(sqlSTBUpgradeDAO.exists(getConnection(), new Long(0L)));
    }

    @Test
    public void testFindById() throws Exception {
        STBUpgradeTO result = sqlSTBUpgradeDAO.findById(getConnection(), defaultSTBUpgradeTO.getId());
        // Relies on STBUpgradeTO.equals to compare the stored default with the row read back.
        Assert.assertEquals(defaultSTBUpgradeTO, result);
    }

    @Test
    public void testFindByIdAndStbId() throws Exception {
        STBUpgradeTO result = sqlSTBUpgradeDAO.findByIdAndStbId(getConnection(),
                defaultSTBUpgradeTO.getId(), defaultSTBUpgradeTO.getStbId());

        Assert.assertEquals(defaultSTBUpgradeTO, result);
    }

    @Test
    public void testFindAll() throws Exception {
        Collection<STBUpgradeTO> STBUpgradeTOs = new ArrayList<>();
        // Together with the default row from setup, 99 new rows make 100 expected results.
        int n = 99;

        // create n random STBUpgradeTOs
        for (int i=0;i<n;i++) {
            STBUpgradeTOs.add(sqlSTBUpgradeDAO.create(getConnection(), createRandomSTBUpgradeTO()));
        }


        // add defaultSTBUpgradeTO
        STBUpgradeTOs.add(defaultSTBUpgradeTO);

        Collection<STBUpgradeTO> result = sqlSTBUpgradeDAO.findAll(getConnection());

        Assert.assertEquals(STBUpgradeTOs.size(), result.size());
        for(STBUpgradeTO s : result) {
            // ArrayList.remove matches by equals and removes a single element. Each call therefore
            // checks that a returned row was created and has not already been matched, and the
            // final size of 0 shows that no row was missed.
            Assert.assertTrue(STBUpgradeTOs.remove(s));
            // TODO test order
        }
        Assert.assertEquals(0, STBUpgradeTOs.size());

        sqlSTBUpgradeDAO.removeAll(getConnection());
    }

    @Test
    public void testUpdate() throws Exception {
        Random r = new Random();
        // Keeps the default id and replaces every other field with new random values, so the row
        // read back must match modified and not the original.
        STBUpgradeTO modified = new STBUpgradeTO(
                defaultSTBUpgradeTO.getId(),
                new StringBuilder("fromVersion-").append(r.nextInt()).toString(),
                new StringBuilder("toVersion-").append(r.nextInt()).toString(),
                new Long(r.nextLong()),
                new Boolean(r.nextBoolean()),
                CalendarUtils.getCalendar(),
                CalendarUtils.getCalendar(),
                CalendarUtils.getCalendar(),
                CalendarUtils.getCalendar(),
                new Integer(r.nextInt()),
                new StringBuilder("new Status-").append(r.nextInt()).toString(),
                STBUpgradeState.values()[r.nextInt(STBUpgradeState.values().length)],
                new StringBuilder("new result").append(r.nextInt()).toString());

        sqlSTBUpgradeDAO.update(getConnection(), modified);

        STBUpgradeTO result = sqlSTBUpgradeDAO.findById(getConnection(), defaultSTBUpgradeTO.getId());

        Assert.assertEquals(modified, result);
    }

    @Test
    public void testRemove() throws Exception {
        Assert.assertTrue(sqlSTBUpgradeDAO.exists(getConnection(), defaultSTBUpgradeTO.getId()));

        sqlSTBUpgradeDAO.remove(getConnection(), defaultSTBUpgradeTO.getId());

        // After remove, exists must report false for the same id that was true just before.
        Assert.assertFalse(sqlSTBUpgradeDAO.exists(getConnection(), defaultSTBUpgradeTO.getId()));
    }

    @Test
    public void testCount() throws Exception {
        Collection<STBUpgradeTO> STBUpgradeTOs = new ArrayList<>();

        // Exactly one row exists here only because customSetUp inserted the default record.
        Assert.assertEquals(1L, sqlSTBUpgradeDAO.count(getConnection()));

        int n = 99;

        // create n random STBUpgradeTO
        for (int i=0;i<n;i++) {
            STBUpgradeTOs.add(sqlSTBUpgradeDAO.create(getConnection(), createRandomSTBUpgradeTO()));
        }

        // add defaultSTBUpgradeTO
        STBUpgradeTOs.add(defaultSTBUpgradeTO);

        // The 1 default row plus 99 created rows gives 100.
        Assert.assertEquals(100L, sqlSTBUpgradeDAO.count(getConnection()));

        sqlSTBUpgradeDAO.removeAll(getConnection());
        // Removing all rows, including the default one, must leave 0, so teardown then has nothing
        // to delete.
        Assert.assertEquals(sqlSTBUpgradeDAO.count(getConnection()), 0L);
    }

    @Test
    public void testRemoveAll() throws Exception {
        Collection<STBUpgradeTO> STBUpgradeTOs = new ArrayList<>();

        Assert.assertEquals(1L, sqlSTBUpgradeDAO.count(getConnection()));


        int n = 99;

        // create n random STBUpgradeTOs
        for (int i=0;i<n;i++) {
            STBUpgradeTOs.add(sqlSTBUpgradeDAO.create(getConnection(), createRandomSTBUpgradeTO()));
        }

        // add defaultSTBUpgradeTO
        STBUpgradeTOs.add(defaultSTBUpgradeTO);

        // Same arithmetic as testCount: 1 row before, 100 after 99 inserts, and 0 after removeAll.
        Assert.assertEquals(100L, sqlSTBUpgradeDAO.count(getConnection()));

        sqlSTBUpgradeDAO.removeAll(getConnection());
        Assert.assertEquals(0L, sqlSTBUpgradeDAO.count(getConnection()));
    }

    @Test
    public void testFindPendingUpgrades() throws Exception {

        Random r = new Random();
        // referenceDate is the cutoff passed to findPendingUpgradesByStbId; schedule times below
        // are placed one hour on either side of it.
        Calendar referenceDate = CalendarUtils.getCalendar();
        // Every row below shares this stbId, so all of them pass the stbId filter and only state
        // and schedule time decide whether a row is returned.
        Long stbId = new Long(r.nextLong());
        Calendar date = CalendarUtils.getCalendar();
        STBUpgradeTO upgrade;
        Collection<STBUpgradeTO> toBeReturned = new ArrayList<>();
        Collection<STBUpgradeTO> noToBeReturned = new ArrayList<>();




        // remove all upgradeTOs
        sqlSTBUpgradeDAO.removeAll(getConnection());

        // create 6 no pending upgrades before the reference date
        upgrade = createRandomSTBUpgradeTO(stbId);
        // RUNNING, DONE and ERROR rows scheduled an hour before the cutoff pass the time filter
        // but fail the PENDING state filter.
        upgrade.setState(STBUpgradeState.RUNNING);
        // 3600000 ms is one hour, so scheduleTime becomes referenceDate minus one hour, which is
        // earlier than the cutoff.
        date.setTimeInMillis(referenceDate.getTimeInMillis() - 3600000);
        upgrade.setScheduleTime(date);
        noToBeReturned.add(sqlSTBUpgradeDAO.create(getConnection(), upgrade));

        upgrade = createRandomSTBUpgradeTO(stbId);
        upgrade.setState(STBUpgradeState.DONE);
        date.setTimeInMillis(referenceDate.getTimeInMillis() - 3600000);
        upgrade.setScheduleTime(date);
        noToBeReturned.add(sqlSTBUpgradeDAO.create(getConnection(), upgrade));

        upgrade = createRandomSTBUpgradeTO(stbId);
        upgrade.setState(STBUpgradeState.ERROR);
        date.setTimeInMillis(referenceDate.getTimeInMillis() - 3600000);
        upgrade.setScheduleTime(date);
        noToBeReturned.add(sqlSTBUpgradeDAO.create(getConnection(), upgrade));

        upgrade = createRandomSTBUpgradeTO(stbId);
        upgrade.setState(STBUpgradeState.RUNNING);
        date.setTimeInMillis(referenceDate.getTimeInMillis() - 3600000);
        upgrade.setScheduleTime(date);
        noToBeReturned.add(sqlSTBUpgradeDAO.create(getConnection(), upgrade));

        upgrade = createRandomSTBUpgradeTO(stbId);
        upgrade.setState(STBUpgradeState.DONE);
        date.setTimeInMillis(referenceDate.getTimeInMillis() - 3600000);
        upgrade.setScheduleTime(date);
        noToBeReturned.add(sqlSTBUpgradeDAO.create(getConnection(), upgrade));

        upgrade = createRandomSTBUpgradeTO(stbId);
        upgrade.setState(STBUpgradeState.ERROR);
        date.setTimeInMillis(referenceDate.getTimeInMillis() - 3600000);
        upgrade.setScheduleTime(date);
        noToBeReturned.add(sqlSTBUpgradeDAO.create(getConnection(), upgrade));

        // create 1 pending upgrade after the reference date
        upgrade = createRandomSTBUpgradeTO(stbId);
        upgrade.setState(STBUpgradeState.PENDING);
        // Scheduled one hour after referenceDate, this PENDING row fails the strictly-less-than
        // time filter and must be left out.
        date.setTimeInMillis(referenceDate.getTimeInMillis() + 3600000);
        upgrade.setScheduleTime(date);
        noToBeReturned.add(sqlSTBUpgradeDAO.create(getConnection(), upgrade));


        // create some pending upgrades before then reference date
        for (int i=0;i<10;i++)
        {
            upgrade = createRandomSTBUpgradeTO(stbId);
            upgrade.setState(STBUpgradeState.PENDING);
            date.setTimeInMillis(referenceDate.getTimeInMillis() - 3600000);
            upgrade.setScheduleTime(date);
            // These ten PENDING rows scheduled before the cutoff are the only rows that meet all
            // three conditions, and they are kept in creation order.
            toBeReturned.add(sqlSTBUpgradeDAO.create(getConnection(), upgrade));
        }

        //finally get the result and compare it
        Collection<STBUpgradeTO> result = sqlSTBUpgradeDAO.findPendingUpgradesByStbId(getConnection(), stbId,
                referenceDate);

        Assert.assertEquals(result.size(), toBeReturned.size());

        Iterator<STBUpgradeTO> resultIterator = result.iterator();
        Iterator<STBUpgradeTO> toBeReturnedIterator = toBeReturned.iterator();

        // The pairwise comparison checks order as well as content: the DAO sorts by ascending id,
        // so this expects ids to grow in the order the rows were created.
        while (resultIterator.hasNext() && toBeReturnedIterator.hasNext())
        {
            STBUpgradeTO e1 = resultIterator.next();
            STBUpgradeTO e2 = toBeReturnedIterator.next();
            Assert.assertEquals(e1, e2);
        }

        // Both iterators must run out together; with the size check above, this confirms that no
        // row is extra or missing.
        Assert.assertFalse(resultIterator.hasNext());
        Assert.assertFalse(toBeReturnedIterator.hasNext());
    }
}
