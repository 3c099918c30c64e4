/*
 * Drives the media VoD facade's findAssetsByList through a shared abstract list-action test, once
 * for each combination of two boolean switches that the method names describe as parental control
 * and VoD. Each test passes fixed "TITLE" and "BOTTOM" strings, random ids and 100 generated
 * locales to executeTest. The testingCall hook records a static Transforms expectation, replays
 * every mock and then makes the real delegate call. Ordered checking on mocksControl means the
 * recorded calls must arrive in the order they were recorded.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.AssetResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.util.Transforms;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.ChunkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.easymock.EasyMock;
import org.junit.Test;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PrepareForTest;

public class FindAssetsByListActionTest 
	extends AbstractFindAssetsByListActionTest {

	/**
	 * Mocks the static Transforms class and records that transform will be called with exactly
	 * these assets, ids and locales; the call returns the given result collection. This must run
	 * before PowerMock.replay(Transforms.class), because EasyMock only accepts expectations while
	 * in record state.
	 */
	private void geneterateTransformsExpectations(
			Collection<MinimalAssetTO> minimalAssetTOs, Long accountId,
			Long deviceId, List<Locale> locales,
			Collection<AssetResultTO> assetResultTOs) throws Exception {

		PowerMock.mockStatic(Transforms.class);
		
		EasyMock.expect(
				Transforms.transform(minimalAssetTOs, accountId, deviceId,
						locales)).andReturn(assetResultTOs);		
	}

	@Override
	protected void testingCall(Long accountId, Long deviceId,
			String assetCollectionId, Integer count,
			Collection<String> assetCollectionIds,
			Collection<String> notAssetCollectionIds,
			Collection<String> notProtectedTargetAudienceIds,
			List<Locale> locales, Collection<MinimalAssetTO> minimalAssetTOs)
			throws Exception {
		
		// Builds the expected page with the same start index, 1, and count that are later passed
		// to findAssetsByList, so the assets handed to Transforms are the ones the action is
		// expected to select.
		ChunkTO<MinimalAssetTO> chunkTO=ChunkUtils.getChunk(minimalAssetTOs, 1, count);
		
		// An empty result list is enough here, since the test checks the calls made and not the
		// returned content.
		geneterateTransformsExpectations(chunkTO.getObjects(), accountId, deviceId, locales, new ArrayList<AssetResultTO>());
		
		PowerMock.replay(listConfigurationTOMock);
		PowerMock.replay(mediaVoDUtilsMock);
		PowerMock.replay(Transforms.class);

		// Ordered checking is turned on just before replay, so any change in the call sequence of
		// the action's collaborators fails these tests.
		mocksControl.checkOrder(true);
		mocksControl.replay();

		mediaVoDFacadeDelegate.findAssetsByList(listConfigurationTOMock, accountId, deviceId,
				1, count, locales, null);
	}

	@PrepareForTest({Transforms.class})
	@Test
	public void parentalControlEnabledVoDDisabledTest() throws Exception {

		executeTest(true, false, "TITLE", "BOTTOM", generateLong(),
				generateLong(), generateString(), 1, new Integer(generateInt()),
				generateLocales(100));
	}

	@PrepareForTest({Transforms.class})
	@Test
	public void parentalControlEnabledVoDEnabledTest() throws Exception {

		executeTest(true, true, "TITLE", "BOTTOM", generateLong(),
				generateLong(), generateString(), 1, new Integer(generateInt()),
				generateLocales(100));
	}

	@PrepareForTest({Transforms.class})
	@Test
	public void parentalControlDisabledVoDDisabledTest() throws Exception {

		executeTest(false, false, "TITLE", "BOTTOM", generateLong(),
				generateLong(), generateString(), 1, new Integer(generateInt()),
				generateLocales(100));
	}

	@PrepareForTest({Transforms.class})
	@Test
	public void parentalControlDisabledVoDEnabledTest() throws Exception {

		executeTest(false, true, "TITLE", "BOTTOM", generateLong(),
				generateLong(), generateString(), 1, new Integer(generateInt()),
				generateLocales(100));
	}

}
