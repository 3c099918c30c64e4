/*
 * Builds a DynaActionForm straight from a supplied DynaActionFormClass by setting the inherited
 * dynaClass field in its constructor.
 */
package com.cynoro.tahiti.http.controller.validator;

import org.apache.struts.action.DynaActionForm;
import org.apache.struts.action.DynaActionFormClass;

class MyDynaActionForm extends DynaActionForm {
	private static final long serialVersionUID = 1l;
	
	public MyDynaActionForm(DynaActionFormClass dynaClass) {
		this.dynaClass = dynaClass;
	}

}
