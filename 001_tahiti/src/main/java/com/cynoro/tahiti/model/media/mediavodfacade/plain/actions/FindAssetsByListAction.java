/*
 * Returns one page of the assets produced by a list configuration, given either as a
 * ListConfigurationTO or by name. execute takes the full asset list from the superclass's
 * doExecute, cuts the page defined by startIndex and count, and converts only that page into
 * AssetResultTO objects.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.AssetResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.util.Transforms;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.ChunkUtils;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindAssetsByListAction extends AbstractFindAssetsByListAction {

    /**
     * Stored here as well as being passed to the superclass constructor, because execute hands it
     * to Transforms.
     */
    private Long accountId;
    private int startIndex;
    private int count;

    public FindAssetsByListAction(ListConfigurationTO listConfigurationTO,
                                  Long accountId, Long deviceId, int startIndex, int count,
                                  List<Locale> locales, Collection<String> roles) {

        super(listConfigurationTO, accountId, deviceId, locales, roles);
        this.accountId = accountId;
        this.startIndex = startIndex;
        this.count = count;
    }

    public FindAssetsByListAction(String listConfigurationName, Long accountId,
                                  Long deviceId, int startIndex, int count, List<Locale> locales,
                                  Collection<String> roles) {

        super(listConfigurationName, accountId, deviceId, locales, roles);
        this.accountId = accountId;
        this.startIndex = startIndex;
        this.count = count;
    }

    public ChunkTO<AssetResultTO> execute() throws InternalErrorException {

        Collection<MinimalAssetTO> minimalAssetTOs = doExecute();

        // Paging happens before Transforms, so only the page's assets are converted, while
        // existsMore and countTotal still describe the whole list from doExecute.
        ChunkTO<MinimalAssetTO> chunkTO = ChunkUtils.getChunk(minimalAssetTOs, startIndex, count);

        Collection<AssetResultTO> assetResultTOs =
            Transforms.transform(chunkTO.getObjects(), accountId, deviceId, locales);

        return new ChunkTO(assetResultTOs, chunkTO.getExistsMore(), chunkTO.getCountTotal());
    }

}
