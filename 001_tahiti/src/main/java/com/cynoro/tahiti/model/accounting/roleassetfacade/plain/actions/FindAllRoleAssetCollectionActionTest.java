/*
 * Tests listing all role collections, which groups link rows per role. Two roles and one content
 * are created through the DAOs, and the listing is checked to be empty first. One custom
 * collection per role is then created through the delegate, both using the same content. The full
 * listing must equal the two TOs returned by those create calls. So a content shared by two roles
 * yields two groups, one per role, not one merged entry.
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

public class FindAllRoleAssetCollectionActionTest extends AbstractRoleAssetFacadeDelegate {
	
	@Override
	protected void facadeCustomSetUp() throws Exception {}

	@Override
	protected void facadeCustomTearDown() throws Exception {}

	@Test
	public void testFindAllRoleAssetCollection() throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException {
		AccountRoleTO role1 = new AccountRoleTO("new-role1");
		role1 = sqlAccountRoleDao.createCheckingDuplicates(connection, role1);
		AccountRoleTO role2 = new AccountRoleTO("new-role2");
		role2 = sqlAccountRoleDao.createCheckingDuplicates(connection, role2);
		
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
		content = sqlRoleAssetCollectionContentDao.createCheckingDuplicates(connection, content);
		
		// Confirms no link rows exist yet, so the later listing holds only what this test creates.
		Assert.assertEquals(roleAssetFacadeDelegate.findAllRoleAssetCollections().size(), 0);
		Collection<CustomRoleAssetCollectionTO> expected = new ArrayList<CustomRoleAssetCollectionTO>();
		CustomRoleAssetCollectionTO customRoleAssetCollectionTO = CustomRoleAssetCollectionGenerator.generateCustomRoleAssetCollection(role1, content);
		// The expected list stores what the delegate returns, not the generated TO, so any values
		// filled in by the create are part of the comparison.
		expected.add(roleAssetFacadeDelegate.createRoleAssetCollection(customRoleAssetCollectionTO));
		// Same content, second role. The links then group as role1 with one content id and role2
		// with one content id, giving two entries.
		customRoleAssetCollectionTO = CustomRoleAssetCollectionGenerator.generateCustomRoleAssetCollection(role2, content);
		expected.add(roleAssetFacadeDelegate.createRoleAssetCollection(customRoleAssetCollectionTO));
		
		Collection<CustomRoleAssetCollectionTO> result = roleAssetFacadeDelegate.findAllRoleAssetCollections();
		Assert.assertEquals(expected, result);
	}

}
