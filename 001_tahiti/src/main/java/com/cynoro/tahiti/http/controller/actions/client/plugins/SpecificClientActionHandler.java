/*
 * Process-wide registry that keeps SpecificClientAction instances in the order they are added.
 */
package com.cynoro.tahiti.http.controller.actions.client.plugins;

import java.util.ArrayList;
import java.util.Collection;

public class SpecificClientActionHandler {

    /**
     * An ArrayList, so duplicates are kept and iteration follows insertion order.
     */
    private Collection<SpecificClientAction> specificClientActions = new ArrayList<SpecificClientAction>();

    static {
        // The instance is created when this class initialises, so getInstance's null check
        // normally finds it already set.
        SpecificClientActionHandlerHolder.INSTANCE = new SpecificClientActionHandler();
    }

    private static class SpecificClientActionHandlerHolder {

        private static SpecificClientActionHandler INSTANCE = null;
    }

    private SpecificClientActionHandler() {
    }

    public static SpecificClientActionHandler getInstance() {
        // Creates the instance only if the holder field is still null; the field is not final.
        if (SpecificClientActionHandlerHolder.INSTANCE == null) {
            SpecificClientActionHandler.SpecificClientActionHandlerHolder.INSTANCE = new SpecificClientActionHandler();
        }

        return SpecificClientActionHandlerHolder.INSTANCE;
    }

    public void addClientAction(SpecificClientAction specificClientAction) {
        specificClientActions.add(specificClientAction);
    }

    public Collection<SpecificClientAction> getAllClientActions() {
        // Returns the backing list itself rather than a copy, so callers see later additions.
        return (specificClientActions);
    }

}
