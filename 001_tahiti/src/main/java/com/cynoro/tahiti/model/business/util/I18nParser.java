/*
 * Converts localized text between I18NAttribute, which holds an id and a language-to-text map, and
 * two external forms: the Castor binding I18n type and the VoDKATVStub I18NType. A null source
 * gives a null result in each direction.
 */
package com.cynoro.tahiti.model.business.util;

import com.interoud.vodkatv.wsdl.VoDKATVStub;
import com.cynoro.util.dao.I18NAttribute;

import java.util.HashMap;
import java.util.Map;

import org.exolab.castor.builder.binding.I18n;
import org.exolab.castor.builder.binding.I18nValue;
import org.exolab.castor.builder.binding.I18nValues;

public abstract class I18nParser {
	
	public static I18NAttribute convert(I18n i18n) {
		I18NAttribute result = null;
    	if (i18n!=null) {
    		Map<String, String> i18nValues = new HashMap<String, String>();
    		// getI18nValues() must be non-null. If a language appears twice, the later entry wins
    		// because it overwrites the same map key.
    		for (I18nValue i18nValue:i18n.getI18nValues().getI18nValue()) {
    			i18nValues.put(i18nValue.getLang(), i18nValue.getContent());
    		}
    		result = new I18NAttribute(i18n.getI18nId(), i18nValues);
    	}
    	return result;
	}

	/**
	 * Fills the passed-in i18n in place and returns it, replacing any earlier values with a new
	 * I18nValues. i18n must be non-null whenever i18nAttribute is; when i18nAttribute is null,
	 * i18n is left untouched and null is returned.
	 */
	public static I18n convert(I18n i18n, I18NAttribute i18nAttribute) {
		I18n result = null;
    	
		if (i18nAttribute!=null) {
    		I18nValues i18nValues = new I18nValues();
    		
    		i18n.setI18nId(i18nAttribute.getId());
			for (String language : i18nAttribute.getValues().keySet()) {
				I18nValue i18nValue = new I18nValue();
				i18nValue.setLang(language);
				i18nValue.setContent(i18nAttribute.getValues().get(language));
				i18nValues.addI18nValue(i18nValue);
			}	    		
    		i18n.setI18nValues(i18nValues);
    		result = i18n;
    	}
    	return result;
	}
	
	public static I18NAttribute convert(VoDKATVStub.I18NType i18n) {
		I18NAttribute result = null;
    	if (i18n!=null) {
    		Map<String, String> i18nValues = new HashMap<String, String>();
    		for (VoDKATVStub.I18NValue_type0 i18nValue:i18n.getI18NValues().getI18NValue()) {
    			i18nValues.put(i18nValue.getLang(), i18nValue.getString());
    		}
    		// The stub's id is converted through longValue() into a Long, and a null id stays
    		// null.
    		result = new I18NAttribute(i18n.getI18NId()!=null?new Long(i18n.getI18NId().longValue()):null, i18nValues);
    	}
    	return result;
	}	
}
