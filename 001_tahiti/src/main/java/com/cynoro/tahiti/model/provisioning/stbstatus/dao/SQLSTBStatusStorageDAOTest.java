/*
 * Checks the storage DAO and how it follows writes made through the STB status DAO, both taken
 * from their factories. The tests expect that creating or updating a status record leaves a
 * storage row, found by token, holding stbId, token, version, mwVersion and an update time read
 * from CalendarUtils. The clock is pinned with CalendarUtils.setNow so expected times can be built
 * independently, set-up stores one random status record, and teardown empties both tables.
 */
package com.cynoro.tahiti.model.provisioning.stbstatus.dao;

import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusStorageTO;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

public class SQLSTBStatusStorageDAOTest extends AbstractCommonTestingDAO {

    /**
     * Random record stored by customSetUp; its random token keeps it apart from the fixed "token"
     * the update tests look up.
     */
    private STBStatusTO defaultStatusTO = createRandomSTBStatus();
    private SQLSTBStatusDAO sqlstbStatusDAO;
    private SQLSTBStatusStorageDAO sqlstbStatusStorageDAO;

    public SQLSTBStatusStorageDAOTest() throws Exception {
        sqlstbStatusDAO = SQLSTBStatusDAOFactory.getDAO();
        sqlstbStatusStorageDAO = SQLSTBStatusStorageDAOFactory.getDAO();
    }

    @Override
    protected void customSetUp() throws Exception {
        defaultStatusTO = sqlstbStatusDAO.create(getConnection(), defaultStatusTO);
    }

    @Override
    protected void customTearDown() throws Exception {
        // Both tables are emptied because, as the tests below expect, status writes also leave
        // rows in storage.
        sqlstbStatusDAO.removeAll(getConnection());
        sqlstbStatusStorageDAO.removeAll(getConnection());
    }

    @Test
    public void testFindLastBySTBID() throws Exception {
        Calendar lastTime = CalendarUtils.getCalendar();
        Calendar prevTime = CalendarUtils.getCalendar();
        // prevTime is one day before lastTime, so the second row created below is the newer one.
        prevTime.add(Calendar.DAY_OF_YEAR, -1);

        Long stbId = new Long(1);
        // By the helper's parameter order the second argument becomes the version and the third
        // the token, so the two rows carry tokens "version0" and "version1".
        create(stbId, "token", "version0", "mwVersion0", prevTime);
        STBStatusStorageTO last = create(stbId, "token", "version1", "mwVersion1", lastTime);
        // Lookup by the later row's token must return exactly that row, id included.
        Assert.assertEquals(last, sqlstbStatusStorageDAO.findByToken(getConnection(), last.getToken()));
    }

    @Test
    public void createInSTBStatusInsertsInStorage() throws Exception {
        Calendar now = CalendarUtils.getCalendar();
        // Pinning the clock lets the expected update time below be built from this same now value.
        CalendarUtils.setNow(now);

        STBStatusTO statusTO = createRandomSTBStatus();
        STBStatusTO result = sqlstbStatusDAO.create(getConnection(), statusTO);
        STBStatusStorageTO actual = sqlstbStatusStorageDAO.findByToken(getConnection(), result.getToken());
        // The id is copied from the fetched row because storage assigns it; every other field must
        // mirror the status record just created.
        STBStatusStorageTO expected = new STBStatusStorageTO(actual.getId(), statusTO.getStbId(), statusTO.getToken(),
                        statusTO.getVersion(), statusTO.getMwVersion(), now);
        Assert.assertEquals(expected, actual);
    }

    @Test
    public void updateInSTBStatusInsertsInStorage() throws Exception {

        // Fixed token "token" and old version strings, with all other fields copied from a fresh
        // random record.
        STBStatusTO statusTO = createRandomSTBStatus(createRandomSTBStatus(), "token", "old version", "old mwVersion");
        statusTO = sqlstbStatusDAO.create(getConnection(), statusTO);
        // Deleting the storage row that create produced means the following update has to insert a
        // new one rather than change an existing row.
        sqlstbStatusStorageDAO.removeByToken(getConnection(), statusTO.getToken());
        // Pins the clock at the current time, which the expected update time below reads back
        // through CalendarUtils.getCalendar.
        setNow(0);
        sqlstbStatusDAO.update(getConnection(), statusTO);

        STBStatusStorageTO actual = sqlstbStatusStorageDAO.findByToken(getConnection(), statusTO.getToken());
        STBStatusStorageTO expected = new STBStatusStorageTO(actual.getId(), statusTO.getStbId(), statusTO.getToken(),
                        statusTO.getVersion(), statusTO.getMwVersion(), CalendarUtils.getCalendar());
        Assert.assertEquals(expected, actual);
    }

    @Test
    public void updateInSTBStatusUpdatesInStorage() throws Exception {
        // Pins the clock at a time T for the create.
        setNow(0);
        STBStatusTO statusTO = sqlstbStatusDAO
                        .create(getConnection(),
                                        createRandomSTBStatus(createRandomSTBStatus(), "token", "old version",
                                                        "old mwVersion"));
        // setNow reads the pinned clock and adds one minute, so the update with new versions runs
        // at T plus one minute.
        setNow(1);
        STBStatusTO updated = createRandomSTBStatus(statusTO, "token", "new version", "new mwVersion");
        sqlstbStatusDAO.update(getConnection(), updated);

        sqlstbStatusDAO.update(getConnection(), createRandomSTBStatus(statusTO, "token", null, "")); // storage must keep the last versions
        
        STBStatusStorageTO actual = sqlstbStatusStorageDAO.findByToken(getConnection(), statusTO.getToken());
        // Expected values come from the update with new versions and the time T plus one minute,
        // not from the later update that passed null and empty strings.
        STBStatusStorageTO expected = new STBStatusStorageTO(actual.getId(), updated.getStbId(), updated.getToken(),
                        updated.getVersion(), updated.getMwVersion(), CalendarUtils.getCalendar());
        Assert.assertEquals(expected, actual);
    }

    private void setNow(int amount) {
        // After an earlier setNow this is expected to be the pinned value, so calls add up:
        // setNow(0) then setNow(1) leaves the clock one minute past the first pin.
        Calendar now = CalendarUtils.getCalendar();
        now.add(Calendar.MINUTE, amount);
        CalendarUtils.setNow(now);
    }

    private STBStatusTO createRandomSTBStatus(STBStatusTO statusTO, String token, String version, String mwVersion) {
        // Copies every field of the given record except token, version and mwVersion, which come
        // from the arguments, and the last update time, which is read from CalendarUtils.
        return new STBStatusTO(statusTO.getStbId(), token, version, CalendarUtils.getCalendar(), statusTO.getEan(),
                        statusTO.getBatch(), statusTO.getId(), statusTO.getServerUp(), mwVersion,
                        statusTO.getWifiDevice(), statusTO.getWifiMac(), statusTO.getWifiStatus(),
                        statusTO.getWifiAp(), statusTO.getWifiEssid(), statusTO.getWifiKey(),
                        statusTO.getWifiQuality(), statusTO.getWifiIp(), statusTO.getWifiMask(),
                        statusTO.getWifiGw(), statusTO.getWifiDns(), statusTO.getWifiDhcp(),
                        statusTO.getWiredDevice(), statusTO.getWiredMac(), statusTO.getWiredStatus(),
                        statusTO.getWiredIp(), statusTO.getWiredMask(), statusTO.getWiredGw(),
                        statusTO.getWiredDns(), statusTO.getWiredDhcp(), statusTO.getUserAgent(),
                        statusTO.getRemoteAddr());
    }

    /**
     * The second parameter is version and the third token; the storage object is built with a null
     * id so that create assigns one.
     */
    private STBStatusStorageTO create(Long stbId, String version, String token, String mwVersion, Calendar updateTime)
                    throws InternalErrorException {
        return sqlstbStatusStorageDAO.create(getConnection(),
                        new STBStatusStorageTO(null, stbId, token, version, mwVersion, updateTime));
    }

    private STBStatusTO createRandomSTBStatus() {
        // The random long is boxed to a Long and passed to the overload below.
        return createRandomSTBStatus(new Random().nextLong());
    }

    private STBStatusTO createRandomSTBStatus(Long stbId) {
        Random r = new Random();
        // Each text field is its name, a hyphen and a random int, for example "token-" and 7 give
        // "token-7".
        String token = new StringBuilder("token-").append(r.nextInt()).toString();
        String version = new StringBuilder("version-").append(r.nextInt()).toString();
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
        // Positional arguments: stbId, token, version, update time, then the remaining fields in
        // the order the constructor expects.
        return new STBStatusTO(stbId, token, version, lastUpdateTime, ean, batch, id, serverUp, mwVersion, wifiDevice,
                        wifiMac, wifiStatus, wifiAp, wifiEssid, wifiKey, wifiQuality, wifiIp, wifiMask, wifiGw,
                        wifiDns, wifiDhcp, wiredDevice, wiredMac, wiredStatus, wiredIp, wiredMask, wiredGw, wiredDns,
                        wiredDhcp, userAgent, remoteAddr);
    }
}
