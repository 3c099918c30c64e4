package com.cynoro.tahiti.model.accounting.guest.to;

/** The Enum GuestTitle. */
public enum GuestTitle {

  /** The mr. */
  MR,

  /** The miss. */
  MISS,

  /** The mrs. */
  MRS,

  /** The ms. */
  MS,
}
