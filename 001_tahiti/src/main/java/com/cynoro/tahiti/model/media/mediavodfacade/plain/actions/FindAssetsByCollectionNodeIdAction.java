/*
 * Lists the assets of one catalog collection node, gated by a parental control PIN when the
 * account has parental control enabled and the node is marked protected. Both constructors pass
 * the node id, filters and paging to AbstractFindAssetsAction. execute checks the PIN before
 * delegating the search to the superclass. The overridden getters derive the included, excluded
 * and OR collection ids from the node through MediaVoDUtils.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegate;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.catalogfacade.util.ProtectedCategoryProperty;
import com.cynoro.tahiti.model.media.mediavodfacade.exceptions.IncorrectParentalControlPINException;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.AssetResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.util.AssetSearchCriteria;
import com.cynoro.tahiti.model.media.mediavodfacade.util.AssetSearchOrderCriteria;
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindAssetsByCollectionNodeIdAction extends AbstractFindAssetsAction {

    /**
     * Compared only when checkPIN says a check is needed; otherwise it is ignored and may be null.
     */
    private String parentalControlPIN;

    public FindAssetsByCollectionNodeIdAction(Long collectionNodeId, int startIndex, int count,
                                              Long accountId, Long deviceId,
                                              List<Locale> locales,
                                              String parentalControlPIN,
                                              Collection<String> roles) {

        // This form carries no search criteria: the collection-id, text, flag, date and ordering
        // arguments are null or false, so only the node, paging, account, device, locales and
        // roles are set.
        super(collectionNodeId, null, null, null, false, false, null, null, null, null, null, null,
              null, null, null, null, null, null, startIndex, count, accountId, deviceId, locales,
              roles);

        this.parentalControlPIN = parentalControlPIN;
    }

    public FindAssetsByCollectionNodeIdAction(Long collectionNodeId, int startIndex, int count,
                                              Long accountId, Long deviceId,
                                              List<Locale> locales,
                                              AssetSearchCriteria assetSearchCriteria,
                                              AssetSearchOrderCriteria assetSearchOrderCriteria,
                                              String parentalControlPIN,
                                              Collection<String> roles) {

        // Both criteria objects are dereferenced here, so neither may be null; their values fill
        // the filter and ordering arguments in the order the superclass constructor expects.
        super(collectionNodeId, assetSearchCriteria.getCollectionIds(), assetSearchCriteria.getOrCollectionIds(),
              assetSearchCriteria.getSearchText(), assetSearchCriteria.getTitleSearch(), assetSearchCriteria.getSummarySearch(),
              assetSearchCriteria.getAudioLangs(), assetSearchCriteria.getGenreIds(), assetSearchCriteria.getCountry(),
              assetSearchCriteria.getDirector(), assetSearchCriteria.getActor(), assetSearchCriteria.getOwner(),
              assetSearchCriteria.getStartDate(), assetSearchCriteria.getEndDate(),
              assetSearchCriteria.getTargetAudienceIds(), assetSearchCriteria.getProfileIds(),
              assetSearchOrderCriteria.getOrderBy(), assetSearchOrderCriteria.getOrder(),
              startIndex, count, accountId, deviceId, locales, roles);

        this.parentalControlPIN = parentalControlPIN;
    }

    @Override
    public ChunkTO<? extends AssetResultTO> execute() throws
            IncorrectParentalControlPINException, InternalErrorException, InstanceNotFoundException {
        // The PIN is checked before any search, so a wrong PIN throws
        // IncorrectParentalControlPINException without running super.execute; when no check is
        // needed, the PIN is never looked at.
        if (checkPIN()) {
            AccountPINFacadeDelegate accountPINFacadeDelegate =
                AccountPINFacadeDelegateFactory.getDelegate();

            if (accountPINFacadeDelegate.isValidParentalControlPIN(accountId, parentalControlPIN))
                return super.execute();

            throw new IncorrectParentalControlPINException(parentalControlPIN);
        }

        return super.execute();
    }

    @Override
    public Collection<String> getAssetCollectionIds()
            throws InternalErrorException {

        MediaVoDUtils mediaVoDUtils = MediaVoDUtils.getInstance();
        return mediaVoDUtils.getAssetCollectionIds(collectionNodeId);
    }

    @Override
    public Collection<String> getNotAssetCollectionIds()
            throws InternalErrorException, InstanceNotFoundException {

        MediaVoDUtils mediaVoDUtils = MediaVoDUtils.getInstance();
        return mediaVoDUtils.getNotAssetCollectionIds(collectionNodeId, roles);
    }

    @Override
    public Collection<String> getNotTargetAudienceIds()
            throws InternalErrorException {

        // No excluded target audiences are supplied for node-based searches.
        return null;
    }

    @Override
    public Collection<String> getOrAssetCollectionIds()
            throws InternalErrorException {

        MediaVoDUtils mediaVoDUtils = MediaVoDUtils.getInstance();
        return mediaVoDUtils.getOrAssetCollectionIds(collectionNodeId);
    }

    /**
     * Returns true only when the account has a parental control level enabled, the node exists and
     * its protected-category property equals PROTECTED. Any other outcome, including a failed node
     * lookup, skips the PIN check.
     */
    private boolean checkPIN() throws InternalErrorException {
        // If account has no parental level enabled the check isn't
        // neccesary
        //
        AccountingFacadeDelegate accountingFacadeDelegate =
            AccountingFacadeDelegateFactory.getDelegate();

        // Checked first, so accounts without parental control never trigger the catalog lookup.
        if (!accountingFacadeDelegate.hasParentalControlLevelEnabledByAccountId(accountId))
            return false;

        // If category is not protected the check isn't necessary
        CatalogFacadeDelegate catalogFacadeDelegate = CatalogFacadeDelegateFactory.getDelegate();

        try {
            I18NCatalogTreeNodeTO i18nCatalogTreeNodeTO = catalogFacadeDelegate.findCollectionNodeByCollectionNodeId(collectionNodeId, locales);

            // Calling equals on the constant means a null property value is simply treated as not
            // protected rather than throwing.
            if (!ProtectedCategoryProperty.PROTECTED.equals(ProtectedCategoryProperty.getByCatalogTreeNodeTO(i18nCatalogTreeNodeTO)))
                return false;

        } catch (InstanceNotFoundException e) {
            // A missing node does not fail the request; it only means no PIN is required, and
            // execute goes straight to the search.
            return false;
        }

        return true;
    }

}
