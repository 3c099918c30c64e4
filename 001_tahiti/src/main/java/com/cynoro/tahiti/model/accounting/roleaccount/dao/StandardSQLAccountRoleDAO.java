/*
 * Account role DAO built entirely on the generic implementation, with AccountRoleTO rows keyed by
 * role name.
 */
package com.cynoro.tahiti.model.accounting.roleaccount.dao;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.util.dao.IGSQLGenericDAO;

public class StandardSQLAccountRoleDAO
    extends IGSQLGenericDAO<String, AccountRoleTO>
    implements SQLAccountRoleDAO {

    public StandardSQLAccountRoleDAO() {
        super(AccountRoleTO.class);
    }
    
}
