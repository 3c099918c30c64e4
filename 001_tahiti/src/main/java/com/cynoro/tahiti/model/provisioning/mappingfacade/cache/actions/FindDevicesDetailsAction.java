package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

/**
 * Paged search that returns one ChunkTO window instead of the whole collection. startIndex, count
 * and the order options reach the delegate unchecked, so range rules belong there. The delegate
 * takes no search options, so searchOptions is not passed on.
 */
public class FindDevicesDetailsAction implements CacheProcessorAction<ChunkTO<DeviceDetailsTO>>{
    
    private MappingFacadeDelegate delegate;
    private int startIndex;
    private int count;
    private SearchOptions searchOptions;
    private OrderOptions orderOptions;

    public FindDevicesDetailsAction(MappingFacadeDelegate delegate, int startIndex, int count, SearchOptions searchOptions, OrderOptions orderOptions) {
        this.delegate = delegate;
        this.startIndex = startIndex;
        this.count = count;
        this.searchOptions = searchOptions;
        this.orderOptions = orderOptions;
    }

    @Override
    public ChunkTO<DeviceDetailsTO> execute() throws InternalErrorException {
        return delegate.findDevicesDetails(startIndex, count, orderOptions);
    }

}
