/*
 * Tests deleting a role's asset collection through the plain facade delegate. The first test
 * inserts a role, a content and one link row directly through the DAOs, then checks that the link
 * count goes from 1 to 0 after deletion by role id. The second expects InstanceNotFoundException
 * for a role id that has no collection. The base class tear down empties the collection, content
 * and role tables after each test.
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.tahiti.model.accounting.roleassetcollection.to.RoleAssetCollectionTO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.tahiti.model.accounting.roleassetfacade.delegate.AbstractRoleAssetFacadeDelegate;
import com.cynoro.tahiti.model.util.generator.RoleAssetCollectionContentGenerator;
import com.cynoro.tahiti.model.util.generator.RoleAssetCollectionGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import junit.framework.Assert;

import org.junit.Test;

public class DeleteRoleAssetCollectionActionTest extends
		AbstractRoleAssetFacadeDelegate {

	/**
	 * Facade custom set up.
	 *
	 * @throws Exception the exception
	 */
	@Override
	protected void facadeCustomSetUp() throws Exception {
	}

	/**
	 * Facade custom tear down.
	 *
	 * @throws Exception the exception
	 */
	@Override
	protected void facadeCustomTearDown() throws Exception {
	}

	/**
	 * Test delete Role asset collection.
	 *
	 * @throws DuplicateInstanceException the duplicate instance exception
	 * @throws InternalErrorException the internal error exception
	 * @throws InstanceNotFoundException
	 */
	@Test
	public void testDeleteRoleAssetCollection()
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException {

		AccountRoleTO role = new AccountRoleTO("new-role");
		role = sqlAccountRoleDao.createCheckingDuplicates(
				connection, role);
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();
		content = sqlRoleAssetCollectionContentDao
				.createCheckingDuplicates(connection, content);
		RoleAssetCollectionTO collection = RoleAssetCollectionGenerator
				.generateRoleAssetCollection(role, content);
		collection = sqlRoleAssetCollectionDao
				.createCheckingDuplicates(connection, collection);

		// The count of 1 holds only if the table was empty before this test's insert.
		Assert.assertEquals(sqlRoleAssetCollectionDao.findAll(connection).size(), 1);
		// The role's name is passed as the role id, matching how the collection row was built from
		// the role.
		roleAssetFacadeDelegate.deleteRoleAssetCollectionByRoleId(role
				.getName());
		Assert.assertEquals(sqlRoleAssetCollectionDao.findAll(connection).size(), 0);

	}

	/**
	 * Test delete Role asset collection not found.
	 *
	 * @throws InternalErrorException the internal error exception
	 * @throws InstanceNotFoundException
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testDeleteNonExistingRoleAssetCollection()
			throws InstanceNotFoundException, InternalErrorException {

		// Nothing is inserted in this test, so no collection exists for "A" and the delete call
		// throws InstanceNotFoundException.
		roleAssetFacadeDelegate
				.deleteRoleAssetCollectionByRoleId("A");
	}

}
