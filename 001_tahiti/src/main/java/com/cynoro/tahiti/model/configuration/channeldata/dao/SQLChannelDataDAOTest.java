/*
 * Exercises the SQL channel-data DAO against a real connection while its category, play-info,
 * video-pid and audio-pid collaborators are replaced by EasyMock mocks. customSetUp builds the
 * mocks under one strict control and installs them through the collaborator factories' static
 * setters; customTearDown puts the factories back to null and empties the channel-data table. Each
 * test generates a random channel, records the collaborator calls the DAO must make in the exact
 * order it must make them, switches to replay, runs the DAO, and verifies. Because the control is
 * strict, reordering the DAO's calls to its collaborators breaks these tests even when the stored
 * data is the same.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAudioPidTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelSourceURITO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelVideoPidTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRPauseSupportType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRStartOverSupportType;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import org.easymock.IMocksControl;
import org.easymock.classextension.EasyMock;
import org.junit.Assert;
import org.junit.Test;

public class SQLChannelDataDAOTest extends AbstractCommonTestingDAO {

	/**
	 * Obtained once per test instance through the factory; the DAO under test is never a mock.
	 */
	private SQLChannelDataDAO sqlChannelDataDAO = SQLChannelDataDAOFactory.getDAO();

	private static Random rand = new Random();
	private IMocksControl mocksControl;
	private SQLChannelAudioPidDAO sqlChannelAudioPidDAOMock;
	private SQLChannelVideoPidDAO sqlChannelVideoPidDAOMock;
	/**
	 * This initial value is overwritten in customSetUp with a mock before any test runs.
	 */
	private SQLChannelCategoryDAO sqlChannelCategoryDAOMock = SQLChannelCategoryDAOFactory.getDAO();
	private SQLChannelDataPlayInfoDAO sqlChannelDataPlayInfoDAOMock;

	public SQLChannelDataDAOTest() throws Exception
	{
	}

	@Override
	protected void customSetUp() throws Exception
	{
	    // A strict control checks call order across all four mocks together, not per mock, so
	    // expectations must be recorded in the DAO's overall call sequence.
	    mocksControl = EasyMock.createStrictControl();
	    sqlChannelAudioPidDAOMock = mocksControl.createMock(SQLChannelAudioPidDAO.class);
	    sqlChannelVideoPidDAOMock = mocksControl.createMock(SQLChannelVideoPidDAO.class);
	    sqlChannelCategoryDAOMock = mocksControl.createMock(SQLChannelCategoryDAO.class);
	    sqlChannelDataPlayInfoDAOMock = mocksControl.createMock(SQLChannelDataPlayInfoDAO.class);
	    
	    // Code that fetches a collaborator through these factories' getDAO gets the mock while it
	    // is set.
	    SQLChannelAudioPidDAOFactory.setDAO(sqlChannelAudioPidDAOMock);
	    SQLChannelVideoPidDAOFactory.setDAO(sqlChannelVideoPidDAOMock);
	    SQLChannelCategoryDAOFactory.setDAO(sqlChannelCategoryDAOMock);
	    SQLChannelDataPlayInfoDAOFactory.setDAO(sqlChannelDataPlayInfoDAOMock);
	}

	@Override
	protected void customTearDown() throws Exception
	{
        // Setting null makes the next getDAO build a fresh real DAO (as shown for the play-info
        // factory), so mocks do not leak into later tests.
        SQLChannelAudioPidDAOFactory.setDAO(null);
        SQLChannelVideoPidDAOFactory.setDAO(null);
        SQLChannelCategoryDAOFactory.setDAO(null);
        SQLChannelDataPlayInfoDAOFactory.setDAO(null);
		// Clears the rows a test created so random channels do not pile up or affect exists and
		// findAll checks in other tests.
		sqlChannelDataDAO.removeAll(getConnection());
	}

	private ChannelCategoryTO generateRandomChannelCategoryTO(String vodkatvChannelId) {
	    Long channelCategoryId = rand.nextLong();
        Long categoryId = rand.nextLong();
        return new ChannelCategoryTO(channelCategoryId, vodkatvChannelId, categoryId);
    }
	
	private ChannelDataPlayInfoTO generateRandomChannelDataPlayInfoTO(String vodkatvChannelId, int position) {
	    Long channelDataPlayInfoId = rand.nextLong();
        Long deviceTypeId = rand.nextLong();
        // Random suffixes make the string fields differ between instances; the video, audio and
        // source-URI collections and both server-group collections are left empty.
        String channelUrl = new StringBuilder("url").append(rand.nextInt()).toString();
        String aclChannelId = new StringBuilder("acl").append(rand.nextInt()).toString();
        String aclChannelProtocol = new StringBuilder("prot").append(rand.nextInt()).toString();
        Integer preBufferMillis = new Integer(rand.nextInt());
        String netPVRUrl = new StringBuilder("npvrurl").append(rand.nextInt()).toString();
        String netPVRChannelName = new StringBuilder("npvrchannelname").append(rand.nextInt()).toString();
        Integer preBufferNetPVRMillis = new Integer(rand.nextInt());
        Collection<ChannelVideoPidTO> channelVideoPidTOs = new ArrayList<ChannelVideoPidTO>();
        Collection<ChannelAudioPidTO> channelAudioPidTOs = new ArrayList<ChannelAudioPidTO>();
        Collection<ChannelSourceURITO> channelSourceURITOs = new ArrayList<ChannelSourceURITO>();
        String streamName = new StringBuilder("streamName").append(rand.nextInt()).toString();
 
        Collection<VideoServerGroupTO> videoServerGroupOriginTOs = new ArrayList<VideoServerGroupTO>();
        Collection<VideoServerGroupTO> videoServerGroupEdgeTOs = new ArrayList<VideoServerGroupTO>();
	    
	    return new ChannelDataPlayInfoTO(channelDataPlayInfoId, vodkatvChannelId, deviceTypeId, position, channelUrl, aclChannelId,
                aclChannelProtocol, preBufferMillis, netPVRUrl, netPVRChannelName, preBufferNetPVRMillis, channelVideoPidTOs,
                channelAudioPidTOs, channelSourceURITOs, streamName, videoServerGroupOriginTOs, videoServerGroupEdgeTOs);
	}
	
	private Collection<ChannelCategoryTO> generateRandomChannelCategoryTOs(int n, String vodkatvChannelId) {
	    Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>();
	    for (int i = 0; i < n; i++) {
	    	channelCategoryTOs.add(generateRandomChannelCategoryTO(vodkatvChannelId));
	    }
	    return channelCategoryTOs;
	}
	
	private Collection<ChannelDataPlayInfoTO> generateRandomChannelDataPlayInfoTOs(int n, String vodkatvChannelId) {
	    Collection<ChannelDataPlayInfoTO> ChannelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>();
	    for (int i = 0; i < n; i++) {
	    	// Positions are numbered from 1, so n = 5 gives positions 1 through 5 in insertion
	    	// order.
	    	ChannelDataPlayInfoTOs.add(generateRandomChannelDataPlayInfoTO(vodkatvChannelId, i+1));
	    }
	    return ChannelDataPlayInfoTOs;
	}
	
    private ChannelDataTO generateRandomChannelDataTO() {
		Long id = new Long(rand.nextLong());
		String vodkatvChannelId = new StringBuilder("vodkatvChannelId-").append(rand.nextInt()).toString();
		String channelId = new StringBuilder("channelId-").append(rand.nextInt()).toString();
		String channelType = new StringBuilder("channelType").append(rand.nextInt()).toString();
		String channelName = new StringBuilder("channelName").append(
				rand.nextInt()).toString();
		String channelDescription = new StringBuilder("channelDescription")
				.append(rand.nextInt()).toString();
		String logoUrl = new StringBuilder("logoUrl").append(rand.nextInt())
				.toString();
		// nextInt(99) yields 0..98, so codes range from "l0" to "l98" (at most three characters);
		// country codes follow the same pattern.
		String languageCode = new StringBuilder("l").append(rand.nextInt(99)).toString();
		String countryCode = new StringBuilder("c").append(rand.nextInt(99)).toString();
		Long parentalRatingId = new Long(rand.nextLong());
		boolean active = rand.nextBoolean();
		String textChannelId = new StringBuilder("textChannelId").append(
				rand.nextInt()).toString();
		NetPVRPauseSupportType netPVRPauseSupported = NetPVRPauseSupportType.ONLY_FORWARD;
		String casChannelId = new StringBuilder("casChannelId").append(rand.nextInt()).toString();
		Integer pauseLiveTVTGapTimeStart = rand.nextInt();
		Integer pauseLiveTVTGapTimeEnd = rand.nextInt();
		NetPVRStartOverSupportType netPVRStartOverSupported = NetPVRStartOverSupportType.DEACTIVATE;
		Integer startOverGapTimeStart = rand.nextInt();
		Integer startOverGapTimeEnd = rand.nextInt();
		String netPVRPreRollAssetId = new StringBuilder(
				"netPVRpreRollAssetId").append(rand.nextInt()).toString();
		Integer netPVRFragmentSize = rand.nextInt();
		Integer netPVRRecordTime = rand.nextInt();
		Integer startOverDefaultTimeStart = rand.nextInt();
		Integer startOverDefaultTimeEnd = rand.nextInt();
		boolean pvrSupported = rand.nextBoolean();
		Boolean localPVRSupported = null;
		// Gives true with probability 1/2, false with 1/4 and null with 1/4, so the tri-state
		// column is exercised including null.
		if (rand.nextBoolean()) {
			localPVRSupported = new Boolean(true);
		} else if (rand.nextBoolean()) {
			localPVRSupported = new Boolean(false);
		} else {
			localPVRSupported = null;
		}
		// Picks uniformly among all enum constants, so every access type can occur.
		ChannelAccessType accessType = ChannelAccessType.values()[rand
				.nextInt(ChannelAccessType.values().length)];
		// Five categories and five play infos per channel, all carrying the channel's own
		// vodkatvChannelId so they belong to it.
		Collection<ChannelCategoryTO> channelCategoryTOs = generateRandomChannelCategoryTOs(5, vodkatvChannelId);
		Integer availableEPGHours = new Integer(rand.nextInt());
		String hbbtvUrl = new StringBuilder("hbbtvUrl").append(rand.nextInt())
				.toString();
		Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = generateRandomChannelDataPlayInfoTOs(5, vodkatvChannelId);
		
		return new ChannelDataTO(id, vodkatvChannelId, channelId, channelType, channelName,
				channelDescription, logoUrl, languageCode, countryCode,
				parentalRatingId, active, textChannelId, netPVRPauseSupported,
				casChannelId, pauseLiveTVTGapTimeStart, pauseLiveTVTGapTimeEnd,
				netPVRStartOverSupported, startOverGapTimeStart,
				startOverGapTimeEnd, netPVRPreRollAssetId, netPVRFragmentSize,
				netPVRRecordTime, startOverDefaultTimeStart,
				startOverDefaultTimeEnd, pvrSupported, localPVRSupported,
				accessType, channelCategoryTOs, availableEPGHours, hbbtvUrl, channelDataPlayInfoTOs);
	}
	
	/**
	 * With the generated data this records 5 category creates followed by 5 play-info creates, 10
	 * calls in all; the video and audio loops add nothing because those collections are empty.
	 */
	@Test
	public void testCreate() throws Exception {
	    // Data preparation
	    ChannelDataTO channelDataTO = generateRandomChannelDataTO();
        
	    // Define mocks
	    for (ChannelCategoryTO c: channelDataTO.getChannelCategoryTOs()) 
	    	EasyMock.expect(sqlChannelCategoryDAOMock.create(getConnection(), c)).andReturn(c);

	    // Each play info's own video and audio pid creates are expected right after it, before the
	    // next play info.
	    for (ChannelDataPlayInfoTO cp: channelDataTO.getChannelDataPlayInfoTOs()) {
		    EasyMock.expect(sqlChannelDataPlayInfoDAOMock.create(getConnection(), cp)).andReturn(cp);
		    for (ChannelVideoPidTO v: cp.getChannelVideoPidTOs())
		    	EasyMock.expect(sqlChannelVideoPidDAOMock.create(getConnection(), v)).andReturn(v);
		    for (ChannelAudioPidTO a: cp.getChannelAudioPidTOs())
		    	EasyMock.expect(sqlChannelAudioPidDAOMock.create(getConnection(), a)).andReturn(a);
	    }
	    // Switching to replay ends recording; from here any unrecorded or out-of-order
	    // collaborator call fails immediately.
	    mocksControl.replay();

	    // Tests
	    sqlChannelDataDAO.create(getConnection(), channelDataTO);
	    mocksControl.verify();
 	}

	/**
	 * Expectations cover only one creation, so the second create must throw before calling any
	 * collaborator; an unexpected mock call would raise an assertion error instead of the expected
	 * exception.
	 */
	@Test(expected = DuplicateInstanceException.class)
	public void testCreateDuplicate() throws Exception {
	    ChannelDataTO cd1 = generateRandomChannelDataTO();

	    // Define mocks
	    for (ChannelCategoryTO c: cd1.getChannelCategoryTOs()) 
	    	EasyMock.expect(sqlChannelCategoryDAOMock.create(getConnection(), c)).andReturn(c);

	    for (ChannelDataPlayInfoTO cp: cd1.getChannelDataPlayInfoTOs()) {
		    EasyMock.expect(sqlChannelDataPlayInfoDAOMock.create(getConnection(), cp)).andReturn(cp);
		    for (ChannelVideoPidTO v: cp.getChannelVideoPidTOs())
		    	EasyMock.expect(sqlChannelVideoPidDAOMock.create(getConnection(), v)).andReturn(v);
		    for (ChannelAudioPidTO a: cp.getChannelAudioPidTOs())
		    	EasyMock.expect(sqlChannelAudioPidDAOMock.create(getConnection(), a)).andReturn(a);
	    }
	    mocksControl.replay();

		sqlChannelDataDAO.create(getConnection(), cd1);
	    sqlChannelDataDAO.create(getConnection(), cd1);
	    mocksControl.verify();
	}
	
	@Test
	public void testExists() throws Exception {
	    ChannelDataTO cd1 = generateRandomChannelDataTO();
	    // cd2 is never persisted, which is what makes its exists check return false.
	    ChannelDataTO cd2 = generateRandomChannelDataTO();

	    // Define mocks
	    for (ChannelCategoryTO c: cd1.getChannelCategoryTOs()) 
	    	EasyMock.expect(sqlChannelCategoryDAOMock.create(getConnection(), c)).andReturn(c);

	    for (ChannelDataPlayInfoTO cp: cd1.getChannelDataPlayInfoTOs()) {
		    EasyMock.expect(sqlChannelDataPlayInfoDAOMock.create(getConnection(), cp)).andReturn(cp);
		    for (ChannelVideoPidTO v: cp.getChannelVideoPidTOs())
		    	EasyMock.expect(sqlChannelVideoPidDAOMock.create(getConnection(), v)).andReturn(v);
		    for (ChannelAudioPidTO a: cp.getChannelAudioPidTOs())
		    	EasyMock.expect(sqlChannelAudioPidDAOMock.create(getConnection(), a)).andReturn(a);
	    }
	    mocksControl.replay();

	    // Tests
	    sqlChannelDataDAO.create(getConnection(), cd1);

	    boolean exists1 = sqlChannelDataDAO.exists(getConnection(), cd1.getVodkatvChannelId());
	    // exists is expected to query only the channel table, since no collaborator calls are
	    // recorded for it.
	    boolean exists2 = sqlChannelDataDAO.exists(getConnection(), cd2.getVodkatvChannelId());

	    mocksControl.verify();

	    Assert.assertTrue(exists1);
	    Assert.assertFalse(exists2);
	}
	
	@Test
	public void testById() throws Exception {
	    ChannelDataTO cd1 = generateRandomChannelDataTO();

	    // Define mocks
	    for (ChannelCategoryTO c: cd1.getChannelCategoryTOs()) 
	    	EasyMock.expect(sqlChannelCategoryDAOMock.create(getConnection(), c)).andReturn(c);

	    for (ChannelDataPlayInfoTO cp: cd1.getChannelDataPlayInfoTOs()) {
		    EasyMock.expect(sqlChannelDataPlayInfoDAOMock.create(getConnection(), cp)).andReturn(cp);
	    }

	    // The find path must load categories before play infos; the mocks hand back the same
	    // collections cd1 was built with.
	    EasyMock.expect(sqlChannelCategoryDAOMock.findByVodkatvChannelId(getConnection(), cd1.getVodkatvChannelId()))
	    	.andReturn(cd1.getChannelCategoryTOs());
	    EasyMock.expect(sqlChannelDataPlayInfoDAOMock.findByVodkatvChannelId(getConnection(), cd1.getVodkatvChannelId()))
    		.andReturn(cd1.getChannelDataPlayInfoTOs());

	    mocksControl.replay();
	    
	    sqlChannelDataDAO.create(getConnection(), cd1);
	    // Verified before the assertion so a missing or extra collaborator call is reported ahead
	    // of a data mismatch.
	    ChannelDataTO findChannelData1 = sqlChannelDataDAO.findByVoDKATVChannelId(getConnection(), cd1.getVodkatvChannelId());
	    mocksControl.verify();

	    // Relies on ChannelDataTO equality, so every column must round-trip through the table
	    // unchanged, including a null localPVRSupported.
	    Assert.assertEquals(cd1, findChannelData1);
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testByIdFound() throws Exception {
	    ChannelDataTO cd1 = generateRandomChannelDataTO();

	    // No record with this random id exists, so the lookup must fail with
	    // InstanceNotFoundException; no mock expectations are needed.
	    sqlChannelDataDAO.findByVoDKATVChannelId(getConnection(), cd1.getVodkatvChannelId());
	}

	@Test
	public void testUpdate() throws Exception {
	    ChannelDataTO oldData = generateRandomChannelDataTO();
    	// isA matchers with times(size) accept any 5 category creates and then any 5 play-info
    	// creates in that order, returning null because the results are not inspected here.
    	EasyMock.expect(sqlChannelCategoryDAOMock.create(EasyMock.isA(Connection.class), EasyMock.isA(ChannelCategoryTO.class))).andReturn(null).times(oldData.getChannelCategoryTOs().size());
	    EasyMock.expect(sqlChannelDataPlayInfoDAOMock.create(EasyMock.isA(Connection.class), EasyMock.isA(ChannelDataPlayInfoTO.class))).andReturn(null).times(oldData.getChannelDataPlayInfoTOs().size());
	    mocksControl.replay();
	    sqlChannelDataDAO.create(getConnection(), oldData);
	    mocksControl.verify();
	    
	    // Define mocks
	    mocksControl.reset();

	    // Six categories and four play infos differ in count from the original 5 and 5, so the
	    // update has to replace the child rows rather than rely on matching counts.
	    Collection<ChannelCategoryTO> newCategories = generateRandomChannelCategoryTOs(6, oldData.getVodkatvChannelId());
	    Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = generateRandomChannelDataPlayInfoTOs(4, oldData.getVodkatvChannelId());
	    
	    ChannelDataTO newData = new ChannelDataTO(oldData.getId(),
	    		oldData.getVodkatvChannelId(), oldData.getChannelId(),
	    		oldData.getChannelType(), oldData.getChannelName(),
	    		oldData.getChannelDescription(), "newLogoUrl",
	    		oldData.getLanguageCode(), oldData.getCountryCode(),
	    		oldData.getParentalRatingId(), oldData.isActive(),
	    		oldData.getTextChannelId(), oldData.getNetPVRPauseSupported(),
	    		oldData.getCasChannelId(), oldData.getPauseLiveTVTGapTimeStart(),
	    		oldData.getPauseLiveTVTGapTimeEnd(),
	    		oldData.getNetPVRStartOverSupported(), oldData
	    				.getStartOverGapTimeStart(), oldData
	    				.getStartOverGapTimeEnd(), oldData
	    				.getNetPVRPreRollAssetId(), oldData
	    				.getNetPVRFragmentSize(), oldData.getNetPVRRecordTime(),
	    		oldData.getStartOverDefaultTimeStart(), oldData
	    				.getStartOverDefaultTimeEnd(), oldData.isPvrSupported(),
	    		oldData.getLocalPVRSupported(), oldData.getAccessType(),
	    		newCategories, oldData.getAvailableEPGHours(), null, channelDataPlayInfoTOs);

	    // Recording a void call on the mock in record state registers it as an expected call;
	    // update must delete the categories and then create the 6 new ones.
	    sqlChannelCategoryDAOMock.removeByVodkatvChannelId(EasyMock.isA(Connection.class), EasyMock.isA(String.class));
	    EasyMock.expect(sqlChannelCategoryDAOMock.create(EasyMock.isA(Connection.class), EasyMock.isA(ChannelCategoryTO.class))).andReturn(null).times(newData.getChannelCategoryTOs().size());
		// Play infos are handled after categories: one remove by channel id, then 4 creates.
		sqlChannelDataPlayInfoDAOMock.remove(EasyMock.isA(Connection.class), EasyMock.isA(String.class));
	    EasyMock.expect(sqlChannelDataPlayInfoDAOMock.create(EasyMock.isA(Connection.class), EasyMock.isA(ChannelDataPlayInfoTO.class))).andReturn(null).times(newData.getChannelDataPlayInfoTOs().size());
	    mocksControl.replay();
	    sqlChannelDataDAO.updateByVoDKATVChannelId(getConnection(), newData);
	    mocksControl.verify();
	    
	    // Define mocks
	    mocksControl.reset();
	    EasyMock.expect(sqlChannelCategoryDAOMock.findByVodkatvChannelId(getConnection(), newData.getVodkatvChannelId()))
	    	.andReturn(newData.getChannelCategoryTOs());
	    // Returns the old play infos on purpose-free grounds: only the logo URL is asserted below,
	    // so the play-info contents do not affect the result.
	    EasyMock.expect(sqlChannelDataPlayInfoDAOMock.findByVodkatvChannelId(getConnection(), newData.getVodkatvChannelId()))
    		.andReturn(oldData.getChannelDataPlayInfoTOs());
	    mocksControl.replay();

	    ChannelDataTO result = sqlChannelDataDAO.findByVoDKATVChannelId(getConnection(), newData.getVodkatvChannelId());

	    mocksControl.verify();
	    mocksControl.reset();

	    // "newLogoUrl" is the only scalar field changed from oldData (besides hbbtvUrl, set to
	    // null), so this proves the update wrote channel columns.
	    Assert.assertEquals(newData.getLogoUrl(), result.getLogoUrl());
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testUpdateNotFound() throws Exception {
	    ChannelDataTO cd1 = generateRandomChannelDataTO();

	    // The random channel was never created, so updating it must raise
	    // InstanceNotFoundException.
	    sqlChannelDataDAO.updateByVoDKATVChannelId(getConnection(), cd1);
	}

	/**
	 * Removing a channel removes its categories and its play infos.
	 */
	@Test
	public void testRemoveByVoDKATVChannelId() throws Exception {
	    ChannelDataTO cd1 = generateRandomChannelDataTO();

	    // Define mocks
	    for (ChannelCategoryTO c: cd1.getChannelCategoryTOs()) 
	    	EasyMock.expect(sqlChannelCategoryDAOMock.create(getConnection(), c)).andReturn(c);
	    for (ChannelDataPlayInfoTO cp: cd1.getChannelDataPlayInfoTOs())
		    EasyMock.expect(sqlChannelDataPlayInfoDAOMock.create(getConnection(), cp)).andReturn(cp);
	    // After creation, removal must delete the categories first and then the play infos, both
	    // keyed by the channel's vodkatvChannelId.
	    sqlChannelCategoryDAOMock.removeByVodkatvChannelId(getConnection(), cd1.getVodkatvChannelId());
	    sqlChannelDataPlayInfoDAOMock.remove(getConnection(), cd1.getVodkatvChannelId());
	    mocksControl.replay();

	    // Tests
	    sqlChannelDataDAO.create(getConnection(), cd1);
	    sqlChannelDataDAO.removeByVoDKATVChannelId(getConnection(), cd1.getVodkatvChannelId());
	    mocksControl.verify();
	}

	@Test
	public void testRemoveAll() throws Exception {
	    Collection<String> vodkatvChannelIds = new ArrayList<String>();
	    
	    // Emptying the table first guarantees findAll sees no rows; reset then drops anything
	    // recorded on the mocks so far.
	    this.sqlChannelDataDAO.removeAll(getConnection());

	    // Define mocks
	    this.mocksControl.reset();
	    // With no channels, findAll is expected to ask both collaborators for children of an empty
	    // id list, matched by equality with an empty ArrayList.
	    EasyMock.expect(this.sqlChannelCategoryDAOMock.findByVodkatvChannelIds(getConnection(), vodkatvChannelIds)).andReturn(
	    		new ArrayList<ChannelCategoryTO>());
	    EasyMock.expect(this.sqlChannelDataPlayInfoDAOMock.findByVodkatvChannelIds(getConnection(), vodkatvChannelIds)).andReturn(
	    		new ArrayList<ChannelDataPlayInfoTO>());
	    this.mocksControl.replay();
	    
	    Collection<ChannelDataTO> result = this.sqlChannelDataDAO.findAll(getConnection());
	    
	    this.mocksControl.verify();

	    // The int size widens to long, so this checks that exactly zero channels are returned.
	    Assert.assertEquals(result.size(), (long)0);
	}
}
