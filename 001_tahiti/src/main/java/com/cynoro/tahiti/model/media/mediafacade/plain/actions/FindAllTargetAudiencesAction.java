/*
 * Returns all target audiences from the assets delegate obtained under the "TAHITi-DS" key, with
 * no filtering or mapping of its own.
 */
package com.cynoro.tahiti.model.media.mediafacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.TargetAudienceTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllTargetAudiencesAction {
	
	public FindAllTargetAudiencesAction(){}
	
	public Collection<TargetAudienceTO>execute() throws InternalErrorException {		
		AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		return assetsFacadeDelegate.findAllTargetAudiences();		
	}
	
}
