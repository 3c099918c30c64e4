/*
 * Checks isSTB and isNomad by looping over every DeviceClass constant. Each test asserts true for
 * the constants it names and false for all the others.
 */
package com.cynoro.tahiti.model.provisioning.deviceclass.to;

import junit.framework.Assert;

import org.junit.Test;

public class DeviceClassTest {

	@Test
	public void isSTB() {
		for (DeviceClass deviceClass : DeviceClass.values()) {
			if (deviceClass.equals(DeviceClass.STBHED) || deviceClass.equals(DeviceClass.STBDUNE)) {
				Assert.assertTrue(deviceClass.isSTB());
			} else {
				Assert.assertFalse(deviceClass.isSTB());
			}
		}
	}

	@Test
	public void isNomad() {
		for (DeviceClass deviceClass : DeviceClass.values()) {
			if (deviceClass.equals(DeviceClass.STBDUNE)) {
				Assert.assertTrue(deviceClass.isNomad());
			} else {
				Assert.assertFalse(deviceClass.isNomad());
			}
		}
	}

}
