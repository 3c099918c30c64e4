package com.cynoro.tahiti.model.configuration.protectedtargetaudience.dao;

import com.cynoro.tahiti.model.configuration.protectedtargetaudience.to.ProtectedTargetAudienceTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

/**
 * Every test except testRemoveAll deletes the rows it creates, and testRemoveAll empties the
 * table. Leftover ids would make a later create with the same id throw DuplicateInstanceException.
 */
public class SQLProtectedTargetAudienceDAOTest extends
        AbstractCommonTestingDAO {

    private SQLProtectedTargetAudienceDAO sqlProtectedTargetAudienceDAO;

    public SQLProtectedTargetAudienceDAOTest() throws Exception {
        // The DAO comes from the factory, so whatever implementation was last passed to setDAO is
        // the one under test.
        sqlProtectedTargetAudienceDAO = SQLProtectedTargetAudienceDAOFactory.getDAO();
    }

    /**
     * Custom set up
     */
    @Override
    protected void customSetUp() throws Exception {
    }

    /**
     * Custom tear down
     */
    @Override
    protected void customTearDown() throws Exception {
    }

    /**
     * Test create method
     * 
     * @throws DuplicateInstanceException. The duplicated instance has an
     *         identifier which is in use.
     */
    @Test
    public void testCreate() throws DuplicateInstanceException,
            InternalErrorException, InstanceNotFoundException {
        // Defining parameters to persist
        String targetAudienceId = "targetAudienceIdXxXxX";
        boolean isProtected = true;

        // Creating object to persist
        ProtectedTargetAudienceTO protectedTargetAudienceTO = null;

        protectedTargetAudienceTO = new ProtectedTargetAudienceTO(
                targetAudienceId, isProtected);

        // Creating the entity in the DB
        sqlProtectedTargetAudienceDAO.create(getConnection(),
                protectedTargetAudienceTO);
        // findById builds a new object, so this comparison passes only if
        // ProtectedTargetAudienceTO equality compares the id and flag values.
        Assert
                .assertEquals(sqlProtectedTargetAudienceDAO.findById(
                        getConnection(), targetAudienceId),
                        protectedTargetAudienceTO);

        // Removing it
        sqlProtectedTargetAudienceDAO.remove(getConnection(), targetAudienceId);

    }

    /**
     * Test duplicates throwing DuplicateInstanceException
     * 
     * @throws DuplicateInstanceException. Expected when creating the same
     *         instance twice.
     */
    @Test(expected = DuplicateInstanceException.class)
    public void testDuplicateCreate() throws DuplicateInstanceException,
            InternalErrorException, InstanceNotFoundException {
        // Defining parameters to persist
        String targetAudienceId = "targetAudienceIdXxXxX";
        boolean isProtected = true;

        // Creating object to persist
        ProtectedTargetAudienceTO protectedTargetAudienceTO = null;

        protectedTargetAudienceTO = new ProtectedTargetAudienceTO(
                targetAudienceId, isProtected);

        // Creating the entity in the DB
        sqlProtectedTargetAudienceDAO.create(getConnection(),
                protectedTargetAudienceTO);

        // Two creates with the same target audience id
        try {
            // The second create with the same id must throw. The catch removes the row first and
            // then rethrows, so the expected exception still reaches JUnit.
            sqlProtectedTargetAudienceDAO.create(getConnection(),
                    protectedTargetAudienceTO);
        } catch (DuplicateInstanceException duplicateInstanceException) {
            // Removing entities
            sqlProtectedTargetAudienceDAO.remove(getConnection(),
                    targetAudienceId);

            // Rethrowing exception
            throw duplicateInstanceException;
        }
    }

    /**
     * Test exists method.
     * 
     * @throws DuplicateInstanceException. The duplicated instance has an
     *         identifier which is in use.
     * @throws InstanceNotFoundException. There is not an instance with this id.
     */
    @Test
    public void testExists() throws InternalErrorException,
            DuplicateInstanceException, InstanceNotFoundException {
        // Defining parameters to persist
        String targetAudienceId = "targetAudienceId-xXxX";
        // The first assertion requires that no row with this id exists before the test starts.
        boolean isProtected = true;
        // Checking the existence with no object created before
        Assert
                .assertFalse(sqlProtectedTargetAudienceDAO.exists(
                        getConnection(), targetAudienceId));

        // Creating object to persist
       ProtectedTargetAudienceTO protectedTargetAudienceTO = new ProtectedTargetAudienceTO(
                        targetAudienceId, isProtected);
        // Creating the entity in the DB
        sqlProtectedTargetAudienceDAO.create(getConnection(),
                protectedTargetAudienceTO);
        // This checks that the same id, absent before create, is found once the row is inserted.
        Assert.assertTrue(sqlProtectedTargetAudienceDAO.exists(getConnection(),
                targetAudienceId));

        // Removing the previous entity
        sqlProtectedTargetAudienceDAO.remove(getConnection(), targetAudienceId);

    }

    /**
     * Test findAll method.
     * 
     * @throws InternalErrorException. An error occurs with the database.
     * @throws DuplicateInstanceException. The duplicated instance has an
     *         identifier which is in use.
     * @throws InstanceNotFoundException. There is not an instance with this id.
     */
    @Test
    public void testFindAll() throws DuplicateInstanceException,
            InternalErrorException, InstanceNotFoundException {
        // Random flags mean that both true and false values of isProtected are stored and read
        // back across the rows.
        Random rand = new Random();

        // The ids run from "targetAudienceId-0" to "targetAudienceId-99". They do not clash with
        // the fixed ids used by the other tests.
        int amount = 100;
        HashMap<String, ProtectedTargetAudienceTO> ptaMap = new HashMap<String, ProtectedTargetAudienceTO>();
        for (int i = 0; i < amount; i++) {
           ProtectedTargetAudienceTO ptaTO = new ProtectedTargetAudienceTO(
                   new StringBuilder("targetAudienceId-").append(i).toString(), 
                   rand.nextBoolean());
           ptaMap.put(ptaTO.getTargetAudienceId(), ptaTO);
           sqlProtectedTargetAudienceDAO.create(getConnection(), ptaTO);                   
        }

        // Getting a collection of results
        Collection<ProtectedTargetAudienceTO> result = sqlProtectedTargetAudienceDAO.findAll(
                getConnection());
        // Every returned row must match one created here. A row already in the table would look up
        // a null expected value and fail the assertion.
        for (ProtectedTargetAudienceTO protectedTargetAudienceTO : result) {
            ProtectedTargetAudienceTO expected = ptaMap.get(protectedTargetAudienceTO.getTargetAudienceId());
            Assert.assertEquals(expected, protectedTargetAudienceTO);
            // Removing each result
            ptaMap.remove(protectedTargetAudienceTO.getTargetAudienceId());
            // Removing each returned row also leaves the table as it was before the test.
            sqlProtectedTargetAudienceDAO.remove(getConnection(),
                    protectedTargetAudienceTO.getTargetAudienceId());
        }
        // An empty map proves that findAll returned all 100 created rows.
        Assert.assertTrue(ptaMap.isEmpty());

    }

    /**
     * Test not find by id method throwing InstanceNotFoundException
     * 
     * @throws InstanceNotFoundException. There is not an instance with this id.
     */
    @Test(expected = InstanceNotFoundException.class)
    public void testNotFindById() throws InstanceNotFoundException,
            InternalErrorException {
        // Generating a target audience id
        String targetAudienceId = "targetAudienceXxXxX";

        // No inserted entities with this id
        sqlProtectedTargetAudienceDAO.findById(getConnection(), targetAudienceId);
    }

    /**
     * Test update method.
     * 
     * @throws DuplicateInstanceException. The duplicated instance has an
     *         identifier which is in use.
     * @throws InstanceNotFoundException. There is not an instance with this id.
     */
    @Test
    public void testUpdate() throws DuplicateInstanceException,
            InternalErrorException, InstanceNotFoundException {
        // Defining a target audience id
        String targetAudience_Id = "targetAudienceId-XxXxXxX";
        // The update below stores the negated flag, so the second findById can only match if the
        // new value was written.
        boolean isProtected = true;
        
        ProtectedTargetAudienceTO protectedTargetAudienceTO1 = new ProtectedTargetAudienceTO(
                targetAudience_Id, isProtected);
        
        // Creating entity to be updated
        sqlProtectedTargetAudienceDAO.create(getConnection(), protectedTargetAudienceTO1);
        // Checking if values are stored

        Assert.assertEquals(protectedTargetAudienceTO1, sqlProtectedTargetAudienceDAO.findById(getConnection(),
                targetAudience_Id));

        // Updating
        ProtectedTargetAudienceTO protectedTargetAudienceTO2 = new ProtectedTargetAudienceTO(             
                targetAudience_Id, !isProtected);
        sqlProtectedTargetAudienceDAO.update(getConnection(), protectedTargetAudienceTO2);

        // Checking if values are updated
        Assert.assertEquals(protectedTargetAudienceTO2, sqlProtectedTargetAudienceDAO.findById(
                getConnection(), targetAudience_Id));

        // Removing
        sqlProtectedTargetAudienceDAO.remove(getConnection(), targetAudience_Id);

    }

    /**
     * Test remove method.
     * 
     * @throws DuplicateInstanceException. The duplicated instance has an
     *         identifier which is in use.
     * @throws InstanceNotFoundException. There is not an instance with this id.
     */
    @Test
    public void testRemove() throws DuplicateInstanceException,
            InternalErrorException, InstanceNotFoundException {
        // Defining a target audience id
        String targetAudienceId = "targetAudienceId-XxXxXxX";
        boolean isProtected = true;

        // Creating item
       ProtectedTargetAudienceTO protectedTargetAudienceTO = new ProtectedTargetAudienceTO(
                    targetAudienceId, isProtected);
        // The row is created first so that remove has something to delete and does not throw
        // InstanceNotFoundException.
        sqlProtectedTargetAudienceDAO.create(getConnection(),
                protectedTargetAudienceTO);

        // Deleting target audience id
        sqlProtectedTargetAudienceDAO.remove(getConnection(), targetAudienceId);

        // Does not exists
        Assert
                .assertFalse(sqlProtectedTargetAudienceDAO.exists(
                        getConnection(), targetAudienceId));
    }
    
    /**
     * Test remove all method.
     * 
     * @throws DuplicateInstanceException. The duplicated instance has an
     *         identifier which is in use.
     * @throws InstanceNotFoundException. There is not an instance with this id.
     */
    @Test
    public void testRemoveAll() throws DuplicateInstanceException,
            InternalErrorException, InstanceNotFoundException {
        Random rand = new Random();
        int amount = 100;
        HashMap<String, ProtectedTargetAudienceTO> ptaMap = new HashMap<String, ProtectedTargetAudienceTO>();
        for (int i = 0; i < amount; i++) {
           ProtectedTargetAudienceTO ptaTO = new ProtectedTargetAudienceTO(
                   new StringBuilder("targetAudienceId-").append(i).toString(), 
                   rand.nextBoolean());
           ptaMap.put(ptaTO.getTargetAudienceId(), ptaTO);
           sqlProtectedTargetAudienceDAO.create(getConnection(), ptaTO);                   
        }
        // removeAll deletes every row in the table, not only the 100 created here.
        sqlProtectedTargetAudienceDAO.removeAll(getConnection());
        // The only check is an empty findAll result. The created ids are not looked up one by one.
        Assert.assertTrue(sqlProtectedTargetAudienceDAO.findAll(getConnection()).isEmpty());
    }
}
