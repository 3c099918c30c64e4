/*
 * Serializable transfer object for one rule of a rules system: the owning system id, the rule's
 * own id, its position in the system and two collections of RuleConditionTO holding preconditions
 * and results. PlainRulesManagerFacadeDelegate caches instances keyed by rule property id and
 * reads the two ids to find a rule's system and to fetch its conditions through separate calls.
 */
package com.cynoro.tahiti.properties.ruleproperty.to;

import com.cynoro.tahiti.properties.rulecondition.to.RuleConditionTO;

import java.io.Serializable;
import java.util.Collection;

public class RulePropertyTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public static int INVALID_RULE_PROPERTY_POSITION = -1;

    private Long rulesSystemId;

    private Long rulePropertyId;

    private int position;

    /**
     * The constructor stores the given collections as they are and the getters return those same
     * objects, so a change made through either side is seen by the other and by any cache holding
     * this instance.
     */
    private Collection<RuleConditionTO> preConditionTOs;

    private Collection<RuleConditionTO> resultTOs;

    /**
     * Only rulesSystemId can be changed after construction; the other four fields are fixed here.
     */
    public RulePropertyTO(Long rulesSystemId, Long rulePropertyId, int position,
            Collection<RuleConditionTO> preConditionTOs, Collection<RuleConditionTO> resultTOs) {
        this.rulesSystemId = rulesSystemId;
        this.rulePropertyId = rulePropertyId;
        this.position = position;
        this.preConditionTOs = preConditionTOs;
        this.resultTOs = resultTOs;
    }

    /**
     * @return the rulesSystemId
     */
    public Long getRulesSystemId() {
        return rulesSystemId;
    }

    /**
     * @param rulesSystemId the rulesSystemId to set
     */
    public void setRulesSystemId(Long rulesSystemId) {
        this.rulesSystemId = rulesSystemId;
    }

    /**
     * @return the rulePropertyId
     */
    public Long getRulePropertyId() {
        return rulePropertyId;
    }

    /**
     * @return the position
     */
    public int getPosition() {
        return position;
    }

    /**
     * @return the preConditionTOs
     */
    public Collection<RuleConditionTO> getPreConditionTOs() {
        return preConditionTOs;
    }

    /**
     * @return the resultTOs
     */
    public Collection<RuleConditionTO> getResultTOs() {
        return resultTOs;
    }

    @Override
    public String toString() {

        // Builds one line of name = value pairs joined by " | "; fields, including the
        // collections, go through StringBuilder.append, so a null field prints as the text null.
        return new String(new StringBuilder()
                .append("RulesSystemId = ")
                .append(rulesSystemId)
                .append(" | ")
                .append("rulePropertyId = ")
                .append(rulePropertyId)
                .append(" | ")
                .append("position = ")
                .append(position)
                .append(" | ")
                .append("preConditionTOs = ")
                .append(preConditionTOs)
                .append(" | ")
                .append("resultTOs = ")
                .append(resultTOs)
                .toString());
    }

}
