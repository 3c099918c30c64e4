/*
 * Fetches every asset audio language for the locales given at construction by asking the assets
 * delegate obtained under the "TAHITi-DS" key. The locale list is kept by reference and passed on
 * unchanged.
 */
package com.cynoro.tahiti.model.media.mediafacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.AssetAudioLanguageTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindAllAssetAudioLanguages {
	
	private List<Locale> locales;
	
	public FindAllAssetAudioLanguages(List<Locale> locales){
		this.locales=locales;
	}
	
	public Collection<AssetAudioLanguageTO> execute() throws InternalErrorException{
		// The delegate is looked up on each call rather than kept in a field.
		AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		return assetsFacadeDelegate.findAllAssetAudioLanguages(this.locales);
	}
}
