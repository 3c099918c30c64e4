/*
 * Links a role to an asset collection content by building a RoleAssetCollectionTO from the role's
 * name and the content's id, leaving the first position null.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.tahiti.model.accounting.roleassetcollection.to.RoleAssetCollectionTO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;

public class RoleAssetCollectionGenerator {

    public static RoleAssetCollectionTO generateRoleAssetCollection(AccountRoleTO role, RoleAssetCollectionContentTO roleAssetCollectionContent) {

        // Both arguments must be non-null because their getters are called directly.
        return new RoleAssetCollectionTO(null, role.getName(), roleAssetCollectionContent.getId());
    }

}
