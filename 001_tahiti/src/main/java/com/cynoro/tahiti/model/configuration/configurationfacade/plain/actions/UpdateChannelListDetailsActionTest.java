/*
 * Unit tests for updating a channel list and its items through the configuration facade, with the
 * three SQL DAOs replaced by EasyMock mocks. The setup hook builds one strict mock control and
 * installs its mocks in the static DAO factories, and the teardown hook removes them. Each test
 * builds transfer objects and records the DAO calls it expects, with their results or exceptions.
 * It then switches the control to replay, calls updateChannelListDetails through the inherited
 * delegate, and verifies. Because the control is strict, the recorded calls also fix the order in
 * which the action must reach the DAOs, and which checks must fail before any DAO is touched.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRPauseSupportType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRStartOverSupportType;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAO;
import com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAOFactory;
import com.cynoro.tahiti.model.configuration.channellistitem.to.ChannelListItemTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.DuplicateChannelNumberException;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.IncompatibleChannelTypeException;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListItemDetailsTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

/**
 * <code>UpdateChannelListDetailsActionTest</code> unit test.
 */
public class UpdateChannelListDetailsActionTest extends AbstractConfigurationFacadeDelegate {
    /**
     * Mock DAOs are recreated for each test in facadeCustomSetUp. The code under test reaches them
     * through the static factories, not through these fields.
     */
    private SQLChannelDataDAO sqlChannelDataMock;
    private SQLChannelListDAO sqlChannelListMock;
    private SQLChannelListItemDAO sqlChannelListItemMock;
    /**
     * One strict control covers all three mocks, so one replay and one verify handle them
     * together. Calls must arrive in the recorded order across all three mocks, not just within
     * each one.
     */
    private IMocksControl mocksControl;

    /**
     * Overrides the base class setup hook. It creates a fresh control and fresh mocks and installs
     * them in the DAO factories, so code that takes its DAOs from those factories gets the mocks
     * and no expectations carry over from an earlier test.
     */
    @Override protected void facadeCustomSetUp()
                                        throws Exception {
        // With a strict control, an unexpected call or an expected call out of order fails at once
        // with an AssertionError.
        mocksControl = EasyMock.createStrictControl();
        sqlChannelDataMock = mocksControl.createMock(SQLChannelDataDAO.class);
        sqlChannelListMock = mocksControl.createMock(SQLChannelListDAO.class);
        sqlChannelListItemMock = mocksControl.createMock(SQLChannelListItemDAO.class);
        SQLChannelDataDAOFactory.setDAO(sqlChannelDataMock);
        SQLChannelListDAOFactory.setDAO(sqlChannelListMock);
        SQLChannelListItemDAOFactory.setDAO(sqlChannelListItemMock);
    }

    /**
     * Sets the static factories back to null so this test's mocks do not reach later code that
     * uses the same factories. The control needs no cleanup because setup replaces it.
     */
    @Override protected void facadeCustomTearDown()
                                           throws Exception {
        SQLChannelDataDAOFactory.setDAO(null);
        SQLChannelListDAOFactory.setDAO(null);
        SQLChannelListItemDAOFactory.setDAO(null);
    }

    /**
     * Success path: ten channels exist, and a video list with id 0 holds five of them, numbered 0
     * to 4. The calls are expected in this order: findAll, the list update, removal of all the
     * list's items, then one create per item. The action therefore replaces the items by deleting
     * and recreating them, and the result must equal the input.
     */
    @Test public void updateChannelListDetails()
                                        throws Exception {
        ArrayList<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>();
        Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>();
        Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>();

        // Builds ten video channels with ids 0 to 9. They all share one empty category collection
        // and one empty play info collection.
        for (int i = 0; i < 10; i++) {
            channelDataTOs.add(new ChannelDataTO(new Long(i),
                                                 new StringBuilder("vodkatvChannelId-").append(i)
                                                                                       .toString(),
                                                 new StringBuilder("channelId-").append(i)
                                                                                .toString(),
                                                 ChannelDataTO.TYPE_VIDEO, "", "", "", "en", "en", null, true,
                                                 "", NetPVRPauseSupportType.ONLY_FORWARD, "", new Integer(0),
                                                 new Integer(0), NetPVRStartOverSupportType.DEACTIVATE,
                                                 new Integer(0), new Integer(0), "", new Integer(0),
                                                 new Integer(0), new Integer(0), new Integer(0), false,
                                                 null, ChannelAccessType.getDefault(), channelCategoryTOs,
                                                 69, null, channelDataPlayInfoTOs));
        }

        final String name = "NAME";
        // List id 0 is also written into each item below as its channel list id.
        ChannelListTO listTO = new ChannelListTO(new Long(0), name, ChannelDataType.VIDEO);
        List<ChannelListItemDetailsTO> listItemTOs = new ArrayList<ChannelListItemDetailsTO>();

        // Only the first five channels go into the list, so channels 5 to 9 exist but are not
        // listed. The item id, the channel number and the index into channelDataTOs are all i; for
        // example, the third item has id 2, number 2 and channel 2.
        for (int i = 0; i < 5; i++) {
            final ChannelDataTO channelDataTO = channelDataTOs.get(i);
            final Long internalChannelId = channelDataTO.getId();
            final int channelNumber = i;
            final boolean visible = true;
            listItemTOs.add(new ChannelListItemDetailsTO(new ChannelListItemTO(new Long(i),
                                                                               listTO.getId(),
                                                                               internalChannelId,
                                                                               channelNumber, visible),
                                                         channelDataTO));
        }

        // Bundles the list with its five items; this object is both the input and the expected
        // result.
        ChannelListDetailsTO listDetailsTO = new ChannelListDetailsTO(listTO, listItemTOs);
        // Expectations match arguments with equals, so they hold only if the action passes the
        // DAOs a connection equal to this one.
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
        // findAll is recorded first, so the strict control requires the action to read all
        // channels before it writes anything.
        EasyMock.expect(sqlChannelDataMock.findAll(connection)).andReturn(channelDataTOs);
        EasyMock.expect(sqlChannelListMock.update(connection, listTO)).andReturn(listTO);
        // removeByChannelListId returns nothing, so it is recorded by calling it on the mock while
        // recording. It must come after the list update and before any create.
        sqlChannelListItemMock.removeByChannelListId(connection, listTO.getId());

        // One create is recorded per item, in list order. Each returns the same item TO it was
        // given, which keeps the expected result equal to the input.
        for (int i = 0; i < 5; i++) {
            EasyMock.expect(sqlChannelListItemMock.create(connection,
                                                          listItemTOs.get(i).getChannelListItemTO()))
                    .andReturn(listItemTOs.get(i).getChannelListItemTO());
        }

        // Ends recording; from here on, calls on the mocks are checked against the expectations.
        mocksControl.replay();

        // Calls the inherited delegate, which reaches the mocks through the DAO factories.
        ChannelListDetailsTO updatedListDetailsTO = configurationFacadeDelegate.updateChannelListDetails(listDetailsTO);
        // Relies on ChannelListDetailsTO equality: the update returns the same list TO, and each
        // create returns the same item TO.
        Assert.assertEquals(listDetailsTO, updatedListDetailsTO);
        // Fails if any recorded call, such as one of the five creates, was never made.
        mocksControl.verify();
    }

    /**
     * Name clash: the list update throws DuplicateInstanceException, and the test expects it to
     * reach the caller. Only findAll and update are recorded, so under the strict control any
     * remove or create after the failure fails the test.
     */
    @Test(expected = DuplicateInstanceException.class)
    public void updateChannelListDetailsDuplicateName()
                                               throws Exception {
        ArrayList<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>();
        Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>();
        Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>();

        for (int i = 0; i < 10; i++) {
            channelDataTOs.add(new ChannelDataTO(new Long(i),
                                                 new StringBuilder("vodkatvChannelId-").append(i)
                                                                                       .toString(),
                                                 new StringBuilder("channelId-").append(i)
                                                                                .toString(),
                                                 ChannelDataTO.TYPE_VIDEO, "", "", "", "en", "en", null, true,
                                                 "", NetPVRPauseSupportType.ONLY_FORWARD, "", new Integer(0),
                                                 new Integer(0), NetPVRStartOverSupportType.DEACTIVATE,
                                                 new Integer(0), new Integer(0), "", new Integer(0),
                                                 new Integer(0), new Integer(0), new Integer(0), false,
                                                 null, ChannelAccessType.getDefault(), channelCategoryTOs,
                                                 69, null, channelDataPlayInfoTOs));
        }

        final String name = "NAME";
        ChannelListTO listTO = new ChannelListTO(new Long(0), name, ChannelDataType.VIDEO);
        List<ChannelListItemDetailsTO> listItemTOs = new ArrayList<ChannelListItemDetailsTO>();

        // Here all ten channels are listed, numbered 0 to 9. The verify in the finally block would
        // fail if the action stopped before the update, so the failure must come from the update
        // itself.
        for (int i = 0; i < 10; i++) {
            final ChannelDataTO channelDataTO = channelDataTOs.get(i);
            final Long internalChannelId = channelDataTO.getId();
            final int channelNumber = i;
            final boolean visible = true;
            listItemTOs.add(new ChannelListItemDetailsTO(new ChannelListItemTO(new Long(i),
                                                                               listTO.getId(),
                                                                               internalChannelId,
                                                                               channelNumber, visible),
                                                         channelDataTO));
        }

        ChannelListDetailsTO listDetailsTO = new ChannelListDetailsTO(listTO, listItemTOs);
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
        EasyMock.expect(sqlChannelDataMock.findAll(connection)).andReturn(channelDataTOs);
        EasyMock.expect(sqlChannelListMock.update(connection, listTO))
                .andThrow(new DuplicateInstanceException(listTO.getName(), "dummy"));
        mocksControl.replay();

        // Verifying in finally checks the calls even though the action throws. If verify fails,
        // its error replaces the expected exception and the test fails.
        try {
            configurationFacadeDelegate.updateChannelListDetails(listDetailsTO);
        }
        finally {
            mocksControl.verify();
        }
    }

    /**
     * Unknown list: the list id is -1, and the update throws InstanceNotFoundException, which the
     * action must pass on. As in the name test, no DAO call may follow the failed update.
     */
    @Test(expected = InstanceNotFoundException.class)
    public void updateChannelListDetailsNonExistentId()
                                               throws Exception {
        ArrayList<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>();
        Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>();
        Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>();

        for (int i = 0; i < 10; i++) {
            channelDataTOs.add(new ChannelDataTO(new Long(i),
                                                 new StringBuilder("vodkatvChannelId-").append(i)
                                                                                       .toString(),
                                                 new StringBuilder("channelId-").append(i)
                                                                                .toString(),
                                                 ChannelDataTO.TYPE_VIDEO, "", "", "", "en", "en", null, true,
                                                 "", NetPVRPauseSupportType.ONLY_FORWARD, "", new Integer(0),
                                                 new Integer(0), NetPVRStartOverSupportType.DEACTIVATE,
                                                 new Integer(0), new Integer(0), "", new Integer(0),
                                                 new Integer(0), new Integer(0), new Integer(0), false,
                                                 null, ChannelAccessType.getDefault(), channelCategoryTOs,
                                                 69, null, channelDataPlayInfoTOs));
        }

        final String name = "NAME";
        ChannelListTO listTO = new ChannelListTO(new Long(-1), name, ChannelDataType.VIDEO);
        List<ChannelListItemDetailsTO> listItemTOs = new ArrayList<ChannelListItemDetailsTO>();

        for (int i = 0; i < 10; i++) {
            final ChannelDataTO channelDataTO = channelDataTOs.get(i);
            final Long internalChannelId = channelDataTO.getId();
            final int channelNumber = i;
            final boolean visible = true;
            listItemTOs.add(new ChannelListItemDetailsTO(new ChannelListItemTO(new Long(i),
                                                                               listTO.getId(),
                                                                               internalChannelId,
                                                                               channelNumber, visible),
                                                         channelDataTO));
        }

        ChannelListDetailsTO listDetailsTO = new ChannelListDetailsTO(listTO, listItemTOs);
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
        EasyMock.expect(sqlChannelDataMock.findAll(connection)).andReturn(channelDataTOs);
        EasyMock.expect(sqlChannelListMock.update(connection, listTO))
                .andThrow(new InstanceNotFoundException(listTO.getId(), "dummy"));
        mocksControl.replay();

        try {
            configurationFacadeDelegate.updateChannelListDetails(listDetailsTO);
        }
        finally {
            mocksControl.verify();
        }
    }

    /**
     * Duplicate number: all ten items get channel number 0. Nothing is recorded, so any DAO call
     * fails the test, which means the exception must be raised from the items alone, before
     * findAll. The items carry null channel data, and the test still expects
     * DuplicateChannelNumberException rather than a NullPointerException.
     */
    @Test(expected = DuplicateChannelNumberException.class)
    public void updateChannelListDetailsDuplicateChannelNumber()
                                                        throws Exception {
        final String name = "NAME";
        ChannelListTO listTO = new ChannelListTO(new Long(-1), name, ChannelDataType.VIDEO);
        List<ChannelListItemDetailsTO> listItemTOs = new ArrayList<ChannelListItemDetailsTO>();

        for (int i = 0; i < 10; i++) {
            final Long internalChannelId = new Long(i);
            // Every item gets number 0, so the second item already repeats the first item's
            // number.
            final int channelNumber = 0;
            final boolean visible = true;
            listItemTOs.add(new ChannelListItemDetailsTO(new ChannelListItemTO(new Long(i),
                                                                               listTO.getId(),
                                                                               internalChannelId,
                                                                               channelNumber, visible),
                                                         null));
        }

        ChannelListDetailsTO listDetailsTO = new ChannelListDetailsTO(listTO, listItemTOs);
        // Replay with no expectations: any DAO call at all is unexpected.
        mocksControl.replay();

        try {
            configurationFacadeDelegate.updateChannelListDetails(listDetailsTO);
        }
        finally {
            // Passes only if no DAO call was made.
            mocksControl.verify();
        }
    }

    /**
     * Type mismatch: all stored channels are audio, while the list is video. Only findAll is
     * recorded, so the type check must run after the channels are read and before the list update.
     */
    @Test(expected = IncompatibleChannelTypeException.class)
    public void updateChannelListDetailsIncompatibleType()
                                                  throws Exception {
        // Every channel built below gets this type, while the list below is ChannelDataType.VIDEO.
        String incompatibleChannelType = ChannelDataTO.TYPE_AUDIO;
        ArrayList<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>();
        Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>();
        Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>();

        for (int i = 0; i < 10; i++) {
            channelDataTOs.add(new ChannelDataTO(new Long(i),
                                                 new StringBuilder("vodkatvChannelId-").append(i)
                                                                                       .toString(),
                                                 new StringBuilder("channelId-").append(i)
                                                                                .toString(),
                                                 incompatibleChannelType, "", "", "", "en", "en", null,
                                                 true, "", NetPVRPauseSupportType.ONLY_FORWARD, "",
                                                 new Integer(0), new Integer(0),
                                                 NetPVRStartOverSupportType.DEACTIVATE, new Integer(0),
                                                 new Integer(0), "", new Integer(0), new Integer(0),
                                                 new Integer(0), new Integer(0), false, null,
                                                 ChannelAccessType.getDefault(), channelCategoryTOs, 67,
                                                 null, channelDataPlayInfoTOs));
        }

        final String name = "NAME";
        ChannelListTO listTO = new ChannelListTO(new Long(-1), name, ChannelDataType.VIDEO);
        List<ChannelListItemDetailsTO> listItemTOs = new ArrayList<ChannelListItemDetailsTO>();

        for (int i = 0; i < 10; i++) {
            final ChannelDataTO channelDataTO = channelDataTOs.get(i);
            final Long internalChannelId = channelDataTO.getId();
            final int channelNumber = i;
            final boolean visible = true;
            listItemTOs.add(new ChannelListItemDetailsTO(new ChannelListItemTO(new Long(i),
                                                                               listTO.getId(),
                                                                               internalChannelId,
                                                                               channelNumber, visible),
                                                         channelDataTO));
        }

        ChannelListDetailsTO listDetailsTO = new ChannelListDetailsTO(listTO, listItemTOs);
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
        EasyMock.expect(sqlChannelDataMock.findAll(connection)).andReturn(channelDataTOs);
        mocksControl.replay();

        try {
            configurationFacadeDelegate.updateChannelListDetails(listDetailsTO);
        }
        finally {
            // Confirms that findAll was actually made, so the type check did not fire before the
            // channels were read.
            mocksControl.verify();
        }
    }
}
