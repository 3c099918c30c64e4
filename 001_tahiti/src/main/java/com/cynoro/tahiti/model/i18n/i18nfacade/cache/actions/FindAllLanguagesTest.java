/*
 * Checks that the cache delegate's findAllLanguages goes through CacheProcessor.process, whose
 * static method PowerMock mocks so no real cache work runs. The test expects a MapCache, the key
 * "ONE_KEY", a FindAllLanguagesAction and a null last argument, and returns an empty list.
 */
package com.cynoro.tahiti.model.i18n.i18nfacade.cache.actions;

import com.cynoro.tahiti.model.i18n.i18nfacade.delegate.AbstractLanguageFacadeDelegate;
import com.cynoro.tahiti.model.i18n.languagefacade.cache.CacheLanguageFacadeDelegate;
import com.cynoro.tahiti.model.i18n.languagefacade.cache.actions.FindAllLanguagesAction;
import com.cynoro.tahiti.model.i18n.languagefacade.delegate.LanguageFacadeDelegate;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.MapCache;

import java.util.ArrayList;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit4.PowerMockRunner;

@RunWith(PowerMockRunner.class)
public class FindAllLanguagesTest extends AbstractLanguageFacadeDelegate {
	
	private LanguageFacadeDelegate	languageFacadeDelegateMock;
	private CacheLanguageFacadeDelegate cacheLanguageFacadeDelegate;
	private IMocksControl mocksControl;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		
		mocksControl = EasyMock.createStrictControl();
		
		languageFacadeDelegateMock = mocksControl.createMock(LanguageFacadeDelegate.class);
		
		// The delegate under test wraps the mock and is kept in this class's own field, which
		// hides the superclass field of the same name.
		cacheLanguageFacadeDelegate = new CacheLanguageFacadeDelegate(languageFacadeDelegateMock);
		
	}
	
	@Override
	protected void facadeCustomTearDown() throws Exception {
	}
	
	/**
	 * The runner must prepare CacheProcessor before its static methods can be mocked.
	 */
	@PrepareForTest(CacheProcessor.class)
	@Test
	public void findAllLanguages() throws Exception {
		

		PowerMock.mockStatic(CacheProcessor.class);
		
		EasyMock.expect(CacheProcessor.process(EasyMock.isA(MapCache.class),
				EasyMock.eq("ONE_KEY"), (CacheProcessorAction)EasyMock.isA(FindAllLanguagesAction.class),
				EasyMock.isNull())).andReturn(new ArrayList<>());
		
		// Replay comes after the expectation and before the call. Verify then fails if process was
		// not called as expected.
		PowerMock.replay(CacheProcessor.class);
		
		cacheLanguageFacadeDelegate.findAllLanguages();
		
		PowerMock.verify(CacheProcessor.class);
		
		
	}


}
