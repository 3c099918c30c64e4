/*
 * Installs mock delegates into static factories and a static singleton so that action code under
 * test gets mocks instead of real services. During setup the catalog and assets delegate mocks
 * come from one strict EasyMock control, while the MediaVoDUtils mock comes from PowerMock. The
 * mocks are installed before the subclass setup hook runs, and teardown clears the factories and
 * singleton before calling the subclass teardown hook.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegate;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.AbstractMediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;
import com.cynoro.tahiti.model.media.mediavodfacade.util.Transforms;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.runner.RunWith;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit4.PowerMockRunner;

@RunWith(PowerMockRunner.class)
@PrepareForTest({ Transforms.class, MediaVoDUtils.class })
public abstract class AbstractFindAssetsActionTest extends
		AbstractMediaVoDFacadeDelegate {
	
	// A strict control also checks the order of calls across every mock it creates, so
	// expectations on the catalog and assets mocks must be recorded in the order the code calls
	// them.
	protected IMocksControl mocksControl;
	
	protected AssetsFacadeDelegate assetsFacadeDelegateMock;
	
	protected CatalogFacadeDelegate catalogFacadeDelegateMock;
	
	protected MediaVoDUtils mediaVoDUtilsMock;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		
		this.mocksControl = EasyMock.createStrictControl();
		
		this.catalogFacadeDelegateMock = this.mocksControl.createMock(CatalogFacadeDelegate.class);
		this.assetsFacadeDelegateMock = this.mocksControl.createMock(AssetsFacadeDelegate.class);
		// This mock is not created by mocksControl, so replaying or verifying the control does not
		// cover it and it needs PowerMock's own replay and verify.
		this.mediaVoDUtilsMock = PowerMock.createMock(MediaVoDUtils.class);
		
		CatalogFacadeDelegateFactory.setDelegate(this.catalogFacadeDelegateMock);
		AssetsFacadeDelegateFactory.setDelegate(this.assetsFacadeDelegateMock);
		MediaVoDUtils.setInstance(this.mediaVoDUtilsMock);
		
		// Runs after every mock is installed, so subclasses can record expectations against the
		// factories.
		this.abstractFindAssetsCustomSetUp();
	}
	
	protected abstract void abstractFindAssetsCustomSetUp() throws Exception;

	@Override
	protected void facadeCustomTearDown() throws Exception {

		// Nulling the static holders keeps one test's mocks from reaching later tests that read
		// the same factories.
		CatalogFacadeDelegateFactory.setDelegate(null);
		AssetsFacadeDelegateFactory.setDelegate(null);
		
		MediaVoDUtils.setInstance(null);
		
		this.abstractFindAssetsCustomTearDown();
	}
	
	protected abstract void abstractFindAssetsCustomTearDown() throws Exception;

}
