/*
 * Finds the minimal assets selected by a list configuration, in the given locales, by running the
 * superclass's search with no account, device or trailing argument.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindMinimalAssetsByListAction
	extends AbstractFindAssetsByListAction {
	
	public FindMinimalAssetsByListAction(ListConfigurationTO listConfigurationTO, List<Locale> locales) {
				
		// The three nulls fill the constructor slots that this minimal variant does not use.
		super(listConfigurationTO, null, null, locales, null);
	}
	
	/**
	 * Exposes the inherited doExecute under a public execute method that returns the minimal
	 * assets directly.
	 */
	public Collection<MinimalAssetTO> execute ()
		throws InternalErrorException {
		
		return doExecute();
	}
}
