package com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.tahiti.model.accounting.roleassetfacade.delegate.AbstractRoleAssetFacadeDelegate;
import com.cynoro.tahiti.model.util.generator.RoleAssetCollectionContentGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import junit.framework.Assert;

import org.junit.Test;

/**
 * Tests content creation through the plain delegate rather than the DAO directly.
 */
public class CreateRoleAssetCollectionContentActionTest extends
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
	 * Test create role asset collection content.
	 *
	 * @throws InstanceNotFoundException
	 * @throws DuplicateInstanceException
	 *             the duplicate instance exception
	 * @throws InternalErrorException
	 *             the internal error exception
	 */
	@Test
	public void testCreateRoleAssetCollectionContent()
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException {

		RoleAssetCollectionContentTO expected = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();
		RoleAssetCollectionContentTO result = roleAssetFacadeDelegate
				.createRoleAssetCollectionContent(expected);

		// The created content must equal the generated one that was passed in.
		Assert.assertEquals(expected, result);

	}

	/**
	 * Test create existing role asset collection content.
	 * @throws InstanceNotFoundException
	 *
	 * @throws DuplicateInstanceException
	 *             the duplicate instance exception
	 * @throws InternalErrorException
	 *             the internal error exception
	 */
	@Test(expected = DuplicateInstanceException.class)
	public void testCreateExistingRoleAssetCollectionContent()
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException {

		RoleAssetCollectionContentTO expected = RoleAssetCollectionContentGenerator
				.generateRoleAssetCollectionContent();
		// The first create stores the generated id.
		roleAssetFacadeDelegate.createRoleAssetCollectionContent(expected);
		// The same object, with the same id, is created again and must throw
		// DuplicateInstanceException.
		roleAssetFacadeDelegate.createRoleAssetCollectionContent(expected);

	}

}
