/*
 * Exercises the SQL role asset collection DAO against the connection supplied by the shared test
 * base class. Each test first stores an account role and a collection content through their own
 * DAOs. It then builds a role asset collection from them with the generator and drives create,
 * find, update or remove on the collection DAO. The tear-down empties all three tables after every
 * test, so each test starts from empty storage and no rows are shared between tests. Expected
 * failures are declared on the test annotation rather than caught in the body.
 */
package com.cynoro.tahiti.model.accounting.roleassetcollection.dao;

import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountRoleDAO;
import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountRoleDAOFactory;
import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.tahiti.model.accounting.roleassetcollection.to.RoleAssetCollectionTO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAOFactory;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.generator.RoleAssetCollectionContentGenerator;
import com.cynoro.tahiti.model.util.generator.RoleAssetCollectionGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.Assert;

import org.junit.Test;

public class SQLRoleAssetCollectionDAOTest extends AbstractCommonTestingDAO {

	/**
	 * The three DAOs are fetched once per test instance, and every test reaches the database
	 * through them with getConnection().
	 */
	private SQLRoleAssetCollectionDAO sqlRoleAssetCollectionDao;
	private SQLRoleAssetCollectionContentDAO sqlRoleAssetCollectionContentDao;
	private SQLAccountRoleDAO sqlAccountRoleDao;
	
	public SQLRoleAssetCollectionDAOTest() throws Exception{
		this.sqlRoleAssetCollectionDao = SQLRoleAssetCollectionDAOFactory.getDAO();
		this.sqlRoleAssetCollectionContentDao = SQLRoleAssetCollectionContentDAOFactory.getDAO();
		this.sqlAccountRoleDao = SQLAccountRoleDAOFactory.getDAO();
	}
	
	/**
	 * Nothing to prepare here: every test creates the role and content rows it needs, relying on
	 * the previous tear-down to have left the tables empty.
	 */
	@Override
	protected void customSetUp() throws Exception {
		
	}

	@Override
	protected void customTearDown() throws Exception {
		// Collection rows are cleared before the content and role rows because each collection
		// holds a role id and a content id taken from those rows.
		this.sqlRoleAssetCollectionDao.removeAll(this.getConnection());
		this.sqlRoleAssetCollectionContentDao.removeAll(this.getConnection());
		this.sqlAccountRoleDao.removeAll(this.getConnection());
	}
	
	@Test
	public void testCreateCheckingDuplicates() throws Exception {
		AccountRoleTO role = new AccountRoleTO("new-role");
		// The object returned by the DAO replaces the locally built one, so the collection below
		// is generated from the stored role.
		role = this.sqlAccountRoleDao.createCheckingDuplicates(this.getConnection(), role);
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
		content = this.sqlRoleAssetCollectionContentDao.createCheckingDuplicates(this.getConnection(), content);
		RoleAssetCollectionTO expected = RoleAssetCollectionGenerator.generateRoleAssetCollection(role, content);
		RoleAssetCollectionTO result = this.sqlRoleAssetCollectionDao.createCheckingDuplicates(this.getConnection(), expected);
		// The id assigned on creation is copied into the expected object, so the equality check
		// does not fail on the id alone and compares the remaining fields.
		expected.setId(result.getId());
		Assert.assertEquals(expected, result);
	}
	
	@Test(expected=DuplicateInstanceException.class)
	public void testCreateDuplicated() throws Exception {
		AccountRoleTO role = new AccountRoleTO("new-role");
		role = this.sqlAccountRoleDao.createCheckingDuplicates(this.getConnection(), role);
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
		content = this.sqlRoleAssetCollectionContentDao.createCheckingDuplicates(this.getConnection(), content);
		RoleAssetCollectionTO expected = RoleAssetCollectionGenerator.generateRoleAssetCollection(role, content);
		// The second call finds a stored row for this role with the same content id, so the
		// duplicate check throws DuplicateInstanceException, which the annotation expects.
		this.sqlRoleAssetCollectionDao.createCheckingDuplicates(this.getConnection(), expected);
		this.sqlRoleAssetCollectionDao.createCheckingDuplicates(this.getConnection(), expected);
	}
	
	@Test
	public void testFindAll() throws Exception {
		AccountRoleTO role1 = new AccountRoleTO("new-role1");
		role1 = this.sqlAccountRoleDao.createCheckingDuplicates(this.getConnection(), role1);
		AccountRoleTO role2 = new AccountRoleTO("new-role2");
		role2 = this.sqlAccountRoleDao.createCheckingDuplicates(this.getConnection(), role2);
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
		content = this.sqlRoleAssetCollectionContentDao.createCheckingDuplicates(this.getConnection(), content);	
		
		// The collection table must start empty, which the tear-down of the previous test
		// provides.
		Assert.assertEquals(this.sqlRoleAssetCollectionDao.findAll(this.getConnection()).size(), 0);
		
		Collection<RoleAssetCollectionTO> expected = new ArrayList<RoleAssetCollectionTO>();
		// Both collections share one content but use different roles, and the duplicate check
		// looks up rows by role id first, so neither creation collides with the other.
		RoleAssetCollectionTO roleAssetCollectionTO = RoleAssetCollectionGenerator.generateRoleAssetCollection(role1, content);
		expected.add(this.sqlRoleAssetCollectionDao.createCheckingDuplicates(this.getConnection(), roleAssetCollectionTO));
		roleAssetCollectionTO = RoleAssetCollectionGenerator.generateRoleAssetCollection(role2, content);
		expected.add(this.sqlRoleAssetCollectionDao.createCheckingDuplicates(this.getConnection(), roleAssetCollectionTO));
		
		Collection<RoleAssetCollectionTO> result = this.sqlRoleAssetCollectionDao.findAll(this.getConnection());
		
		// ArrayList.equals only matches another List holding equal elements in the same order, so
		// this check depends on findAll returning a List with the rows in creation order.
		Assert.assertEquals(expected, result);
	}
	
	@Test
	public void testFindById() throws Exception {
		AccountRoleTO role = new AccountRoleTO("new-role");
		role = this.sqlAccountRoleDao.createCheckingDuplicates(this.getConnection(), role);
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
		content = this.sqlRoleAssetCollectionContentDao.createCheckingDuplicates(this.getConnection(), content);		
		RoleAssetCollectionTO expected = RoleAssetCollectionGenerator.generateRoleAssetCollection(role, content);
		expected = this.sqlRoleAssetCollectionDao.createCheckingDuplicates(this.getConnection(), expected);
		// The id comes from the object returned by create, since only that one carries the stored
		// id.
		RoleAssetCollectionTO result = this.sqlRoleAssetCollectionDao.findById(this.getConnection(), expected.getId());
		Assert.assertEquals(expected, result);
	}
	
	@Test(expected=InstanceNotFoundException.class)
	public void testFindByIdAndNonExists() throws Exception {
		AccountRoleTO role = new AccountRoleTO("new-role");
		role = this.sqlAccountRoleDao.createCheckingDuplicates(this.getConnection(), role);
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
		content = this.sqlRoleAssetCollectionContentDao.createCheckingDuplicates(this.getConnection(), content);		
		// No collection row has been created, so id 9999 cannot match anything and findById throws
		// InstanceNotFoundException.
		this.sqlRoleAssetCollectionDao.findById(this.getConnection(), new Long(9999L));
	}
	
	@Test
	public void testFindByCollectionContentId() throws Exception {
		AccountRoleTO role = new AccountRoleTO("new-role");
		role = this.sqlAccountRoleDao.createCheckingDuplicates(this.getConnection(), role);
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
		content = this.sqlRoleAssetCollectionContentDao.createCheckingDuplicates(this.getConnection(), content);		
		RoleAssetCollectionTO expected = RoleAssetCollectionGenerator.generateRoleAssetCollection(role, content);
		expected = this.sqlRoleAssetCollectionDao.createCheckingDuplicates(this.getConnection(), expected);
		
		Collection<RoleAssetCollectionTO> expectedList = new ArrayList<RoleAssetCollectionTO>();
		expectedList.add(expected);
		
		// Only the one collection links to this content, so the result must equal the one-element
		// list built above.
		Collection<RoleAssetCollectionTO> result = this.sqlRoleAssetCollectionDao.findAssetCollectionsByCollectionContentId(
				this.getConnection(), content.getId());
		
		Assert.assertEquals(expectedList, result);
	}
	
	@Test(expected=InstanceNotFoundException.class)
	public void testFindByCollectionContentIdAndNonExists() throws Exception {
		AccountRoleTO role = new AccountRoleTO("new-role");
		role = this.sqlAccountRoleDao.createCheckingDuplicates(this.getConnection(), role);
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
		content = this.sqlRoleAssetCollectionContentDao.createCheckingDuplicates(this.getConnection(), content);	

		// No collection row exists at all, so the lookup by any content id, here "aaa", comes back
		// empty and the DAO turns that into InstanceNotFoundException.
		this.sqlRoleAssetCollectionDao.findAssetCollectionsByCollectionContentId(this.getConnection(), "aaa");
	}
	
	@Test
	public void testUpdateCheckingDuplicates() throws Exception {
		AccountRoleTO role = new AccountRoleTO("new-role");
		role = this.sqlAccountRoleDao.createCheckingDuplicates(this.getConnection(), role);
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
		content = this.sqlRoleAssetCollectionContentDao.createCheckingDuplicates(this.getConnection(), content);		
		RoleAssetCollectionTO created = RoleAssetCollectionGenerator.generateRoleAssetCollection(role, content);
		created = this.sqlRoleAssetCollectionDao.createCheckingDuplicates(this.getConnection(), created);
		
		// A second content replaces the first while the role stays the same. isUpdatable sees the
		// changed content id, finds no row of this role pointing at the new content, and lets the
		// update go through.
		content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
		content = this.sqlRoleAssetCollectionContentDao.createCheckingDuplicates(this.getConnection(), content);		
		RoleAssetCollectionTO updated = RoleAssetCollectionGenerator.generateRoleAssetCollection(role, content);
		updated.setId(created.getId());
		
		this.sqlRoleAssetCollectionDao.updateCheckingDuplicates(this.getConnection(), updated);
		RoleAssetCollectionTO result = this.sqlRoleAssetCollectionDao.findById(this.getConnection(), updated.getId());
		
		Assert.assertEquals(updated, result);
	}
	
	@Test
	public void testUpdateWithSameValues() throws Exception {
		AccountRoleTO role = new AccountRoleTO("new-role");
		role = this.sqlAccountRoleDao.createCheckingDuplicates(this.getConnection(), role);
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
		content = this.sqlRoleAssetCollectionContentDao.createCheckingDuplicates(this.getConnection(), content);		
		RoleAssetCollectionTO created = RoleAssetCollectionGenerator.generateRoleAssetCollection(role, content);
		created = this.sqlRoleAssetCollectionDao.createCheckingDuplicates(this.getConnection(), created);
		
		// This object has the same role, the same content and the existing id. isUpdatable
		// therefore finds nothing changed and returns true without the duplicate lookup, which
		// would otherwise match the row being updated and reject it.
		RoleAssetCollectionTO updated = RoleAssetCollectionGenerator.generateRoleAssetCollection(role, content);
		updated.setId(created.getId());
		
		this.sqlRoleAssetCollectionDao.updateCheckingDuplicates(this.getConnection(), updated);
		RoleAssetCollectionTO result = this.sqlRoleAssetCollectionDao.findById(this.getConnection(), updated.getId());
		
		Assert.assertEquals(updated, result);
	}
	
	@Test
	public void testDelete() throws Exception {
		AccountRoleTO role = new AccountRoleTO("new-role");
		role = this.sqlAccountRoleDao.createCheckingDuplicates(this.getConnection(), role);
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
		content = this.sqlRoleAssetCollectionContentDao.createCheckingDuplicates(this.getConnection(), content);		
		RoleAssetCollectionTO collection = RoleAssetCollectionGenerator.generateRoleAssetCollection(role, content);
		collection = this.sqlRoleAssetCollectionDao.createCheckingDuplicates(this.getConnection(), collection);
		
		// Counting through findAll before and after remove shows that the one created row is gone
		// afterwards.
		Assert.assertEquals(this.sqlRoleAssetCollectionDao.findAll(this.getConnection()).size(), 1);
		
		this.sqlRoleAssetCollectionDao.remove(this.getConnection(), collection.getId());
		
		Assert.assertEquals(this.sqlRoleAssetCollectionDao.findAll(this.getConnection()).size(), 0);
	}
}
