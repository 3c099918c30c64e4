/*
 * Carries one pricing rule between layers as a plain serializable value: its id, owning rules
 * collection name, name, position, category, genre, room, stb id, price factor, price, nested
 * collection rules and periodicities. Every field is filled through the constructor, and every
 * field except ruleId and periodicity also has a setter. equals, hashCode and toString are all
 * built from the same twelve fields with the commons-lang builders, so two instances match only
 * when every one of those fields matches.
 */
package com.cynoro.tahiti.model.pricesrules.rule.to;

import com.cynoro.tahiti.model.pricesrules.collectionrule.to.CollectionRuleTO;
import com.cynoro.tahiti.model.pricesrules.periodicity.to.PeriodicityTO;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class RuleTO implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Sentinel position value of -1; nothing inside this class compares rulePosition against it,
     * and the constructor and setRulePosition accept it like any other int.
     */
    public final static int INVALID_RULE_POSITION = -1;
    private Long   ruleId;
    private String rulesCollectionName;
    private String ruleName;
    private int    rulePosition;
    private String categoryId;
    private String genreId;
    private Collection<CollectionRuleTO> collectionRuleTOs;
    private String roomId;
    private Long   stbId;
    private float  factorBahamasPrice;
    private float  price;
    private Collection<PeriodicityTO> periodicity;

    /**
     * Assigns every argument as given with no validation; both collections are kept as the
     * caller's own references, so later changes the caller makes to them show up in this object
     * and in its equals and hashCode results.
     */
    public RuleTO(Long ruleId, String rulesCollectionName, String ruleName, int rulePosition, String categoryId,
            String genreId, Collection<CollectionRuleTO> collectionRuleTOs, String roomId, Long stbId,
            float factorBahamasPrice, float price, Collection<PeriodicityTO> periodicity) {

        this.ruleId              = ruleId;
        this.rulesCollectionName = rulesCollectionName;
        this.ruleName            = ruleName;
        this.rulePosition        = rulePosition;
        this.categoryId          = categoryId;
        this.genreId             = genreId;
        this.collectionRuleTOs   = collectionRuleTOs;
        this.roomId              = roomId;
        this.stbId               = stbId;
        this.factorBahamasPrice  = factorBahamasPrice;
        this.price               = price;
        this.periodicity         = periodicity;
    }

    /**
     * ruleId has no setter, so the id fixed at construction stays for the life of the object.
     */
    public Long getRuleId() {
        return ruleId;
    }

    public String getRulesCollectionName() {
        return rulesCollectionName;
    }

    public void setRulesCollectionName(String rulesCollectionName) {
        this.rulesCollectionName = rulesCollectionName;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public int getRulePosition() {
        return rulePosition;
    }

    public void setRulePosition(int rulePosition) {
        this.rulePosition = rulePosition;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getGenreId() {
        return genreId;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    /**
     * Returns the stored collection itself rather than a copy, so a caller that modifies it
     * changes this rule's state.
     */
    public Collection<CollectionRuleTO> getCollectionRuleTOs() {
        return collectionRuleTOs;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public Long getStbId() {
        return stbId;
    }

    public float getFactorBahamasPrice() {
        return factorBahamasPrice;
    }

    public void setFactorBahamasPrice(float factorBahamasPrice) {
        this.factorBahamasPrice = factorBahamasPrice;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public Collection<PeriodicityTO> getPeriodicity() {
        return periodicity;
    }

    public void setCollectionRuleTOs(Collection<CollectionRuleTO> collectionRuleTOs) {
        this.collectionRuleTOs = collectionRuleTOs;
    }

    public void setStbId(Long stbId) {
        this.stbId = stbId;
    }

    /**
     * Short-circuits on identity, rejects null and non-RuleTO objects through instanceof, then
     * compares the fields in order; EqualsBuilder skips the remaining comparisons once one pair
     * differs.
     */
    @Override
    public boolean equals(Object other) {

        if (this == other) {

            return true;

        } else if (!(other instanceof RuleTO)) {

            return false;

        } else {

            RuleTO castOther = (RuleTO) other;
            // The float fields go through EqualsBuilder's bit-pattern comparison, so NaN equals
            // NaN while 0.0f and -0.0f differ; the collections are compared with their own equals,
            // so an ArrayList and a HashSet holding the same elements are not equal.
            return new EqualsBuilder().append(ruleId, castOther.ruleId).
                    append(rulesCollectionName, castOther.rulesCollectionName).
                    append(ruleName, castOther.ruleName).
                    append(rulePosition, castOther.rulePosition).
                    append(categoryId, castOther.categoryId).
                    append(genreId, castOther.genreId).
                    append(collectionRuleTOs, castOther.collectionRuleTOs).
                    append(roomId, castOther.roomId).
                    append(stbId, castOther.stbId).
                    append(factorBahamasPrice, castOther.factorBahamasPrice).
                    append(price, castOther.price).
                    append(periodicity, castOther.periodicity).isEquals();
        }
    }

    /**
     * Hashes exactly the fields equals compares, which keeps equal objects' hashes equal; because
     * most of these fields have setters, an instance should not be changed while it is stored in a
     * hash-based set or used as a map key.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(ruleId).
                append(rulesCollectionName).
                append(ruleName).
                append(rulePosition).
                append(categoryId).
                append(genreId).
                append(collectionRuleTOs).
                append(roomId).
                append(stbId).
                append(factorBahamasPrice).
                append(price).
                append(periodicity).toHashCode();
    }

    @Override
    public String toString() {
        // MULTI_LINE_STYLE prints one field per line, preceded by Object's default toString, which
        // here shows the class name and this class's own content-based hashCode in hex; nested
        // collections print through their own toString.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString()).
                append("ruleId", ruleId).
                append("rulesCollectionName", rulesCollectionName).
                append("ruleName", ruleName).
                append("rulePosition", rulePosition).
                append("categoryId", categoryId).
                append("genreId", genreId).
                append("collectionRuleTOs", collectionRuleTOs).
                append("roomId", roomId).
                append("stbId", stbId).
                append("factorBahamasPrice", factorBahamasPrice).
                append("price", price).
                append("periodicity", periodicity).toString();
    }
}
