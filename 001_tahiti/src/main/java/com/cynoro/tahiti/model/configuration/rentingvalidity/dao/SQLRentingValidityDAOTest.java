/*
 * Integration tests for SQLRentingValidityDAO, run against the database connection that
 * AbstractCommonTestingDAO supplies through getConnection(). Before each test, customSetUp deletes
 * every stored renting validity, so each test begins with no rows the DAO can see. Each test then
 * creates its own rows through create, checks them with findById, findByAssetCollectionId, findAll
 * or update, and removes them itself. Several tests do that removal in a finally block, so rows
 * are deleted even when the expected exception ends the test. The tests fix the DAO's contract:
 * create fills in the identifier and a position, and equals decides every check.
 */
package com.cynoro.tahiti.model.configuration.rentingvalidity.dao;

import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

public class SQLRentingValidityDAOTest extends AbstractCommonTestingDAO{

	/**
	 * The DAO under test, obtained once per test instance from the factory and used with a fresh
	 * getConnection() call on every operation.
	 */
	private SQLRentingValidityDAO sqlRentingValidityDAO;
	
	public SQLRentingValidityDAOTest() throws Exception  {
		super();
		sqlRentingValidityDAO =  SQLRentingValidityDAOFactory.getDAO();
	}
	
	@Override
	protected void customSetUp() throws Exception{
		// Reading all rows and then removing each one by its identifier empties the table before
		// every test; testFindAllEmpty and the ordering checks in testFindAll depend on this.
		Collection<RentingValidityTO> rentings = sqlRentingValidityDAO.findAll(getConnection());
		
		for (RentingValidityTO renting: rentings){
			sqlRentingValidityDAO.remove(getConnection(), renting.getRentingValidityId());
		}
	}

	/**
	 * Left empty because each test removes the rows it created.
	 */
	@Override
	protected void customTearDown() throws Exception {
		
	}
	
	/**
	 * Builds a TO with random field values so that separately generated instances are very
	 * unlikely to share an asset collection id.
	 */
	private RentingValidityTO generateRandomRentingValidityTO(){
		Random rand = new Random();
		// This random identifier is not what gets stored; tests copy the identifier returned by
		// create back onto the TO before comparing.
		Long rentingValidityId = new Long(rand.nextLong());
		String assetCollectionId = String.valueOf(rand.nextDouble());
		Long validity = new Long(rand.nextLong());
		// A position of -1 marks the TO as having no position yet; testCreateAssignsPosition
		// expects create to replace it.
		return new RentingValidityTO(rentingValidityId, assetCollectionId, validity, -1);
	}
	
	@Test
	public void testCreate() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException{
		RentingValidityTO created = null;
		RentingValidityTO rvTO = generateRandomRentingValidityTO();
		rvTO.setRentingValidityPosition(5);
		
		created =sqlRentingValidityDAO.create(getConnection(), rvTO);
		// Copying the generated identifier back is needed because the random one from the
		// generator would make the equality check below fail.
		rvTO.setRentingValidityId(created.getRentingValidityId());
		
		Assert.assertEquals(
				sqlRentingValidityDAO.findById(getConnection(), created.getRentingValidityId()), 
				created);
		
		// Equality with the input shows that create kept the given asset collection id, validity
		// and position 5 unchanged.
		Assert.assertEquals(created, rvTO);
		
		//tear down
		sqlRentingValidityDAO.remove(getConnection(), created.getRentingValidityId());
	}
	
	@Test
	public void testCreateAssignsPosition() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException{
		RentingValidityTO created = null;
		RentingValidityTO rvTO = generateRandomRentingValidityTO();
		
		created =sqlRentingValidityDAO.create(getConnection(), rvTO);
		
		Assert.assertEquals(
				sqlRentingValidityDAO.findById(getConnection(), created.getRentingValidityId()), 
				created);
		
		// With the generator's -1 left in place, create must return a TO carrying a real position.
		Assert.assertTrue(created.getRentingValidityPosition() != -1);
		
		//tear down
		sqlRentingValidityDAO.remove(getConnection(), created.getRentingValidityId());
	}
	
	@Test
	public void testCreateWithNullValidity() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException{
		RentingValidityTO created = null;
		RentingValidityTO rvTO = generateRandomRentingValidityTO();
		rvTO.setRentingValidityPosition(5);
		// A null validity must survive create; the equality check below would fail if it came back
		// as zero or another default.
		rvTO.setValidity(null);
		
		created =sqlRentingValidityDAO.create(getConnection(), rvTO);
		rvTO.setRentingValidityId(created.getRentingValidityId());
		
		Assert.assertEquals(created, rvTO);
		
		//tear down
		sqlRentingValidityDAO.remove(getConnection(), created.getRentingValidityId());
	}
	
	@Test(expected = InstanceNotFoundException.class)
	public void testFindByIdNotFound() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException{
		// Identifier -1 is assumed never to be issued by create, so this lookup must raise
		// InstanceNotFoundException.
		sqlRentingValidityDAO.findById(getConnection(), new Long(-1));
	}
	
	@Test(expected = DuplicateInstanceException.class)
	public void testCreateDuplicatedCollection() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException{
		RentingValidityTO rvTO = generateRandomRentingValidityTO();
		rvTO.setRentingValidityPosition(5);
		RentingValidityTO created = sqlRentingValidityDAO.create(getConnection(), rvTO);
		
		//start test
		try{
			// Passing the already stored TO repeats both its identifier and its asset collection
			// id, and create must refuse it with DuplicateInstanceException.
			sqlRentingValidityDAO.create(getConnection(), created);
			// Fails the test if the second create returns normally instead of throwing.
			Assert.assertEquals(0,1);
		}
		finally{
			// tear down
			sqlRentingValidityDAO.remove(getConnection(), created.getRentingValidityId());
		}
	}
	
	@Test
	public void testFindByIdNullValidity() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException{
		RentingValidityTO rvTO = generateRandomRentingValidityTO();
		rvTO.setValidity(null);
		RentingValidityTO created = sqlRentingValidityDAO.create(getConnection(), rvTO);
		
		RentingValidityTO found = sqlRentingValidityDAO.findById(getConnection(), 
				created.getRentingValidityId());
		
		Assert.assertEquals(created, found);
		
		// tear down
		sqlRentingValidityDAO.remove(getConnection(), created.getRentingValidityId());
	}
	
	@Test
	public void testFindByAssetCollectionIdNullValidity() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException{
		RentingValidityTO rvTO = generateRandomRentingValidityTO();
		rvTO.setValidity(null);
		RentingValidityTO created = sqlRentingValidityDAO.create(getConnection(), rvTO);
		
		RentingValidityTO found = sqlRentingValidityDAO.findByAssetCollectionId(getConnection(), 
				created.getAssetCollectionId());
		
		Assert.assertEquals(created, found);
		
		// tear down
		sqlRentingValidityDAO.remove(getConnection(), created.getRentingValidityId());
	}
	
	@Test
	public void testFindByAssetCollectionId() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException{
		RentingValidityTO created = null;
		RentingValidityTO rvTO = generateRandomRentingValidityTO();
		// A fixed asset collection id is enough here because customSetUp has emptied the table, so
		// no other row can carry it.
		rvTO.setAssetCollectionId("unha");
		rvTO.setRentingValidityPosition(5);
		created = sqlRentingValidityDAO.create(getConnection(), rvTO);
		
		Assert.assertEquals(sqlRentingValidityDAO.findByAssetCollectionId(getConnection(), "unha"), created);
		
		// tear down
		sqlRentingValidityDAO.remove(getConnection(), created.getRentingValidityId());
	}
	
	@Test(expected = InstanceNotFoundException.class)
	public void testFindByAssetCollectionIdNotFound() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException{
		// No row has this asset collection id, so the lookup must raise InstanceNotFoundException
		// rather than return null.
		sqlRentingValidityDAO.findByAssetCollectionId(getConnection(), "non_hai");
	}
	
	@Test
	public void testFindAll() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException{
		RentingValidityTO rvTO1 = generateRandomRentingValidityTO();
		RentingValidityTO rvTO2 = generateRandomRentingValidityTO();
		// Giving the second row a null validity checks that findAll also maps null validities
		// correctly.
		rvTO2.setValidity(null);
		Collection<RentingValidityTO> validities = new ArrayList<RentingValidityTO>();
		RentingValidityTO created1 = null; 
		RentingValidityTO created2 = null;
		Collection<RentingValidityTO> got = null;
		
		//start test
		created1 = sqlRentingValidityDAO.create(getConnection(), rvTO1);
		created2 = sqlRentingValidityDAO.create(getConnection(), rvTO2);
		
		validities.add(created1);
		validities.add(created2);
		
		got = sqlRentingValidityDAO.findAll(getConnection());
		
		List<RentingValidityTO> returnedRentingValidityAsList = null;

		// copy into a list to check the returned order by index
		returnedRentingValidityAsList = new ArrayList<RentingValidityTO>();
		returnedRentingValidityAsList.addAll(got);
		
		// Reading positions by index assumes findAll returned at least these two rows; setup
		// guarantees nothing else exists.
		int pos1 = returnedRentingValidityAsList.get(0).getRentingValidityPosition();
		int pos2 = returnedRentingValidityAsList.get(1).getRentingValidityPosition();
		
		Assert.assertTrue(got.containsAll(validities));
		// Positions must increase in creation order, and the two index checks below require
		// findAll to return rows sorted by position.
		Assert.assertTrue(pos1 < pos2);
		Assert.assertEquals(returnedRentingValidityAsList.get(0), created1);
		Assert.assertEquals(returnedRentingValidityAsList.get(1), created2);
		
		//tear down
		sqlRentingValidityDAO.remove(getConnection(), created1.getRentingValidityId());
		sqlRentingValidityDAO.remove(getConnection(), created2.getRentingValidityId());		
	}
	
	@Test
	public void testFindAllEmpty() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException{
		// With setup having removed everything, findAll must return an empty collection, not null.
		Collection<RentingValidityTO> got = sqlRentingValidityDAO.findAll(getConnection());
		
		Assert.assertTrue(got.isEmpty());
	}
	
	@Test(expected = InstanceNotFoundException.class)
	public void testRemoveNotFound() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException{
		sqlRentingValidityDAO.remove(getConnection(), new Long(-1));
	}
	
	@Test(expected = InstanceNotFoundException.class)
	public void testUpdateNotFound() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException{
		// An update whose identifier matches no row must raise InstanceNotFoundException even
		// though its other fields are valid.
		sqlRentingValidityDAO.update(getConnection(),new RentingValidityTO(new Long(-1), "", null, 0));
	}
	
	@Test
	public void testUpdate() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException{
		RentingValidityTO created = null;
		RentingValidityTO rvTO = generateRandomRentingValidityTO();
		rvTO.setRentingValidityPosition(5);
		
		// start test
		created =sqlRentingValidityDAO.create(getConnection(), rvTO);
		
		// A second random TO supplies a new asset collection id and validity, and only the
		// identifier is taken from the stored row.
		RentingValidityTO updatedRv = generateRandomRentingValidityTO();
		updatedRv.setRentingValidityId(created.getRentingValidityId());
		
		sqlRentingValidityDAO.update(getConnection(), updatedRv);
		
		// The stored row must now equal updatedRv, so update must overwrite every field that
		// equals compares.
		Assert.assertEquals(
				sqlRentingValidityDAO.findById(getConnection(), created.getRentingValidityId()), 
				updatedRv);
		
		//tear down
		sqlRentingValidityDAO.remove(getConnection(), created.getRentingValidityId());
	}
	
	@Test
	public void testUpdateItself() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException{
		RentingValidityTO created = null;
		RentingValidityTO rvTO = generateRandomRentingValidityTO();
		rvTO.setRentingValidityPosition(5);
		RentingValidityTO updatedRv = null;
			
		// start test
		created =sqlRentingValidityDAO.create(getConnection(), rvTO);
		
		// Updating a row with its own unchanged values must not be reported as a duplicate of
		// itself.
		updatedRv = created;
		try{
			sqlRentingValidityDAO.update(getConnection(), updatedRv);
			
			Assert.assertEquals(
					sqlRentingValidityDAO.findById(getConnection(), created.getRentingValidityId()), 
					updatedRv);	
		}
		finally{
			//tear down
			sqlRentingValidityDAO.remove(getConnection(), created.getRentingValidityId());	
		}
	}
	
	@Test(expected = DuplicateInstanceException.class)
	public void testUpdateDuplicateInstanceException() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException{
		// setup
		RentingValidityTO created = null;
		RentingValidityTO rvTO = generateRandomRentingValidityTO();
		RentingValidityTO created2 = null;
		RentingValidityTO rvTO2 = generateRandomRentingValidityTO();
		// Appending "2" keeps the two asset collection ids distinct, so both creates succeed.
		rvTO2.setAssetCollectionId(rvTO.getAssetCollectionId() + "2");
		
		rvTO.setRentingValidityPosition(5);		
		created =sqlRentingValidityDAO.create(getConnection(), rvTO);
		
		rvTO2.setRentingValidityPosition(6);	
		created2 =sqlRentingValidityDAO.create(getConnection(), rvTO2);		
	
		RentingValidityTO updatedRv = rvTO;
		// updatedRv is the same object as rvTO; it now carries the second row's identifier
		// together with the first row's asset collection id.
		updatedRv.setRentingValidityId(created2.getRentingValidityId());
		
		// start test
		try{
			// Giving the second row the first row's asset collection id must raise
			// DuplicateInstanceException, and the finally block still deletes both rows.
			sqlRentingValidityDAO.update(getConnection(), updatedRv);
			
			Assert.assertEquals(0,1);
		}
		finally{
			// tear down
			sqlRentingValidityDAO.remove(getConnection(), created.getRentingValidityId());
			sqlRentingValidityDAO.remove(getConnection(), created2.getRentingValidityId());
		}
	}
	
	@Test
	public void testFindByAssetCollectionIdNull() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException{
		RentingValidityTO created = null;
		RentingValidityTO rvTO = generateRandomRentingValidityTO();
		// A null asset collection id must be storable.
		rvTO.setAssetCollectionId(null);
		rvTO.setRentingValidityPosition(5);
		created = sqlRentingValidityDAO.create(getConnection(), rvTO);
		
		// Looking up by null must find the row stored with a null asset collection id, not raise
		// InstanceNotFoundException.
		Assert.assertEquals(sqlRentingValidityDAO.findByAssetCollectionId(getConnection(),  null), created);
		
		// tear down
		sqlRentingValidityDAO.remove(getConnection(), created.getRentingValidityId());
	}
}
