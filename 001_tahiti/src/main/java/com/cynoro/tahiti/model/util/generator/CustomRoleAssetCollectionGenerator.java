/*
 * Wraps an account role's name and a collection of asset collection ids into a
 * CustomRoleAssetCollectionTO. One overload builds a single-id list from a content object; the
 * other passes a caller's collection straight to the constructor.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.tahiti.model.accounting.roleassetfacade.to.CustomRoleAssetCollectionTO;

import java.util.ArrayList;
import java.util.Collection;

public class CustomRoleAssetCollectionGenerator {

	public static CustomRoleAssetCollectionTO generateCustomRoleAssetCollection(AccountRoleTO role, RoleAssetCollectionContentTO roleAssetCollectionContent) {
		Collection<String> aux = new ArrayList<String>();
		// The list holds only this content's id, so the result refers to exactly one asset
		// collection.
		aux.add(roleAssetCollectionContent.getId());
		return new CustomRoleAssetCollectionTO(role.getName(), aux);
	}

	public static CustomRoleAssetCollectionTO generateCustomRoleAssetCollection(AccountRoleTO role, Collection<String> assetCollectionIds) {
		// The collection is handed over as given, so an empty one gives a role with no ids.
		return new CustomRoleAssetCollectionTO(role.getName(), assetCollectionIds);
	}

}
