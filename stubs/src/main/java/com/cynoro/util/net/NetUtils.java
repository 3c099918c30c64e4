/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * IPv4 address checks.
 */
package com.cynoro.util.net;

public final class NetUtils {

    private NetUtils() {
    }

    /**
     * Tells whether the IPv4 address ip lies in the subnet given by its address and its dotted
     * mask (e.g. "123.123.1.1" in "123.123.0.0" / "255.255.0.0"). Anything that is not a dotted
     * IPv4 address (null included) lies in no subnet.
     */
    public static boolean isIpInSubnet(String ip, String subnet, String mask) {
        long ipValue = toNumber(ip);
        long subnetValue = toNumber(subnet);
        long maskValue = toNumber(mask);
        if (ipValue < 0 || subnetValue < 0 || maskValue < 0) {
            return false;
        }
        return (ipValue & maskValue) == (subnetValue & maskValue);
    }

    /**
     * The 32-bit value of a dotted IPv4 address, or -1 when the text is not one.
     */
    private static long toNumber(String address) {
        if (address == null) {
            return -1;
        }
        String[] octets = address.trim().split("\\.", -1);
        if (octets.length != 4) {
            return -1;
        }
        long value = 0;
        for (String octet : octets) {
            if (!octet.matches("\\d{1,3}")) {
                return -1;
            }
            int number = Integer.parseInt(octet);
            if (number > 255) {
                return -1;
            }
            value = (value << 8) | number;
        }
        return value;
    }
}
