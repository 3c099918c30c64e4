package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStatusTO;
import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStreamStatusTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import junit.framework.Assert;

import org.junit.Test;

/**
 * JUnit tests of the video server status DAO on the connection from AbstractCommonTestingDAO. Each
 * test builds a status for video server 1 and app "appName" that holds one stream status. The
 * tests check that create and createCheckingDuplicates also store the nested stream, that findById
 * and findAll return what create returned, and that updateByVideoServerIdAndAppName rewrites the
 * row matched by those two fields. The DAO assigns ids, so before comparing, tests copy the
 * generated status id and stream id into their local stream objects.
 */
public class SQLVideoServerStatusDAOTest
	extends AbstractCommonTestingDAO {

    /**
     * A single Calendar used as lastUpdate for each status a test builds, so stored and expected
     * timestamps come from the same value.
     */
    private Calendar                              now                          = CalendarUtils
	    .getCalendar();
    /**
     * Used here only in customTearDown, to clear stream rows.
     */
    private SQLVideoServerStreamStatusDAO videoServerStreamStatusDAO = SQLVideoServerStreamStatusDAOFactory
	    .getDAO();
    private SQLVideoServerStatusDAO videoServerStatusDAO = SQLVideoServerStatusDAOFactory
	    .getDAO();

    /**
     * Class Constructor
     * 
     * @throws Exception
     */
    public SQLVideoServerStatusDAOTest() throws Exception {
	super();
    }
    
    @Override
    protected void customSetUp() throws Exception {
        // Nothing to do
    }    

    @Override
    protected void customTearDown() throws Exception {
	// Stream rows are removed first, then the status rows they point to through
	// videoServerStatusId.
	videoServerStreamStatusDAO.removeAll(getConnection());
	videoServerStatusDAO.removeAll(getConnection());
    }
    @Test
    public void createStoresStreamStatus()
	    throws InternalErrorException, InstanceNotFoundException {

	// Create VideoServerStatus with a stream inside
	Collection<VideoServerStreamStatusTO> videoServerStreamStatusTOs = new ArrayList<VideoServerStreamStatusTO>();
	// Arguments are id, name, bitrate and running: an unsaved stream with no bitrate that is
	// running.
	videoServerStreamStatusTOs.add(new VideoServerStreamStatusTO(null,
		"streamName", null, true));
	// Status arguments are id (null), videoServerId 1, appName, 10 connected clients, lastUpdate
	// and streams; the returned TO carries the generated ids.
	VideoServerStatusTO videoServerStatusTO = videoServerStatusDAO
		.create(getConnection(), new VideoServerStatusTO(null,
			1l, "appName", 10,
			now, videoServerStreamStatusTOs));

	(videoServerStreamStatusTOs.iterator()
		.next()).setVideoServerStatusId(videoServerStatusTO.getId());
	(videoServerStreamStatusTOs.iterator()
		.next()).setId((videoServerStatusTO
			.getVideoServerStreamStatusTOs().iterator().next()).getId());

	// With both DAO-assigned ids copied into the local stream, only values the test chose itself
	// can make the collections differ.
	Assert.assertEquals(videoServerStreamStatusTOs,
		videoServerStatusTO.getVideoServerStreamStatusTOs());

    }
    
    /**
     * Same flow as createStoresStreamStatus, but through the duplicate-checking create, which also
     * declares DuplicateInstanceException.
     */
    @Test
    public void createCheckingDuplicatesStoresStreamStatus()
	    throws InternalErrorException, InstanceNotFoundException, DuplicateInstanceException {

	// Create VideoServerStatus with a stream inside
	Collection<VideoServerStreamStatusTO> videoServerStreamStatusTOs = new ArrayList<VideoServerStreamStatusTO>();
	videoServerStreamStatusTOs.add(new VideoServerStreamStatusTO(null,
		"streamName", null, true));
	VideoServerStatusTO videoServerStatusTO = videoServerStatusDAO
		.createCheckingDuplicates(getConnection(), new VideoServerStatusTO(null,
			1l, "appName", 10,
			now, videoServerStreamStatusTOs));

	(videoServerStreamStatusTOs.iterator()
		.next()).setVideoServerStatusId(videoServerStatusTO.getId());
	(videoServerStreamStatusTOs.iterator()
		.next()).setId((videoServerStatusTO
			.getVideoServerStreamStatusTOs().iterator().next()).getId());

	Assert.assertEquals(videoServerStreamStatusTOs,
		videoServerStatusTO.getVideoServerStreamStatusTOs());

    }    

    @Test
    public void find()
	    throws InternalErrorException, InstanceNotFoundException {

	// Create VideoServerStatus with a stream inside
	Collection<VideoServerStreamStatusTO> videoServerStreamStatusTOs = new ArrayList<VideoServerStreamStatusTO>();
	videoServerStreamStatusTOs.add(new VideoServerStreamStatusTO(null,
		"streamName", null, true));
	VideoServerStatusTO videoServerStatusTO = videoServerStatusDAO
		.create(getConnection(), new VideoServerStatusTO(null,
			1l, "appName", 10,
			now, videoServerStreamStatusTOs));

	// findById with the generated id must return an object equal to the one create returned.
	Assert.assertEquals(videoServerStatusTO,
		videoServerStatusDAO.findById(getConnection(),
			videoServerStatusTO.getId()));

    }

    @Test
    public void findAll() throws InternalErrorException {
	// Create VideoServerStatus with a stream inside
	Collection<VideoServerStreamStatusTO> videoServerStreamStatusTOs = new ArrayList<VideoServerStreamStatusTO>();
	videoServerStreamStatusTOs.add(new VideoServerStreamStatusTO(null,
		"streamName", null, true));
	VideoServerStatusTO videoServerStatusTO = videoServerStatusDAO
		.create(getConnection(), new VideoServerStatusTO(null,
			1l, "appName", 10,
			now, videoServerStreamStatusTOs));

	// Compares only the first element of findAll, so this row must be the only status row, which
	// holds once earlier teardowns have emptied the table.
	Assert.assertEquals(videoServerStatusTO, videoServerStatusDAO
		.findAll(getConnection()).iterator().next());
    }

    @Test
    public void update() throws InternalErrorException, InstanceNotFoundException {
	// These two values are the key that updateByVideoServerIdAndAppName matches on.
	Long videoServerId = 1l;
	String appName = "appName";

	// Create VideoServerStatus with a stream inside
	Collection<VideoServerStreamStatusTO> originalVideoServerStreamStatusTOs = new ArrayList<VideoServerStreamStatusTO>();
	// Original stream is not running; the replacement below is running, so the change is visible.
	originalVideoServerStreamStatusTOs.add(new VideoServerStreamStatusTO(null,
		"streamName", null, false));
	// Stored original has 10 connected clients.
	VideoServerStatusTO originalVideoServerStatusTO = videoServerStatusDAO
		.create(getConnection(),
			new VideoServerStatusTO(null, videoServerId, appName,
				10, now, originalVideoServerStreamStatusTOs));

	// Create that the same VideoServer struct is modified but the Id is
	// lost
	Collection<VideoServerStreamStatusTO> videoServerStreamStatusTOs = new ArrayList<VideoServerStreamStatusTO>();
	// The replacement stream has no id, as it would arriving from a server report.
	videoServerStreamStatusTOs.add(new VideoServerStreamStatusTO(null,
		"streamName", null, true));
	// Null id and the original's key fields, with 15 clients instead of 10: the row must be found
	// by key, not by id.
	VideoServerStatusTO videoServerStatusToUpdate = new VideoServerStatusTO(
		null, originalVideoServerStatusTO.getVideoServerId(),
		originalVideoServerStatusTO.getAppName(), 15, now,
		videoServerStreamStatusTOs);
	// Update using the VideoServerId and AppName of the original Object
	videoServerStatusDAO.updateByVideoServerIdAndAppName(getConnection(),videoServerStatusToUpdate);
	
	// Get the modified object from back end
	VideoServerStatusTO found = videoServerStatusDAO
		.findById(getConnection(), originalVideoServerStatusTO.getId());
	// Copy the Id value to the to we want to update
	(videoServerStreamStatusTOs.iterator()
		.next()).setVideoServerStatusId(originalVideoServerStatusTO.getId());
	(videoServerStreamStatusTOs.iterator()
		.next()).setId((found
			.getVideoServerStreamStatusTOs().iterator().next()).getId());
	// Generate a copy of the updated To but with the original Id
	VideoServerStatusTO expected = new VideoServerStatusTO(
		originalVideoServerStatusTO.getId(),
		videoServerStatusToUpdate.getVideoServerId(),
		videoServerStatusToUpdate.getAppName(),
		videoServerStatusToUpdate.getConnectedClients(),
		videoServerStatusToUpdate.getLastUpdate(),
		videoServerStatusToUpdate.getVideoServerStreamStatusTOs());

	// Expected is the update's values under the original id, e.g. connectedClients 15 and a
	// running stream, read back through findById.
	Assert.assertEquals(expected, found);

    }
}
