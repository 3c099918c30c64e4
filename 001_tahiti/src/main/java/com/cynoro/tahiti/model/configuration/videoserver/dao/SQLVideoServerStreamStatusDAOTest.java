/*
 * Tests the stream status DAO with randomly filled stream rows attached to chosen status ids,
 * emptying the stream table before and after each test. build makes an unsaved stream and insert
 * stores it through create. The tests count rows after a create, check that
 * findAllByVideoServerStatusId returns exactly the rows of one status id in any order, and check
 * that deleteByVideoServerStatusId leaves the rows of other ids.
 */
package com.cynoro.tahiti.model.configuration.videoserver.dao;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStreamStatusTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.CollectionTestingUtils;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

public class SQLVideoServerStreamStatusDAOTest
	extends AbstractCommonTestingDAO {

    private SQLVideoServerStreamStatusDAO videoServerStreamStatusDAO = SQLVideoServerStreamStatusDAOFactory
	    .getDAO();

    /**
     * Class Constructor
     * 
     * @throws Exception
     */
    public SQLVideoServerStreamStatusDAOTest() throws Exception {
	super();
    }
    
    @Override
    protected void customSetUp() throws Exception {
        // Clearing before each test as well lets row counts start from zero.
        videoServerStreamStatusDAO.removeAll(getConnection());
    }

    @Override
    protected void customTearDown() throws Exception {
	videoServerStreamStatusDAO.removeAll(getConnection());
    }

    @Test
    public void create()
	    throws InternalErrorException {
	insert(build());
	
	// One insert into an emptied table gives exactly 1 row.
	Assert.assertEquals(1, videoServerStreamStatusDAO.findAll(getConnection()).size());
    }
    
    @Test
    public void findAllByVideoServerIdAndAppName()
	    throws InstanceNotFoundException, InternalErrorException {
	ArrayList<VideoServerStreamStatusTO> expected = new ArrayList<VideoServerStreamStatusTO>();
	
	expected.add(insert(build(1L)));
	expected.add(insert(build(1L)));
	
	// A row for status 2, which must not appear in the results for status 1.
	insert(build(2L));
	
	Collection<VideoServerStreamStatusTO> actual =  videoServerStreamStatusDAO.findAllByVideoServerStatusId(getConnection(), 1L);
	
	// Order-insensitive, since the query's row order is not fixed.
	CollectionTestingUtils.assertUnorderedCollections(expected, actual);
    }
    
    @Test
    public void deleteByVideoServerIdAndAppName()
	    throws InternalErrorException {
	
	Long videoServerStatusId = 1L;
	insert(build(videoServerStatusId));
	insert(build(2L));
	insert(build(3L));
	// Remove all related streams to the given videoServerStatusId
	videoServerStreamStatusDAO.deleteByVideoServerStatusId(getConnection(), videoServerStatusId);
	
	Collection<VideoServerStreamStatusTO> shouldBeEmpty =  videoServerStreamStatusDAO.findAllByVideoServerStatusId(getConnection(), videoServerStatusId);
	
	Assert.assertEquals(0, shouldBeEmpty.size());
	// Of three rows for ids 1, 2 and 3, deleting id 1 leaves 2.
	Assert.assertEquals(2, videoServerStreamStatusDAO.findAll(getConnection()).size());
	
    }

    
    // Helpers

    private VideoServerStreamStatusTO insert(VideoServerStreamStatusTO record) throws InternalErrorException {

	// Returns the created TO, which the caller keeps as an expected value.
	return videoServerStreamStatusDAO.create(getConnection(), record);

    }

    /**
     * Only the first vararg is read, as the status id; when it is missing or null, 1 is used, and
     * a non-Long value throws ClassCastException.
     */
    private VideoServerStreamStatusTO build(Object... args) {
	Random rand = new Random();

	// Random suffix, e.g. "streamName-42" when nextInt returns -42.
	String streamName = new StringBuilder("streamName").append(rand.nextInt()).toString();
	// Bitrate is null about half the time, so null columns get exercised too.
	Long bitRate = rand.nextBoolean() ? null : rand.nextLong();
	Boolean running = rand.nextBoolean();
	VideoServerStreamStatusTO result = new VideoServerStreamStatusTO(null, streamName, bitRate, running);
	if (args.length > 0 && args[0] != null){
	    result.setVideoServerStatusId((Long) args[0]);
	}else{
	    result.setVideoServerStatusId(1L);
	}
	return result;
    }

}
