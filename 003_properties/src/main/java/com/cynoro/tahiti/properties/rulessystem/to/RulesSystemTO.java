/*
 * Serializable holder for a rules system's id, name and rule properties, all set once in the
 * constructor because no setters exist.
 */
package com.cynoro.tahiti.properties.rulessystem.to;

import com.cynoro.tahiti.properties.ruleproperty.to.RulePropertyTO;

import java.io.Serializable;
import java.util.Collection;

public class RulesSystemTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long rulesSystemId;

    private String name;

    private Collection<RulePropertyTO> rulePropertyTOs;

    /**
     * The collection is stored as passed, not copied, so later changes by the caller show through
     * the getter.
     */
    public RulesSystemTO(Long rulesSystemId, String name, Collection<RulePropertyTO> rulePropertyTOs){
        this.rulesSystemId = rulesSystemId;
        this.name = name;
        this.rulePropertyTOs = rulePropertyTOs;
    }

    public Long getRulesSystemId() {
        return this.rulesSystemId;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the stored collection itself, so callers can alter this object's contents.
     */
    public Collection<RulePropertyTO> getRulePropertyTOs() {
        return this.rulePropertyTOs;
    }

    @Override
    public String toString(){
        // Null fields print as "null"; the collection uses its own toString.
        return new String("RulesSystemId = " + rulesSystemId + " | " +
                          "name = " + name + " | " +
                          "rulePropertyTOs = " + this.rulePropertyTOs);
    }

}
