/*
 * Tests updating a role's asset collection through the facade delegate, using the connection, DAOs
 * and delegate provided by the abstract base class. Each test stores a role and content rows
 * through the DAOs. It then either creates a collection, updates it and compares what the delegate
 * finds by role id with the object it was sent, or updates without creating and expects
 * InstanceNotFoundException.
 */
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

public class UpdateRoleAssetCollectionActionTest extends
		AbstractRoleAssetFacadeDelegate {

	/**
	 * These tests add nothing to the base class setup and teardown, so both hooks stay empty.
	 */
	@Override
	protected void facadeCustomSetUp() throws Exception {

	}

	@Override
	protected void facadeCustomTearDown() throws Exception {

	}

	@Test
	public void testUpdateRoleAssetCollection()
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException {

		// The role and its contents are stored first, so the collection refers to rows that exist.
		AccountRoleTO role = new AccountRoleTO("new-role");
		role = sqlAccountRoleDao.createCheckingDuplicates(connection, role);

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
		// Stores the initial collection of two ids, so the later update has a collection to
		// replace.
		expected = roleAssetFacadeDelegate
				.createRoleAssetCollection(expected);

		// contentIds is not cleared, so the updated collection holds 2 + 4 = 6 ids: the two
		// already stored plus four new ones.
		n = 4;
		for (int i = 0; i < n; i++) {
			RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator
					.generateRoleAssetCollectionContent();
			content = sqlRoleAssetCollectionContentDao
					.createCheckingDuplicates(connection, content);
			contentIds.add(content.getId());
		}

		// This is a fresh object holding all six ids, and the update must replace the stored two
		// with it.
		expected = CustomRoleAssetCollectionGenerator
				.generateCustomRoleAssetCollection(role, contentIds);
		roleAssetFacadeDelegate.updateRoleAssetCollection(expected);
		CustomRoleAssetCollectionTO result = roleAssetFacadeDelegate
				.findRoleAssetCollectionByRoleId(expected.getRoleId());

		// Passes only if the found object equals the sent one under
		// CustomRoleAssetCollectionTO.equals: the same role id and an equal id collection.
		Assert.assertEquals(expected, result);

	}

	@Test
	public void testUpdateExistingRoleAssetCollection()
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException {

		AccountRoleTO role = new AccountRoleTO("new-role");
		role = sqlAccountRoleDao.createCheckingDuplicates(connection, role);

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
		expected = roleAssetFacadeDelegate
				.createRoleAssetCollection(expected);

		// Updates with exactly the ids already stored, so the collection found afterwards must be
		// unchanged.
		roleAssetFacadeDelegate.updateRoleAssetCollection(expected);
		CustomRoleAssetCollectionTO result = roleAssetFacadeDelegate
				.findRoleAssetCollectionByRoleId(expected.getRoleId());

		Assert.assertEquals(expected, result);

	}

	/**
	 * The role and content exist, but no collection is ever created for the role, so the update
	 * must end in InstanceNotFoundException.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testUpdateNonExistingRoleAssetCollection()
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException {

		AccountRoleTO role = new AccountRoleTO("new-role");
		role = sqlAccountRoleDao.createCheckingDuplicates(connection, role);

		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();
		content = sqlRoleAssetCollectionContentDao
				.createCheckingDuplicates(connection, content);

		// This overload takes a single content object instead of a collection of ids.
		CustomRoleAssetCollectionTO expected = CustomRoleAssetCollectionGenerator
				.generateCustomRoleAssetCollection(role, content);

		roleAssetFacadeDelegate.updateRoleAssetCollection(expected);

	}

}
