/*
 * Holds one shared string constant for the advertising code, with no behaviour of its own.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.util;

public class AdvertisingContants {

  public static final String ADVERTISING_METADATA_SERVER = "advertising";

}
