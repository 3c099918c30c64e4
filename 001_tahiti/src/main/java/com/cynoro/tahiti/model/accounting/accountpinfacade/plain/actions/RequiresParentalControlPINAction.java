/*
 * Decides whether an asset needs the parental control PIN for an account by comparing two rating
 * positions. The account's position comes from its final parental control level through the
 * accounting facade. The asset is loaded through the media VoD facade, and the position of its
 * rating through the configuration facade; the given connection is not used. The Boolean result is
 * true only when both positions exist and the asset's is at least the account's.
 */
package com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.to.AssetTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.ParentalControlLevelDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class RequiresParentalControlPINAction implements
		NonTransactionalPlainAction {
	
	private Long accountId;
	private String assetId;


	public RequiresParentalControlPINAction(Long accountId, String assetId) {
		this.accountId = accountId;
		this.assetId = assetId;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {

		AccountingFacadeDelegate accountingFacadeDelegate =
			AccountingFacadeDelegateFactory.getDelegate();
		ConfigurationFacadeDelegate configurationFacadeDelegate= 
			ConfigurationFacadeDelegateFactory.getDelegate();
		MediaVoDFacadeDelegate mediaVoDFacadeDelegate =
				MediaVoDFacadeDelegateFactory.getDelegate();
    	Integer ratingAccountPosition = null;
    	Integer ratingPosition = null;
    	ParentalControlLevelDetailsTO parentalControlLevelDetailsTO =
    			accountingFacadeDelegate.findFinalParentalControlLevelDetailsByAccountId(accountId);
    	AssetTO assetTO = mediaVoDFacadeDelegate.findAssetByAssetId(assetId, null);
    	ParentalRatingTO parentalRatingTO = parentalControlLevelDetailsTO.getParentalRatingTO();
    	if (parentalRatingTO != null) {
    		ratingAccountPosition = parentalRatingTO.getPosition();
    	}
    	
    	// A rating id with no configured parental rating makes the asset count as unrated, and an
    	// unrated asset never requires the PIN; an asset that cannot be found is not caught and
    	// propagates.
    	try {
    		ratingPosition = configurationFacadeDelegate.
    			findParentalRatingByMediaParentalRatingId(assetTO.getRatingId())
    			.getPosition();
    	}catch (InstanceNotFoundException infe) {
    		ratingPosition = null;
    	}
    	
    	// Example: account position 3 with asset position 5 gives true, and with asset position 2
    	// gives false. An account without a parental rating gives false whatever the asset's
    	// rating is.
    	if (ratingAccountPosition != null) {
    		if (ratingPosition != null) {
    			if (ratingPosition < ratingAccountPosition) {
    				ratingPosition = null;
    			}
    		}
    	} else {
    		ratingPosition = null;
    	}
    	
		return new Boolean(ratingPosition != null);
	}
}
