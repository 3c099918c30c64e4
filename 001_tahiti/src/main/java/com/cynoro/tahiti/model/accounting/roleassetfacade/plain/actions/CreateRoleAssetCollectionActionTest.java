package com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.tahiti.model.accounting.roleassetfacade.delegate.AbstractRoleAssetFacadeDelegate;
import com.cynoro.tahiti.model.accounting.roleassetfacade.to.CustomRoleAssetCollectionTO;
import com.cynoro.tahiti.model.util.generator.CustomRoleAssetCollectionGenerator;
import com.cynoro.tahiti.model.util.generator.RoleAssetCollectionContentGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.Assert;

import org.junit.Test;

/**
 * Every test uses the role "new-role". They depend on the base tear down emptying the role table
 * between tests.
 */
public class CreateRoleAssetCollectionActionTest extends
		AbstractRoleAssetFacadeDelegate {

	/**
	 * Facade custom set up.
	 *
	 * @throws Exception
	 *             the exception
	 */
	@Override
	protected void facadeCustomSetUp() throws Exception {
		// Non implemented yet

	}

	/**
	 * Facade custom tear down.
	 *
	 * @throws Exception
	 *             the exception
	 */
	@Override
	protected void facadeCustomTearDown() throws Exception {
		// Non implemented yet

	}

	/**
	 * Test create Role asset collection.
	 *
	 * @throws DuplicateInstanceException
	 *             the duplicate instance exception
	 * @throws InternalErrorException
	 *             the internal error exception
	 * @throws InstanceNotFoundException
	 */
	@Test
	public void testCreateRoleAssetCollection()
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException {

		AccountRoleTO role = new AccountRoleTO("new-role");
		role = sqlAccountRoleDao.createCheckingDuplicates(
				connection, role);
		// Two contents, so the created collection spans two rows with the same role.
		int n = 2;
		Collection<String> contentIds = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator
					.generateRoleAssetCollectionContent();
			content = sqlRoleAssetCollectionContentDao
					.createCheckingDuplicates(connection, content);
			contentIds.add(content.getId());
		}
		CustomRoleAssetCollectionTO expected = CustomRoleAssetCollectionGenerator
				.generateCustomRoleAssetCollection(role, contentIds);
		// The return value replaces expected, and the following find is compared against it.
		expected = roleAssetFacadeDelegate.createRoleAssetCollection(expected);
		CustomRoleAssetCollectionTO result = roleAssetFacadeDelegate
				.findRoleAssetCollectionByRoleId(expected.getRoleId());

		// This passes only if the find, given the role id, rebuilds a collection equal to the one
		// that was created.
		Assert.assertEquals(expected, result);

	}

	/**
	 * Test create existing Role asset collection.
	 *
	 * @throws DuplicateInstanceException
	 *             the duplicate instance exception
	 * @throws InternalErrorException
	 *             the internal error exception
	 * @throws InstanceNotFoundException
	 */
	@Test(expected = DuplicateInstanceException.class)
	public void testCreateExistingRoleAssetCollection()
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException {

		AccountRoleTO role = new AccountRoleTO("new-role");
		role = sqlAccountRoleDao.createCheckingDuplicates(
				connection, role);
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();
		content = sqlRoleAssetCollectionContentDao
				.createCheckingDuplicates(connection, content);

		CustomRoleAssetCollectionTO expected = CustomRoleAssetCollectionGenerator
				.generateCustomRoleAssetCollection(role, content);
		// The first create succeeds, so the role now has a collection.
		expected = roleAssetFacadeDelegate.createRoleAssetCollection(expected);
		// The second create for the same role must throw DuplicateInstanceException.
		expected = roleAssetFacadeDelegate.createRoleAssetCollection(expected);
	}

	/**
	 * Test create existing role with different asset collection.
	 * The result is a DuplicatedInstanceException
	 *
	 * @throws DuplicateInstanceException
	 *             the duplicate instance exception
	 * @throws InternalErrorException
	 *             the internal error exception
	 * @throws InstanceNotFoundException
	 */
	@Test(expected = DuplicateInstanceException.class)
	public void testCreateExistingRoleWithDifferetAssetCollection()
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException {

		//Create a role and associate it to a contentCollection
		AccountRoleTO role = new AccountRoleTO("new-role");
		role = sqlAccountRoleDao.createCheckingDuplicates(
				connection, role);
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();
		content = sqlRoleAssetCollectionContentDao
				.createCheckingDuplicates(connection, content);
		CustomRoleAssetCollectionTO expected = CustomRoleAssetCollectionGenerator
				.generateCustomRoleAssetCollection(role, content);
		// The role now has a collection built from the first content.
		expected = roleAssetFacadeDelegate.createRoleAssetCollection(expected);

		//Create a different contentCollection and associate it to the existing role
		content = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();
		content = sqlRoleAssetCollectionContentDao
				.createCheckingDuplicates(connection, content);
		// The new content differs, but the role id alone decides the duplicate check.
		expected = CustomRoleAssetCollectionGenerator
				.generateCustomRoleAssetCollection(role, content);
		// This create must throw DuplicateInstanceException, even though the content ids differ
		// from the first collection.
		expected = roleAssetFacadeDelegate.createRoleAssetCollection(expected);
	}

	/**
	 * Test create Role non existing.
	 *
	 * @throws DuplicateInstanceException
	 *             the duplicate instance exception
	 * @throws InternalErrorException
	 *             the internal error exception
	 * @throws InstanceNotFoundException
	 */
	@Test
	public void testCreateNonExistingRoleId()
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException {

		// The role is deliberately not stored, so the create must add it.
		AccountRoleTO role = new AccountRoleTO("new-role");

		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();
		content = sqlRoleAssetCollectionContentDao
				.createCheckingDuplicates(connection, content);
		CustomRoleAssetCollectionTO expected = CustomRoleAssetCollectionGenerator
				.generateCustomRoleAssetCollection(role, content);
		CustomRoleAssetCollectionTO result = roleAssetFacadeDelegate
				.createRoleAssetCollection(expected);

		// Checks that a create with an unknown role succeeds and returns the collection sent in.
		Assert.assertEquals(expected, result);

	}

	/**
	 * Test create non existing asset collection content.
	 *
	 * @throws DuplicateInstanceException
	 *             the duplicate instance exception
	 * @throws InternalErrorException
	 *             the internal error exception
	 * @throws InstanceNotFoundException
	 */
	@Test
	public void testCreateNonExistingCollectionContent()
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException {

		// Neither the role nor the content is stored; the create must add both. The content gets
		// isFolder = false.
		AccountRoleTO role = new AccountRoleTO("new-role");

		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();

		CustomRoleAssetCollectionTO expected = CustomRoleAssetCollectionGenerator
				.generateCustomRoleAssetCollection(role, content);
		CustomRoleAssetCollectionTO result = roleAssetFacadeDelegate
				.createRoleAssetCollection(expected);

		// Checks that a create with an unknown content id succeeds and returns the collection sent
		// in.
		Assert.assertEquals(expected, result);

	}

}
