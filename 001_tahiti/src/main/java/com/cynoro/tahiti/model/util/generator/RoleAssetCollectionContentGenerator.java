/*
 * Builds RoleAssetCollectionContentTO objects whose id is either a random UUID string or supplied
 * by the caller. The show-content flag is false unless the caller passes it.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;

import java.util.UUID;

public class RoleAssetCollectionContentGenerator {

    public static RoleAssetCollectionContentTO generateRoleAssetCollectionContent() {

        // A random UUID gives each generated content an id that will not clash with other
        // generated ones in practice.
        UUID id = UUID.randomUUID();

        return new RoleAssetCollectionContentTO(id.toString(), false);

    }

    public static RoleAssetCollectionContentTO generateRoleAssetCollectionContent(String id) {

        return new RoleAssetCollectionContentTO(id, false);

    }

    /**
     * The only overload that lets the caller set the show-content flag.
     */
    public static RoleAssetCollectionContentTO generateRoleAssetCollectionContent(String id, boolean showContent) {

        return new RoleAssetCollectionContentTO(id, showContent);

    }
}
