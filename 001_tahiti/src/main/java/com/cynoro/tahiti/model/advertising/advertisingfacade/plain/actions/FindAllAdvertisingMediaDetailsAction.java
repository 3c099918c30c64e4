/*
 * Builds one details record for each asset the assets facade returns, joining it with advertising
 * media rows and tag tree node rows read through the given connection. Media rows are first split
 * into two asset-id maps, one for the play type and one for the zapping type. Tag node rows are
 * grouped by asset id, and each node's name is looked up through the tag tree node facade. The
 * final asset loop only reads these maps, so media or tag rows whose asset id the facade does not
 * return never reach the result.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.AssetTO;
import com.cynoro.metadata.connector.assetsfacade.util.AssetsFacadeSearchConfiguration;
import com.cynoro.tahiti.model.advertising.advertisingfacade.to.AdvertisingAssetTO;
import com.cynoro.tahiti.model.advertising.advertisingfacade.to.AdvertisingMediaTypeConfig;
import com.cynoro.tahiti.model.advertising.advertisingfacade.to.AdvertisingMediaTypeDetailsTO;
import com.cynoro.tahiti.model.advertising.advertisingfacade.to.AdvertisingTagTreeNodeInfoTO;
import com.cynoro.tahiti.model.advertising.advertisingmedia.dao.SQLAdvertisingMediaDAO;
import com.cynoro.tahiti.model.advertising.advertisingmedia.dao.SQLAdvertisingMediaDAOFactory;
import com.cynoro.tahiti.model.advertising.advertisingmedia.to.AdvertisingMediaTO;
import com.cynoro.tahiti.model.advertising.advertisingtagtreenode.dao.SQLAdvertisingTagTreeNodeDAO;
import com.cynoro.tahiti.model.advertising.advertisingtagtreenode.dao.SQLAdvertisingTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.advertising.advertisingtagtreenode.to.AdvertisingTagTreeNodeTO;
import com.cynoro.tahiti.model.advertising.util.AdvertisingTypeEnum;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeDetailsTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FindAllAdvertisingMediaDetailsAction implements NonTransactionalPlainAction<Collection<AdvertisingMediaTypeDetailsTO>> {

    @Override
    public Collection<AdvertisingMediaTypeDetailsTO> execute(DataConnection connection) throws InternalErrorException {
        // The assets delegate is looked up by name strings, while the tag tree node delegate below
        // wraps this same connection, so its name lookups share the caller's connection with the
        // DAO reads.
        AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS", "advertising");
        TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

        SQLAdvertisingMediaDAO sqlAdvertisingMediaDAO = SQLAdvertisingMediaDAOFactory.getDAO();
        SQLAdvertisingTagTreeNodeDAO sqlAdvertisingTagNodeDAO = SQLAdvertisingTagTreeNodeDAOFactory.getDAO();

        AssetsFacadeSearchConfiguration assetsFacadeSearchConfiguration = new AssetsFacadeSearchConfiguration();
        assetsFacadeSearchConfiguration.setSortBy(1);
        assetsFacadeSearchConfiguration.setOrder(1);

        // The result keeps the order of this collection, because the final loop adds one record
        // per asset as it iterates; the sort settings above are passed to the facade as they
        // stand.
        Collection<AssetTO> assetTOs = assetsFacadeDelegate.findAllAssets(assetsFacadeSearchConfiguration, null);

        Collection<AdvertisingMediaTO> advertisingMediaTOs = sqlAdvertisingMediaDAO.findAll(connection.getConnection());
        // Both maps are keyed by asset id. If two rows of the same type share an asset id, the one
        // iterated later overwrites the earlier. A row of any other type goes into neither map.
        Map<String,AdvertisingMediaTO> advertisingMediaPlayMap = new HashMap<String,AdvertisingMediaTO>();
        Map<String,AdvertisingMediaTO> advertisingMediaZappingMap = new HashMap<String,AdvertisingMediaTO>();
        for (AdvertisingMediaTO advertisingMediaTO : advertisingMediaTOs) {
            if (AdvertisingTypeEnum.PLAY.equals(advertisingMediaTO.getAdvertisingType()))
                advertisingMediaPlayMap.put(advertisingMediaTO.getAssetId(), advertisingMediaTO);
            if (AdvertisingTypeEnum.ZAPPING.equals(advertisingMediaTO.getAdvertisingType()))
                advertisingMediaZappingMap.put(advertisingMediaTO.getAssetId(), advertisingMediaTO);
        }

        Collection<AdvertisingTagTreeNodeTO> advertisingTagNodeTOs = sqlAdvertisingTagNodeDAO.findAll(connection.getConnection());
        Map<String, Collection<AdvertisingTagTreeNodeInfoTO>> advertisingTagNodes = new HashMap<String, Collection<AdvertisingTagTreeNodeInfoTO>>();
        for (AdvertisingTagTreeNodeTO advertisingTagNodeTO : advertisingTagNodeTOs) {

            // The name stays null when the row has no tag node id or the facade reports the node
            // as not found. The entry is still added below with the row's id, which may be null,
            // and a null name.
            String tagTreeNodeName = null;
            if (advertisingTagNodeTO.getTagNodeId() != null)
                try {
                    // There is one facade call per row, so a node linked to several assets is
                    // looked up once for each of them.
                    TagTreeNodeDetailsTO tagTreeNodeDetailsTO = tagTreeNodeFacadeDelegate.findTagTreeNodeDetailsById(advertisingTagNodeTO.getTagNodeId());
                    tagTreeNodeName = tagTreeNodeDetailsTO.getTagTreeNode().getName();
                } catch (InstanceNotFoundException e) {
                    // Do nothing
                }

            // The list is created on the first row seen for an asset id. For example, rows
            // (A1,n1), (A1,n2) and (A2,no node) give A1 the list [n1, n2] and A2 a single entry
            // whose id and name are both null.
            if (!advertisingTagNodes.containsKey(advertisingTagNodeTO.getAssetId()))
                advertisingTagNodes.put(advertisingTagNodeTO.getAssetId(), new ArrayList<AdvertisingTagTreeNodeInfoTO>());
            advertisingTagNodes.get(advertisingTagNodeTO.getAssetId()).add(new AdvertisingTagTreeNodeInfoTO(advertisingTagNodeTO.getTagNodeId(), tagTreeNodeName));
        }

        Collection<AdvertisingMediaTypeDetailsTO> result = new ArrayList<AdvertisingMediaTypeDetailsTO>();

        for (AssetTO assetTO : assetTOs) {

            // For example, asset A1 with a play row and no zapping row gets an onPlay config
            // carrying that row's click URL and its day, week and month caps, and onZapping stays
            // null.
            AdvertisingMediaTO advertisingMediaPlayTO = advertisingMediaPlayMap.get(assetTO.getAssetId());
            AdvertisingMediaTypeConfig onPlay = null;
            if (advertisingMediaPlayTO != null) {
                onPlay = new AdvertisingMediaTypeConfig(advertisingMediaPlayTO.getClickURL(), advertisingMediaPlayTO.getMaxPerDay(),
                        advertisingMediaPlayTO.getMaxPerWeek(), advertisingMediaPlayTO.getMaxPerMonth());
            }

            AdvertisingMediaTO advertisingMediaZappingTO = advertisingMediaZappingMap.get(assetTO.getAssetId());
            AdvertisingMediaTypeConfig onZapping = null;
            if (advertisingMediaZappingTO != null) {
                onZapping = new AdvertisingMediaTypeConfig(advertisingMediaZappingTO.getClickURL(), advertisingMediaZappingTO.getMaxPerDay(),
                        advertisingMediaZappingTO.getMaxPerWeek(), advertisingMediaZappingTO.getMaxPerMonth());
            }

            // This is null, not an empty collection, when the asset has no tag node rows.
            Collection<AdvertisingTagTreeNodeInfoTO> advertisingTagTreeNodeTOs = advertisingTagNodes.get(assetTO.getAssetId());

            // Only the facade asset's id and full title are carried into the record.
            AdvertisingAssetTO advertisingAssetTO = new AdvertisingAssetTO(assetTO.getAssetId(), assetTO.getFullTitle());
            AdvertisingMediaTypeDetailsTO advertisingMediaTypeDetailsTO = new AdvertisingMediaTypeDetailsTO(advertisingAssetTO, onPlay, onZapping, advertisingTagTreeNodeTOs);
            result.add(advertisingMediaTypeDetailsTO);
        }

        return result;
    }
}
