/*
 * Tests fetching one content by its id through the delegate, despite the class name. It inserts a
 * generated content with the DAO and expects the delegate to return an equal TO. The second test
 * expects InstanceNotFoundException for the unknown id "A".
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.tahiti.model.accounting.roleassetfacade.delegate.AbstractRoleAssetFacadeDelegate;
import com.cynoro.tahiti.model.util.generator.RoleAssetCollectionContentGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import junit.framework.Assert;

import org.junit.Test;

public class FindRoleAssetCollectionContentByRoleIdActionTest extends AbstractRoleAssetFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {}

	@Override
	protected void facadeCustomTearDown() throws Exception {}

	@Test
	public void testFindRoleAssetCollectionContentByRoleId() throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException {
		RoleAssetCollectionContentTO expected = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
		// The stored TO, with its assigned id, becomes the expected value.
		expected = sqlRoleAssetCollectionContentDao.createCheckingDuplicates(connection, expected);
		// Looks up by the content's own id, not by any role.
		RoleAssetCollectionContentTO result = roleAssetFacadeDelegate.findRoleAssetCollectionContentById(expected.getId());
		Assert.assertEquals(expected, result);
	}

	@Test(expected=InstanceNotFoundException.class)
	public void testFindByIdNonExistingRoleAssetCollectionContent() throws InstanceNotFoundException, InternalErrorException {
		// "A" is never inserted, so the lookup must throw InstanceNotFoundException.
		roleAssetFacadeDelegate.findRoleAssetCollectionContentById("A");
	}
}
