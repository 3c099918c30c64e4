/*
 * Checks how resetting an account's channel numbers for one channel type uses the channel-number
 * store, the channel catalogue and the media cache, with each of these replaced by an EasyMock
 * mock. facadeCustomSetUp installs the mocks into their static factories and singleton, and
 * facadeCustomTearDown sets them back to null. Each test records the stored entries returned for
 * account 2 and the full catalogue. It then records which channel ids must be removed and that the
 * cache is refreshed, switches to replay, calls resetChannelsNumbers once and verifies. The audio
 * and video cases expect a removal and a refresh. The two empty cases expect neither, because
 * nothing is stored for the account.
 */
package com.cynoro.tahiti.model.provisioning.channelslistfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRPauseSupportType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRStartOverSupportType;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediafacade.util.MediaUtilities;
import com.cynoro.tahiti.model.provisioning.channelnumber.dao.SQLChannelNumberDAO;
import com.cynoro.tahiti.model.provisioning.channelnumber.dao.SQLChannelNumberDAOFactory;
import com.cynoro.tahiti.model.provisioning.channelnumber.to.ChannelNumberTO;
import com.cynoro.tahiti.model.provisioning.channelslistfacade.delegate.AbstractChannelsListFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import org.easymock.EasyMock;
import org.junit.Test;

/**
 * Extends the facade-delegate base, which supplies the inherited channelsListFacadeDelegate under
 * test and the setup and teardown hooks overridden below.
 */
public class ResetChannelsNumbersActionTest
    extends AbstractChannelsListFacadeDelegate
{
    // ** Mock Propoerties **********************************************************************************************

    private SQLChannelNumberDAO          sqlSTBChannelNumberDAOMock;
    /**
     * No expectation is ever recorded on this mock, so any call the reset makes on the mapping
     * delegate is unexpected and throws; the tests therefore require that the reset never touches
     * mappings.
     */
    private MappingFacadeDelegate        mappingFacadeDelegateMock;
    /**
     * Returns the channel catalogue through findAllChannelsData; the types in that catalogue
     * decide which stored ids appear in each test's expected removal set.
     */
    private ChannelConfigFacadeDelegate  channelConfigFacadeDelegateMock;
    /**
     * MediaUtilities is a class rather than an interface, so it is mocked with the class-extension
     * variant of EasyMock, and its checkOrder, replay and verify calls go through that variant
     * too.
     */
    private MediaUtilities    mediaUtilitiesMock;

    // ** Overriden Methods *********************************************************************************************

    @Override
    protected void facadeCustomSetUp()
        throws Exception
    {
        // Plain createMock mocks throw on any call that was not recorded and, once checkOrder is
        // switched on, also on recorded calls made out of order.
        sqlSTBChannelNumberDAOMock       = EasyMock.createMock(SQLChannelNumberDAO.class)      ;
        mappingFacadeDelegateMock        = EasyMock.createMock(MappingFacadeDelegate.class)    ;
        channelConfigFacadeDelegateMock  = EasyMock.createMock(ChannelConfigFacadeDelegate.class)    ;
        mediaUtilitiesMock               = org.easymock.classextension.EasyMock.createMock(MediaUtilities.class)   ;

        // The static setters share these mocks with any code that asks the factories, so they stay
        // in place until teardown replaces them with null.
        SQLChannelNumberDAOFactory.setDAO(sqlSTBChannelNumberDAOMock)           ;
        MappingFacadeDelegateFactory.setDelegate(mappingFacadeDelegateMock)     ;
        ChannelConfigFacadeDelegateFactory.setDelegate(channelConfigFacadeDelegateMock)     ;
        MediaUtilities.setInstance(mediaUtilitiesMock);
    }

    /**
     * Sets every factory and singleton back to null so a mock from one test never answers calls in
     * another; the configuration and media facade factories are cleared as well, although this
     * class does not set them.
     */
    @Override
    public void facadeCustomTearDown()
        throws Exception
    {
        SQLChannelNumberDAOFactory.setDAO(null)          ;
        MappingFacadeDelegateFactory.setDelegate(null);
        ChannelConfigFacadeDelegateFactory.setDelegate(null);
        ConfigurationFacadeDelegateFactory.setDelegate(null);
        MediaFacadeDelegateFactory.setDelegate(null);
        MediaUtilities.setInstance(null);
    }

    // ** Test Methods **************************************************************************************************

    @Test
    public void testRestoreAudioChannels()
        throws Exception
    {
        // The same account id goes into the DAO expectation and into the AccountDeviceTO below;
        // EasyMock compares arguments with equals, so a different id in the actual call would not
        // match.
        Long accountId = new Long(2)                                   ;
        // The DAO expectations are matched against this Connection with equals, so the code under
        // test must pass the DAO a Connection equal to the one this data source returns here.
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection()   ;

        // Five stored entries, channel-1 to channel-5, numbered 1 to 5; channel-5 has no entry in
        // the catalogue built below.
        Collection<ChannelNumberTO> stbChannelNumberTOs = new ArrayList<ChannelNumberTO>()     ;
        stbChannelNumberTOs.add(new ChannelNumberTO(new Long(0), "channel-1", new Integer(1), null, accountId)) ;
        stbChannelNumberTOs.add(new ChannelNumberTO(new Long(1), "channel-2", new Integer(2), null, accountId)) ;
        stbChannelNumberTOs.add(new ChannelNumberTO(new Long(2), "channel-3", new Integer(3), null, accountId)) ;
        stbChannelNumberTOs.add(new ChannelNumberTO(new Long(3), "channel-4", new Integer(4), null, accountId)) ;
        stbChannelNumberTOs.add(new ChannelNumberTO(new Long(4), "channel-5", new Integer(5), null, accountId)) ;


        // First recorded DAO call; with order checking on, the reset must read the stored entries
        // before it removes any of them.
        EasyMock.expect(sqlSTBChannelNumberDAOMock.findByAccountId(connection, accountId)).andReturn(stbChannelNumberTOs) ;

        // Catalogue that findAllChannelsData returns; the empty category and play-info collections
        // are shared by every entry.
        Collection<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>() ;
        Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>()     ;

        Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>()     ;
        // channel-1, channel-2 and channel-3 are audio and also stored, so they make up the
        // expected removal set below.
        channelDataTOs.add(new ChannelDataTO(
            new Long(1), "channel-1", "channel-1", ChannelDataTO.TYPE_AUDIO, null,
            null, null, null, null, null,
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(
            new Long(2), "channel-2", "channel-2", ChannelDataTO.TYPE_AUDIO , null,
            null, null, null, null, null,
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(
            new Long(3), "channel-3", "channel-3", ChannelDataTO.TYPE_AUDIO , null,
            null, null, null, null, null,
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        // channel-4 is stored but is not part of the expected removal set below.
        channelDataTOs.add(new ChannelDataTO(
            new Long(4), "channel-4", "channel-4", null, null , null,
            null, null, ChannelDataTO.TYPE_VIDEO, null, 
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        // channel-6 and channel-7 exist only in the catalogue; neither is expected to be removed,
        // even though channel-7 is audio, because nothing is stored for them.
        channelDataTOs.add(new ChannelDataTO(
            new Long(6), "channel-6", "channel-6", ChannelDataTO.TYPE_VIDEO, null,
            null, null, null, null, null,
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(
            new Long(7), "channel-7", "channel-7", ChannelDataTO.TYPE_AUDIO, null,
            null, null, null, null, null, 
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        // Returns the whole catalogue with both types mixed together; picking out the requested
        // type is up to the code under test.
        EasyMock.expect(channelConfigFacadeDelegateMock.findAllChannelsData()).andReturn(channelDataTOs) ;

        // Worked case for AUDIO: the stored ids are channel-1 to channel-5 and the catalogue's
        // audio ids are channel-1, 2, 3 and 7, so the expected set is channel-1, 2 and 3.
        // channel-5 is absent from the catalogue and is kept. Set arguments match by Set.equals,
        // so the actual set may be any Set implementation and element order does not matter.
        Set<String> channelIds = new TreeSet<String>()                   ;
        channelIds.add("channel-1")                                      ;
        channelIds.add("channel-2")                                      ;
        channelIds.add("channel-3")                                      ;
        // Calling a void method on a mock in record state records one expected call with exactly
        // these arguments.
        sqlSTBChannelNumberDAOMock.removeByAccountIdAndVodkatvChannelIds(connection, accountId, channelIds) ;
        // This is recorded on a different mock, so order checking does not force the refresh to
        // come after the removal; it only has to happen once.
        mediaUtilitiesMock.refreshCache()                 ;

        // checkOrder works per mock: on the DAO it puts findByAccountId before
        // removeByAccountIdAndVodkatvChannelIds, but it fixes no order between calls on different
        // mocks.
        EasyMock.checkOrder(sqlSTBChannelNumberDAOMock, true)                 ;
        EasyMock.checkOrder(mappingFacadeDelegateMock, true)                  ;
        EasyMock.checkOrder(channelConfigFacadeDelegateMock, true)            ;
        org.easymock.classextension.EasyMock.checkOrder(mediaUtilitiesMock, true)           ;

        // Moves each mock from recording to replay; every call after this point is checked against
        // what was recorded.
        EasyMock.replay(sqlSTBChannelNumberDAOMock)                           ;
        EasyMock.replay(mappingFacadeDelegateMock)                            ;
        EasyMock.replay(channelConfigFacadeDelegateMock)                            ;
        org.easymock.classextension.EasyMock.replay(mediaUtilitiesMock)                     ;

        // The AccountDeviceTO carries only the account id, with its other three arguments null, so
        // the reset runs with nothing but an account and a type.
        channelsListFacadeDelegate.resetChannelsNumbers(AccountDeviceTO.createInstance(null, accountId, null, null), ChannelDataType.AUDIO)  ;

        // verify fails if any recorded call, such as the removal or the refresh, did not happen
        // during the reset.
        EasyMock.verify(sqlSTBChannelNumberDAOMock)                           ;
        EasyMock.verify(mappingFacadeDelegateMock)                            ;
        EasyMock.verify(channelConfigFacadeDelegateMock)                            ;
        org.easymock.classextension.EasyMock.verify(mediaUtilitiesMock)                     ;
    }

    /**
     * With nothing stored for the account, the AUDIO reset is expected to read the stored entries
     * and the catalogue and then stop. No removal and no refresh are recorded, so either call
     * would throw.
     */
    @Test
    public void testRestoreEmptyAudioChannels()
        throws Exception
    {
        Long accountId = new Long(2)                                   ;
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection()   ;

        // The empty list returned by the DAO drives this case, even though the catalogue still
        // holds audio channels 1, 3 and 7.
        Collection<ChannelNumberTO> stbChannelNumberTOs = new ArrayList<ChannelNumberTO>()     ;

        // Still recorded, so the reset has to query the DAO before it can know that nothing is
        // stored.
        EasyMock.expect(sqlSTBChannelNumberDAOMock.findByAccountId(connection, accountId)).andReturn(stbChannelNumberTOs) ;

        Collection<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>() ;

        Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>()     ;
        Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>()     ;

        // Every catalogue entry in this test differs only in id, channel string and type; all
        // other constructor arguments repeat the same null, flag and default values.
        channelDataTOs.add(new ChannelDataTO(
            new Long(1), "channel-1", "channel-1", ChannelDataTO.TYPE_AUDIO, null,
            null, null, null, null, null,
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(
            new Long(2), "channel-2", "channel-2", ChannelDataTO.TYPE_VIDEO, null,
            null, null, null, null, null, 
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(
            new Long(3), "channel-3", "channel-3", ChannelDataTO.TYPE_AUDIO, null,
            null, null, null, null, null, 
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(
            new Long(4), "channel-4", "channel-4", ChannelDataTO.TYPE_VIDEO, null,
            null, null, null, null, null, 
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(
            new Long(6), "channel-6", "channel-6", ChannelDataTO.TYPE_VIDEO , null,
            null, null, null, null, null, 
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(
            new Long(7), "channel-7", "channel-7", ChannelDataTO.TYPE_AUDIO , null,
            null, null, null, null, null,
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        // Recorded even though nothing is stored, so the test requires the reset to fetch the
        // catalogue in this case too; skipping that call would make verify fail.
        EasyMock.expect(channelConfigFacadeDelegateMock.findAllChannelsData()).andReturn(channelDataTOs) ;

        // Each mock here has at most one recorded call, so order checking adds nothing; any
        // unrecorded call still throws.
        EasyMock.checkOrder(sqlSTBChannelNumberDAOMock, true)                 ;
        EasyMock.checkOrder(mappingFacadeDelegateMock, true)                  ;
        EasyMock.checkOrder(channelConfigFacadeDelegateMock, true)            ;
        // No call is recorded on the cache mock in this test, so any refreshCache call during the
        // reset throws.
        org.easymock.classextension.EasyMock.checkOrder(mediaUtilitiesMock, true)           ;

        EasyMock.replay(sqlSTBChannelNumberDAOMock)                           ;
        EasyMock.replay(mappingFacadeDelegateMock)                            ;
        EasyMock.replay(channelConfigFacadeDelegateMock)                            ;
        org.easymock.classextension.EasyMock.replay(mediaUtilitiesMock)                     ;

        // With an empty stored list the delegate must return normally; an exception here ends the
        // test before verify runs.
        channelsListFacadeDelegate.resetChannelsNumbers(AccountDeviceTO.createInstance(null, accountId, null, null), ChannelDataType.AUDIO)  ;

        EasyMock.verify(sqlSTBChannelNumberDAOMock)                           ;
        EasyMock.verify(mappingFacadeDelegateMock)                            ;
        EasyMock.verify(channelConfigFacadeDelegateMock)                            ;
        org.easymock.classextension.EasyMock.verify(mediaUtilitiesMock)                     ;
    }

    /**
     * VIDEO case with stored entries. Its expected set shows that, unlike the audio case, a stored
     * id that has no catalogue entry is removed.
     */
    @Test
    public void testRestoreVideoChannels()
        throws Exception
    {
        Long accountId = new Long(2)                                   ;
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection()   ;

        // These entries leave the third argument null and put the account id in the fourth
        // position instead of the fifth; only their channel strings, channel-1 to channel-5, feed
        // the expected set.
        Collection<ChannelNumberTO> stbChannelNumberTOs = new ArrayList<ChannelNumberTO>()     ;

        stbChannelNumberTOs.add(new ChannelNumberTO(new Long(0), "channel-1", null, accountId, null)) ;
        stbChannelNumberTOs.add(new ChannelNumberTO(new Long(1), "channel-2", null, accountId, null)) ;
        stbChannelNumberTOs.add(new ChannelNumberTO(new Long(2), "channel-3", null, accountId, null)) ;
        stbChannelNumberTOs.add(new ChannelNumberTO(new Long(3), "channel-4", null, accountId, null)) ;
        stbChannelNumberTOs.add(new ChannelNumberTO(new Long(4), "channel-5", null, accountId, null)) ;

        // First DAO call; order checking places it before the removal recorded below.
        EasyMock.expect(sqlSTBChannelNumberDAOMock.findByAccountId(connection, accountId)).andReturn(stbChannelNumberTOs) ;

        Collection<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>() ;

        Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>()     ;
        Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>()     ;

        channelDataTOs.add(new ChannelDataTO(
            new Long(1), "channel-1", "channel-1", ChannelDataTO.TYPE_AUDIO , null,
            null, null, null, null, null, 
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(
            new Long(2), "channel-2", "channel-2", ChannelDataTO.TYPE_VIDEO, null,
            null, null, null, null, null, 
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(
            new Long(3), "channel-3", "channel-3", ChannelDataTO.TYPE_AUDIO, null,
            null, null, null, null, null, 
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(
            new Long(4), "channel-4", "channel-4", ChannelDataTO.TYPE_VIDEO, null,
            null, null, null, null, null, 
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(
            new Long(6), "channel-6", "channel-6", ChannelDataTO.TYPE_VIDEO, null,
            null, null, null, null, null, 
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(
            new Long(7), "channel-7", "channel-7", ChannelDataTO.TYPE_AUDIO, null,
            null, null, null, null, null, 
            true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
            null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
            null, null, null, null, false,
            null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        // Same catalogue types as in the empty tests: channel-2, 4 and 6 are video; channel-1, 3
        // and 7 are audio.
        EasyMock.expect(channelConfigFacadeDelegateMock.findAllChannelsData()).andReturn(channelDataTOs) ;

        // Worked case for VIDEO: of the stored channel-1 to channel-5, channel-2 and channel-4 are
        // video, and channel-1 and channel-3 are audio and kept. channel-5 has no catalogue entry
        // yet is removed, giving channel-2, 4 and 5. channel-6 is video but absent, because
        // nothing is stored for it.
        Set<String> channelIds = new TreeSet<String>()                   ;
        channelIds.add("channel-2")                                      ;
        channelIds.add("channel-4")                                      ;
        channelIds.add("channel-5")                                      ;
        // Same DAO removal method as in the audio case, now with the ids derived for video.
        sqlSTBChannelNumberDAOMock.removeByAccountIdAndVodkatvChannelIds(connection, accountId, channelIds) ;
        // One refresh is expected, as in the audio case; being on a separate mock, its order
        // relative to the removal is not checked.
        mediaUtilitiesMock.refreshCache()                 ;

        EasyMock.checkOrder(sqlSTBChannelNumberDAOMock, true)                 ;
        EasyMock.checkOrder(mappingFacadeDelegateMock, true)                  ;
        EasyMock.checkOrder(channelConfigFacadeDelegateMock, true)            ;
        org.easymock.classextension.EasyMock.checkOrder(mediaUtilitiesMock, true)           ;

        EasyMock.replay(sqlSTBChannelNumberDAOMock)                           ;
        EasyMock.replay(mappingFacadeDelegateMock)                            ;
        EasyMock.replay(channelConfigFacadeDelegateMock)                            ;
        org.easymock.classextension.EasyMock.replay(mediaUtilitiesMock)                     ;

        // Same account as recorded; only the type argument differs from the audio test.
        channelsListFacadeDelegate.resetChannelsNumbers(AccountDeviceTO.createInstance(null, accountId, null, null), ChannelDataType.VIDEO)  ;

        EasyMock.verify(sqlSTBChannelNumberDAOMock)                           ;
        EasyMock.verify(mappingFacadeDelegateMock)                            ;
        EasyMock.verify(channelConfigFacadeDelegateMock)                            ;
        org.easymock.classextension.EasyMock.verify(mediaUtilitiesMock)                     ;
    }

    /**
     * VIDEO counterpart of the empty audio case: the catalogue holds video channels 2, 4 and 6,
     * but with no stored entries only the two reads are expected.
     */
    @Test
    public void testRestoreEmptyVideoChannels()
        throws Exception
    {
        Long accountId = new Long(2)                                   ;
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection()   ;

        Collection<ChannelNumberTO> stbChannelNumberTOs = new ArrayList<ChannelNumberTO>()     ;
        // An empty result here is what forbids any removal or refresh later in the reset.
        EasyMock.expect(sqlSTBChannelNumberDAOMock.findByAccountId(connection, accountId)).andReturn(stbChannelNumberTOs) ;

        Collection<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>() ;

        Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>()     ;
        Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>()     ;

        channelDataTOs.add(new ChannelDataTO(new Long( 1), "channel-1", "channel-1", ChannelDataTO.TYPE_AUDIO, null,
                                   null, null, null, null, null,
                                   true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
                                   null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
                                   null, null, null, null, false,
                                   null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(new Long( 2), "channel-2", "channel-2", ChannelDataTO.TYPE_VIDEO, null,
                                   null, null, null, null, null, 
                                   true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
                                   null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
                                   null, null, null, null, false,
                                   null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(new Long( 3), "channel-3", "channel-3", ChannelDataTO.TYPE_AUDIO, null,
                                   null, null, null, null, null, 
                                   true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
                                   null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
                                   null, null, null, null, false,
                                   null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(new Long( 4), "channel-4", "channel-4", ChannelDataTO.TYPE_VIDEO, null,
                                   null, null, null, null, null, 
                                   true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
                                   null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
                                   null, null, null, null, false,
                                   null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(new Long( 6), "channel-6", "channel-6", ChannelDataTO.TYPE_VIDEO, null,
                                   null, null, null, null, null,
                                   true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
                                   null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
                                   null, null, null, null, false,
                                   null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        channelDataTOs.add(new ChannelDataTO(new Long( 7), "channel-7", "channel-7", ChannelDataTO.TYPE_AUDIO, null,
                                   null, null, null, null, null, 
                                   true, null, NetPVRPauseSupportType.NOT_ALLOW, null, null,
                                   null, NetPVRStartOverSupportType.DEACTIVATE, null, null, null,
                                   null, null, null, null, false,
                                   null, ChannelAccessType.getDefault(), channelCategoryTOs, null, null, channelDataPlayInfoTOs)) ;

        // Recorded even though nothing is stored, so the catalogue fetch is required in the empty
        // VIDEO case too.
        EasyMock.expect(channelConfigFacadeDelegateMock.findAllChannelsData()).andReturn(channelDataTOs) ;

        EasyMock.checkOrder(sqlSTBChannelNumberDAOMock, true)                 ;
        EasyMock.checkOrder(mappingFacadeDelegateMock, true)                  ;
        EasyMock.checkOrder(channelConfigFacadeDelegateMock, true)            ;
        org.easymock.classextension.EasyMock.checkOrder(mediaUtilitiesMock, true)           ;

        EasyMock.replay(sqlSTBChannelNumberDAOMock)                           ;
        EasyMock.replay(mappingFacadeDelegateMock)                            ;
        EasyMock.replay(channelConfigFacadeDelegateMock)                            ;
        org.easymock.classextension.EasyMock.replay(mediaUtilitiesMock)                     ;

        // Any call to the removal method or to refreshCache during this call throws, because
        // neither was recorded.
        channelsListFacadeDelegate.resetChannelsNumbers(AccountDeviceTO.createInstance(null, accountId, null, null), ChannelDataType.VIDEO)  ;

        // Checks that both recorded reads, the DAO lookup and the catalogue fetch, actually
        // happened.
        EasyMock.verify(sqlSTBChannelNumberDAOMock)                           ;
        EasyMock.verify(mappingFacadeDelegateMock)                            ;
        EasyMock.verify(channelConfigFacadeDelegateMock)                            ;
        org.easymock.classextension.EasyMock.verify(mediaUtilitiesMock)                     ;
    }
}
