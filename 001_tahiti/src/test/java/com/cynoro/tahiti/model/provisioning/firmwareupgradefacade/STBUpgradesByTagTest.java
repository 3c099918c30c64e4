/*
 * Places a new STB device on the root node of the default STB tag tree and creates a firmware
 * upgrade for it. It then checks that the upgrade is found both by tag id and by tag id with state
 * PENDING. The upgrade, device and room are removed in finally, in that order, whether or not the
 * checks pass.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade;

import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.to.STBUpgradeDetailsTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.sql.SimpleDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static junit.framework.Assert.assertTrue;

import org.junit.Test;

/**
 * The upgrades of a tag tree node are those of the STBs (table Device) placed on it.
 */
public class STBUpgradesByTagTest {

    @Test
    public void testFindSTBUpgradesByTagId() throws Exception {
        // The clock makes the room id new for each run; the device below is created with the same
        // value in two of its fields.
        String roomId = "upgrade-by-tag-" + System.currentTimeMillis();
        MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
        FirmwareUpgradeFacadeDelegate firmwareUpgradeFacadeDelegate = FirmwareUpgradeFacadeDelegateFactory.getDelegate();
        // Root of the default STB tag tree; the device below is placed on this node by its id.
        Long tagId = TagTreeNodeFacadeDelegateFactory.getDelegate().findSTBTagTree(Constants.DEFAULT_STBTAGTREE)
                .getRoot().getTagTreeNode().getId();
        mappingFacadeDelegate.createRoom(new RoomTO(roomId, "upgrade by tag", null));
        DeviceTO deviceTO = mappingFacadeDelegate.createDevice(
                new DeviceTO(null, roomId, roomId, "upgrade by tag", tagId, DeviceClass.STBHED));
        // Target version "2.0" for the new device. The state check below expects a freshly created
        // upgrade to be PENDING.
        STBUpgradeTO stbUpgradeTO = firmwareUpgradeFacadeDelegate.createSTBUpgrade(new STBUpgradeTO(null, null, "2.0",
                deviceTO.getId(), false, null, null, null, null, null, null, null, null));
        try {
            // Checks containment rather than equality, as other STBs on the root node may have
            // upgrades too.
            assertTrue(upgradeIds(firmwareUpgradeFacadeDelegate.findSTBUpgradesByTagId(tagId))
                    .contains(stbUpgradeTO.getId()));
            assertTrue(upgradeIds(firmwareUpgradeFacadeDelegate.findSTBUpgradesByTagIdAndState(tagId,
                    STBUpgradeState.PENDING)).contains(stbUpgradeTO.getId()));
        } finally {
            // The upgrade row is deleted with plain SQL before the device it names is deleted.
            // Try-with-resources closes the statement and the connection even if the delete fails.
            try (Connection connection = new SimpleDataSource().getConnection();
                    PreparedStatement statement = connection.prepareStatement("DELETE FROM STBUpgrade WHERE id = ?")) {
                statement.setLong(1, stbUpgradeTO.getId());
                statement.executeUpdate();
            }
            mappingFacadeDelegate.deleteDevice(deviceTO.getId());
            mappingFacadeDelegate.deleteRoom(roomId);
        }
    }

    /**
     * Maps each upgrade to its id so the checks above compare ids rather than objects; ids keep
     * the input's order.
     */
    private static List<Long> upgradeIds(Collection<STBUpgradeDetailsTO> upgrades) {
        List<Long> ids = new ArrayList<Long>();
        for (STBUpgradeDetailsTO upgrade : upgrades) {
            ids.add(upgrade.getStbUpgradeTO().getId());
        }
        return ids;
    }
}
