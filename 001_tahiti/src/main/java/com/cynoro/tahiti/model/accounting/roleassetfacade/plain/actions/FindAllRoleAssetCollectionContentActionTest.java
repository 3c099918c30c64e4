/*
 * Tests listing all contents through the delegate. It checks the listing is empty, inserts n
 * generated contents directly with the DAO and collects the stored TOs. It then compares that
 * collection with what the delegate returns.
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.tahiti.model.accounting.roleassetfacade.delegate.AbstractRoleAssetFacadeDelegate;
import com.cynoro.tahiti.model.util.generator.RoleAssetCollectionContentGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.Assert;

import org.junit.Test;

public class FindAllRoleAssetCollectionContentActionTest extends AbstractRoleAssetFacadeDelegate {
	

	@Override
	protected void facadeCustomSetUp() throws Exception {}

	@Override
	protected void facadeCustomTearDown() throws Exception {}

	@Test
	public void testFindAllRoleAssetCollectionContent() throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException {
		// Number of contents to insert; the result must contain exactly these two.
		int n = 2;

		Collection<RoleAssetCollectionContentTO> expected = new ArrayList<RoleAssetCollectionContentTO>();
		// Checked before inserting, so the final result holds only this test's rows.
		Assert.assertEquals(roleAssetFacadeDelegate.findAllRoleAssetCollectionContents().size(), 0);
		for (int i=0; i<n; i++){
			RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
			// The TO returned by create is kept, so the expected entries carry the stored ids.
			content = sqlRoleAssetCollectionContentDao.createCheckingDuplicates(connection, content);
			expected.add(content);
		}
		
		Collection<RoleAssetCollectionContentTO> result = roleAssetFacadeDelegate.findAllRoleAssetCollectionContents();
		Assert.assertEquals(expected, result);
	}
}
