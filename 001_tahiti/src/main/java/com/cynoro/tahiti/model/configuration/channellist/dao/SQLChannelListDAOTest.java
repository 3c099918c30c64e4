package com.cynoro.tahiti.model.configuration.channellist.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

/**
 * DAO tests for the {@link SQLChannelListDAO} class.
 */
public class SQLChannelListDAOTest extends AbstractCommonTestingDAO {

    // prepare pseudo-random generator so we can create multiple names
    private static Random                rand                = new Random();
    /**
     * The DAO is taken from its factory once per test-class instance and shared by all the steps
     * of a test.
     */
    private SQLChannelListDAO             sqlChannelListDAO   = SQLChannelListDAOFactory.getDAO();
    private ChannelListTO                 defaultChannelListTO;
    
    public SQLChannelListDAOTest() throws Exception {
    }

    /**
     * Each default list gets a random suffix, so its name cannot clash with a name from an earlier
     * run. The returned TO is kept rather than the argument because the argument still holds the
     * -1 id, while tearDown and the tests need the stored id. Math.abs(Long.MIN_VALUE) stays
     * negative, so a name such as "DEFAULT--9223372036854775808" is possible; only the uniqueness
     * of the name matters.
     */
    @Override
    protected void customSetUp() throws Exception {
        // create an ChannelListTO and insert in database
        defaultChannelListTO = sqlChannelListDAO.create(getConnection(), new ChannelListTO(new Long(-1), new StringBuilder("DEFAULT-").append(Math.abs(rand.nextLong())).toString(), ChannelDataType.VIDEO));
    }

    /**
     * Removal is by id, so this still works after testUpdate has renamed the default list.
     */
    @Override
    protected void customTearDown() throws Exception {
        // remove the ChannelListTO inserted in the database
        sqlChannelListDAO.remove(getConnection(), defaultChannelListTO.getId());
    }

    /**
     * Test the creation of proper ChannelListTOs, one of type VIDEO and one of type AUDIO.
     * 
     * @throws Exception could not happen
     */
    @Test
    public void testCreate() throws Exception {
        
        // prepare proper channelList to save to database
        ChannelListTO channelListTOVideo = new ChannelListTO(new Long(-1), new StringBuilder("NAME-").append(Math.abs(rand.nextLong())).toString(), ChannelDataType.VIDEO);
        // One list of each type is created, so both VIDEO and AUDIO go through create.
        ChannelListTO channelListTOAudio = new ChannelListTO(new Long(-1), new StringBuilder("NAME-").append(Math.abs(rand.nextLong())).toString(), ChannelDataType.AUDIO);
        
        // save the channelList to database
        sqlChannelListDAO.create(getConnection(), channelListTOVideo);
        // There is no assertion; the test passes as long as neither create throws.
        sqlChannelListDAO.create(getConnection(), channelListTOAudio);
    }

    /**
     * Test the case: trying to create a channel with a duplicate name
     * Should throw DuplicateInstanceException
     * 
     * @throws Exception {@link DuplicateInstanceException}
     */
    @Test(expected = DuplicateInstanceException.class)
    public void testCreateDuplicateName() throws Exception {
        
        // Try to create a new ChannelListTO with a name already in use.
        // A duplicate instance exception should be thrown by the DAO
        sqlChannelListDAO.create(getConnection(), defaultChannelListTO);
    }
    
    /**
     * Test the case: creating a channel list with the same type as an existing one.
     * Should not throw any exception.
     * 
     * @throws Exception should not happen
     */
    @Test
    public void testCreateSameType() throws Exception {
        // This list shares the VIDEO type with the default list but has a different name; a shared
        // type alone must not count as a duplicate.
        ChannelListTO channelListTO = new ChannelListTO(new Long(-1), new StringBuilder("NAME-").append(Math.abs(rand.nextLong())).toString(), ChannelDataType.VIDEO);
        sqlChannelListDAO.create(getConnection(), channelListTO);
    }
    
    /**
     * Test the "find by id" function: the test to find the existing TO
     * 
     * @throws Exception should not happen
     */
    @Test
    public void testFind() throws Exception {
        // assertEquals uses equals, so this test depends on how ChannelListTO defines equality,
        // not on object identity.
        ChannelListTO foundChannelListTO = sqlChannelListDAO.find(getConnection(), defaultChannelListTO.getId());
        Assert.assertEquals(defaultChannelListTO, foundChannelListTO);
    }

    /**
     * Test trying to find non-existing chanellist.
     * This should launch InstanceNOtFoundException
     * 
     * @throws Exception {@link InstanceNotFoundException}
     */
    @Test(expected = InstanceNotFoundException.class)
    public void testFindNonExistentId() throws Exception {
        // -1 is the placeholder id used before creation, so no stored list should have it. find is
        // expected to throw, so the assertion below is never reached.
        ChannelListTO foundChannelListTO = sqlChannelListDAO.find(getConnection(), new Long(-1));
        Assert.assertEquals(defaultChannelListTO, foundChannelListTO);
    }

    /**
     * Test retrieve all function with one channel list just created and the DEFAULT one;
     * both of them must be returned.
     * 
     * @throws Exception should not happen
     */
    @Test
    public void testFindAll() throws Exception {
        // Create a list and store it in the database
        ChannelListTO channelListTO = sqlChannelListDAO.create(getConnection(),
                new ChannelListTO(new Long(-1), new StringBuilder("NAME-").append(Math.abs(rand.nextLong())).toString(),
                        ChannelDataType.AUDIO));

        // Try to recover all the ChannelListTO form database
        Collection<ChannelListTO> allChannelListTOs = sqlChannelListDAO.findAll(getConnection());

        // Check whether all elements in the ChannelListTO
        // storage are returned.
        Assert.assertTrue(allChannelListTOs.size() >= 2);
        // The size check allows other rows already present in the table; contains relies on
        // ChannelListTO.equals.
        Assert.assertTrue(allChannelListTOs.contains(defaultChannelListTO));
        Assert.assertTrue(allChannelListTOs.contains(channelListTO));
    }

    /**
     * Testing the retrieval of the channel lists of type VIDEO;
     * lists of other types must not be returned.
     * 
     * @throws Exception
     */
    @Test
    public void testFindAllByType() throws Exception {
        // create the video ChannelListTO
        ChannelListTO channelListTO = sqlChannelListDAO.create(getConnection(), new ChannelListTO(new Long(-1), new StringBuilder("NAME-").append(Math.abs(rand.nextLong())).toString(), ChannelDataType.VIDEO));

        // create a list with type AUDIO
        ChannelListTO channelListTONotInType = sqlChannelListDAO.create(getConnection(),
                new ChannelListTO(new Long(-1), new StringBuilder("NAME-").append(Math.abs(rand.nextLong())).toString(), ChannelDataType.AUDIO));

        // Checking that only the ChannelListTOs with type VIDEO are returned.
        Collection<ChannelListTO> allChannelListByTypeTOs = sqlChannelListDAO.findAllByType(getConnection(),
                ChannelDataType.VIDEO);
        // The default list is VIDEO too, which together with the one just created gives at least
        // two.
        Assert.assertTrue(allChannelListByTypeTOs.size() >= 2);
        Assert.assertTrue(allChannelListByTypeTOs.contains(defaultChannelListTO));
        Assert.assertTrue(allChannelListByTypeTOs.contains(channelListTO));
        // The AUDIO list must be filtered out by the type condition.
        Assert.assertFalse(allChannelListByTypeTOs.contains(channelListTONotInType));
    }

    /**
     * Testing the find by name existentence 
     * 
     * @throws Exception
     */
    @Test
    public void testExistsByNameAndType() throws Exception {
        // Both the name and the type of the default list match, so the result must be true.
        boolean result =sqlChannelListDAO.existsByNameAndType(getConnection(), defaultChannelListTO.getName(), defaultChannelListTO.getType());
        Assert.assertTrue(result);
    }
    
    /**
     * Testing find by name a non existend name
     * Should return false
     * 
     * @throws Exception
     */
    @Test
   public void testExistsByNameAndTypeNonExistentName() throws Exception {
       // nextDouble gives a value in [0, 1), so the name looks like "RANDOM-0.42...". That prefix
       // differs from the DEFAULT-, NAME- and NEWNAME- prefixes used by this class.
       boolean result = sqlChannelListDAO.existsByNameAndType(getConnection(), new StringBuilder("RANDOM-").append(Math.abs(rand.nextDouble())).toString(), ChannelDataType.VIDEO);
       Assert.assertFalse(result);
   }

    /**
     * Testing find by name a non existend type
     * Should return false
     * 
     * @throws Exception
     */
    @Test
   public void testExistsByNameAndTypeNonExistentType() throws Exception {
       // The name exists but only as VIDEO; existence is checked for the name and type as a pair.
       boolean result = sqlChannelListDAO.existsByNameAndType(getConnection(), defaultChannelListTO.getName(), ChannelDataType.AUDIO);
       Assert.assertFalse(result);
   }
    
    /**
     * Test the proper update of a ChannelListTO.
     * 
     * @throws Exception
     */
    @Test
    public void testUpdate() throws Exception {
      //modify the channel list specifying a new name
        String updatedName = new StringBuilder("NEWNAME-").append(Math.abs(rand.nextLong())).toString();
        // The id and type are kept and only the name changes, so update has to match the row by
        // id.
        ChannelListTO updatedChannelListTO  = new ChannelListTO(defaultChannelListTO.getId(), 
                                                            updatedName, 
                                                            defaultChannelListTO.getType());
        // The assertion reads the name from the object update returns, not from a fresh find.
        updatedChannelListTO= (sqlChannelListDAO.update(getConnection(),updatedChannelListTO));
        
        // if update in database has been proper we should have now our name changed
        Assert.assertEquals(updatedName, updatedChannelListTO.getName());
    }

    /**
     * Test the update of a non existing ChannelListTO ID
     * This should trigger a Instancenotfound
     * 
     * @throws Exception {@link InstanceNotFoundException}
     */
    @Test(expected = InstanceNotFoundException.class)
    public void testUpdateNonExistentId() throws Exception {
        // trying to update a channel list with non existent id should launch InstanceNotFoundException
        sqlChannelListDAO.update(getConnection(), new ChannelListTO(new Long(-1), "", ChannelDataType.VIDEO));
    }

    /**
     * Test update existing but duplicate name
     * This should trigger a {@link DuplicateInstanceException}
     * 
     * @throws Exception
     */
    @Test(expected = DuplicateInstanceException.class)
    public void testUpdateDuplicateName() throws Exception {
        // create a new ChannelListTO to be updated in the next step
        ChannelListTO channelListTO = new ChannelListTO(new Long(-1), new StringBuilder("NAME-").append(Math.abs(rand.nextLong())).toString(), ChannelDataType.VIDEO);
        // The result is reassigned so that the update below carries the stored id instead of -1.
        channelListTO = (sqlChannelListDAO.create(getConnection(), channelListTO));
        // update the TO with a name that already exists not for this item but for
        // an other entry in the database. A duplicateInstanceException should be thrown by the DAO
        ChannelListTO updatedChannelListTO = new ChannelListTO(channelListTO.getId(), defaultChannelListTO.getName(), channelListTO.getType());
        // The type is VIDEO, the same as the default list whose name is reused, so this update
        // must throw DuplicateInstanceException.
        sqlChannelListDAO.update(getConnection(), updatedChannelListTO);
    }

    /**
     * Test updating a list to the name of a list with a different type.
     * This should not trigger any exception.
     * 
     * @throws Exception
     */
    @Test
    public void testUpdateSameType() throws Exception {
        // create video type list whose name will be reused
        ChannelListTO channelListTOVideo = new ChannelListTO(new Long(-1), new StringBuilder("NAME-").append(Math.abs(rand.nextLong())).toString(), ChannelDataType.VIDEO);
        // The stored copy is kept so that its name can be given to the AUDIO list.
        channelListTOVideo = (sqlChannelListDAO.create(getConnection(), channelListTOVideo));
        // create audio type list wich will be the one to be updated
        ChannelListTO channelListTOAudio = new ChannelListTO(new Long(-1), new StringBuilder("NAME-").append(Math.abs(rand.nextLong())).toString(), ChannelDataType.AUDIO);
        channelListTOAudio = (sqlChannelListDAO.create(getConnection(), channelListTOAudio));

        // update the audio list giving it the name of the video list
        ChannelListTO updatedChannelListTO = new ChannelListTO(channelListTOAudio.getId(), channelListTOVideo.getName(), channelListTOAudio.getType());
        // The name is reused but the types differ, so this update must not throw.
        sqlChannelListDAO.update(getConnection(), updatedChannelListTO);
    }
   
    /**
     * Test update existing to the same name
     * 
     * @throws Exception
     */
    @Test
    public void testUpdateOwnSameName() throws Exception {
        // Saving a list under its own current name must not count as a duplicate of itself.
        sqlChannelListDAO.update(getConnection(), defaultChannelListTO);
    }

    /**
     * Test remove of an existent ChannelListTO
     * 
     * @throws Exception
     */
    @Test
    public void testRemove() throws Exception {
        //getting a standard ChannelListTO
        ChannelListTO channelListTO = new ChannelListTO(new Long(-1), new StringBuilder("NAME-").append(Math.abs(rand.nextLong())).toString(), ChannelDataType.VIDEO);
        
        //create in database and remove it again
        channelListTO = (sqlChannelListDAO.create(getConnection(), channelListTO));
        // The reassigned TO carries the stored id, so this removes the row just created.
        sqlChannelListDAO.remove(getConnection(), channelListTO.getId());
        
        //try to recover all chnnellists and check  that removed is not there
        Collection<ChannelListTO> allChannelListTOs = sqlChannelListDAO.findAll(getConnection());
         // contains relies on ChannelListTO.equals, so this checks that no equal list comes back
         // after removal.
         Assert.assertFalse(allChannelListTOs.contains(channelListTO));
    }

    /**
     * Test remove of an nonexistent ChannelListTO
     * this should throw InstanceNotFoundException
     * @throws Exception {@link InstanceNotFoundException}
     */
    @Test(expected = InstanceNotFoundException.class)
    public void testRemoveNonExistentId() throws Exception {
        // removing a non existent id
        sqlChannelListDAO.remove(getConnection(), new Long(-1));
    }

}
