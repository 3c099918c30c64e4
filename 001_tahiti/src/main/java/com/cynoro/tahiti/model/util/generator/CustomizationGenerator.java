/*
 * Builds a CustomizationTO filled with random data. The fourth constructor argument is always null
 * and the device class is always STBHED.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;

import java.util.Random;

public class CustomizationGenerator {

	public static CustomizationTO generateCustomizationTO() {
		Random r = new Random();
		Long id = new Long(r.nextLong());
		// The appended int may be negative, for example "name-42" or "name42".
		String name = new StringBuilder("name").append(r.nextInt()).toString();
		String description = new StringBuilder("description").append(r.nextInt()).toString();
		DeviceClass deviceClass = DeviceClass.STBHED;
		return new CustomizationTO(id, name, description, null, deviceClass);
	}
}
