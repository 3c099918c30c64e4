package org.exolab.castor.builder.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * XML binding of the channel access types of an account, each the name of a ChannelAccessType.
 */
public class AccessChannel {

    private List<String> accessType = new ArrayList<String>();

    public List<String> getAccessType() {
        return accessType;
    }

    public void addAccessType(String accessType) {
        this.accessType.add(accessType);
    }
}
