/*
 * Keeps the three voucher facade caches in one shared instance: one holds VoucherTO objects and
 * two hold the valid product and valid package collections. Callers get each MapCache through its
 * getter and work with it directly. refreshCache empties all three together.
 */
package com.cynoro.tahiti.model.business.voucherfacade.cache;

import com.cynoro.tahiti.model.business.voucher.to.VoucherTO;
import com.cynoro.tahiti.model.business.vouchervalidpackage.to.VoucherValidPackageTO;
import com.cynoro.tahiti.model.business.vouchervalidproduct.to.VoucherValidProductTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.MapCache;

import java.util.Collection;

/* Singleton kept in a nested holder class, filled when this class is initialized. */
public class CacheVoucherFacadeStorage {

    private MapCache<VoucherTO>                         voucherByVoucher;
    private MapCache<Collection<VoucherValidProductTO>> validProductsByVoucherId;
    private MapCache<Collection<VoucherValidPackageTO>> validPackagesByVoucherId;
    
    private static class CacheVoucherFacadeStorageHolder {
        private static CacheVoucherFacadeStorage INSTANCE = null;
    }

    private CacheVoucherFacadeStorage() {
        initMaps();        
    }
    
    static {
        // The holder's field starts as null and is replaced here, before any call to getInstance
        // can read it.
        CacheVoucherFacadeStorageHolder.INSTANCE = new CacheVoucherFacadeStorage();
    }

    public static CacheVoucherFacadeStorage getInstance() {
        return CacheVoucherFacadeStorageHolder.INSTANCE;
    }
    
    /**
     * Each cache gets its own name string but the same NUM_VOUCHERS and CACHE_TIMEOUT arguments,
     * so changing one constant changes all three.
     */
    private void initMaps() {
        this.voucherByVoucher = new MapCache<VoucherTO>(
                "VoucherFacade/voucherByVoucher",
                Constants.NUM_VOUCHERS,
                Constants.CACHE_TIMEOUT);
        this.validProductsByVoucherId = new MapCache<Collection<VoucherValidProductTO>>(
                "VoucherFacade/validProductsByVoucherId",
                Constants.NUM_VOUCHERS,
                Constants.CACHE_TIMEOUT);
        this.validPackagesByVoucherId = new MapCache<Collection<VoucherValidPackageTO>>(
                "VoucherFacade/validPackagesByVoucherId",
                Constants.NUM_VOUCHERS,
                Constants.CACHE_TIMEOUT);
    }

    public MapCache<VoucherTO> getVoucherByVoucher() {
        return this.voucherByVoucher;
    }

    public MapCache<Collection<VoucherValidProductTO>> getValidProductsByVoucherId() {
        return this.validProductsByVoucherId;
    }

    public MapCache<Collection<VoucherValidPackageTO>> getValidPackagesByVoucherId() {
        return this.validPackagesByVoucherId;
    }
    
    /**
     * Empties all three caches in one call; a caller that needs to drop only one can clear it
     * through its getter.
     */
    public void refreshCache() {
        voucherByVoucher.clear();
        validProductsByVoucherId.clear();
        validPackagesByVoucherId.clear();
    }
}
