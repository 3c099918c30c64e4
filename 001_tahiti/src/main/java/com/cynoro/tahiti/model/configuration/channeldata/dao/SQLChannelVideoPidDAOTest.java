/*
 * Tests the video PID DAO from its factory against the connection the base class provides.
 * customSetUp seeds createdChannelVideoPidTestTOs with every row findAll returns, and the create
 * tests append what they insert. The find, exists, update and delete tests then act on whatever
 * rows that list holds when they run.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelVideoPidTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.Assert;

import org.junit.Test;

public class SQLChannelVideoPidDAOTest extends AbstractCommonTestingDAO {

	
	SQLChannelVideoPidDAO sqlChannelVideoPidDAO = null;
	
	ArrayList<ChannelVideoPidTO> channelVideoPidTestTOs = new ArrayList<ChannelVideoPidTO>();

	/**
	 * Rows known to be in the database: those loaded in setup plus those the tests insert. Most
	 * tests iterate over this list.
	 */
	ArrayList<ChannelVideoPidTO> createdChannelVideoPidTestTOs = new ArrayList<ChannelVideoPidTO>();

	public SQLChannelVideoPidDAOTest() throws Exception {
		sqlChannelVideoPidDAO = SQLChannelVideoPidDAOFactory.getDAO();
	}
	
	@Override
	protected void customSetUp() throws Exception {
		// Loads the current rows, so the read and delete tests have data even when no test has
		// inserted any.
		createdChannelVideoPidTestTOs.addAll(sqlChannelVideoPidDAO.findAll(getConnection()));
	}

	@Override
	protected void customTearDown() throws Exception {
	}

	@Test
	public void testCreate() throws Exception {
		// Arguments are id, play-info id, codec and pid. The id stays null, so create must return
		// a row with a generated id, which the assertion below checks.
		channelVideoPidTestTOs.add(new ChannelVideoPidTO(null, new Long(1),
				"codec", new Integer(1)));
		channelVideoPidTestTOs.add(new ChannelVideoPidTO(null, new Long(2),
				"codec2", new Integer(2)));

		for (int i = 0; i < channelVideoPidTestTOs.size(); i++) {
			ChannelVideoPidTO channelVideoPidTO = channelVideoPidTestTOs.get(i);
			ChannelVideoPidTO createdChannelVideoPid = 
				sqlChannelVideoPidDAO.create(getConnection(), channelVideoPidTO);
			Assert.assertNotNull(createdChannelVideoPid.getChannelVideoPidId());
			createdChannelVideoPidTestTOs.add(createdChannelVideoPid);
		}
	}

	@Test
	public void testFindById() throws Exception {
		for (int i = 0; i < createdChannelVideoPidTestTOs.size(); i++) {
			ChannelVideoPidTO channelVideoPidTO = 
				createdChannelVideoPidTestTOs.get(i);
			ChannelVideoPidTO searchedChannelVideoPidTO = 
				sqlChannelVideoPidDAO.findById(getConnection(),
						channelVideoPidTO.getChannelVideoPidId());

			// Compares against a fresh copy of the four fields, so the check relies on
			// ChannelVideoPidTO equality rather than on object identity.
			Assert.assertEquals(
					new ChannelVideoPidTO(channelVideoPidTO.getChannelVideoPidId(),
										  channelVideoPidTO.getChannelDataPlayInfoId(), 
										  channelVideoPidTO.getCodec(),
										  channelVideoPidTO.getPid()),
					searchedChannelVideoPidTO);
		}
	}

	@Test
	public void testExists() throws Exception {
		for (int i = 0; i < createdChannelVideoPidTestTOs.size(); i++) {
			ChannelVideoPidTO channelVideoPidTO = createdChannelVideoPidTestTOs.get(i);
			if (!sqlChannelVideoPidDAO.exists(getConnection(), 
					channelVideoPidTO.getChannelVideoPidId()))
				Assert.fail(new StringBuilder("The channelVideoPid with Id: ")
						.append(channelVideoPidTO.getChannelVideoPidId())
						.append(" doesn't exists").toString());
		}
	}

	@Test
	public void testFindAll() throws Exception {
		Collection<ChannelVideoPidTO> channelVideoPidTOs = 
				sqlChannelVideoPidDAO.findAll(getConnection());

		// A size below the known count means rows are missing. A larger size is allowed, since
		// rows not in the list may exist. Membership is then checked with ChannelVideoPidTO
		// equality.
		if (channelVideoPidTOs.size() < createdChannelVideoPidTestTOs.size()) 
			Assert.fail("There are less channelVideoPids given by 'findAll' than the ones we create previously");

		for (ChannelVideoPidTO channelVideoPid : createdChannelVideoPidTestTOs) 
			if (!channelVideoPidTOs.contains(channelVideoPid))
				Assert.fail(new StringBuilder("The channelVideoPid with Id ")
						.append(channelVideoPid.getChannelVideoPidId())
						.append(" was not returned by 'findAll'").toString());
	}
	
	@Test
	public void testFindByChannelDataPlayInfoIdEmptyList() throws Exception {
		// Play-info id 101010 is assumed to have no rows, so an empty collection is the pass case.
		Collection<ChannelVideoPidTO> channelVideoPidTOs = 
				sqlChannelVideoPidDAO.findByChannelDataPlayInfoId(getConnection(),
						new Long(101010));
		
		if (channelVideoPidTOs.size() != 0)
			Assert.fail("There were found channelVideoPids for searching by its channelDataPlayInfoId but they shouldn't exists");
		
	}
	
	@Test
	public void testFindByChannelDataPlayInfoId() throws Exception {
		
		Collection<ChannelVideoPidTO> channelVideoPidTOsCreated = new ArrayList<ChannelVideoPidTO>();
		
		// Both rows share play-info id 333 and differ only in pid (1 and 2), so the lookup must
		// return at least these two. Earlier rows with 333 may make the result larger.
		ChannelVideoPidTO channelVideoPidTO = 
			sqlChannelVideoPidDAO.create(getConnection(), 
					new ChannelVideoPidTO(null, new Long(333),
							"codec333", new Integer(1)));
		// Also recorded in the shared list, so the read and delete tests cover these rows too.
		createdChannelVideoPidTestTOs.add(channelVideoPidTO);
		channelVideoPidTOsCreated.add(channelVideoPidTO);
		
		channelVideoPidTO = 
			sqlChannelVideoPidDAO.create(getConnection(), 
					new ChannelVideoPidTO(null, new Long(333),
							"codec333", new Integer(2)));
		createdChannelVideoPidTestTOs.add(channelVideoPidTO);
		channelVideoPidTOsCreated.add(channelVideoPidTO);

		Collection<ChannelVideoPidTO> channelVideoPidTOsFound = 
				sqlChannelVideoPidDAO.findByChannelDataPlayInfoId(getConnection(),
						new Long(333));
		
		
		if (channelVideoPidTOsFound.size() < channelVideoPidTOsCreated.size()) 
			Assert.fail("There are less channelVideoPids given by 'findAll' than the ones we create previously");

		for (ChannelVideoPidTO channelVideoPid : channelVideoPidTOsCreated) 
			if (!channelVideoPidTOsFound.contains(channelVideoPid))
				Assert.fail(new StringBuilder("The channelVideoPid with Id ")
						.append(channelVideoPid.getChannelVideoPidId())
						.append(" was not returned by 'findByChannelDataPlayInfoId'").toString());
	}

	@Test
	public void testUpdate() throws Exception {
		// Keeps the id of the first known row and changes the other fields to 999 and new_codec.
		// With an empty list, get(0) throws IndexOutOfBoundsException.
		ChannelVideoPidTO channelVideoPidTONewValue = new ChannelVideoPidTO(
				createdChannelVideoPidTestTOs.get(0).getChannelVideoPidId(), 
						new Long(999), "new_codec", new Integer(999));

		try {
			sqlChannelVideoPidDAO.update(getConnection(), channelVideoPidTONewValue);
		} catch (InstanceNotFoundException infe) {
			Assert.fail("Updated method didn't found 'es2' channelVideoPidId");
		}
		// Reads the row back, so the comparison proves the update reached the database and not
		// just the object passed in.
		ChannelVideoPidTO channelVideoPidTO = 
			sqlChannelVideoPidDAO.findById(getConnection(), channelVideoPidTONewValue.getChannelVideoPidId());

		Assert.assertEquals(channelVideoPidTO, channelVideoPidTONewValue);
	}

	@Test
	public void testDelete() throws Exception {

		// Removes every row in the list, including those loaded in setup, and each one must then
		// be missing.
		for (int i = 0; i < createdChannelVideoPidTestTOs.size(); i++) {
			ChannelVideoPidTO channelVideoPidTO = createdChannelVideoPidTestTOs.get(i);
			sqlChannelVideoPidDAO.remove(getConnection(), channelVideoPidTO.getChannelVideoPidId());
			try {
				// findById is expected to throw InstanceNotFoundException, which the empty catch
				// accepts as the pass case. Reaching the fail call means the row survived.
				sqlChannelVideoPidDAO.findById(getConnection(), channelVideoPidTO.getChannelVideoPidId());
				Assert.fail(new StringBuilder("The channelVideoPid with id ")
						.append(channelVideoPidTO.getChannelVideoPidId())
						.append(" is not deleted").toString());
			} catch (InstanceNotFoundException e) {
			}
		}

	}
}
