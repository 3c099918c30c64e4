/*
 * Paged form of the tag lookup that returns one ChunkTO window instead of the whole collection.
 * The constructor stores the tag node id, window bounds, search options and order options. execute
 * then hands them to the delegate, so any range or null rules for startIndex and count belong
 * there. Each call re-runs the delegate query.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

public class FindDevicesDetailsByTagIdAction implements CacheProcessorAction<ChunkTO<DeviceDetailsTO>>{
    
    private MappingFacadeDelegate delegate;
    private Long tagTreeNodeId;
    /**
     * startIndex and count are primitive ints, so they cannot be null. Negative or oversized
     * values still go to the delegate as given.
     */
    private int startIndex;
    private int count;
    private SearchOptions searchOptions;
    private OrderOptions orderOptions;

    public FindDevicesDetailsByTagIdAction(MappingFacadeDelegate delegate, Long tagTreeNodeId, int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions) {
        this.delegate = delegate;
        this.tagTreeNodeId = tagTreeNodeId;
        this.startIndex = startIndex;
        this.count = count;
        this.searchOptions = searchOptions;
        this.orderOptions = orderOptions;
    }

    @Override
    public ChunkTO<DeviceDetailsTO> execute() throws InternalErrorException {
        // No bounds or null checks happen here. Every captured value but searchOptions, which the
        // delegate does not take, goes to the delegate as given, in constructor order.
        return delegate.findDevicesDetailsByTagId(tagTreeNodeId, startIndex, count, orderOptions);
    }

}
