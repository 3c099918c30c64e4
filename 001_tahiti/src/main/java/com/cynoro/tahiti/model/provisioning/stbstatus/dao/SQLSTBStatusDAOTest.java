/*
 * Exercises the STB status DAO obtained from its factory against a database connection supplied by
 * the shared testing base class. The tests expect exactly one stored random record,
 * defaultStatusTO, written by customSetUp, and customTearDown deletes every row, so counts start
 * at 1. Each test builds further random records, calls create, exists, findById, findAll, update,
 * remove, count or removeAll, and compares results with equals on whole transfer objects.
 */
package com.cynoro.tahiti.model.provisioning.stbstatus.dao;

import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

public class SQLSTBStatusDAOTest extends AbstractCommonTestingDAO {

    /**
     * Built with random values when the test instance is constructed; customSetUp replaces it with
     * the object create returns, and the tests compare against that.
     */
    private STBStatusTO defaultStatusTO = createRandomSTBStatus();
    private SQLSTBStatusDAO sqlstbStatusDAO;

    public SQLSTBStatusDAOTest() throws Exception {
        // Taken from the factory rather than constructed here, so an implementation installed
        // through SQLSTBStatusDAOFactory.setDAO is the one under test.
        sqlstbStatusDAO = SQLSTBStatusDAOFactory.getDAO();
    }

    @Override
    protected void customSetUp() throws Exception {
        // Keeps the returned object, so later equality checks use what create hands back rather
        // than the original input.
        defaultStatusTO = sqlstbStatusDAO.create(getConnection(), defaultStatusTO);
    }

    @Override
    protected void customTearDown() throws Exception {
        // Deletes every status row, so the next set-up leaves exactly the one default record that
        // the count tests assume.
        sqlstbStatusDAO.removeAll(getConnection());
    }

    /**
     * Builds a transfer object with a random long stbId and each text field set to its field name,
     * a hyphen and a random int, for example "ean-" and 42 give "ean-42"; the last update time
     * comes from CalendarUtils.getCalendar.
     */
    private STBStatusTO createRandomSTBStatus() {
        Random r = new Random();
        // nextLong covers the whole long range, negative values included.
        Long stbId = new Long(r.nextLong());
        String version = new StringBuilder("version-").append(r.nextInt()).toString();
        String token = new StringBuilder("token-").append(r.nextInt()).toString();
        Calendar lastUpdateTime = CalendarUtils.getCalendar();
        String ean = new StringBuilder("ean-").append(r.nextInt()).toString();
        String batch = new StringBuilder("batch-").append(r.nextInt()).toString();
        String id = new StringBuilder("id-").append(r.nextInt()).toString();
        String serverUp = new StringBuilder("serverUp-").append(r.nextInt()).toString();
        String mwVersion = new StringBuilder("mwVersion-").append(r.nextInt()).toString();
        String wifiDevice = new StringBuilder("wifiDevice-").append(r.nextInt()).toString();
        String wifiMac = new StringBuilder("wifiMac-").append(r.nextInt()).toString();
        String wifiStatus = new StringBuilder("wifiStatus-").append(r.nextInt()).toString();
        String wifiAp = new StringBuilder("wifiAp-").append(r.nextInt()).toString();
        String wifiEssid = new StringBuilder("wifiEssid-").append(r.nextInt()).toString();
        String wifiKey = new StringBuilder("wifiKey-").append(r.nextInt()).toString();
        String wifiQuality = new StringBuilder("wifiQuality-").append(r.nextInt()).toString();
        String wifiIp = new StringBuilder("wifiIp-").append(r.nextInt()).toString();
        String wifiMask = new StringBuilder("wifiMask-").append(r.nextInt()).toString();
        String wifiGw = new StringBuilder("wifiGw-").append(r.nextInt()).toString();
        String wifiDns = new StringBuilder("wifiDns-").append(r.nextInt()).toString();
        String wifiDhcp = new StringBuilder("wifiDhcp-").append(r.nextInt()).toString();
        String wiredDevice = new StringBuilder("wiredDevice-").append(r.nextInt()).toString();
        String wiredMac = new StringBuilder("wiredMac-").append(r.nextInt()).toString();
        String wiredStatus = new StringBuilder("wiredStatus-").append(r.nextInt()).toString();
        String wiredIp = new StringBuilder("wiredIp-").append(r.nextInt()).toString();
        String wiredMask = new StringBuilder("wiredMask-").append(r.nextInt()).toString();
        String wiredGw = new StringBuilder("wiredGw-").append(r.nextInt()).toString();
        String wiredDns = new StringBuilder("wiredDns-").append(r.nextInt()).toString();
        String wiredDhcp = new StringBuilder("wiredDhcp-").append(r.nextInt()).toString();
        String userAgent = new StringBuilder("userAgent-").append(r.nextInt()).toString();
        String remoteAddr = new StringBuilder("remoteAddr-").append(r.nextInt()).toString();
        // Arguments go by position: stbId, token, version, then the update time and the remaining
        // fields; the locals above are declared version before token, so keep this call's order
        // when adding fields.
        return new STBStatusTO(stbId, token, version, lastUpdateTime, ean, batch, id, serverUp, mwVersion, wifiDevice,
                        wifiMac, wifiStatus, wifiAp, wifiEssid, wifiKey, wifiQuality, wifiIp, wifiMask, wifiGw,
                        wifiDns, wifiDhcp, wiredDevice, wiredMac, wiredStatus, wiredIp, wiredMask, wiredGw, wiredDns,
                        wiredDhcp, userAgent, remoteAddr);
    }

    @Test
    public void testCreate() throws Exception {
        STBStatusTO statusTO = createRandomSTBStatus();
        STBStatusTO result = sqlstbStatusDAO.create(getConnection(), statusTO);
        // create must return an object equal to its input, so any field it alters or drops fails
        // here; the row is then removed directly by its stbId.
        Assert.assertEquals(statusTO, result);
        sqlstbStatusDAO.remove(getConnection(), statusTO.getStbId());
    }

    @Test
    public void testExists() throws Exception {
        Assert.assertTrue(sqlstbStatusDAO.exists(getConnection(), defaultStatusTO.getStbId()));
        // Id 0 is expected to have no row, as only the random default record exists at this point.
        Assert.assertFalse(sqlstbStatusDAO.exists(getConnection(), new Long(0)));
    }

    @Test
    public void testFindById() throws Exception {
        STBStatusTO result = sqlstbStatusDAO.findById(getConnection(), defaultStatusTO.getStbId());
        Assert.assertEquals(defaultStatusTO, result);
    }

    @Test
    public void testFindAll() throws Exception {
        Collection<STBStatusTO> stbStatusTOs = new ArrayList<STBStatusTO>();
        // 99 new records plus the default give the 100 rows findAll must return.
        int n = 99;
        for (int i = 0; i < n; ++i) {
            stbStatusTOs.add(sqlstbStatusDAO.create(getConnection(), createRandomSTBStatus()));
        }
        stbStatusTOs.add(defaultStatusTO);
        Collection<STBStatusTO> result = sqlstbStatusDAO.findAll(getConnection());
        Assert.assertEquals(stbStatusTOs.size(), result.size());
        // Each returned row is removed from the expected list by equals; a row with no match fails
        // assertTrue, and the final size of 0 confirms every expected row was matched.
        for (STBStatusTO s : result) {
            Assert.assertTrue(stbStatusTOs.remove(s));
        }
        Assert.assertEquals(0, stbStatusTOs.size());
        sqlstbStatusDAO.removeAll(getConnection());
    }

    @Test
    public void testUpdate() throws Exception {
        Random r = new Random();
        // Keeps the default record's stbId so update targets the existing row, while every other
        // field, the update time included, gets a fresh value; these prefixes have no hyphen
        // except the last two.
        STBStatusTO modified = new STBStatusTO(defaultStatusTO.getStbId(),
                new StringBuilder("token").append(r.nextInt()).toString(),
                new StringBuilder("version").append(r.nextInt()).toString(),
                CalendarUtils.getCalendar(),
                new StringBuilder("ean").append(r.nextInt()).toString(),
                new StringBuilder("batch").append(r.nextInt()).toString(),
                new StringBuilder("id").append(r.nextInt()).toString(),
                new StringBuilder("serverUp").append(r.nextInt()).toString(),
                new StringBuilder("mwVersion").append(r.nextInt()).toString(),
                new StringBuilder("wifiDevice").append(r.nextInt()).toString(),
                new StringBuilder("wifiMac").append(r.nextInt()).toString(),
                new StringBuilder("wifiStatus").append(r.nextInt()).toString(),
                new StringBuilder("wifiAp").append(r.nextInt()).toString(),
                new StringBuilder("wifiEssid").append(r.nextInt()).toString(),
                new StringBuilder("wifiKey").append(r.nextInt()).toString(),
                new StringBuilder("wifiQuality").append(r.nextInt()).toString(),
                new StringBuilder("wifiIp").append(r.nextInt()).toString(),
                new StringBuilder("wifiMask").append(r.nextInt()).toString(),
                new StringBuilder("wifiGw").append(r.nextInt()).toString(),
                new StringBuilder("wifiDns").append(r.nextInt()).toString(),
                new StringBuilder("wifiDhcp").append(r.nextInt()).toString(),
                new StringBuilder("wiredDevice").append(r.nextInt()).toString(),
                new StringBuilder("wiredMac").append(r.nextInt()).toString(),
                new StringBuilder("wiredStatus").append(r.nextInt()).toString(),
                new StringBuilder("wiredIp").append(r.nextInt()).toString(),
                new StringBuilder("wiredMask").append(r.nextInt()).toString(),
                new StringBuilder("wiredGw").append(r.nextInt()).toString(),
                new StringBuilder("wiredDns").append(r.nextInt()).toString(),
                new StringBuilder("wiredDhcp").append(r.nextInt()).toString(),
                new StringBuilder("userAgent-").append(r.nextInt()).toString(),
                new StringBuilder("remoteAddr-").append(r.nextInt()).toString());
        sqlstbStatusDAO.update(getConnection(), modified);
        // Reading back by the same id must give the modified object, so update has to write every
        // field.
        STBStatusTO result = sqlstbStatusDAO.findById(getConnection(), defaultStatusTO.getStbId());
        Assert.assertEquals(modified, result);
    }

    @Test
    public void testRemove() throws Exception {
        // Confirms the default row exists first, so the later false from exists shows that remove
        // deleted it.
        Assert.assertTrue(sqlstbStatusDAO.exists(getConnection(), defaultStatusTO.getStbId()));
        sqlstbStatusDAO.remove(getConnection(), defaultStatusTO.getStbId());
        Assert.assertFalse(sqlstbStatusDAO.exists(getConnection(), defaultStatusTO.getStbId()));
    }

    @Test
    public void testCount() throws Exception {
        Collection<STBStatusTO> stbStatusTOs = new ArrayList<STBStatusTO>();
        // Only the set-up record exists, so the count starts at 1; after 99 creates it must be
        // 100, and 0 after removeAll.
        Assert.assertEquals(1, sqlstbStatusDAO.count(getConnection()));
        int n = 99;
        for (int i = 0; i < n; ++i) {
            stbStatusTOs.add(sqlstbStatusDAO.create(getConnection(), createRandomSTBStatus()));
        }
        stbStatusTOs.add(defaultStatusTO);
        Assert.assertEquals(100, sqlstbStatusDAO.count(getConnection()));
        sqlstbStatusDAO.removeAll(getConnection());
        Assert.assertEquals(sqlstbStatusDAO.count(getConnection()), 0);
    }

    @Test
    public void testRemoveAll() throws Exception {
        Collection<STBStatusTO> stbStatusTOs = new ArrayList<STBStatusTO>();
        // Same sequence as testCount: 1 row from set-up, 100 after 99 creates, and removeAll must
        // bring the count to 0.
        Assert.assertEquals(1, sqlstbStatusDAO.count(getConnection()));
        int n = 99;
        for (int i = 0; i < n; ++i) {
            stbStatusTOs.add(sqlstbStatusDAO.create(getConnection(), createRandomSTBStatus()));
        }
        stbStatusTOs.add(defaultStatusTO);
        Assert.assertEquals(100, sqlstbStatusDAO.count(getConnection()));
        sqlstbStatusDAO.removeAll(getConnection());
        Assert.assertEquals(0, sqlstbStatusDAO.count(getConnection()));
    }
}
