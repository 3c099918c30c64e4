/*
 * Tests the asset collection content DAO update, using the connection and DAO provided by the
 * abstract base class. One test overwrites a stored row with freshly generated values under the
 * same id and reads it back. The other updates a row that was never stored and expects
 * InstanceNotFoundException.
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

public class UpdateRoleAssetCollectionContentActionTest extends
		AbstractRoleAssetFacadeDelegate {

	@Override
	protected void facadeCustomSetUp() throws Exception {

	}

	@Override
	protected void facadeCustomTearDown() throws Exception {

	}

	@Test
	public void testUpdateRoleAssetCollectionContent()
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException {

		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();
		content = sqlRoleAssetCollectionContentDao.createCheckingDuplicates(
				connection, content);

		RoleAssetCollectionContentTO content2 = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();
		// Reusing the stored id makes content2 target the existing row, while its other fields
		// come from a newly generated content.
		content2.setId(content.getId());

		sqlRoleAssetCollectionContentDao.update(connection, content2);
		RoleAssetCollectionContentTO expected = sqlRoleAssetCollectionContentDao
				.findById(connection, content.getId());

		// Comparing the row read back with content2 rather than content checks that the update
		// wrote the new values.
		Assert.assertEquals(content2, expected);
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testUpdateNonExistingRoleAssetCollectionContent()
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException {

		RoleAssetCollectionContentTO content = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();

		// content has never been inserted, so no row matches its id.
		sqlRoleAssetCollectionContentDao.update(connection, content);
	}

}
