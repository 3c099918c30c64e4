/*
 * Tests content deletion through the facade delegate. One generated content is inserted directly
 * with the content DAO, and the row count is checked at 1 before and 0 after the delegate delete.
 * A second test expects InstanceNotFoundException for the unknown id "A". The counts hold only if
 * the content table is empty when each test starts.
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

public class DeleteRoleAssetCollectionContentActionTest extends AbstractRoleAssetFacadeDelegate {
	
	
	/**
	 * Empty: these tests add no setup of their own.
	 */
	@Override
	protected void facadeCustomSetUp() throws Exception {}

	@Override
	protected void facadeCustomTearDown() throws Exception {}

	@Test
	public void testDeleteRoleAssetCollectionContent() throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException {
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
		// Keeps the TO returned by create, so the id passed to the delete is the stored one.
		content = sqlRoleAssetCollectionContentDao.createCheckingDuplicates(connection, content);
		Assert.assertEquals(sqlRoleAssetCollectionContentDao.findAll(connection).size(), 1);
		roleAssetFacadeDelegate.deleteRoleAssetCollectionContent(content.getId());
		Assert.assertEquals(sqlRoleAssetCollectionContentDao.findAll(connection).size(), 0);
	}

	@Test(expected=InstanceNotFoundException.class)
	public void testDeleteNonExistingRoleAssetCollectionContent() throws InstanceNotFoundException, InternalErrorException {
		// "A" is never inserted, so the delete must fail with InstanceNotFoundException.
		roleAssetFacadeDelegate.deleteRoleAssetCollectionContent("A");
	}

}
