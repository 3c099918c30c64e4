/*
 * Sets up, once for the class, three video channels in a new list that becomes the default video
 * list, plus a room, an STB device and an account joined as an AccountDeviceTO. Each test sends
 * one new number for one channel through the channels list facade. It then reads the account's
 * channel redefinitions back as a string such as "V2#1 V3#2 V1#3". Numbers are reset after each
 * test, and after the class every created row is removed and the old default list restored.
 */
package com.cynoro.tahiti.model.provisioning.channelslistfacade;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAOFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRPauseSupportType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRStartOverSupportType;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.channellistitem.to.ChannelListItemTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListItemDetailsTO;
import com.cynoro.tahiti.model.provisioning.channelnumber.to.ChannelNumberTO;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.delegate.ChannelsListFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.sql.SimpleDataSource;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import static junit.framework.Assert.assertEquals;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Renumbers a channel for an account's STB whose video list is the default list V1#1, V2#2, V3#3,
 * and reads the channels back as the program does.
 */
public class ChannelsNumbersTest {

    /**
     * The nanosecond clock makes the names of this run's channels, list, room, device and account
     * differ from those of earlier runs.
     */
    private static final String PREFIX = "ChannelsNumbersTest-" + System.nanoTime() + "-";

    /**
     * Shared by setUp and tearDown for the channel data and account DAOs, and closed only at the
     * end of tearDown.
     */
    private static Connection connection;

    /**
     * The default video list that setUp replaced; tearDown sets it back.
     */
    private static Long defaultChannelListId;

    private static ChannelListTO channelListTO;

    private static DeviceTO deviceTO;

    private static AccountDeviceTO accountDeviceTO;

    /**
     * Made once: the channel data a test JVM reads first stays in its cache.
     */
    @BeforeClass
    public static void setUp() throws Exception {
        connection = new SimpleDataSource().getConnection();
        Collection<ChannelListItemDetailsTO> items = new ArrayList<ChannelListItemDetailsTO>();
        for (int i = 1; i <= 3; i++) {
            ChannelDataTO channelDataTO = SQLChannelDataDAOFactory.getDAO().create(connection,
                    new ChannelDataTO(null, PREFIX + "V" + i, "", ChannelDataTO.TYPE_VIDEO, "V" + i, "", "", "",
                            "", null, true, "", NetPVRPauseSupportType.NOT_ALLOW, "", 0, 0,
                            NetPVRStartOverSupportType.DEACTIVATE, 0, 0, "", 0, 0, 0, 0, false, null,
                            ChannelAccessType.getDefault(), new ArrayList<ChannelCategoryTO>(), 0, null,
                            new ArrayList<ChannelDataPlayInfoTO>()));
            // Item i holds channel Vi with number i, which gives the starting order V1#1 V2#2
            // V3#3.
            items.add(new ChannelListItemDetailsTO(new ChannelListItemTO(null, null, channelDataTO.getId(), i, true),
                    channelDataTO));
        }
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
        channelListTO = configurationFacadeDelegate.createChannelListDetails(new ChannelListDetailsTO(
                new ChannelListTO(null, PREFIX, ChannelDataType.VIDEO), items)).getChannelListTO();
        // Read before the update below. In the other order this would return the test's own list,
        // and tearDown could not restore the old one.
        defaultChannelListId = configurationFacadeDelegate.findDefaultChannelListDetails(ChannelDataType.VIDEO)
                .getChannelListTO().getId();
        configurationFacadeDelegate.updateDefaultChannelList(channelListTO.getId(), ChannelDataType.VIDEO);

        MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
        mappingFacadeDelegate.createRoom(new RoomTO(PREFIX, null, null));
        deviceTO = mappingFacadeDelegate.createDevice(new DeviceTO(null, PREFIX, PREFIX, null, null, DeviceClass.STBHED));
        AccountTO accountTO = AccountingFacadeDelegateFactory.getDelegate().createAccount(
                new AccountTO(null, null, PREFIX, null, null, null, new ArrayList<ChannelAccessTypeSubscriptionTO>()));
        // Ties the new device to the new account; both the reset after each test and the read in
        // renumber are made for this pair.
        accountDeviceTO = AccountDeviceTO.createInstance(deviceTO.getId(), accountTO.getAccountId(), null, null);
    }

    @After
    public void resetChannelsNumbers() throws Exception {
        // Runs after each test, so the next one starts again from V1#1 V2#2 V3#3 whatever order
        // the tests run in.
        ChannelsListFacadeDelegateFactory.getDelegate().resetChannelsNumbers(accountDeviceTO);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        try {
            // Removes what setUp made, roughly in reverse: account, device and room, then the list
            // and the channel data.
            SQLAccountDAOFactory.getDAO().remove(connection, accountDeviceTO.getAccountId());
            MappingFacadeDelegateFactory.getDelegate().deleteDevice(deviceTO.getId());
            MappingFacadeDelegateFactory.getDelegate().deleteRoom(PREFIX);
            // The old default is set back before the test's list is deleted, so the deleted list
            // is never left as the default.
            ConfigurationFacadeDelegateFactory.getDelegate().updateDefaultChannelList(defaultChannelListId,
                    ChannelDataType.VIDEO);
            ConfigurationFacadeDelegateFactory.getDelegate().deleteChannelList(channelListTO.getId());
            for (int i = 1; i <= 3; i++) {
                SQLChannelDataDAOFactory.getDAO().removeByVoDKATVChannelId(connection, PREFIX + "V" + i);
            }
        } finally {
            // Closed in finally, so a failing removal above still releases the connection.
            connection.close();
        }
    }

    @Test
    public void testMoveUp() throws Exception {
        // Moving V1 from 1 to 3 shifts V2 and V3 up one place, to 1 and 2.
        assertEquals("V2#1 V3#2 V1#3", renumber("V1", 3));
    }

    @Test
    public void testMoveDown() throws Exception {
        // Moving V3 from 3 to 1 shifts V1 and V2 down one place, to 2 and 3.
        assertEquals("V3#1 V1#2 V2#3", renumber("V3", 1));
    }

    /**
     * Gives the channel the number and returns the account's video channels as "name#number".
     */
    private String renumber(String channel, int number) throws Exception {
        // Stored channel ids carry the run's prefix, so the short name a test passes is prefixed
        // here. The account id ties the new number to this test's account.
        ChannelsListFacadeDelegateFactory.getDelegate().updateChannelsNumbers(Collections.singletonList(
                new ChannelNumberTO(null, PREFIX + channel, number, null, accountDeviceTO.getAccountId())));
        StringBuilder result = new StringBuilder();
        for (ChannelRedefinitionTO channelRedefinitionTO
                : ChannelsListFacadeDelegateFactory.getDelegate().findChannelsRedefinitions(accountDeviceTO)) {
            // Strips the prefix and puts a space only between entries. Entries keep the order the
            // facade returns them in, and the expected strings list them by number, as in "V3#1
            // V1#2 V2#3".
            result.append(result.length() == 0 ? "" : " ").append(channelRedefinitionTO.getVodkatvChannelId()
                    .substring(PREFIX.length())).append('#').append(channelRedefinitionTO.getChannelNumber());
        }
        return result.toString();
    }
}
