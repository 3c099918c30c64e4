/*
 * Tests that the cached role-asset facade delegate drops its cached listings when it creates,
 * updates or deletes a role asset collection or a collection content. Each test runs in the same
 * order: fill the cache with a find-all call, change data through the cached delegate, then read
 * again and check that the result shows the change. Fixtures such as roles and contents are
 * written straight through the inherited SQL DAOs and connection, so they bypass the cache and
 * refresh nothing themselves. The expected counts of 1 and 0 assume each test starts with no
 * collections or contents stored.
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.cache;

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
 * Gets its delegates, DAOs and connection from AbstractRoleAssetFacadeDelegate, which declares the
 * two hooks overridden below.
 */
public class CacheRoleAssetFacadeDelegateTest extends
		AbstractRoleAssetFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {
		// I don't need to do anything.
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		// I don't need to do anything.
	}

	@Test
	public void testRefreshCacheAfterCreateRoleAssetCollections()
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException {
		// Fills the cache before the create, so the count of 1 below shows that the create cleared
		// the cached listing and did not return the earlier empty one.
		cacheRoleAssetFacadeDelegate.findAllRoleAssetCollections();

		AccountRoleTO role = new AccountRoleTO("new-role");
		// The role is stored through the DAO directly, and the returned copy is kept because the
		// collection is built from it.
		role = sqlAccountRoleDao.createCheckingDuplicates(connection, role);

		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();
		content = sqlRoleAssetCollectionContentDao.createCheckingDuplicates(connection,
				content);

		CustomRoleAssetCollectionTO customRoleAssetCollectionTO = CustomRoleAssetCollectionGenerator
				.generateCustomRoleAssetCollection(role, content);

		// Made through the cached delegate because this is the call expected to refresh the cached
		// listing.
		customRoleAssetCollectionTO = cacheRoleAssetFacadeDelegate
				.createRoleAssetCollection(customRoleAssetCollectionTO);

		Assert.assertEquals(cacheRoleAssetFacadeDelegate
				.findAllRoleAssetCollections().size(), 1);

	}

	@Test
	public void testRefreshCacheAfterUpdateRoleAssetCollections()
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException {
		// create new empty role
		AccountRoleTO role = new AccountRoleTO("new-role");
		role = sqlAccountRoleDao.createCheckingDuplicates(connection, role);

		// create new RoleAssetCollection
		// adding Contents objects to the new RoleAssetCollection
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

		// Made through the non-cached delegate, so the cache plays no part until the find-all
		// below.
		expected = roleAssetFacadeDelegate.createRoleAssetCollection(expected);

		// generate new contents and adding to the RoleAssetCollection
		n = 4;
		for (int i = 0; i < n; i++) {
			RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
			content = sqlRoleAssetCollectionContentDao.createCheckingDuplicates(connection,
					content);
			contentIds.add(content.getId());
		}

		expected = CustomRoleAssetCollectionGenerator
				.generateCustomRoleAssetCollection(role, contentIds);

		// Caches the listing while it still shows the two-content collection, just before the
		// update goes through the cached delegate.
		cacheRoleAssetFacadeDelegate.findAllRoleAssetCollections();

		cacheRoleAssetFacadeDelegate.updateRoleAssetCollection(expected);

		// Read back through the non-cached delegate and compared with the six-content collection
		// passed to the update.
		CustomRoleAssetCollectionTO result = roleAssetFacadeDelegate
				.findRoleAssetCollectionByRoleId(expected.getRoleId());

		Assert.assertEquals(expected, result);
	}

	@Test
	public void testRefreshCacheAfterDeleteRoleAssetCollections()
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException {
		// create new empty role
		AccountRoleTO role = new AccountRoleTO("new-role");
		role = sqlAccountRoleDao.createCheckingDuplicates(connection, role);

		// create new RoleAssetCollection adding Contents objects TO the new
		// RoleAssetCollection
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();
		content = sqlRoleAssetCollectionContentDao.createCheckingDuplicates(connection,
				content);

		CustomRoleAssetCollectionTO customRoleAssetCollectionTO = CustomRoleAssetCollectionGenerator
				.generateCustomRoleAssetCollection(role, content);

		customRoleAssetCollectionTO = cacheRoleAssetFacadeDelegate
				.createRoleAssetCollection(customRoleAssetCollectionTO);

		// Fill the cache before deleting through the cached delegate.
		cacheRoleAssetFacadeDelegate.findAllRoleAssetCollections();
		cacheRoleAssetFacadeDelegate.deleteRoleAssetCollectionByRoleId(role
				.getName());

		// Checked through the cache, so this fails if the delete left the earlier listing in place.
		Assert.assertEquals(cacheRoleAssetFacadeDelegate
				.findAllRoleAssetCollections().size(), 0);
	}

	@Test
	public void testRefreshCacheAfterCreateRoleAssetCollectionsContent()
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException {
		// Caches the content listing first, so the count of 1 shows that the create refreshed it.
		cacheRoleAssetFacadeDelegate.findAllRoleAssetCollectionContents();

		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();

		content = cacheRoleAssetFacadeDelegate
				.createRoleAssetCollectionContent(content);

		Assert.assertEquals(cacheRoleAssetFacadeDelegate
				.findAllRoleAssetCollectionContents().size(), 1);
	}

	@Test
	public void testRefreshCacheAfterUpdateRoleAssetCollectionsContent()
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException {
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();
		content = sqlRoleAssetCollectionContentDao.createCheckingDuplicates(connection,
				content);

		// refreshing cache
		cacheRoleAssetFacadeDelegate.findAllRoleAssetCollectionContents();
		// A freshly generated content given the stored content's id, so the update keeps the id
		// and replaces the other fields.
		RoleAssetCollectionContentTO expected = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();
		expected.setId(content.getId());

		cacheRoleAssetFacadeDelegate
				.updateRoleAssetCollectionContent(expected);

		// Read through the cached delegate after the cache was filled above, so the equality check
		// fails if the old values are still served.
		RoleAssetCollectionContentTO result = cacheRoleAssetFacadeDelegate
				.findRoleAssetCollectionContentById(expected.getId());

		Assert.assertEquals(expected, result);
	}

	@Test
	public void testRefreshCacheAfterDeleteRoleAssetCollectionContents()
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException {
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();
		content = sqlRoleAssetCollectionContentDao.createCheckingDuplicates(connection,
				content);

		// Caches a listing that holds the one stored content, so the count of 0 shows that the
		// delete cleared it.
		cacheRoleAssetFacadeDelegate.findAllRoleAssetCollectionContents();
		cacheRoleAssetFacadeDelegate
				.deleteRoleAssetCollectionContent(content.getId());

		Assert.assertEquals(cacheRoleAssetFacadeDelegate
				.findAllRoleAssetCollectionContents().size(), 0);
	}

}
