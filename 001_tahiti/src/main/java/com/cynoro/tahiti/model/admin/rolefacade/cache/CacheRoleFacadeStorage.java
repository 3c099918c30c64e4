/*
 * Process-wide holder of the six MapCache instances behind CacheRoleFacadeDelegate, one per cached
 * read. getInstance lazily creates a single shared instance, the delegate reads and fills the maps
 * through the getters, and refresh empties all of them after any write.
 */
package com.cynoro.tahiti.model.admin.rolefacade.cache;

import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleMenuOptionsTO;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleUsersTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.MapCache;

import java.util.Collection;

public class CacheRoleFacadeStorage {

	/**
	 * Created on the first getInstance call and kept for the life of the class; the public
	 * constructor can still build independent instances that getInstance never returns.
	 */
	private static CacheRoleFacadeStorage instance = null;
	
	private MapCache<Collection<RoleTO>> allRoles;
	private MapCache<Collection<RoleTO>> rolesByUserName;
	private MapCache<Collection<RoleUsersTO>> allRoleUsers;
	private MapCache<RoleUsersTO> findByRoleName;
	private MapCache<Collection<RoleMenuOptionsTO>> allRoleMenuOptions;
	private MapCache<RoleMenuOptionsTO> findMenuOptionsByRoleName;
	
	/**
	 * Builds all six caches at once, so every getter returns a non-null map.
	 */
	public CacheRoleFacadeStorage() {
		super();

		this.initMaps();
	}

	/**
	 * Synchronized so two threads making the first call cannot each create a separate instance.
	 */
	public static synchronized CacheRoleFacadeStorage getInstance() {
		
		if (instance == null) {
			instance = new CacheRoleFacadeStorage();
		}
		
		return instance;
	}
	
	private void initMaps(){
		
		// Every map uses the same long timeout; the second argument is 1 for the two maps read
		// only by single-key whole-list lookups and 100 for the rest.
		this.allRoles = new MapCache<Collection<RoleTO>>("RoleFacade/allRoles", 100, Constants.CACHE_LONG_TIMEOUT);
		this.rolesByUserName = new MapCache<Collection<RoleTO>>("RoleFacade/rolesByUserName", 100, Constants.CACHE_LONG_TIMEOUT);
		this.allRoleUsers = new MapCache<Collection<RoleUsersTO>>("RoleFacade/allRoleUsers", 1, Constants.CACHE_LONG_TIMEOUT);
		this.findByRoleName = new MapCache<RoleUsersTO>("RoleFacade/findByRoleName", 100, Constants.CACHE_LONG_TIMEOUT);
		this.allRoleMenuOptions = new MapCache<Collection<RoleMenuOptionsTO>>("RoleFacade/allRoleMenuOptions", 1, Constants.CACHE_LONG_TIMEOUT);
		this.findMenuOptionsByRoleName = new MapCache<RoleMenuOptionsTO>("RoleFacade/findMenuOptionsByRoleName", 100, Constants.CACHE_LONG_TIMEOUT);
	}

	/**
	 * @return the allRoles
	 */
	public MapCache<Collection<RoleTO>> getAllRoles() {
		return allRoles;
	}

	/**
	 * @return the rolesByUserName
	 */
	public MapCache<Collection<RoleTO>> getRolesByUserName() {
		return rolesByUserName;
	}

	/**
	 * @return the allRoleUsers
	 */
	public MapCache<Collection<RoleUsersTO>> getAllRoleUsers() {
		return allRoleUsers;
	}

	/**
	 * @return the findByRoleName
	 */
	public MapCache<RoleUsersTO> getFindByRoleName() {
		return findByRoleName;
	}

	/**
	 * @return the allRoleMenuOptions
	 */
	public MapCache<Collection<RoleMenuOptionsTO>> getAllRoleMenuOptions() {
		return allRoleMenuOptions;
	}

	/**
	 * @return the findMenuOptionsByRoleName
	 */
	public MapCache<RoleMenuOptionsTO> getFindMenuOptionsByRoleName() {
		return findMenuOptionsByRoleName;
	}

	/**
	 * Clears all six maps unconditionally; there is no per-key or per-map invalidation, so each
	 * write costs a full reload of later reads.
	 */
	public void refresh(){
		this.allRoles.clear();
		this.rolesByUserName.clear();
		this.allRoleUsers.clear();
		this.findByRoleName.clear();
		this.allRoleMenuOptions.clear();
		this.findMenuOptionsByRoleName.clear();
	}

}
