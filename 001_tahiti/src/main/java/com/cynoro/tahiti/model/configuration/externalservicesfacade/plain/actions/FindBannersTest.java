/*
 * Tests the facade's banner lookup for a device session. A strict EasyMock control replaces the
 * tag tree node delegate, so the lookup runs against the mock. The first test records the tag
 * calls the lookup must make. The second test never records or replays anything and only checks
 * the returned banners.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.AbstractExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.generator.BannerGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class FindBannersTest extends AbstractExternalServicesFacadeDelegate{

	/**
	 * Mock that is installed into the tag tree node factory for every test in this class.
	 */
	private TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegateMock;
	
	/**
	 * A strict control also checks the order of the recorded calls, not just that they were made.
	 */
	private IMocksControl mocksControl;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		mocksControl = EasyMock.createStrictControl();
		tagTreeNodeFacadeDelegateMock = mocksControl.createMock(TagTreeNodeFacadeDelegate.class);
		// Registering the mock in the factory routes the facade's tag lookups to it instead of to
		// a real delegate.
		TagTreeNodeFacadeDelegateFactory.setDelegate(tagTreeNodeFacadeDelegateMock);
	}

	
	@Override
	protected void facadeCustomTearDown() throws Exception {
		// Both factory delegates are reset to null so the mock does not remain registered after
		// this test class.
		TagTreeNodeFacadeDelegateFactory.setDelegate(null);
		MappingFacadeDelegateFactory.setDelegate(null);
	}

	@Test
	public void testFindBanners() throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException {
		Long deviceId = new Long(1L);
		Long accountId = new Long(1L);
		String roomId = "r1";
		String sessionAccountingId = "sa1";
		AccountDeviceTO accountDevice = AccountDeviceTO.createInstance(deviceId, accountId, sessionAccountingId, roomId);
		
		
		BannerTO expected = BannerGenerator.bannerGenerator();
		expected = externalServicesFacadeDelegate.createBanner(expected);
		
		Long tagId = expected.getTagTreeNodeId();
		// The recorded order is findTagNodeId first, then findHierarchyForSTBTagTreeNode with the
		// returned tag. The hierarchy holds only that one tag.
		EasyMock.expect( tagTreeNodeFacadeDelegateMock.findTagNodeId(accountDevice)).andReturn(tagId);
		List<Long> listTagId = new ArrayList<Long>();
		listTagId.add(tagId);
		EasyMock.expect( tagTreeNodeFacadeDelegateMock.findHierarchyForSTBTagTreeNode(tagId)).andReturn(listTagId);
				
		// Switches the mocks from recording to checking; calls made from here on are matched
		// against the recorded expectations.
		mocksControl.replay();
		
		// The returned banners are not checked; the test only verifies that the expected calls
		// were made, in order.
		externalServicesFacadeDelegate.findBanners(accountDevice);
		
		// Fails if a recorded call was never made.
		mocksControl.verify();
		
	}
	
	@Test
	public void testFindBannersAndNotFound() throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException {
		Long deviceId = new Long(1L);
		Long accountId = new Long(1L);
		String roomId = "r1";
		String sessionAccountingId = "sa1";
		AccountDeviceTO accountDevice = AccountDeviceTO.createInstance(deviceId, accountId, sessionAccountingId, roomId);
		
		List<BannerTO> list = new ArrayList<BannerTO>();
		BannerTO banner = BannerGenerator.bannerGeneratorDefault();
		list.add(externalServicesFacadeDelegate.createBanner(banner));
		
		// Expects the lookup to return exactly the one default banner created above, with nothing
		// recorded on the mock.
		Assert.assertEquals(list,externalServicesFacadeDelegate.findBanners(accountDevice));
		
	}

}
