/*
 * Lists all role-to-content links and regroups them into one CustomRoleAssetCollectionTO per role.
 * execute reads every link row through the link DAO and hands them to the private converter. The
 * converter builds a map from role id to a list of content ids, then turns each map entry into a
 * TO.
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleassetcollection.dao.SQLRoleAssetCollectionDAO;
import com.cynoro.tahiti.model.accounting.roleassetcollection.dao.SQLRoleAssetCollectionDAOFactory;
import com.cynoro.tahiti.model.accounting.roleassetcollection.to.RoleAssetCollectionTO;
import com.cynoro.tahiti.model.accounting.roleassetfacade.to.CustomRoleAssetCollectionTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindAllRoleAssetCollectionsAction implements NonTransactionalPlainAction<Collection<CustomRoleAssetCollectionTO>>{

	@Override
	public Collection<CustomRoleAssetCollectionTO> execute(
			DataConnection connection) throws InternalErrorException {
		SQLRoleAssetCollectionDAO sqlRoleAssetCollectionDAO = SQLRoleAssetCollectionDAOFactory.getDAO();
		Collection<RoleAssetCollectionTO> roleAssetCollectionFounded = sqlRoleAssetCollectionDAO.findAll(connection.getConnection());
		return toCustomRoleAssetCollectionTO(roleAssetCollectionFounded);
	}
	
	// Groups the collection content ids by role id
	private Collection<CustomRoleAssetCollectionTO> toCustomRoleAssetCollectionTO(
			Collection<RoleAssetCollectionTO> roleAssetCollectionFounded) {
		
		// Example: rows (r1,c1), (r2,c2), (r1,c3) become r1 → [c1,c3] and r2 → [c2]. No rows gives
		// an empty result.
		Map<String, Collection<String>> roleAssetCollectionMap = new HashMap<String, Collection<String>>();
		for(RoleAssetCollectionTO assetCollection : roleAssetCollectionFounded){
			// A fresh list is made on every pass but is stored only when the role is seen for the
			// first time.
			List<String> contentIds = new ArrayList<String>();
			// First row for this role starts its list with this row's content id.
			if(!roleAssetCollectionMap.containsKey(assetCollection.getRoleId())){
				contentIds.add(assetCollection.getAssetCollectionContentId());
				roleAssetCollectionMap.put(assetCollection.getRoleId(), contentIds);
				continue;
			}
			// Later rows append to the list already stored. Because it is the same object, the put
			// below puts it back unchanged.
			Collection<String> roleContentIds = roleAssetCollectionMap.get(assetCollection.getRoleId());
			roleContentIds.add(assetCollection.getAssetCollectionContentId());
			roleAssetCollectionMap.put(assetCollection.getRoleId(), roleContentIds);
		}
		
		Collection<CustomRoleAssetCollectionTO> result = new ArrayList<CustomRoleAssetCollectionTO>(); 
		// Result order follows HashMap key iteration, not the order the DAO returned the rows.
		for(String key : roleAssetCollectionMap.keySet()){
			result.add(new CustomRoleAssetCollectionTO(key, roleAssetCollectionMap.get(key)));
		}
		
		return result;
	}
}
