/*
 * Exercises the SQL DAO for account recording channel records against the database connection
 * supplied by AbstractCommonTestingDAO. Each test builds randomly filled transfer objects with the
 * private generators and writes them through create. It then reads them back with findById,
 * findByAccountId or findByAccountIdAndVoDKATVChannelId and compares the results using the
 * transfer object's all-field equals. At the end of each test it removes every row that test
 * inserted. One DAO instance, obtained in the constructor, is shared by every test method.
 */
package com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao;

import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

/**
 * SQL Account Recording Channel DAO test class. 
 *
 */
public class SQLAccountRecordingChannelDAOTest extends AbstractCommonTestingDAO {

	/**
	 * Shared by all test methods; assigned once in the constructor from the factory.
	 */
	private SQLAccountRecordingChannelDAO sqlAccountRecordingChannelDAO = null;
	

	/**
	 * Declares Exception because obtaining the DAO from the factory may throw, which fails
	 * construction of the test class.
	 */
	public SQLAccountRecordingChannelDAOTest() throws Exception {
		sqlAccountRecordingChannelDAO = SQLAccountRecordingChannelDAOFactory.getDAO();
	}

	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.model.util.AbstractCommonTestingDAO#customSetUp()
	 */
	@Override
	protected void customSetUp() throws Exception {
		//Nothing to do
	}

	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.model.util.AbstractCommonTestingDAO#customTearDown()
	 */
	@Override
	protected void customTearDown() throws Exception {
		//Nothing to do
	}
	
	/**
	 * Fills every field randomly, including the record id, so separate calls are unlikely to
	 * collide with each other or with existing rows.
	 */
	private AccountRecordingChannelTO generateRandomAccountRecordingChannelTO() {
		Random rand = new Random();
		Long accountRecordingChannelId = new Long(rand.nextLong());
		Long accountId = new Long(rand.nextLong());
		String vodkatvChannelId = "vodkatvChannelId-" + rand.nextInt();
		// 24*60*60*1000 is 86,400,000 ms, so the confirmation date is exactly one day before the
		// current time; the product still fits in an int.
		Calendar recConfirmDate = CalendarUtils.getCalendar((new Date()).getTime()- 24*60*60*1000);
		boolean recActive = rand.nextBoolean();
		
		return new AccountRecordingChannelTO(accountRecordingChannelId, accountId, vodkatvChannelId, 
				recConfirmDate, recActive);
	}
	
	/**
	 * Keeps the given record id and randomizes the rest, so the result can replace an existing row
	 * through update.
	 */
	private AccountRecordingChannelTO generateRandomAccountRecordingChannelTO(
			Long accountRecordingChannelId) {
		
		Random rand = new Random();
		Long accountId = new Long(rand.nextLong());
		String vodkatvChannelId = "vodkatvChannelId-" + rand.nextInt();
		Calendar recConfirmDate = CalendarUtils.getCalendar((new Date()).getTime()- 24*60*60*1000);
		boolean recActive = rand.nextBoolean();
		
		return new AccountRecordingChannelTO(accountRecordingChannelId, accountId, vodkatvChannelId, 
				recConfirmDate, recActive);
	}
	
	/**
	 * Keeps the given account id and randomizes the rest, so many records can share one account
	 * while having distinct record and channel ids.
	 */
	private AccountRecordingChannelTO generateRandomRecordingChannelTOByAccountId(
			Long accountId) {
		
		Random rand = new Random();
		Long accountRecordingChannelId = new Long(rand.nextLong());
		String vodkatvChannelId = "vodkatvChannelId-" + rand.nextInt();
		Calendar recConfirmDate = CalendarUtils.getCalendar((new Date()).getTime()- 24*60*60*1000);
		boolean recActive = rand.nextBoolean();
		
		return new AccountRecordingChannelTO(accountRecordingChannelId, accountId, vodkatvChannelId, 
				recConfirmDate, recActive);
	}
	
	
	/**
	 * Creates one record, reads it back by id and expects it to equal what create returned, then
	 * deletes it.
	 */
	@Test
	public void testCreate() throws InstanceNotFoundException,
			InternalErrorException, DuplicateInstanceException {
		
		AccountRecordingChannelTO createAccountRecordingChannelTO = null;
		
		// Testing create method.
		AccountRecordingChannelTO accountRecordingChannelTO = generateRandomAccountRecordingChannelTO();
		createAccountRecordingChannelTO = sqlAccountRecordingChannelDAO.create(getConnection(),	accountRecordingChannelTO);
		
		// The equals check covers all five fields, so the read-back confirmation date must equal
		// the stored Calendar as well.
		Assert.assertEquals(sqlAccountRecordingChannelDAO.findById(getConnection(), createAccountRecordingChannelTO.getAccountRecordingChannelId()), createAccountRecordingChannelTO);

		//Delete the inserted entry
		sqlAccountRecordingChannelDAO.remove(getConnection(), createAccountRecordingChannelTO.getAccountRecordingChannelId());
	}
	
	
	/**
	 * Creates a record, overwrites it with a new random record that has the same id, and expects
	 * findById to return the replacement.
	 */
	@Test 
	public void testUpdate() throws InstanceNotFoundException, InternalErrorException {
		
		AccountRecordingChannelTO createAccountRecordingChannelTO = null;
		AccountRecordingChannelTO updatedAccountRecordingChannelTO = null;

		// Insert one entry to test the Update
		AccountRecordingChannelTO accountRecordingChannelTO = generateRandomAccountRecordingChannelTO();
		createAccountRecordingChannelTO = sqlAccountRecordingChannelDAO.create(getConnection(), accountRecordingChannelTO);
		
		// Modify the data of the previous inserted entry
		updatedAccountRecordingChannelTO = generateRandomAccountRecordingChannelTO(createAccountRecordingChannelTO.getAccountRecordingChannelId());
		// Only the id is shared with the created row; account, channel, date and flag all come
		// fresh from the generator.
		sqlAccountRecordingChannelDAO.update(getConnection(), updatedAccountRecordingChannelTO);
		
		// Check that the update is well done
		Assert.assertEquals(sqlAccountRecordingChannelDAO.findById(getConnection(), createAccountRecordingChannelTO.getAccountRecordingChannelId()), updatedAccountRecordingChannelTO);
			
		//Delete the inserted entry
		sqlAccountRecordingChannelDAO.remove(getConnection(), createAccountRecordingChannelTO.getAccountRecordingChannelId());
	}
	
	/**
	 * Spreads 20 inserts randomly over two random accounts, then checks that findByAccountId for
	 * account A returns exactly A's records.
	 */
	@Test
	public void testFindByAccountId() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException {
		Random rand = new Random();
		Long ACCOUNT_ID_A = new Long(rand.nextLong());
		Long ACCOUNT_ID_B = new Long(rand.nextLong());
		
		int N_INSERTS = 20;
		
		Collection<AccountRecordingChannelTO> createdArcTOs_A = new ArrayList<AccountRecordingChannelTO>();
		AccountRecordingChannelTO arcTO_A;
		AccountRecordingChannelTO arcTO_B;
		Collection<AccountRecordingChannelTO> createdArcTOs = new ArrayList<AccountRecordingChannelTO>();
		
		// One coin flip per insert, so the number of A records varies between runs from 0 to 20.
		for(int i = 0; i < N_INSERTS; i++) {
			if(rand.nextBoolean()) {
				arcTO_A = sqlAccountRecordingChannelDAO.create(getConnection(), 
										generateRandomRecordingChannelTOByAccountId(ACCOUNT_ID_A));
				createdArcTOs_A.add(arcTO_A);
				// Every record, whichever account it belongs to, also goes into createdArcTOs so
				// the final loop can delete it.
				createdArcTOs.add(arcTO_A);
			}
			else {
				arcTO_B = sqlAccountRecordingChannelDAO.create(getConnection(), 
										generateRandomRecordingChannelTOByAccountId(ACCOUNT_ID_B));
				createdArcTOs.add(arcTO_B);
			}
		}
		
		Collection<AccountRecordingChannelTO> findedArcTOs_A = 
							sqlAccountRecordingChannelDAO.findByAccountId(getConnection(), ACCOUNT_ID_A);
		
		// The size check together with the per-record id match below confirms that the found set
		// and the created set for A agree.
		Assert.assertEquals(createdArcTOs_A.size(), findedArcTOs_A.size());
		
		for(Iterator<AccountRecordingChannelTO> iterator = findedArcTOs_A.iterator(); iterator.hasNext();) {
			AccountRecordingChannelTO findedArcTO_A = iterator.next();
			
			boolean exists = false;
			
			// The `!exists` condition stops the inner scan at the first created record with the
			// same id.
			for(Iterator<AccountRecordingChannelTO> iterator2 = createdArcTOs_A.iterator(); iterator2.hasNext() && !exists;) {
				AccountRecordingChannelTO createdArcTO_A = iterator2.next();
				
				if(createdArcTO_A.getAccountRecordingChannelId().equals(findedArcTO_A.getAccountRecordingChannelId())) {
					exists = true;
					
					// Matching ids are not enough; the whole record, date and flag included, must
					// be equal.
					Assert.assertEquals(createdArcTO_A, findedArcTO_A);
				}
			}
			
			// A found record whose id belongs to none of A's creations means records from another
			// account leaked in.
			if(!exists) {
				Assert.fail("Find by account id doesn't match all the entries with account Id = "+ACCOUNT_ID_A);
			}
		}
		
		//Remove all created entries
		for(Iterator<AccountRecordingChannelTO> iterator = createdArcTOs.iterator(); iterator.hasNext();) {
			// Deletes both A's and B's records, so no test rows remain after a passing run.
			AccountRecordingChannelTO createdArcTO = iterator.next();
			
			sqlAccountRecordingChannelDAO.remove(getConnection(), createdArcTO.getAccountRecordingChannelId());
		}
	}

	/**
	 * Checks that each A record is found by its own channel id under account A, and that B's
	 * channel ids looked up under account A are not found.
	 */
	@Test
	public void findByAccountIdAndVoDKATVChannelId() throws InstanceNotFoundException,
            InternalErrorException, DuplicateInstanceException {

        Random rand = new Random();
        Long ACCOUNT_ID_A = new Long(rand.nextLong());
        Long ACCOUNT_ID_B = new Long(rand.nextLong());

        int N_INSERTS = 20;

        Collection<AccountRecordingChannelTO> createdArcTOs_A = new ArrayList<AccountRecordingChannelTO>();
        Collection<AccountRecordingChannelTO> createdArcTOs_B = new ArrayList<AccountRecordingChannelTO>();
        Collection<AccountRecordingChannelTO> createdArcTOs = new ArrayList<AccountRecordingChannelTO>();

        AccountRecordingChannelTO arcTO;

        for (int i = 0; i < N_INSERTS; i++) {
            if (rand.nextBoolean()) {
                arcTO = sqlAccountRecordingChannelDAO.create(getConnection(), generateRandomRecordingChannelTOByAccountId(ACCOUNT_ID_A));
                createdArcTOs_A.add(arcTO);
            } else {
                arcTO = sqlAccountRecordingChannelDAO.create(getConnection(), generateRandomRecordingChannelTOByAccountId(ACCOUNT_ID_B));
                createdArcTOs_B.add(arcTO);
            }
            // Collected for cleanup regardless of which account was chosen.
            createdArcTOs.add(arcTO);
        }


        for(AccountRecordingChannelTO createdA : createdArcTOs_A) {
            // Lookup by account plus channel id must return the identical record, not just one
            // with a matching id.
            Assert.assertEquals(createdA, sqlAccountRecordingChannelDAO.findByAccountIdAndVoDKATVChannelId(getConnection(), ACCOUNT_ID_A, createdA.getVodkatvChannelId()));
        }

        for(AccountRecordingChannelTO createdB : createdArcTOs_B) {
            try {
                // B's channel id paired with account A should match nothing; the DAO signals that
                // by throwing InstanceNotFoundException.
                AccountRecordingChannelTO record = sqlAccountRecordingChannelDAO.findByAccountIdAndVoDKATVChannelId(getConnection(), ACCOUNT_ID_A, createdB.getVodkatvChannelId());
                // Reached only when a record came back; its id is reported to show what matched.
                Assert.fail("It should throws an instance not found and  returned object with ID: " + record.getAccountRecordingChannelId());
            } catch (InstanceNotFoundException e){
                //pass
            }
        }

        //Remove all created entries
        for (AccountRecordingChannelTO createdToRemove : createdArcTOs) {
            // Removes all 20 inserted rows by id.
            sqlAccountRecordingChannelDAO.remove(getConnection(), createdToRemove.getAccountRecordingChannelId());
        }
    }
}
