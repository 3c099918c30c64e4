/*
 * Picks one advertising media item for an account's device and a type, zapping or play. It first
 * checks the global view caps against the account's counts, then rolls against that type's
 * frequency. Next it gathers the media of the type, keeps those linked to the device's tag node or
 * to no node, and shuffles them. It returns the first media whose own caps still allow a view and
 * whose asset the assets facade can find. The nested delegates are all built over this action's
 * connection. Every path that selects nothing ends in the same InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.advertising.advertisingconfig.to.AdvertisingConfigTO;
import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AdvertisingFacadeDelegate;
import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AdvertisingFacadeDelegateFactory;
import com.cynoro.tahiti.model.advertising.advertisingfacade.to.AdvertisingMediaDetailsTO;
import com.cynoro.tahiti.model.advertising.advertisingmedia.to.AdvertisingMediaTO;
import com.cynoro.tahiti.model.advertising.advertisingtagtreenode.to.AdvertisingTagTreeNodeTO;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.CurrentAdvertisingVisualizationTO;
import com.cynoro.tahiti.model.advertising.util.AdvertisingTypeEnum;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class FindAdvertisingMediaDetailsByAccountAndTypeAction implements
        NonTransactionalPlainAction<AdvertisingMediaDetailsTO> {

    /**
     * Both fields are set once in the constructor; type also drives filtering and the frequency
     * choice.
     */
    private AccountDeviceTO accountDeviceTO;
    private AdvertisingTypeEnum type;

    public FindAdvertisingMediaDetailsByAccountAndTypeAction(
            AccountDeviceTO accountDeviceTO, AdvertisingTypeEnum type) {
        this.accountDeviceTO = accountDeviceTO;
        this.type = type;
    }

    @Override
    public AdvertisingMediaDetailsTO execute(DataConnection connection)
            throws InstanceNotFoundException, InternalErrorException {

        // Assets are looked up through the registered "TAHITi-DS" data source under the
        // "advertising" configuration key, the key the metadata-server update sets per the test in
        // this document.
        AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory
                .getDelegate("TAHITi-DS", "advertising");

        // Both delegates wrap this action's connection, so their nested lookups share it.
        AdvertisingFacadeDelegate advertisingFacadeDelegate = AdvertisingFacadeDelegateFactory
                .getDelegate(new PlainFacadeDataSource(connection));

        TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory
                .getDelegate(new PlainFacadeDataSource(connection));

        Long accountId = accountDeviceTO.getAccountId();

        AdvertisingConfigTO advertisingConfigTO = advertisingFacadeDelegate
                .findAdvertisingConfig();

        CurrentAdvertisingVisualizationTO currentAdvertisingVisualizationTO = advertisingFacadeDelegate
                .findCurrentAdvertisingByAccountId(accountId);

        // Global caps first. For example, maxPerDay 3 with 3 views today fails and nothing is
        // served; a null cap is not enforced.
        if (checkMaxViews(advertisingConfigTO.getMaxPerDay(),
                advertisingConfigTO.getMaxPerWeek(),
                advertisingConfigTO.getMaxPerMonth(),
                currentAdvertisingVisualizationTO.getVisualizationsToday(),
                currentAdvertisingVisualizationTO.getVisualizationsThisWeek(),
                currentAdvertisingVisualizationTO.getVisualizationsThisMonth())) {

            float frequency = getFrequency(advertisingConfigTO);

            // A frequency of zero or less disables serving for this type entirely.
            if (frequency > 0.0f) {
                Random r = new Random();

                // Frequencies of 1.0 or more always pass. Otherwise nextFloat() is in [0,1), so
                // 0.25 passes about one call in four.
                if (frequency >= 1.0f || r.nextFloat() < frequency) {

                    Collection<AdvertisingMediaTO> advertisingMediaTOs = advertisingFacadeDelegate
                            .findAdvertisingMediaByType(type);

                    // The device's tag node may be null; filterAdvertisingMedia then keeps only
                    // media linked to no node.
                    Long tagNodeId = tagTreeNodeFacadeDelegate
                            .findTagNodeId(accountDeviceTO);

                    Collection<AdvertisingTagTreeNodeTO> advertisingTagNodeTOs = advertisingFacadeDelegate
                            .findAdvertisingTagNodeByTagNodeIdOrNull(
                                    tagNodeId);

                    List<AdvertisingMediaTO> filteredAdvertisingMediaTOs = filterAdvertisingMedia(
                            tagNodeId, advertisingMediaTOs,
                            advertisingTagNodeTOs);

                    // The list is already shuffled, so which eligible media wins varies between
                    // calls.
                    for (AdvertisingMediaTO advertisingMediaTO : filteredAdvertisingMediaTOs) {
                        CurrentAdvertisingVisualizationTO currentVisualizationMediaTO = advertisingFacadeDelegate
                                .findCurrentAdvertisingByAccountIdAndAssetId(
                                        accountId,
                                        advertisingMediaTO.getAssetId());

                        // The per-media caps use this account's counts for that one asset, so an
                        // item at its own limit is skipped while others may still be served.
                        if (checkMaxViews(
                                advertisingMediaTO.getMaxPerDay(),
                                advertisingMediaTO.getMaxPerWeek(),
                                advertisingMediaTO.getMaxPerMonth(),
                                currentVisualizationMediaTO
                                        .getVisualizationsToday(),
                                currentVisualizationMediaTO
                                        .getVisualizationsThisWeek(),
                                currentVisualizationMediaTO
                                        .getVisualizationsThisMonth())) {

                            // The details carry the config's skip offset alongside the media and
                            // its resolved asset.
                            try {
                                MinimalAssetTO assetTO = assetsFacadeDelegate
                                        .findMinimalAssetByAssetId(
                                                advertisingMediaTO.getAssetId(),
                                                null);

                                return new AdvertisingMediaDetailsTO(
                                        advertisingMediaTO, assetTO,
                                        advertisingConfigTO.getSkipOffset());
                            } catch (InstanceNotFoundException e) {
                                // No asset found for this asset ID, we
                                // look for the next advertising.
                            }
                        }
                    }
                }
            }
        }

        // Reached when global caps are hit, the frequency roll fails, no media passes the filter,
        // or every candidate is capped or has no asset.
        throw new InstanceNotFoundException(accountId,
                CurrentAdvertisingVisualizationTO.class.getName(), "assetId");
    }

    /**
     * Builds a shuffled list of media of this action's type whose asset is linked to the given tag
     * node or to no node. Example: links (asset A, node null), (asset B, node 5) and (asset C,
     * node 7) with tagNodeId 5 allow A and B; with tagNodeId null only A.
     */
    private List<AdvertisingMediaTO> filterAdvertisingMedia(
            Long tagNodeId, Collection<AdvertisingMediaTO> advertisingMediaTOs,
            Collection<AdvertisingTagTreeNodeTO> advertisingTagNodeTOs)
            throws InternalErrorException {

        List<AdvertisingMediaTO> advertisingMediaSameTypeTOs = new ArrayList<AdvertisingMediaTO>();

        Collection<String> allowedAssetIds = new ArrayList<String>();

        for (AdvertisingTagTreeNodeTO advertisingTagNodeTO : advertisingTagNodeTOs) {
            // A link with a null tag node applies to every device; a null tagNodeId matches only
            // such links.
            if (advertisingTagNodeTO.getTagNodeId() == null
                    || (tagNodeId != null && tagNodeId
                            .equals(advertisingTagNodeTO.getTagNodeId()))) {
                allowedAssetIds.add(advertisingTagNodeTO.getAssetId());
            }
        }

        for (AdvertisingMediaTO advertisingMediaTO : advertisingMediaTOs) {
            // Media are rechecked against type, so only this action's type survives even if the
            // input contains other types.
            if (advertisingMediaTO.getAdvertisingType().equals(type)
                    && allowedAssetIds.contains(advertisingMediaTO.getAssetId())) {
                advertisingMediaSameTypeTOs.add(advertisingMediaTO);
            }
        }

        // Random order spreads views across eligible media instead of always serving the same
        // first row.
        Collections.shuffle(advertisingMediaSameTypeTOs);

        return advertisingMediaSameTypeTOs;
    }

    /**
     * ZAPPING uses the zapping frequency; every other type falls back to the play frequency.
     */
    private float getFrequency(AdvertisingConfigTO advertisingConfigTO) {
        float frequency = 0.0f;

        if (type.equals(AdvertisingTypeEnum.ZAPPING)) {
            frequency = advertisingConfigTO.getFrequencyOnZapping();
        } else {
            frequency = advertisingConfigTO.getFrequencyOnPlay();
        }

        return frequency;
    }

    /**
     * Returns false as soon as any non-null cap is reached. Equality counts as reached, so
     * maxPerWeek 10 with 10 views this week blocks; all null caps always allow.
     */
    private boolean checkMaxViews(Integer maxPerDay, Integer maxPerWeek,
            Integer maxPerMonth, int currentToday, int currentThisWeek,
            int currentThisMonth) {

        if ((maxPerDay != null && currentToday >= maxPerDay)
                || (maxPerWeek != null && currentThisWeek >= maxPerWeek)
                || (maxPerMonth != null && currentThisMonth >= maxPerMonth)) {
            return false;
        }

        return true;
    }
}
