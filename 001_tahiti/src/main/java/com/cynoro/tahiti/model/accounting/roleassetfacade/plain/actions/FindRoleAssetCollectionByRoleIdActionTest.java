/*
 * Tests the lookup of one role's collection through the delegate. A role named "new-role" and one
 * content are created with the DAOs, and a custom collection linking them is created via the
 * delegate. The lookup by the role's name must equal what the create returned. The second test
 * expects InstanceNotFoundException for the unknown role id "A".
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

import junit.framework.Assert;

import org.junit.Test;

public class FindRoleAssetCollectionByRoleIdActionTest extends AbstractRoleAssetFacadeDelegate {
  
  
  /**
   * Empty: no fixture beyond the base class.
   */
  @Override
  protected void facadeCustomSetUp() throws Exception {  
  }

  @Override
  protected void facadeCustomTearDown() throws Exception {
  }

  @Test
	public void testFindRoleAssetCollectionContentByRoleId() throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException {
		AccountRoleTO role = new AccountRoleTO("new-role");
		role = sqlAccountRoleDao.createCheckingDuplicates(connection, role);
		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator.generateRoleAssetCollectionContent();
		content = sqlRoleAssetCollectionContentDao.createCheckingDuplicates(connection, content);
		CustomRoleAssetCollectionTO expected = CustomRoleAssetCollectionGenerator.generateCustomRoleAssetCollection(role, content);
		// Replaces the generated TO with the create result, so the comparison uses what was
		// stored.
		expected = roleAssetFacadeDelegate.createRoleAssetCollection(expected);
		// The role's name is passed as the role id, matching how the collection was created from
		// this role.
		CustomRoleAssetCollectionTO result = roleAssetFacadeDelegate.findRoleAssetCollectionByRoleId(role.getName());
		Assert.assertEquals(expected, result);
	}

	@Test(expected=InstanceNotFoundException.class)
	public void testFindByIdNonExistingFindRoleAssetCollectionContent() throws InstanceNotFoundException, InternalErrorException {
		// No collection exists for "A", so the lookup must raise InstanceNotFoundException.
		roleAssetFacadeDelegate.findRoleAssetCollectionByRoleId("A");
	}
}
