/*
 * Declares the String-keyed DAO type for RoleAssetCollectionContentTO, with only the generic SQL
 * DAO operations.
 */
package com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao;

import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLRoleAssetCollectionContentDAO
extends SQLGenericDAO<String, RoleAssetCollectionContentTO> {

}
