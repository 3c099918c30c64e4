/*
 * Holds three MapCaches in one lazily created, process-wide instance: single roles keyed by role
 * name, the full role list under one key, and role names per account keyed by the account id as
 * text. The getters hand out the live caches for callers to read and fill. The two refresh methods
 * empty them after writes.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.cache;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.MapCache;

import java.util.Collection;

/**
 * The cache AccountRoleFacade storage.
 */
public class CacheAccountRoleFacadeStorage {

    private MapCache<AccountRoleTO>              accountRole;
    private MapCache<Collection<AccountRoleTO>> allAccountRolles;
    private MapCache<Collection<String>>        accountRolesByAccount;

    private static CacheAccountRoleFacadeStorage instance;

    private CacheAccountRoleFacadeStorage() {
        initMaps();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized CacheAccountRoleFacadeStorage getInstance() {
        if (instance == null) {
            instance = new CacheAccountRoleFacadeStorage();
        }
        return instance;
    }

    private void initMaps() {
        accountRole = new MapCache<AccountRoleTO>(
                "AccountRoleFacade/AccountRoles", Constants.NUM_AVAILABLE_ROLES, Constants.CACHE_TIMEOUT);
        // Capacity 1 because this cache only holds the full list under a single key.
        allAccountRolles = new MapCache<Collection<AccountRoleTO>>(
                "AccountRoleFacade/AllAccountRoles", 1, Constants.CACHE_TIMEOUT);
        accountRolesByAccount = new MapCache<Collection<String>>(
                "AccountRoleFacade/AccountRolesByAccount", Constants.NUM_ROLES_BY_ACCOUNT, Constants.CACHE_TIMEOUT);
    }

    public MapCache<AccountRoleTO> getAccountRoles() {
        return accountRole;
    }

    public MapCache<Collection<AccountRoleTO>> getAllAccountRoles() {
        return allAccountRolles;
    }

    public MapCache<Collection<String>> getAccountRolesByAccount() {
        return accountRolesByAccount;
    }

    public void refresh() {
        accountRole.clear();
        allAccountRolles.clear();
        accountRolesByAccount.clear();
    }

    public void refreshByAccount(Long accountId) {
        // The key must match the String.valueOf form used when the entry was stored.
        accountRolesByAccount.remove(String.valueOf(accountId));
    }
}
