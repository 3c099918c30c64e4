/*
 * Counts an account's advertising visualizations within the current day, week and month,
 * optionally limited to one asset. Each public query reads the clock once and derives three
 * inclusive start-finish windows from that instant. It then runs one criteria query per window
 * through the inherited findByCriteria and uses the size of each result as the count. The three
 * counts go into a CurrentAdvertisingVisualizationTO together with the account id.
 */
package com.cynoro.tahiti.model.advertising.advertisingvisualization.dao;

import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.AdvertisingVisualizationTO;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.CurrentAdvertisingVisualizationTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterGtEq;
import com.cynoro.util.dao.query.QueryFilterLtEq;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

public class StandardSQLAdvertisingVisualizationDAO
    extends IGSQLGenericDAO<Long, AdvertisingVisualizationTO>
    implements SQLAdvertisingVisualizationDAO
{

    public StandardSQLAdvertisingVisualizationDAO()
    {
        // Passes the mapped TO class to the generic base.
        super( AdvertisingVisualizationTO.class );
    }


    @Override
    public CurrentAdvertisingVisualizationTO findCurrentByAccountId( Connection connection, Long accountId )
        throws InternalErrorException
    {
        // One clock reading feeds all three window builders, so the day, week and month all
        // describe the same instant.
        Calendar now = CalendarUtils.getCalendar();

        Calendar[] timesDay = getTimesDay( now );
        Calendar[] timesWeek = getTimesWeek( now );
        Calendar[] timesMonth = getTimesMonth( now );

        return new CurrentAdvertisingVisualizationTO(
                accountId,
                countAdvertisingVisualizations( connection, accountId, timesDay[0], timesDay[1] ),
                countAdvertisingVisualizations( connection, accountId, timesWeek[0], timesWeek[1] ),
                countAdvertisingVisualizations( connection, accountId, timesMonth[0], timesMonth[1] ) );
    }    


    @Override
    public CurrentAdvertisingVisualizationTO findCurrentByAccountIdAndAssetId( Connection connection, Long accountId,
            String assetId )
        throws InternalErrorException
    {
        Calendar now = CalendarUtils.getCalendar();

        // The windows are built exactly as in findCurrentByAccountId; only the count overload,
        // which adds the assetId filter, differs.
        Calendar[] timesDay = getTimesDay( now );
        Calendar[] timesWeek = getTimesWeek( now );
        Calendar[] timesMonth = getTimesMonth( now );

        return new CurrentAdvertisingVisualizationTO(
                accountId,
                countAdvertisingVisualizations( connection, accountId, assetId, timesDay[0], timesDay[1] ),
                countAdvertisingVisualizations( connection, accountId, assetId, timesWeek[0], timesWeek[1] ),
                countAdvertisingVisualizations( connection, accountId, assetId, timesMonth[0], timesMonth[1] ) );
    }    


    /**
     * Returns the calendar day containing now as an inclusive range from 00:00:00.000 to
     * 23:59:59.999. A row stamped at 23:59:59.500 still counts, while one at the next midnight
     * does not. The start is at index 0 and the finish at index 1, the order the callers read.
     */
    private Calendar[] getTimesDay( Calendar now )
    {

        Calendar startTime = CalendarUtils.getCalendar( now );
        startTime.set( Calendar.HOUR_OF_DAY, 0 );
        startTime.set( Calendar.MINUTE, 0 );
        startTime.set( Calendar.SECOND, 0 );
        startTime.set( Calendar.MILLISECOND, 0 );

        Calendar finishTime = CalendarUtils.getCalendar( now );
        finishTime.set( Calendar.HOUR_OF_DAY, 23 );
        finishTime.set( Calendar.MINUTE, 59 );
        finishTime.set( Calendar.SECOND, 59 );
        finishTime.set( Calendar.MILLISECOND, 999 );


        return new Calendar[] { startTime, finishTime };
    }


    private Calendar[] getTimesWeek( Calendar now )
    {
        Calendar startTime = CalendarUtils.getCalendar( now );
        startTime.set( Calendar.HOUR_OF_DAY, 0 );
        startTime.set( Calendar.MINUTE, 0 );
        startTime.set( Calendar.SECOND, 0 );
        startTime.set( Calendar.MILLISECOND, 0 );
        // The day-of-week value is resolved within the week that contains now, as the calendar
        // defines that week. Which Monday results therefore follows the calendar's
        // first-day-of-week setting, and the midnight time set above is kept.
        startTime.set( Calendar.DAY_OF_WEEK, Calendar.MONDAY );

        Calendar finishTime = CalendarUtils.getCalendar( now );
        finishTime.set( Calendar.HOUR_OF_DAY, 23 );
        finishTime.set( Calendar.MINUTE, 59 );
        finishTime.set( Calendar.SECOND, 59 );
        finishTime.set( Calendar.MILLISECOND, 999 );
        // Moves the end to the Sunday of that same calendar week, at 23:59:59.999.
        finishTime.set( Calendar.DAY_OF_WEEK, Calendar.SUNDAY );


        return new Calendar[] { startTime, finishTime };
    }


    private Calendar[] getTimesMonth( Calendar now )
    {
        Calendar startTime = CalendarUtils.getCalendar( now );
        startTime.set( Calendar.HOUR_OF_DAY, 0 );
        startTime.set( Calendar.MINUTE, 0 );
        startTime.set( Calendar.SECOND, 0 );
        startTime.set( Calendar.MILLISECOND, 0 );
        // getActualMinimum gives the month's first day, 1 in the Gregorian calendar, and keeps the
        // midnight time set above.
        startTime.set( Calendar.DAY_OF_MONTH, startTime.getActualMinimum( Calendar.DAY_OF_MONTH ) );

        Calendar finishTime = CalendarUtils.getCalendar( now );
        finishTime.set( Calendar.HOUR_OF_DAY, 23 );
        finishTime.set( Calendar.MINUTE, 59 );
        finishTime.set( Calendar.SECOND, 59 );
        finishTime.set( Calendar.MILLISECOND, 999 );
        // getActualMaximum follows the month's length. In a 30-day month the end becomes day 30 at
        // 23:59:59.999, and in a 31-day month day 31, so no month-end day is cut off.
        finishTime.set( Calendar.DAY_OF_MONTH, finishTime.getActualMaximum( Calendar.DAY_OF_MONTH ) );


        return new Calendar[] { startTime, finishTime };
    }


    /**
     * Counts rows with the given accountId whose creationTime is at or after startTime and at or
     * before finishTime. Both bounds are inclusive, matching the .999 ending of each window. The
     * count is the size of the fetched collection, so every matching row is loaded just to be
     * counted.
     */
    private int countAdvertisingVisualizations( Connection connection, Long accountId, Calendar startTime,
            Calendar finishTime )
        throws InternalErrorException
    {
        Collection<AdvertisingVisualizationTO> advertisingVisualizationWeekTOs = super.findByCriteria( connection,
                new QueryCriteria( new QueryFilterAnd(
                        new QueryFilter[] {
                                new QueryFilterEq( "accountId", accountId ),
                                new QueryFilterGtEq( "creationTime", startTime ),
                                new QueryFilterLtEq( "creationTime", finishTime )
                        }
                        ) )
                );
        return advertisingVisualizationWeekTOs.size();
    }


    /**
     * Same count as the overload above, with an extra equality filter on assetId joined by AND.
     */
    private int countAdvertisingVisualizations( Connection connection, Long accountId, String assetId,
            Calendar startTime, Calendar finishTime )
        throws InternalErrorException
    {
        Collection<AdvertisingVisualizationTO> advertisingVisualizationWeekTOs = super.findByCriteria( connection,
                new QueryCriteria( new QueryFilterAnd(
                        new QueryFilter[] {
                                new QueryFilterEq( "accountId", accountId ),
                                new QueryFilterEq( "assetId", assetId ),
                                new QueryFilterGtEq( "creationTime", startTime ),
                                new QueryFilterLtEq( "creationTime", finishTime )
                        }
                        ) )
                );
        return advertisingVisualizationWeekTOs.size();
    }


}
