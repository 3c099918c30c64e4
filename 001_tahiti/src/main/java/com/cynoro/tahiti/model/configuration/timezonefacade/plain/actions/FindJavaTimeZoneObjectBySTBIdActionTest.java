/*
 * Exercises the facade's lookup of a device's time zone through its tag-node hierarchy over 100
 * randomized rounds, using strict mocks of the tag-tree, cached time-zone and properties
 * delegates. facadeCustomSetUp registers each mock in its delegate factory so the code under test
 * picks it up, and facadeCustomTearDown clears those factories. Each round records calls in the
 * order the lookup must make them, then replays and calls the inherited timeZoneFacadeDelegate. It
 * checks the returned java.util.TimeZone, then verifies and resets the shared control.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.tahiti.model.configuration.timezonefacade.cache.CacheTimeZoneFacadeDelegate;
import com.cynoro.tahiti.model.configuration.timezonefacade.delegate.AbstractTimeZoneFacadeDelegate;
import com.cynoro.tahiti.model.configuration.timezonefacade.delegate.TimeZoneFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.plain.PlainTagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNode;
import com.cynoro.tahiti.model.util.generator.Generators;
import com.cynoro.tahiti.properties.propertiesmanagerfacade.delegate.PropertiesManagerFacadeDelegateFactory;
import com.cynoro.tahiti.properties.propertiesmanagerfacade.plain.PlainPropertiesManagerFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class FindJavaTimeZoneObjectBySTBIdActionTest extends
		AbstractTimeZoneFacadeDelegate {
	private IMocksControl mocksControl;
	private PlainTagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegateMock;
	private CacheTimeZoneFacadeDelegate cacheTimeZoneFacadeDelegate;
	private PlainPropertiesManagerFacadeDelegate propertiesManagerFacadeDelegateMock;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		// A strict control checks call order across all three mocks, so reordering the lookup's
		// calls makes verify fail.
		this.mocksControl = EasyMock.createStrictControl();

		tagTreeNodeFacadeDelegateMock = mocksControl
				.createMock(PlainTagTreeNodeFacadeDelegate.class);

		TagTreeNodeFacadeDelegateFactory.setDelegate(tagTreeNodeFacadeDelegateMock);

		cacheTimeZoneFacadeDelegate = mocksControl
				.createMock(CacheTimeZoneFacadeDelegate.class);
		TimeZoneFacadeDelegateFactory.setDelegate(cacheTimeZoneFacadeDelegate);
		
		this.propertiesManagerFacadeDelegateMock =  mocksControl
				.createMock(PlainPropertiesManagerFacadeDelegate.class);
		
		PropertiesManagerFacadeDelegateFactory.setDelegate(propertiesManagerFacadeDelegateMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		MappingFacadeDelegateFactory.setDelegate(null);
		TagTreeNodeFacadeDelegateFactory.setDelegate(null);
		TimeZoneFacadeDelegateFactory.setDelegate(null);
		PropertiesManagerFacadeDelegateFactory.setDelegate(null);
	}

	/**
	 * Picks a random ID from the platform's available time-zone IDs, so TimeZone.getTimeZone
	 * resolves a real zone for the expected value.
	 */
	private static TimeZone getValidTimeZone() {
		return TimeZone.getTimeZone((TimeZone.getAvailableIDs())[new Random()
				.nextInt(TimeZone.getAvailableIDs().length)]);
	}

	@Test
	public void findTimeZoneBySTBId() throws Exception {

		// ntest variable indicates the number of tests which is done.
		int n = 100;
		int ntest = 0;

		for (; ntest < n; ntest++) {

			// Initial Parameters Test
			Long timeZoneId = new Long(new Random().nextLong());
			Long tagNodeId = new Long(new Random().nextLong());
			TimeZone timeZone = getValidTimeZone();
			AccountDeviceTO accountDeviceTO = Generators.generateAccountDeviceTO();

			// Create expectations on tagTreeNodeFacadeDelegate
			EasyMock.expect(
					this.tagTreeNodeFacadeDelegateMock
							.findTagNodeId(accountDeviceTO))
					.andReturn(tagNodeId);

			// Create a STBTagTreeNode hierarchy list.
			List<Long> tagNodeIds = new ArrayList<Long>();
			tagNodeIds.add(tagNodeId);
			// top is 0 to 9, so the hierarchy list holds 1 to 10 IDs with the device's own tag
			// node first.
			int top = new Random().nextInt(10);
			for (int i = 0; i < top; i++) {
				tagNodeIds.add(new Long(new Random().nextLong()));
			}

			// Set expectation
			EasyMock.expect(
					this.tagTreeNodeFacadeDelegateMock
							.findHierarchyForSTBTagTreeNode(tagNodeId))
					.andReturn(tagNodeIds);

			// Create expectations on cacheTimeZoneFacadeDelegate

			boolean found = false;
			// Coin flips decide, in list order, which node holds the zone. For example, with top =
			// 3 the list has four IDs; if the first true flip is at i = 1, index 0 is recorded to
			// throw and index 1 to return the zone. Nodes 2 and 3 get no expectation because the
			// lookup must stop at the first hit.
			for (int i = 0; i <= top && !found; i++) {
				found = new Random().nextBoolean();
				// Establecemos las expectaciones cuando encontramos un timeZone.
				if (found) {
					EasyMock
							.expect(
									cacheTimeZoneFacadeDelegate
											.findTimeZoneByTagNodeId(tagNodeIds
													.get(i)))
							.andReturn(
									new TimeZoneTO(timeZoneId, timeZone.getID(),
											tagNodeId));
				} else {
					EasyMock
							.expect(
									cacheTimeZoneFacadeDelegate
											.findTimeZoneByTagNodeId(tagNodeIds
													.get(i)))
							.andThrow(
									new InstanceNotFoundException(tagNodeId, STBTagTreeNode.class.getName()));
				}
			}
			// When all 1 + top lookups were recorded to fail, the round expects the fallback path
			// and records a property read returning UTC.
			if (!found) {
				//the default tahiti timezone is returned.
				EasyMock.expect(this.propertiesManagerFacadeDelegateMock
						.getPropertyValue("TAHITI_TIMEZONE"))
						.andReturn("UTC");
			}
			// From here on, only the calls recorded above, in that order, are accepted.
			this.mocksControl.replay();

			// Excerice the findTimeZoneBySTBId method.
			TimeZone result = timeZoneFacadeDelegate.findTimeZoneBySTBId(accountDeviceTO).getJavaTimeZone();

			// Verify the result.
			if (found) {
				Assert.assertEquals(timeZone, result);
			} else {
				// In the fallback case the result is compared with CalendarUtils' default zone,
				// not with the stubbed property value.
				Assert.assertEquals(CalendarUtils.getDefaultTimeZone(), result);
			}
			// Verify that all the mockeris call were called.
			this.mocksControl.verify();
			// Returns every mock to record state so this round's expectations don't carry into the
			// next.
			this.mocksControl.reset();

		}

	}

}
