/*
 * Two plain view-mode constants, LIST and EPG, with no default and no behavior.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.stbpreference;

public enum STBChannelsViewModeOptions {

  LIST, EPG;

}
