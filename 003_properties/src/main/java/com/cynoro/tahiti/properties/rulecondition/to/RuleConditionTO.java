/*
 * Serializable transfer object for one rule condition, holding its owning property id, its own id,
 * a name, the value both as an object and as text, and a type flag. Only the owning property id
 * can change after construction, and the property DAOs set it before storing each condition.
 */
package com.cynoro.tahiti.properties.rulecondition.to;

import java.io.Serializable;

public class RuleConditionTO implements Serializable {
    static private final long serialVersionUID = 1L;
    
    /**
     * Values for the type field: 1 marks a precondition, 2 a result.
     */
    static public int TYPE_PRECONDITION = 1;
    static public int TYPE_RESULT = 2;
    
    private Long rulePropertyId;
    private Long ruleConditionId;
    private String name;
    private Object value;
    private String valueAsString;
    private int type;

    public RuleConditionTO(Long rulePropertyId, Long ruleConditionId, String name, 
            Object value, String valueAsString, int type) {
        this.rulePropertyId = rulePropertyId;
        this.ruleConditionId = ruleConditionId;
        this.name = name;
        this.value = value;
        this.valueAsString = valueAsString;
        this.type = type;
    }

    public Long getRulePropertyId() {
        return rulePropertyId;
    }

    public void setRulePropertyId(Long rulePropertyId) {
        this.rulePropertyId = rulePropertyId;
    }

    public Long getRuleConditionId() {
        return ruleConditionId;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public String getValueAsString() {
        return valueAsString;
    }

    public int getType() {
        return type;
    }

    /**
     * One-line dump of every field separated by " | ", with null fields printed as "null".
     */
    public String toString() {
        return new String(
                "RulePropertyId = " + rulePropertyId + " | " +
                "ruleConditionId = " + ruleConditionId + " | " +
                "name = " + name + " | " +
                "value = " + value + " | " +
                "valueAsString = " + valueAsString + " | " +
                "type = " + type);
    }
    
}
