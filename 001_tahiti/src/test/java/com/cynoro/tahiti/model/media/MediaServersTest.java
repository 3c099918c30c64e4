/*
 * Tests that the project's media facades for net-PVR recordings, teletext, channel frame URLs and
 * VoD frames return what in-memory servers were filled with. configure runs once before all tests:
 * it points the net-PVR and teletext URL properties at ports 8091 and 8092 on localhost and stores
 * two channel data rows, one linked to a text channel. unconfigure empties those properties and
 * removes both rows. Each test gets an in-memory server from a connector factory, using the same
 * host and port or the name TAHITi-DS, and fills it. It then queries through a facade, so the test
 * depends on that factory handing the facade the same instance.
 */
package com.cynoro.tahiti.model.media;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.delegate.InMemoryAssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.to.AssetTO;
import com.cynoro.metadata.connector.channelsfacade.delegate.ChannelsFacadeDelegateFactory;
import com.cynoro.metadata.connector.channelsfacade.delegate.InMemoryChannelsFacadeDelegate;
import com.cynoro.metadata.connector.channelsfacade.to.ChannelTO;
import com.cynoro.netpvr.connector.netpvrfacade.configuration.NetPVRFacadeState;
import com.cynoro.netpvr.connector.netpvrfacade.delegate.InMemoryNetPVRFacadeDelegate;
import com.cynoro.netpvr.connector.recording.to.RecordingTO;
import com.cynoro.sertext.connector.sertextfacade.configuration.SerTextFacadeState;
import com.cynoro.sertext.connector.sertextfacade.delegate.InMemorySerTextFacadeDelegate;
import com.cynoro.sertext.connector.sertextfacade.delegate.SerTextFacadeDelegateFactory;
import com.cynoro.sertext.connector.teletextinfo.to.TeletextInfoTO;
import com.cynoro.sertext.connector.textchannel.to.TextChannelTO;
import com.cynoro.sertext.connector.textpage.to.TextPageTO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRPauseSupportType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRStartOverSupportType;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegate;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.to.details.FrameTO;
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;
import com.cynoro.tahiti.model.media.netpvrfacade.delegate.NetPVRFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.teletextfacade.delegate.TeletextFacadeDelegate;
import com.cynoro.tahiti.model.media.teletextfacade.delegate.TeletextFacadeDelegateFactory;
import com.cynoro.tahiti.properties.propertiesmanagerfacade.delegate.PropertiesManagerFacadeDelegate;
import com.cynoro.tahiti.model.util.generator.AssetGenerator;
import com.cynoro.tahiti.properties.propertiesmanagerfacade.delegate.PropertiesManagerFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.SimpleDataSource;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import static junit.framework.Assert.assertEquals;
import static junit.framework.Assert.assertNull;
import static junit.framework.Assert.assertSame;
import static junit.framework.Assert.assertTrue;
import static junit.framework.Assert.fail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The net-PVR, teletext and metadata servers answer the project's facades from what they were
 * given. The meta-server configuration names net-PVR and teletext servers on this machine, and two
 * channels are configured: one with a text channel, one without.
 */
public class MediaServersTest {

    /**
     * Property names whose values configure sets to localhost:8091 and localhost:8092, the same
     * host and ports the net-PVR and teletext tests pass to their connector factories.
     */
    private static final String NETPVR_URL_PROPERTY = "TAHITI_URL_NETPVR_SERVER";
    private static final String TELETEXT_URL_PROPERTY = "TAHITI_URL_TELETEXT_SERVER";

    /**
     * One suffix per class load, shared by all static names, so every test refers to the same
     * channels and reruns do not collide with earlier rows.
     */
    private static final String SUFFIX = "-" + System.currentTimeMillis();
    private static final String CHANNEL = "media-servers-channel" + SUFFIX;
    private static final String OTHER_CHANNEL = "media-servers-other-channel" + SUFFIX;
    /**
     * Id of the text channel that configure links to CHANNEL; teletext data is added under this id
     * but queried under CHANNEL.
     */
    private static final String TEXT_CHANNEL = "media-servers-text-channel" + SUFFIX;

    @BeforeClass
    public static void configure() throws Exception {
        PropertiesManagerFacadeDelegate properties = PropertiesManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
        properties.setPropertyValue(NETPVR_URL_PROPERTY, "localhost:8091");
        properties.setPropertyValue(TELETEXT_URL_PROPERTY, "localhost:8092");
        Connection connection = new SimpleDataSource().getConnection();
        try {
            // Rows are written through the DAO on a plain connection that is closed in the finally
            // block; only CHANNEL gets a text channel.
            SQLChannelDataDAOFactory.getDAO().create(connection, channelData(CHANNEL, TEXT_CHANNEL));
            SQLChannelDataDAOFactory.getDAO().create(connection, channelData(OTHER_CHANNEL, null));
        } finally {
            connection.close();
        }
    }

    @AfterClass
    public static void unconfigure() throws Exception {
        PropertiesManagerFacadeDelegate properties = PropertiesManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
        // An empty value list clears each property that configure set.
        properties.setPropertyValues(NETPVR_URL_PROPERTY, new ArrayList<Object>());
        properties.setPropertyValues(TELETEXT_URL_PROPERTY, new ArrayList<Object>());
        Connection connection = new SimpleDataSource().getConnection();
        try {
            // Rows are removed by the vodkatv channel ids they were created with.
            SQLChannelDataDAOFactory.getDAO().removeByVoDKATVChannelId(connection, CHANNEL);
            SQLChannelDataDAOFactory.getDAO().removeByVoDKATVChannelId(connection, OTHER_CHANNEL);
        } finally {
            connection.close();
        }
    }

    @Test
    public void testFindAllRecordings() throws Exception {
        // The cast throws ClassCastException if the factory does not return the in-memory type for
        // this host and port.
        InMemoryNetPVRFacadeDelegate server = (InMemoryNetPVRFacadeDelegate)
                com.cynoro.netpvr.connector.netpvrfacade.delegate.NetPVRFacadeDelegateFactory.getDelegate(
                        new NetPVRFacadeState("localhost", 8091));
        RecordingTO first = new RecordingTO();
        RecordingTO second = new RecordingTO();
        server.addRecording(first);
        server.addRecording(second);

        // Compared as lists, so the facade must return both recordings in the order they were
        // added.
        assertEquals(Arrays.asList(first, second),
                new ArrayList<RecordingTO>(NetPVRFacadeDelegateFactory.getDelegate().findAllRecordings()));
    }

    @Test
    public void testTeletext() throws Exception {
        InMemorySerTextFacadeDelegate server = (InMemorySerTextFacadeDelegate) SerTextFacadeDelegateFactory
                .getDelegate(new SerTextFacadeState("localhost", 8092));
        TextChannelTO textChannelTO = new TextChannelTO();
        TeletextInfoTO teletextInfoTO = new TeletextInfoTO();
        TextPageTO indexPage = new TextPageTO();
        TextPageTO secondSubpage = new TextPageTO();
        TextPageTO nextPage = new TextPageTO();
        server.addTextChannel(textChannelTO);
        server.addTeletext(TEXT_CHANNEL, teletextInfoTO);
        // Page 100 has subpages 1 and 2, and page 101 has subpage 1; all sit under the pid "pid"
        // and the text channel id.
        server.addTextPage("pid", TEXT_CHANNEL, 100, 1, indexPage);
        server.addTextPage("pid", TEXT_CHANNEL, 100, 2, secondSubpage);
        server.addTextPage("pid", TEXT_CHANNEL, 101, 1, nextPage);

        TeletextFacadeDelegate teletextFacadeDelegate = TeletextFacadeDelegateFactory.getDelegate();
        assertTrue(teletextFacadeDelegate.findTextChannels().contains(textChannelTO));
        assertEquals(Collections.singletonList(teletextInfoTO),
                new ArrayList<TeletextInfoTO>(teletextFacadeDelegate.findTeletexts(CHANNEL)));
        // assertSame requires the very objects given to the server, so the facade passes them
        // through unchanged; here the index page is page 100 subpage 1.
        assertSame(indexPage, teletextFacadeDelegate.findIndexTextPage("pid", CHANNEL));
        // Without a subpage number, page 101 resolves to the page added as its subpage 1.
        assertSame(nextPage, teletextFacadeDelegate.findTextPage("pid", CHANNEL, 101));
        assertSame(secondSubpage, teletextFacadeDelegate.findTextPage("pid", CHANNEL, 100, 2));
        try {
            // Page 102 was never added, so InstanceNotFoundException is expected; the
            // AssertionError from fail() is not caught by the catch.
            teletextFacadeDelegate.findTextPage("pid", CHANNEL, 102);
            fail();
        } catch (InstanceNotFoundException e) {
        }
    }

    @Test
    public void testFindFrameURL() throws Exception {
        InMemoryChannelsFacadeDelegate server =
                (InMemoryChannelsFacadeDelegate) ChannelsFacadeDelegateFactory.getDelegate("TAHITi-DS");
        // Only CHANNEL gets a frame URL, so the facade must return null for OTHER_CHANNEL.
        server.addChannel(channel(CHANNEL), "http://localhost/frames/" + CHANNEL + ".jpg");
        server.addChannel(channel(OTHER_CHANNEL));

        MediaChannelsFacadeDelegate mediaChannelsFacadeDelegate = MediaChannelsFacadeDelegateFactory.getDelegate();
        assertEquals("http://localhost/frames/" + CHANNEL + ".jpg", mediaChannelsFacadeDelegate.findFrameURL(CHANNEL));
        assertNull(mediaChannelsFacadeDelegate.findFrameURL(OTHER_CHANNEL));
    }

    /**
     * The frames of an asset (as its details list them) are the ones given at their positions.
     */
    @Test
    public void testFindFrames() throws Exception {
        AssetTO assetTO = AssetGenerator.generateAssetTO("media-servers-asset" + SUFFIX, 1f, "EUR");
        Map<Integer, String> frameURLs = new HashMap<Integer, String>();
        // Only position 20 has a URL, built from the asset id so it cannot match any other asset.
        frameURLs.put(20, "http://localhost/frames/" + assetTO.getAssetId() + "-20.jpg");
        InMemoryAssetsFacadeDelegate server =
                (InMemoryAssetsFacadeDelegate) AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
        server.addAsset(assetTO, frameURLs);

        // A run time of 100 in five frames: positions 0 (looked up at 10000), 20, 40, 60 and 80.
        Iterator<FrameTO> frameTOs = MediaVoDUtils.getInstance().findFrames(assetTO, 5).iterator();
        // Nothing was added at the position the first frame is looked up under, so its path is
        // null; the second frame, at position 20, finds the URL.
        assertNull(frameTOs.next().getFramePath());
        assertEquals(frameURLs.get(20), frameTOs.next().getFramePath());
    }

    /**
     * The configured channel whose channel id on the metadata server is its vodkatv channel id.
     */
    private static ChannelDataTO channelData(String vodkatvChannelId, String textChannelId) {
        // The vodkatv channel id fills three id fields, with the flag set to true, the pause and
        // start-over types given, the default access type and empty category and play-info lists;
        // textChannelId may be null, as it is for OTHER_CHANNEL.
        return new ChannelDataTO(null, vodkatvChannelId, vodkatvChannelId, null, vodkatvChannelId, null, null,
                null, null, null, true, textChannelId, NetPVRPauseSupportType.NOT_ALLOW, null, null, null,
                NetPVRStartOverSupportType.DEACTIVATE, null, null, null, null, null, null, null, false, null,
                ChannelAccessType.getDefault(), new ArrayList<ChannelCategoryTO>(), null, null,
                new ArrayList<ChannelDataPlayInfoTO>());
    }

    private static ChannelTO channel(String channelId) {
        // Builds a channel whose id also fills two other fields, with an empty string map and
        // every other field null or 0.
        return new ChannelTO(channelId, channelId, null, channelId, null, null, null, 0, null, null, null, null,
                null, new HashMap<String, String>());
    }
}
