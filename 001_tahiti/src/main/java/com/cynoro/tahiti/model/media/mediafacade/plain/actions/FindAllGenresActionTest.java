/*
 * Checks that FindAllGenresAction returns what the assets delegate yields. A strict EasyMock
 * control supplies the assets and configuration delegates, and the fixture installs them into
 * their static factories before each test and clears them after. The test records one expected
 * findAllGenres call returning a random list, replays, runs the action, verifies the call
 * happened, and compares the result with a copy of that list.
 */
package com.cynoro.tahiti.model.media.mediafacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.GenreTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediafacade.delegate.AbstractMediaFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class FindAllGenresActionTest extends AbstractMediaFacadeDelegate{

	private AssetsFacadeDelegate assetsFacadeDelegateMock;
	private ConfigurationFacadeDelegate configurationFacadeDelegateMock;
	
	private IMocksControl mocksControl;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		
		// A strict control checks call order across every mock it creates, so an unexpected or
		// reordered call fails verify.
		mocksControl = EasyMock.createStrictControl();
		assetsFacadeDelegateMock = mocksControl.createMock(AssetsFacadeDelegate.class);
		configurationFacadeDelegateMock = mocksControl.createMock(ConfigurationFacadeDelegate.class);
		AssetsFacadeDelegateFactory.setDelegate(assetsFacadeDelegateMock);
		ConfigurationFacadeDelegateFactory.setDelegate(configurationFacadeDelegateMock);
		
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		// Clears the static factories so the mocks do not leak into later tests.
		AssetsFacadeDelegateFactory.setDelegate(null);
		ConfigurationFacadeDelegateFactory.setDelegate(null);
	}
	
	@Test
	public void testFindAllGenres() throws InternalErrorException{
		Collection<GenreTO> genreTOs=generateGenresList(10);
		// A separate copy lets the assertion compare contents rather than the very object the mock
		// returned.
		Collection<GenreTO> expectedResult=new ArrayList<GenreTO>();
		
		FindAllGenresAction findAllGenresAction = new FindAllGenresAction();
		
		EasyMock.expect(assetsFacadeDelegateMock.findAllGenres()).andReturn(genreTOs);
		
		if(genreTOs!=null){
			for(GenreTO genreTO:genreTOs){				
				expectedResult.add(genreTO);
			}				
		}
		
		mocksControl.replay();
		Collection<GenreTO> result = findAllGenresAction.execute();
		mocksControl.verify();		
				
		// ArrayList equality is element-by-element, so the copy matches only if every genre comes
		// back in the same order.
		Assert.assertEquals(expectedResult,result);
		
	}
	
	private Collection<GenreTO> generateGenresList(int maxAmount) {

		List<GenreTO> result = new ArrayList<GenreTO>();
		
		// Draws a count from 0 to maxAmount minus 1, so with 10 the list holds 0 to 9 genres, and
		// an empty list is also exercised.
		int n = new Random().nextInt(maxAmount);

		Random rand = new Random();
		
		for (int i = 0; i < n; i++) {
			
			result.add(new GenreTO("name-" + rand.nextInt(), "value" + rand.nextInt()));

		}
		
		return result;
		
	}
	
}
