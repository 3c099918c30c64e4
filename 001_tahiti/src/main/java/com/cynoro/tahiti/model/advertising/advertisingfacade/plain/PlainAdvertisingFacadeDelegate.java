/*
 * Serves the advertising facade: each public method builds one action from its arguments and
 * passes it with getDataSource() to PlainActionProcessor.process, returning the result or ignoring
 * it for void methods. Every method, the metadata server and config ones included, goes through
 * the processor. Exceptions take the same path throughout: InstanceNotFoundException, where
 * declared, and InternalErrorException are rethrown unchanged, and everything else is wrapped in
 * InternalErrorException. No state is kept between calls, and arguments such as accountId, assetId
 * and type reach the actions without checks.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.plain;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.advertising.advertisingconfig.to.AdvertisingConfigTO;
import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AdvertisingFacadeDelegate;
import com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions.FindAdvertisingConfigAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions.FindAdvertisingMediaByTypeAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions.FindAdvertisingMediaDetailsByAccountAndTypeAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions.FindAdvertisingMetadataServerAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions.FindAdvertisingTagNodeByTagNodeIdOrNullAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions.FindAllAdvertisingMediaDetailsAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions.FindCurrentAdvertisingByAccountIdAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions.FindCurrentAdvertisingByAccountIdAndAssetIdAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions.InitAdvertisingMetadataServerAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions.NotifyPlayAdvertisingAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions.RemoveAdvertisingMediaByAssetIdAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions.UpdateAdvertisingConfigAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions.UpdateAdvertisingMedatataServerAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions.UpdateAdvertisingMediaDetailsAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.to.AdvertisingMediaDetailsTO;
import com.cynoro.tahiti.model.advertising.advertisingfacade.to.AdvertisingMediaTypeDetailsTO;
import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.to.AdvertisingMetadataServerTO;
import com.cynoro.tahiti.model.advertising.advertisingmedia.to.AdvertisingMediaTO;
import com.cynoro.tahiti.model.advertising.advertisingtagtreenode.to.AdvertisingTagTreeNodeTO;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.AdvertisingVisualizationTO;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.CurrentAdvertisingVisualizationTO;
import com.cynoro.tahiti.model.advertising.util.AdvertisingTypeEnum;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

/**
 * Runs each advertising facade call as one action of plain/actions, through PlainActionProcessor on
 * getDataSource() or, for the actions that need no connection, by their own execute(). Checked
 * exceptions the method declares are rethrown unchanged; anything else is wrapped in
 * InternalErrorException. This class holds no cache.
 */
public class PlainAdvertisingFacadeDelegate extends PlainFacadeDelegate implements AdvertisingFacadeDelegate {

    /**
     * Passes a null FacadeDataSource up; every method reads its source through getDataSource(), so
     * PlainFacadeDelegate decides what a null source means.
     */
    public PlainAdvertisingFacadeDelegate() {
        super(null);
    }

    public PlainAdvertisingFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public void initAdvertisingMetadataServer() throws InternalErrorException {
        InitAdvertisingMetadataServerAction action = new InitAdvertisingMetadataServerAction();
        try {
            // Takes no argument and ignores the processor's result; only an exception tells the
            // caller that the action failed.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateAdvertisingMedatataServer(AdvertisingMetadataServerTO advertisingMetadataServer) throws InternalErrorException {
        // The TO goes to the action as given; the method name must match AdvertisingFacadeDelegate
        // as it stands, since @Override requires the interface to declare it.
        UpdateAdvertisingMedatataServerAction action = new UpdateAdvertisingMedatataServerAction(advertisingMetadataServer);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AdvertisingMetadataServerTO findAdvertisingMetadataServer() throws InternalErrorException {
        FindAdvertisingMetadataServerAction action = new FindAdvertisingMetadataServerAction();
        try {
            // Returns whatever the action yields, with no null check or copy in this method.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AdvertisingConfigTO findAdvertisingConfig() throws InternalErrorException {
        FindAdvertisingConfigAction action = new FindAdvertisingConfigAction();
        try {
            // Same shape as findAdvertisingMetadataServer, with the config action in its place.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateAdvertisingConfig(AdvertisingConfigTO advertisingConfigTO) throws InternalErrorException {
        UpdateAdvertisingConfigAction action = new UpdateAdvertisingConfigAction(advertisingConfigTO);
        try {
            // The config TO is handed over unchanged and the processor's result is dropped.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public CurrentAdvertisingVisualizationTO findCurrentAdvertisingByAccountId(Long accountId) throws InternalErrorException {
        // accountId is a boxed Long, so null can be passed and reaches the action unchanged.
        FindCurrentAdvertisingByAccountIdAction action = new FindCurrentAdvertisingByAccountIdAction(accountId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public CurrentAdvertisingVisualizationTO findCurrentAdvertisingByAccountIdAndAssetId(Long accountId, String assetId) throws InternalErrorException {
        // Same as findCurrentAdvertisingByAccountId with assetId added; both values go to the
        // action unchanged.
        FindCurrentAdvertisingByAccountIdAndAssetIdAction action = new FindCurrentAdvertisingByAccountIdAndAssetIdAction(accountId, assetId);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void notifyPlayAdvertising(AdvertisingVisualizationTO viewTO) throws InternalErrorException {
        NotifyPlayAdvertisingAction action = new NotifyPlayAdvertisingAction(viewTO);
        try {
            // The visualization TO is handed to the action as given and the processor's result is
            // dropped, so a caller learns of failure only by an exception.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<AdvertisingMediaTO> findAdvertisingMediaByType(AdvertisingTypeEnum type) throws InternalErrorException {
        // type is an enum reference, so null is accepted here and passed on without a default.
        FindAdvertisingMediaByTypeAction action = new FindAdvertisingMediaByTypeAction(type);
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<AdvertisingMediaTypeDetailsTO> findAllAdvertisingMediaDetails() throws InternalErrorException {
        FindAllAdvertisingMediaDetailsAction action = new FindAllAdvertisingMediaDetailsAction();
        try {
            // The returned collection is the action's own result; nothing is copied or filtered
            // here.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateAdvertisingMediaDetails(Collection<AdvertisingMediaTypeDetailsTO> advertisingMediaList) throws InstanceNotFoundException, InternalErrorException {
        UpdateAdvertisingMediaDetailsAction action = new UpdateAdvertisingMediaDetailsAction(advertisingMediaList);
        try {
            // One of only two methods in this class that declare InstanceNotFoundException; its
            // clause sits above InternalErrorException so it keeps its type.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AdvertisingMediaDetailsTO findAdvertisingMediaDetailsByAccountAndType(AccountDeviceTO accountDevice, AdvertisingTypeEnum type) throws InstanceNotFoundException, InternalErrorException {
        FindAdvertisingMediaDetailsByAccountAndTypeAction action = new FindAdvertisingMediaDetailsByAccountAndTypeAction(accountDevice, type);
        try {
            // Both arguments go into one action; an InstanceNotFoundException from it is rethrown
            // unchanged, while other failures are wrapped.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void removeAdvertisingMediaByAssetId(Collection<String> sdPreviewAssetIds) throws InternalErrorException {
        RemoveAdvertisingMediaByAssetIdAction action = new RemoveAdvertisingMediaByAssetIdAction(sdPreviewAssetIds);
        try {
            // Collection overload: all asset ids go into one action, so the whole set is handled
            // in a single processor call rather than one call per id.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void removeAdvertisingMediaByAssetId(String sdPreviewAssetId) throws InternalErrorException {
        RemoveAdvertisingMediaByAssetIdAction action = new RemoveAdvertisingMediaByAssetIdAction(sdPreviewAssetId);
        try {
            // Builds the same action class through its String constructor; the two overloads
            // differ only in which constructor runs here.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<AdvertisingTagTreeNodeTO> findAdvertisingTagNodeByTagNodeIdOrNull(Long tagNodeId) throws InternalErrorException {
        FindAdvertisingTagNodeByTagNodeIdOrNullAction action = new FindAdvertisingTagNodeByTagNodeIdOrNullAction(tagNodeId);
        try {
            // tagNodeId is passed on even when null; this method adds no default and returns the
            // action's collection as it is.
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
