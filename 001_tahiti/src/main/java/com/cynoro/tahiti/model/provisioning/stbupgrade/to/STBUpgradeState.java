/*
 * Enumerates five STB upgrade states, with getDefault always returning PENDING.
 */
package com.cynoro.tahiti.model.provisioning.stbupgrade.to;

public enum STBUpgradeState
{
    PENDING, RUNNING, DONE, ERROR, DISCARDED;
    
    public static STBUpgradeState getDefault()
    {
        return PENDING;
    }
}
