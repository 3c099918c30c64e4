/*
 * Runs the shared abstract list-action test against the media VoD facade's
 * findMinimalAssetsByList, for the same four combinations of the two boolean switches as the
 * full-results test. No account, device, collection id or count is supplied, because this facade
 * method takes only the list configuration and the locales.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.tahiti.model.media.mediavodfacade.util.Transforms;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PrepareForTest;

public class FindMinimalAssetsByListActionTest 
	extends AbstractFindAssetsByListActionTest {

	/**
	 * Unlike the findAssetsByList test, no Transforms.transform expectation is recorded before the
	 * replay. Ordered checking is again enabled before mocksControl is replayed.
	 */
	@Override
	protected void testingCall(Long accountId, Long deviceId,
			String assetCollectionId, Integer count,
			Collection<String> assetCollectionIds,
			Collection<String> notAssetCollectionIds,
			Collection<String> protectedTargetAudienceIds,
			List<Locale> locales, Collection<MinimalAssetTO> minimalAssetTOs)
			throws Exception {

		PowerMock.replay(listConfigurationTOMock);
		PowerMock.replay(mediaVoDUtilsMock);
		PowerMock.replay(Transforms.class);

		mocksControl.checkOrder(true);
		mocksControl.replay();

		mediaVoDFacadeDelegate.findMinimalAssetsByList(listConfigurationTOMock, locales);
	}

	@PrepareForTest({Transforms.class})
	@Test
	public void parentalControlEnabledVoDDisabledTest() throws Exception {

		// The ids, the collection id and the count are null because findMinimalAssetsByList never
		// receives them.
		executeTest(true, false, "TITLE", "BOTTOM", null,
				null, null, 1, null,
				generateLocales(100));
	}

	@PrepareForTest({Transforms.class})
	@Test
	public void parentalControlEnabledVoDEnabledTest() throws Exception {

		executeTest(true, true, "TITLE", "BOTTOM", null,
				null, null, 1, null,
				generateLocales(100));
	}

	@PrepareForTest({Transforms.class})
	@Test
	public void parentalControlDisabledVoDDisabledTest() throws Exception {

		executeTest(false, false, "TITLE", "BOTTOM", null,
				null, null, 1, null,
				generateLocales(100));
	}

	@PrepareForTest({Transforms.class})
	@Test
	public void parentalControlDisabledVoDEnabledTest() throws Exception {

		executeTest(false, true, "TITLE", "BOTTOM", null,
				null, null, 1, null,
				generateLocales(100));
	}

}
