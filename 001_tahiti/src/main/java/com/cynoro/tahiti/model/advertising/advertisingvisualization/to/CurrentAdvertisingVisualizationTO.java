/*
 * Carries the result of the DAO's current-period queries: an account id and three visualization
 * counts for today, this week and this month. StandardSQLAdvertisingVisualizationDAO builds it
 * with counts taken from three independent time windows. There are no setters, so callers read the
 * values fixed at construction. It has no table mapping.
 */
package com.cynoro.tahiti.model.advertising.advertisingvisualization.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class CurrentAdvertisingVisualizationTO
    implements Serializable
{
    private static final long serialVersionUID = 1L;



    private Long accountId;

    /**
     * Each count is the number of matching rows in its window. The week window can reach into the
     * previous or next month, so visualizationsThisWeek is not bounded by visualizationsThisMonth.
     */
    private int visualizationsToday;

    private int visualizationsThisWeek;

    private int visualizationsThisMonth;



    /**
     * Argument order is today, week, month, the same order in which the DAO passes its day, week
     * and month counts.
     */
    public CurrentAdvertisingVisualizationTO( Long accountId, int visualizationsToday, int visualizationsThisWeek,
            int visualizationsThisMonth )
    {
        this.accountId = accountId;
        this.visualizationsToday = visualizationsToday;
        this.visualizationsThisWeek = visualizationsThisWeek;
        this.visualizationsThisMonth = visualizationsThisMonth;
    }

    public Long getAccountId()
    {
        return this.accountId;
    }

    public int getVisualizationsToday()
    {
        return this.visualizationsToday;
    }

    public int getVisualizationsThisWeek()
    {
        return this.visualizationsThisWeek;
    }

    public int getVisualizationsThisMonth()
    {
        return this.visualizationsThisMonth;
    }

    /**
     * Compares the account id null-safely and the three int counts by value; null or any other
     * type gives false.
     */
    @Override
    public boolean equals( final Object other )
    {
        if ( !( other instanceof CurrentAdvertisingVisualizationTO ) )
        {
            return false;
        }
        CurrentAdvertisingVisualizationTO castOther = (CurrentAdvertisingVisualizationTO) other;
        return new EqualsBuilder()
        .append( this.accountId, castOther.accountId )
        .append( this.visualizationsToday, castOther.visualizationsToday )
        .append( this.visualizationsThisWeek, castOther.visualizationsThisWeek )
        .append( this.visualizationsThisMonth, castOther.visualizationsThisMonth )
        .isEquals();
    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder().append( this.accountId )
                .append( this.visualizationsToday )
                .append( this.visualizationsThisWeek )
                .append( this.visualizationsThisMonth )
                .toHashCode();
    }

    /**
     * The multi-line output begins with the Object.toString text, then lists the four named
     * fields.
     */
    @Override
    public String toString()
    {
        return new ToStringBuilder( this , ToStringStyle.MULTI_LINE_STYLE )
                .appendSuper( super.toString() )
                .append( "accountId", this.accountId )
                .append( "visualizationsToday", this.visualizationsToday )
                .append( "visualizationsThisWeek", this.visualizationsThisWeek )
                .append( "visualizationsThisMonth", this.visualizationsThisMonth )
                .toString();
    }

}
