/*
 * Tests the firmware DAO's create, lookup, update, count and removal against a connection from the
 * shared testing base. Each test works against one stored default record with random fields, which
 * customSetUp creates. customTearDown deletes every record. The count assertions expect the table
 * to hold only that default record when a test starts.
 */
package com.cynoro.tahiti.model.provisioning.firmware.dao;

import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

public class SQLFirmwareDAOTest extends AbstractCommonTestingDAO {

	/**
	 * Built when the test instance is constructed. customSetUp replaces it with the object the DAO
	 * returns after storing it.
	 */
	private FirmwareTO defaultFirmwareTO = createRandomFirmwareTO();
	private SQLFirmwareDAO sqlFirmwareDAO;
	
	public SQLFirmwareDAOTest() throws Exception {
		super();
		this.sqlFirmwareDAO = SQLFirmwareDAOFactory.getDAO();
	}

	@Override
	protected void customSetUp() throws Exception {
		this.defaultFirmwareTO = sqlFirmwareDAO.create(getConnection(), this.defaultFirmwareTO);
	}

	@Override
	protected void customTearDown() throws Exception {
		 this.sqlFirmwareDAO.removeAll(getConnection());
	}

	private FirmwareTO createRandomFirmwareTO(){
		Random r = new Random();
		String version = new StringBuilder("version-").append(r.nextInt()).toString();
		Calendar creationTime = CalendarUtils.getCalendar();
		String fileName = new StringBuilder("http://name-").append(r.nextInt()).toString();
		String description=new StringBuilder("description-").append(r.nextInt()).toString();
		return new FirmwareTO(version, creationTime, fileName, description);
	}
	
	@Test
	public void testCreate() throws Exception {
		FirmwareTO firmwareTO = createRandomFirmwareTO();
		FirmwareTO result = sqlFirmwareDAO.create(getConnection(), firmwareTO);
		Assert.assertEquals(firmwareTO, result);
		// Deletes its own record so it does not stay in the table beside the default one.
		this.sqlFirmwareDAO.remove(getConnection(), firmwareTO.getVersion());
	}

	
	@Test
	public void testExists() throws Exception{
		Assert.assertTrue(this.sqlFirmwareDAO.exists(getConnection(), this.defaultFirmwareTO.getVersion()));
		// Random versions always start with version-, so xxx can never match a stored key.
		Assert.assertFalse(this.sqlFirmwareDAO.exists(getConnection(), "xxx"));
	}
	
	
	@Test
	public void testFindById() throws Exception{
		FirmwareTO result = this.sqlFirmwareDAO.findById(getConnection(), this.defaultFirmwareTO.getVersion());
		Assert.assertEquals(this.defaultFirmwareTO, result);
	}

	@Test
	public void testFindAll() throws Exception{
		Collection<FirmwareTO> firmwareTOs = new ArrayList<FirmwareTO>();
		int n = 99;
		for(int i=0; i<n; i++){
			firmwareTOs.add(this.sqlFirmwareDAO.create(getConnection(), createRandomFirmwareTO()));
		}
		// The default record is already stored, so the expected list reaches 99 + 1 = 100 entries,
		// which must match the size of findAll's result.
		firmwareTOs.add(this.defaultFirmwareTO);
		Collection<FirmwareTO> result = this.sqlFirmwareDAO.findAll(getConnection());
		Assert.assertEquals(firmwareTOs.size(), result.size());
		// Removing each returned record checks that it equals an expected one. A repeated or
		// unknown record makes remove return false, and the final size of 0 shows that none was
		// missed.
		for(FirmwareTO s : result){
			Assert.assertTrue(firmwareTOs.remove(s));
		}
		Assert.assertEquals(0, firmwareTOs.size());
		this.sqlFirmwareDAO.removeAll(getConnection());
	}
	
	
	@Test
	public void testUpdate() throws Exception{
		Random r = new Random();
		// Keeps the default version, so update targets the same key while the time, file name and
		// description change.
		FirmwareTO modified = new FirmwareTO(this.defaultFirmwareTO.getVersion(), CalendarUtils.getCalendar(),
				new StringBuilder("http://new name").append(r.nextInt()).toString(),
				new StringBuilder("new Description-").append(r.nextInt()).toString());
		this.sqlFirmwareDAO.update(getConnection(), modified);
		FirmwareTO result = this.sqlFirmwareDAO.findById(getConnection(), this.defaultFirmwareTO.getVersion());
		Assert.assertEquals(modified, result);
	}

	@Test
	public void testRemove() throws Exception{
		Assert.assertTrue(this.sqlFirmwareDAO.exists(getConnection(), this.defaultFirmwareTO.getVersion()));
		this.sqlFirmwareDAO.remove(getConnection(), this.defaultFirmwareTO.getVersion());
		Assert.assertFalse(this.sqlFirmwareDAO.exists(getConnection(), this.defaultFirmwareTO.getVersion()));
	}

	@Test
	public void testCount() throws Exception {
		Collection<FirmwareTO> firmwareTOs = new ArrayList<FirmwareTO>();
		// Only the default record exists at the start. After 99 creates the count must be 100.
		Assert.assertEquals(1, this.sqlFirmwareDAO.count(getConnection()));
		int n = 99;
		for(int i=0; i<n; i++){
			firmwareTOs.add(this.sqlFirmwareDAO.create(getConnection(), createRandomFirmwareTO()));
		}
		firmwareTOs.add(this.defaultFirmwareTO);
		Assert.assertEquals(100, this.sqlFirmwareDAO.count(getConnection()));
		this.sqlFirmwareDAO.removeAll(getConnection());
		Assert.assertEquals(this.sqlFirmwareDAO.count(getConnection()), 0);			
	}

	
	@Test
	public void testRemoveAll() throws Exception {
		Collection<FirmwareTO> firmwareTOs = new ArrayList<FirmwareTO>();
		// Same setup as testCount. Here the check is that removeAll leaves zero rows.
		Assert.assertEquals(1, this.sqlFirmwareDAO.count(getConnection()));
		int n = 99;
		for(int i=0; i<n; i++){
			firmwareTOs.add(this.sqlFirmwareDAO.create(getConnection(), createRandomFirmwareTO()));
		}
		firmwareTOs.add(this.defaultFirmwareTO);
		Assert.assertEquals(100, this.sqlFirmwareDAO.count(getConnection()));
		this.sqlFirmwareDAO.removeAll(getConnection());
		Assert.assertEquals(0, this.sqlFirmwareDAO.count(getConnection()));
	}
	
}
