/*
 * Exercises facade calls end to end on the test database: creating a video server subtype and
 * building a channel URL from it, rejecting a second firmware with the same version, marking an
 * unknown message as read, and counting this week's advertising plays. Each test makes its names
 * unique with a random suffix and deletes what it created in a finally block. The advertising rows
 * are deleted with plain SQL instead.
 */
package com.cynoro.tahiti.model;

import com.cynoro.tahiti.http.controller.util.HttpRequest;
import com.cynoro.tahiti.http.controller.util.VideoURLGenerator;
import com.cynoro.tahiti.http.controller.util.VideoURLTO;
import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AdvertisingFacadeDelegate;
import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AdvertisingFacadeDelegateFactory;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.AdvertisingVisualizationTO;
import com.cynoro.tahiti.model.advertising.util.AdvertisingTypeEnum;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.videoserver.VideoServerProtocol;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerContent;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerContentTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerDeviceTypeTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerType;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerWowzaTO;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegateFactory;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegateFactory;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.SimpleDataSource;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import static junit.framework.Assert.assertEquals;
import static junit.framework.Assert.assertNotNull;
import static junit.framework.Assert.assertTrue;
import static junit.framework.Assert.fail;

import org.junit.Test;

/**
 * Jobs that rest on the replacement of the maker's utility library: generated ids of subtype
 * objects, duplicate keys on create, updates that match nothing and the bounds of the week.
 */
public class UtilityLibraryTest {

    /**
     * A non-negative random int as text, shared by all names in one test instance so that reruns
     * don't collide.
     */
    private final String suffix = Integer.toString(new Random().nextInt(Integer.MAX_VALUE));

    @Test
    public void testWowzaVideoServerGetsItsIdAndBuildsTheChannelURL() throws Exception {
        VideoServerFacadeDelegate videoServerFacadeDelegate = VideoServerFacadeDelegateFactory.getDelegate();
        Collection<VideoServerContentTO> contents = new ArrayList<VideoServerContentTO>();
        contents.add(new VideoServerContentTO(null, null, VideoServerContent.CHANNELS));
        // One content entry for channels and no device types; the last address and port are the
        // second server fields, read back below.
        VideoServerTO created = videoServerFacadeDelegate.createVideoServer(new VideoServerWowzaTO(null,
                "wowza-" + suffix, "192.0.2.15", 1935, "192.0.2.15", 1935, null, null, VideoServerType.WOWZA,
                VideoServerProtocol.HLS, null, true, contents, new ArrayList<VideoServerDeviceTypeTO>(),
                "192.0.2.16", 8081));
        try {
            assertNotNull(created.getId());
            VideoServerTO found = videoServerFacadeDelegate.findVideoServerById(created.getId());
            // The cast checks that the lookup returns the subtype, and the field checks that its
            // own columns were stored.
            assertEquals("192.0.2.16", ((VideoServerWowzaTO) found).getTicketServerIp());

            Collection<ChannelDataPlayInfoTO> playInfos = new ArrayList<ChannelDataPlayInfoTO>();
            // The "acl-" value here is what the expected URL path is built from.
            playInfos.add(new ChannelDataPlayInfoTO(null, "channel-" + suffix, null, 0, null, "acl-" + suffix, null,
                    null, null, null, null, null, null, null, null, null, null));
            ChannelDataTO channelDataTO = new ChannelDataTO(null, "channel-" + suffix, null, null, "Channel", null,
                    null, null, null, null, true, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, false, null, null, null, null, null, playInfos);
            HttpRequest request = new HttpRequest(null, "agent-" + suffix, "198.51.100.7", null, null, null);
            List<VideoURLTO> urls = VideoURLGenerator.getChannelURL(request, channelDataTO, "user", null);
            assertNotNull(urls);
            boolean hasWowzaURL = false;
            for (VideoURLTO url : urls) {
                // |= keeps any earlier match, so one URL starting with the server's first address
                // and port, then the acl value and a t query parameter, is enough.
                hasWowzaURL |= url.getUrl().startsWith("http://192.0.2.15:1935/acl-" + suffix + "?t=");
            }
            assertTrue(urls.toString(), hasWowzaURL);
        } finally {
            videoServerFacadeDelegate.deleteVideoServer(created.getId());
        }
    }

    @Test
    public void testSecondFirmwareOfAVersionIsADuplicate() throws Exception {
        FirmwareUpgradeFacadeDelegate delegate = FirmwareUpgradeFacadeDelegateFactory.getDelegate();
        String version = "1.0.0-" + suffix;
        // The second create uses the same version with a different file and text, so only the
        // version can clash.
        delegate.createFirmware(new FirmwareTO(version, CalendarUtils.getCalendar(), "a.bin", "first"));
        try {
            delegate.createFirmware(new FirmwareTO(version, CalendarUtils.getCalendar(), "b.bin", "second"));
            fail("DuplicateInstanceException expected");
        } catch (DuplicateInstanceException e) {
            // expected
        } finally {
            // Runs whether or not the exception came, removing the firmware created first.
            delegate.deleteFirmware(version);
        }
    }

    @Test(expected = InstanceNotFoundException.class)
    public void testMarkingAnUnknownMessageAsReadIsNotFound() throws Exception {
        // No message with this id is expected to exist, so marking it read must report not found.
        MessagesFacadeDelegateFactory.getDelegate().markMessageAsRead(Long.valueOf(999999));
    }

    @Test
    public void testPlaysOfTodayCountInThisWeek() throws Exception {
        AdvertisingFacadeDelegate delegate = AdvertisingFacadeDelegateFactory.getDelegate();
        // Always negative, so it is unlikely to clash with a real account: suffix 0 gives -1 and
        // suffix 42 gives -43, with no overflow because the value is a long.
        Long accountId = Long.valueOf(-1 - Long.parseLong(suffix));
        try {
            for (int i = 0; i < 2; i++) {
                delegate.notifyPlayAdvertising(new AdvertisingVisualizationTO(null, accountId,
                        "asset-" + suffix, AdvertisingTypeEnum.PLAY, CalendarUtils.getCalendar()));
            }
            // Both plays were stamped now, so both must fall within the current week.
            assertEquals(2, delegate.findCurrentAdvertisingByAccountId(accountId).getVisualizationsThisWeek());
        } finally {
            // Try-with-resources closes the statement and the connection even if the delete fails.
            try (Connection connection = new SimpleDataSource().getConnection();
                    PreparedStatement statement = connection.prepareStatement(
                            "DELETE FROM AdvertisingVisualization WHERE accountId = ?")) {
                statement.setLong(1, accountId.longValue());
                statement.executeUpdate();
            }
        }
    }
}
