package org.exolab.castor.builder.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * XML binding of the role names of an account, in document order.
 */
public class Roles {

    private List<String> role = new ArrayList<String>();

    public List<String> getRole() {
        return role;
    }

    public void addRole(String role) {
        this.role.add(role);
    }
}
