/*
 * JUnit tests that exercise the audio pid DAO against the database connection from
 * AbstractCommonTestingDAO. Each test builds transfer objects with random ids, codecs, languages
 * and pids, writes them through the factory's DAO and checks what comes back. customTearDown
 * deletes every audio pid after each test. This lets testFindAll compare a full table count with
 * only the rows it inserted itself.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAudioPidTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

public class SQLChannelAudioPidDAOTest extends AbstractCommonTestingDAO {

	/**
	 * A random source keeps ids and languages from one run from matching rows another test
	 * created.
	 */
	private static Random rand = new Random();
	
	/**
	 * Taken from the factory, so the test uses whatever DAO the factory holds at construction
	 * time.
	 */
	private SQLChannelAudioPidDAO sqlChannelAudioPidDAO = SQLChannelAudioPidDAOFactory.getDAO();
	
	public SQLChannelAudioPidDAOTest() throws Exception {		
	}

	@Override
	protected void customSetUp() throws Exception {
		
	}

	@Override
	protected void customTearDown() throws Exception {
		// Clearing the whole table after each test stops rows from leaking into the counts of
		// later tests.
		sqlChannelAudioPidDAO.removeAll(getConnection());
	}

	@Test
	public void testCreate() throws Exception {
		Long channelDataPlayInfoId = new Long(rand.nextLong());
		// Languages are "l" followed by 0 to 9998, and codecs follow the same pattern with "c".
		String language = new StringBuilder("l").append(rand.nextInt(9999)).toString();
		String codec = new StringBuilder("c").append(rand.nextInt(9999)).toString();
		Integer pid = rand.nextInt();
		
		ChannelAudioPidTO channelAudioPidTO = new ChannelAudioPidTO(null, channelDataPlayInfoId, codec, pid, language);
		
		ChannelAudioPidTO inserted = sqlChannelAudioPidDAO.create(getConnection(), channelAudioPidTO);
		Assert.assertNotNull(inserted);
		Assert.assertNotNull(inserted.getChannelAudioPidId());
		Assert.assertEquals(inserted.getLanguage(), language);
		Assert.assertEquals(inserted.getChannelDataPlayInfoId(), channelDataPlayInfoId);
	}
	
	/**
	 * Two audio pids with the same play info id and language are created. The second create is
	 * expected to fail with InternalErrorException.
	 */
	@Test(expected=InternalErrorException.class)
	public void testCreateDuplicate() throws Exception {
		Long channelDataPlayInfoId = new Long(rand.nextLong());
		String language = new StringBuilder("l").append(rand.nextInt(9999)).toString();
		String codec = new StringBuilder("c").append(rand.nextInt(9999)).toString();
		Integer pid = rand.nextInt();
		
		ChannelAudioPidTO cap1 = new ChannelAudioPidTO(null, channelDataPlayInfoId, codec, pid, language);
		ChannelAudioPidTO cap2 = new ChannelAudioPidTO(null, channelDataPlayInfoId, codec, pid, language);
		
		sqlChannelAudioPidDAO.create(getConnection(), cap1);
		// Should raise an exception
		sqlChannelAudioPidDAO.create(getConnection(), cap2);
	}
	
	@Test
	public void testFindByChannelDataPlayInfoId() throws Exception {
		// Fifty audio pids are stored under one id, and fifty more under random other ids serve as
		// noise the lookup must skip.
		int n = 50;
		Long channelDataPlayInfoId = new Long(rand.nextLong());
		Collection<ChannelAudioPidTO> expected = new ArrayList<ChannelAudioPidTO>();
		for (int i = 0; i < n; i++) {
			ChannelAudioPidTO cap = new ChannelAudioPidTO(null, channelDataPlayInfoId, 
								new StringBuilder("c").append(i).toString(),
								Integer.valueOf(rand.nextInt()),
								new StringBuilder("l").append(i).toString());
			System.out.println(new StringBuilder("Created cap: ")
				.append(cap.getChannelDataPlayInfoId()).append(" / ").append(cap.getLanguage()).toString());
			expected.add(sqlChannelAudioPidDAO.create(getConnection(), cap));
		}		
		for (int i = 0; i < n; i++) {
			ChannelAudioPidTO cap = new ChannelAudioPidTO(null, new Long(rand.nextLong()), 
								new StringBuilder("nc").append(i).toString(),
								Integer.valueOf(rand.nextInt()),
								new StringBuilder("nl").append(i).toString());
			sqlChannelAudioPidDAO.create(getConnection(), cap);
		}
		Collection<ChannelAudioPidTO> result = sqlChannelAudioPidDAO.findByChannelDataPlayInfoId(getConnection(), channelDataPlayInfoId);
		Assert.assertEquals(expected.size(), result.size());
		// Each result is matched against expected with equals and the match is removed. An empty
		// expected list at the end means every created row came back.
		for (ChannelAudioPidTO capR : result) {
			for (ChannelAudioPidTO capE : expected) {
				if (capR.equals(capE)) {
					expected.remove(capE);
					break;
				}
			}
		}
		Assert.assertEquals(0, expected.size());
	}
	
	@Test
	public void testFindByChannelDataPlayInfoIdAndLanguage() throws Exception {
		// find channel/language
		int n = 50;
		Long channelDataPlayInfoId = new Long(rand.nextLong());
		// The "lg" and "codec" prefixes with a number below 999 keep the target row apart from the
		// "nl" and "nc" noise rows.
		String language = new StringBuilder("lg").append(rand.nextInt(999)).toString();
		String codec = new StringBuilder("codec").append(rand.nextInt(999)).toString();
		ChannelAudioPidTO expected = new ChannelAudioPidTO(null, channelDataPlayInfoId, codec, Integer.valueOf(rand.nextInt()), language);
		
		sqlChannelAudioPidDAO.create(getConnection(), expected);
		
		for (int i = 0; i < n; i++) {
			ChannelAudioPidTO cap = new ChannelAudioPidTO(null, new Long(rand.nextLong()), 
								new StringBuilder("nc").append(i).toString(),
								Integer.valueOf(rand.nextInt()),
								new StringBuilder("nl").append(i).toString());
			sqlChannelAudioPidDAO.create(getConnection(), cap);
		}
		
		ChannelAudioPidTO result = 
				sqlChannelAudioPidDAO.findByChannelDataPlayInfoIdAndLanguage(getConnection(), channelDataPlayInfoId, language);
		Assert.assertEquals(expected.getLanguage(), result.getLanguage());
		Assert.assertEquals(expected.getChannelDataPlayInfoId(), result.getChannelDataPlayInfoId());
		Assert.assertEquals(expected.getPid(), result.getPid());
		
	}
	
	/**
	 * A random id and language are expected to match nothing, so the lookup throws instead of
	 * returning null.
	 */
	@Test(expected=InstanceNotFoundException.class)
	public void testFindByChannelDataPlayInfoIdAndLanguageNotFound() throws Exception {
		sqlChannelAudioPidDAO.
			findByChannelDataPlayInfoIdAndLanguage(getConnection(), new Long(rand.nextLong()), new StringBuilder("l").append(rand.nextInt(9999)).toString());
	}
	
	@Test
	public void testRemoveAll() throws Exception {
		sqlChannelAudioPidDAO.removeAll(getConnection());
		Collection<ChannelAudioPidTO> result = sqlChannelAudioPidDAO.findAll(getConnection());
		Assert.assertEquals(result.size(), 0);
	}
	
	/**
	 * The count matches only because customTearDown emptied the table after the previous test.
	 */
	@Test
	public void testFindAll() throws Exception {
		Collection<ChannelAudioPidTO> inserted = new ArrayList<ChannelAudioPidTO>();
		int n = 20;
		for (int i = 0; i < n; i++) {
			ChannelAudioPidTO cap = new ChannelAudioPidTO(null, new Long(rand.nextLong()), 
								new StringBuilder("c").append(i).toString(),
								Integer.valueOf(rand.nextInt()),
								new StringBuilder("l").append(i).toString());
			inserted.add(cap);
			sqlChannelAudioPidDAO.create(getConnection(), cap);
		}
		Collection<ChannelAudioPidTO> result = sqlChannelAudioPidDAO.findAll(getConnection());
		Assert.assertEquals(result.size(), inserted.size());
	}
	
	@Test
	public void testUpdate() throws Exception {
		Long channelDataPlayInfoId = new Long(rand.nextLong());
		String codec = new StringBuilder("c").append(rand.nextInt(9999)).toString();
		String language = new StringBuilder("l").append(rand.nextInt(9999)).toString();
		Integer pid = rand.nextInt();
		ChannelAudioPidTO oldData = new ChannelAudioPidTO(null, channelDataPlayInfoId, codec, pid, language);
		oldData = sqlChannelAudioPidDAO.create(getConnection(), oldData);
		
		// The update keeps the created id, play info id, codec and language and changes only the
		// pid. The lookup by channel and language then shows whether the new pid was written.
		ChannelAudioPidTO newData = new ChannelAudioPidTO(oldData.getChannelAudioPidId(), channelDataPlayInfoId, codec, Integer.valueOf(rand.nextInt()), language);
		
		sqlChannelAudioPidDAO.update(getConnection(), newData);
		ChannelAudioPidTO result = sqlChannelAudioPidDAO.findByChannelDataPlayInfoIdAndLanguage(getConnection(), channelDataPlayInfoId, language);
				
		Assert.assertEquals(newData.getPid(), result.getPid());
	}
	
	/**
	 * The object has a null id and random fields, so update is expected to find no row and throw
	 * InstanceNotFoundException.
	 */
	@Test(expected=InstanceNotFoundException.class)
	public void testUpdateNotFound() throws Exception {
		ChannelAudioPidTO randomData = new ChannelAudioPidTO(null, new Long(rand.nextLong()), 
								new StringBuilder("c").append(rand.nextInt(9999)).toString(), 
								Integer.valueOf(rand.nextInt()), 
								new StringBuilder("l").append(rand.nextInt(9999)).toString());
		sqlChannelAudioPidDAO.update(getConnection(), randomData);
	}
}
