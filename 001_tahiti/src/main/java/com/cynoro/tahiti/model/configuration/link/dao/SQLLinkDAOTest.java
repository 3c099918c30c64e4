/*
 * Exercises the link DAO against a database connection supplied by the base test class. The plain
 * create and update are expected to fail, while the duplicate-checking variants create, reject and
 * update links. It also checks lookup by name and listing sorted by name. Each test builds links
 * with LinkGenerator, writes them, reads them back and copies the stored id onto the expected
 * object before comparing. Teardown deletes every link, so each test starts from an empty table,
 * which the zero count in testFindAll relies on.
 */
package com.cynoro.tahiti.model.configuration.link.dao;

import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.generator.LinkGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

/**
 * Testing for SQLLinkDAO specification
 * 
 */
public class SQLLinkDAOTest extends AbstractCommonTestingDAO {

	/**
	 * One DAO instance, shared through the factory's lazily created singleton.
	 */
	private SQLLinkDAO sqlLinkDAO = SQLLinkDAOFactory.getDAO();

	public SQLLinkDAOTest() throws Exception {
		super();
	}

	@Override
	protected void customSetUp() throws Exception {

	}

	@Override
	protected void customTearDown() throws Exception {
		// Clears all links after each test so names created here cannot trigger duplicate errors
		// in the next test.
		sqlLinkDAO.removeAll(getConnection());
	}

	/**
	 * StandardSQLLinkDAO always throws here, forcing inserts through the name check.
	 */
	@Test(expected = InternalErrorException.class)
	public void testCreate() throws Exception {

		LinkTO linkTO = LinkGenerator.linkGenerator();

		sqlLinkDAO.create(getConnection(), linkTO);

	}

	@Test
	public void testCreateCheckingDuplicates() throws Exception {

		LinkTO expected = LinkGenerator.linkGenerator();

		LinkTO result = sqlLinkDAO.createCheckingDuplicates(getConnection(),
				expected);

		// The id is assigned on creation, so it is copied across before the field-by-field
		// equality check.
		expected.setId(result.getId());

		Assert.assertEquals(expected, result);

	}

	@Test(expected = DuplicateInstanceException.class)
	public void testCreateDuplicate() throws Exception {

		LinkTO expected = LinkGenerator.linkGenerator();

		// Stores the link; the second call reuses the same object, so its name is found and
		// DuplicateInstanceException follows.
		sqlLinkDAO.createCheckingDuplicates(getConnection(), expected);

		// Should raise an exception.
		sqlLinkDAO.createCheckingDuplicates(getConnection(), expected);

	}
	
	@Test(expected = InstanceNotFoundException.class)
	public void testFindByNameAndNotFound() throws Exception {

		// The table is empty after the previous teardown, so the name search returns nothing and
		// findByName throws.
		sqlLinkDAO.findByName(getConnection(), "abcd");
		
	}

	
	@Test
	public void testFindByName() throws Exception {

		LinkTO expected = LinkGenerator.linkGenerator();

		sqlLinkDAO.createCheckingDuplicates(getConnection(), expected);

		LinkTO result = sqlLinkDAO.findByName(getConnection(),
				expected.getName());

		expected.setId(result.getId());

		Assert.assertEquals(expected, result);

	}

	@Test
	public void testFindAll() throws Exception {

		/*
		 * Test for zero links
		 */
		Assert.assertEquals(sqlLinkDAO.findAll(getConnection()).size(), 0L);

		int n = 2;
		List<LinkTO> expected = new ArrayList<LinkTO>();

		for (int i = 0; i < n; i++) {
			LinkTO LinkTO1 = LinkGenerator.linkGenerator();
			expected.add(sqlLinkDAO.createCheckingDuplicates(getConnection(),
					LinkTO1));
		}

		Collection<LinkTO> result = sqlLinkDAO.findAll(getConnection());

		// findAll orders by name ascending, so expected is sorted the same way to pair the two
		// collections position by position.
		Collections.sort(expected, new Comparator<LinkTO>() {

			@Override
			public int compare(LinkTO object1, LinkTO object2) {

				return object1.getName().compareTo(object2.getName());
			}

		});

		Assert.assertEquals(result.size(), n);
		Iterator<LinkTO> expectedIter = expected.iterator();
		Iterator<LinkTO> resultIter = result.iterator();

		for (int i = 0; i < n; i++) {
			LinkTO expectedAux = expectedIter.next();
			LinkTO resultAux = resultIter.next();

			// Ids differ until copied, since expected holds the objects returned by creation.
			expectedAux.setId(resultAux.getId());
			Assert.assertTrue(expectedAux.equals(resultAux));
		}

	}

	/**
	 * Plain update always throws, like plain create.
	 */
	@Test(expected = InternalErrorException.class)
	public void testUpdate() throws Exception {
		LinkTO LinkTO = LinkGenerator.linkGenerator();
		sqlLinkDAO.update(getConnection(), LinkTO);
	}
	
	@Test
	public void testUpdateCheckingDuplicates() throws Exception {

		LinkTO oldData = LinkGenerator.linkGenerator();
		oldData = sqlLinkDAO.createCheckingDuplicates(getConnection(), oldData);

		LinkTO newData = LinkGenerator.linkGenerator();
		// newData keeps the stored link's id and i18n name, with one Spanish value changed, but
		// takes a freshly generated name for the duplicate check.
		newData.setId(oldData.getId());
		newData.setNameI18nId(oldData.getNameI18nId());
		newData.getNameI18nId().getValues().put("es", "Nuevo valor");

		sqlLinkDAO.updateCheckingDuplicates(getConnection(), newData);

		LinkTO result = sqlLinkDAO
				.findById(getConnection(), newData.getId());

		Assert.assertEquals(newData, result);

	}

	@Test(expected = InstanceNotFoundException.class)
	public void testUpdateNonExistingLink() throws Exception {
		LinkTO linkTO = LinkGenerator.linkGenerator();
		// With an empty table no link has this name, so the duplicate check passes and the
		// not-found error must come from the base update on id 11.
		linkTO.setId(new Long(11L));
		sqlLinkDAO.updateCheckingDuplicates(getConnection(), linkTO);
	}

	@Test
	public void testUpdateLinkWithSameName()
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException {

		LinkTO oldData = LinkGenerator.linkGenerator();
		oldData = sqlLinkDAO.createCheckingDuplicates(getConnection(), oldData);

		LinkTO newData = LinkGenerator.linkGenerator();
		newData.setId(oldData.getId());
		// Keeping the same name makes findByName return this very link; the ids match, so the
		// update is allowed rather than flagged as a duplicate.
		newData.setName(oldData.getName());
		newData.setNameI18nId(oldData.getNameI18nId());
		newData.getNameI18nId().getValues().put("es", "Nuevo valor");

		sqlLinkDAO.updateCheckingDuplicates(getConnection(), newData);

		LinkTO result = sqlLinkDAO.findById(getConnection(), newData.getId());

		Assert.assertEquals(newData, result);
	}

}
