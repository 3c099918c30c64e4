/*
 * Serializable JAXB transfer object that combines a customization's own fields with an ordered
 * list of system application details. The two-argument constructor copies the scalar fields out of
 * a CustomizationTO and reorders the given applications: the entry whose appId equals the first
 * literal in the loop goes to the front, the one matching the second goes to the end, and the rest
 * keep their input order in between. getCustomizationTO rebuilds a CustomizationTO from the copied
 * fields, and equals, hashCode and toString all work from that rebuilt object plus the list.
 */
package com.cynoro.tahiti.model.business.customizationfacade.to;

import com.cynoro.tahiti.model.application.applicationfacade.to.SystemApplicationDetailsTO;
import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.dao.image.ImageAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@XmlRootElement (name = "customizationDetails")
@XmlAccessorType (XmlAccessType.FIELD)
public class CustomizationDetailsTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private String description;
	// Marshalled under the element name "screenshot", not the field name.
	@XmlElement (name = "screenshot")
	private ImageAttribute screenshotFileName;
	private DeviceClass deviceClass;
	@XmlElement (name = "systemApplications")
	private List<SystemApplicationDetailsTO> systemApplicationDetailsTOs;

	// JAXB needs this no-argument constructor to unmarshal; it leaves every field null.
	public CustomizationDetailsTO(){
	}

	// Both arguments must be non-null, because the first is dereferenced and the second is
	// iterated.
	public CustomizationDetailsTO(CustomizationTO customizationTO,
			Collection<SystemApplicationDetailsTO> systemApplicationDetailsTOs) {
		this.id = customizationTO.getId();
		this.name = customizationTO.getName();
		this.description = customizationTO.getDescription();
		this.screenshotFileName = customizationTO.getScreenshotFileName();
		this.deviceClass = customizationTO.getDeviceClass();
		this.systemApplicationDetailsTOs = new ArrayList<SystemApplicationDetailsTO>();
		
		// If an id appears more than once, only the last matching entry is kept and the earlier
		// ones are dropped from the result.
		SystemApplicationDetailsTO vodkatvCorelib = null;
		SystemApplicationDetailsTO vodkatvLoader = null;
		for (SystemApplicationDetailsTO saTO: systemApplicationDetailsTOs) {
			// Entries with a null appId fall through to the final else, so they are kept in the
			// middle in their original order.
			if (saTO.getAppId() != null && saTO.getAppId().compareTo("vodkatv_corelib") == 0)
				vodkatvCorelib = saTO;
			else if (saTO.getAppId() != null && saTO.getAppId().compareTo("vodkatv_loader") == 0)
				vodkatvLoader = saTO;
			else 
				this.systemApplicationDetailsTOs.add(saTO);
		}
		// Example: input [loader, A, corelib, B] becomes [corelib, A, B] after the loop, and then
		// [corelib, A, B, loader].
		if (vodkatvCorelib != null)
			this.systemApplicationDetailsTOs.add(0, vodkatvCorelib);
		if (vodkatvLoader != null)
			this.systemApplicationDetailsTOs.add(this.systemApplicationDetailsTOs.size(), vodkatvLoader);
		
	}

	// Each call builds a new CustomizationTO, so equality here depends on CustomizationTO's own
	// equals and hashCode.
	public CustomizationTO getCustomizationTO() {
		return new CustomizationTO(id, name, description, screenshotFileName,
				deviceClass);
	}

	public void setDeviceClass(DeviceClass deviceClass) {
		this.deviceClass = deviceClass;
	}

	public List<SystemApplicationDetailsTO> getSystemApplicationDetailsTOs() {
		return systemApplicationDetailsTOs;
	}

	// The list comparison is order-sensitive, so the same applications in a different order make
	// the two objects unequal.
	public boolean equals(Object other) {
		if (!(other instanceof CustomizationDetailsTO)) {
			return false;
		}
		CustomizationDetailsTO castOther = (CustomizationDetailsTO) other;
		return new EqualsBuilder().append(this.getCustomizationTO(), castOther.getCustomizationTO()).append(
				this.systemApplicationDetailsTOs, castOther.systemApplicationDetailsTOs).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.getCustomizationTO()).append(
				this.systemApplicationDetailsTOs).toHashCode();
	}

	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString()).append("customizationTO",
						this.getCustomizationTO()).append(
						"systemApplicationTOs", this.systemApplicationDetailsTOs)
				.toString();
	}

}
