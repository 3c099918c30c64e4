/*
 * Runs the time zone DAO from the factory against the connection that the testing base class
 * provides. The shared list createdTimeZoneTestTOs starts with the rows that findAll returned in
 * customSetUp. The insert test appends the rows it creates, and the other tests check lookup,
 * existence, update and removal against the rows in that list. JUnit builds a new test instance
 * for each test method, so each test sees only the rows loaded by its own setup plus any it adds
 * itself.
 */
package com.cynoro.tahiti.model.configuration.timezone.dao;

import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;

import org.junit.Assert;
import org.junit.Test;

public class SQLTimeZoneDAOTest extends AbstractCommonTestingDAO {
	
	SQLTimeZoneDAO sqlTimeZoneDAO = null;
	/**
	 * Inputs for the insert test only; each has a null id, and the assertion below expects the DAO
	 * to fill one in.
	 */
	ArrayList<TimeZoneTO> timeZoneTestTOs= new ArrayList<TimeZoneTO>();
	ArrayList<TimeZoneTO> createdTimeZoneTestTOs = new ArrayList<TimeZoneTO>();


	public SQLTimeZoneDAOTest () throws Exception {		

		this.sqlTimeZoneDAO = SQLTimeZoneDAOFactory.getDAO();
	}


	@Override
	protected void customSetUp() throws Exception {
		// Seeds the list with the rows already stored, so tests that insert nothing still have
		// data to check.
		this.createdTimeZoneTestTOs.addAll(sqlTimeZoneDAO.findAll(getConnection())); 
	}

	@Override
	protected void customTearDown() throws Exception {
	}
	
    @Test   
    public void  testCreateCheckingDuplicates() throws Exception{
    	TimeZoneTO timeZoneTO;
    	// Node ids 1 and 2 differ, so neither insert is rejected unless a row for that node is
    	// already stored.
    	this.timeZoneTestTOs.add(new TimeZoneTO(null, "Europe/Madrid", new Long(1)));
    	this.timeZoneTestTOs.add(new TimeZoneTO(null, "Australia/Sydney", new Long(2)));
    	for (int i = 0; i < timeZoneTestTOs.size(); i++) {
    		timeZoneTO = timeZoneTestTOs.get(i);
    		TimeZoneTO createdTimeZone = sqlTimeZoneDAO
    		        .createCheckingDuplicates(getConnection(), timeZoneTO);
    		// A non-null id shows that create returned the stored row with its generated key.
    		Assert.assertNotNull(createdTimeZone.getTimeZoneId());
    		this.createdTimeZoneTestTOs.add(createdTimeZone);
    	}
	}
	
    @Test   
	public void  testCreateCheckingDuplicatesException() throws Exception {
    	TimeZoneTO createdTimeZoneTO;
    	// Every row here came from the database, so its tagTreeNodeId is already taken and each
    	// call must throw; with an empty list the test passes without checking anything.
    	for (int i = 0; i < createdTimeZoneTestTOs.size(); i++) {
    		createdTimeZoneTO = createdTimeZoneTestTOs.get(i);
    		try {
    			sqlTimeZoneDAO.createCheckingDuplicates(getConnection(), createdTimeZoneTO);
    			// Reached only when createCheckingDuplicates accepted a node id that is already
    			// stored.
    			Assert.fail("This TimeZoneTO object should be already store in DB:\n" + createdTimeZoneTO);
    		} catch (DuplicateInstanceException die) {
    		}
    	}
	}
    
    @Test
	public void  testFindById() throws Exception {
    	TimeZoneTO timeZoneTO, searchedTimeZoneTO;
    	for (int i = 0; i < createdTimeZoneTestTOs.size(); i++) {
    		timeZoneTO = createdTimeZoneTestTOs.get(i);
    		searchedTimeZoneTO = sqlTimeZoneDAO.findById(getConnection(), timeZoneTO.getTimeZoneId());
    		// TimeZoneTO.equals compares id, code and node id, so this checks that all three
    		// columns round-trip.
    		Assert.assertEquals(new TimeZoneTO(timeZoneTO.getTimeZoneId(),
					timeZoneTO.getTimeZoneCode(), timeZoneTO.getTagTreeNodeId()),
					searchedTimeZoneTO);
    		
    	}
	}
    
    @Test
	public void  testFindByTagNodeId() throws Exception {	
    	TimeZoneTO timeZoneTO, searchedTimeZoneTO;
    	for (int i = 0; i < createdTimeZoneTestTOs.size(); i++) {
    		timeZoneTO = createdTimeZoneTestTOs.get(i);
    		// Expects this exact row back; if two rows shared a node id, findByTagNodeId would
    		// return whichever came first and the assertion could fail.
    		searchedTimeZoneTO = sqlTimeZoneDAO.findByTagNodeId(getConnection(), timeZoneTO.getTagTreeNodeId());
    		Assert.assertEquals(new TimeZoneTO(timeZoneTO.getTimeZoneId(),
    								timeZoneTO.getTimeZoneCode(), timeZoneTO.getTagTreeNodeId()),
    					 searchedTimeZoneTO);
    	}
	}

    @Test
	public void  testExists() throws Exception {
    	TimeZoneTO timeZoneTO;
    	for (int i = 0; i < createdTimeZoneTestTOs.size(); i++) {
    		timeZoneTO = createdTimeZoneTestTOs.get(i);
    		if (!sqlTimeZoneDAO.exists(getConnection(), timeZoneTO.getTimeZoneId())) {
    			Assert.fail("The timeZone with Id: " + timeZoneTO.getTimeZoneId() + " doesn't exists");
    		}
    		
    	}
	}
    
    @Test
	public void  testFindAll() throws Exception {
    	Collection<TimeZoneTO> timeZoneTOs = sqlTimeZoneDAO.findAll(getConnection());
    	// A shorter result fails early; the containment check below relies on TimeZoneTO.equals
    	// over all three fields.
    	if (timeZoneTOs.size()<createdTimeZoneTestTOs.size()) {
    		Assert.fail("There are less timeZones given by 'findAll' than the ones we create previously");
       	}
    	for (TimeZoneTO timeZoneTO: createdTimeZoneTestTOs) {
    		if (!timeZoneTOs.contains(timeZoneTO)) {
    			Assert.fail("The timeZone with Id "+timeZoneTO.getTimeZoneId()+" was not returned by 'findAll'");
    		}
    	}
	}

    @Test
	public void  testUpdate() throws Exception {
    	// Nothing to update when no rows were loaded.
    	if (createdTimeZoneTestTOs.isEmpty()) {
    		return;
    	}
    	/* try update with existing */
    	TimeZoneTO timeZoneTONewValue = new TimeZoneTO(createdTimeZoneTestTOs.get(0).getTimeZoneId(), 
    			"Europe/Stockholm", createdTimeZoneTestTOs.get(0).getTagTreeNodeId()); 
        // Keeps the id and node id and changes only the code, so the read-back below must return
        // the new code.
        try {
        	sqlTimeZoneDAO.update(getConnection(), timeZoneTONewValue);
        } catch (InstanceNotFoundException infe) {
        	Assert.fail("Updated method didn't found 'es2' timeZoneId");
        }
        TimeZoneTO timeZoneTO = sqlTimeZoneDAO.findById(getConnection(), timeZoneTONewValue.getTimeZoneId());
        // Equality over all three fields confirms the update wrote the new code and left the other
        // columns intact.
        Assert.assertEquals(timeZoneTO, timeZoneTONewValue);
	}
    
    @Test
	public void  testDelete() throws Exception {
    	TimeZoneTO timeZoneTO;
    	// Removes every row in the list, including rows that existed before the test, and expects
    	// findById to report each one as gone.
    	for (int i = 0; i < createdTimeZoneTestTOs.size(); i++) {
    		/*Delete all elements*/
    		timeZoneTO = createdTimeZoneTestTOs.get(i);
    		sqlTimeZoneDAO.remove(getConnection(), timeZoneTO.getTimeZoneId());
    		try {
    			sqlTimeZoneDAO.findById(getConnection(), timeZoneTO.getTimeZoneId());
    			Assert.fail("The timezone with id " + timeZoneTO.getTimeZoneId() + " is not deleted");
    		} catch (InstanceNotFoundException infe) {}    		
    	}   	
	}
}
