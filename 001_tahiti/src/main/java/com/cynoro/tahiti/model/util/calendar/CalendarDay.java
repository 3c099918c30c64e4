/*
 * Holds one calendar day number with an optional color string, and prints both in toString.
 * CalendarMonth groups these.
 */
package com.cynoro.tahiti.model.util.calendar;

public class CalendarDay {

	/*- INSTANCE VARIABLES ------------------------------------------------------------------*/

	public int day;
    public String color;

	/*- CONSTRUCTION METHODS ----------------------------------------------------------------*/
	
	public CalendarDay(int day) {
		this.day = day;
	}
	/**
	 * Delegates to the one-argument constructor for the day, then sets the color. With the
	 * one-argument form the color stays null, so toString gives "day = 5 | color = null".
	 */
	public CalendarDay(int day, String dayColor) {
		this(day);
        this.color = dayColor;
	}
	
	/*- PUBLIC METHODS ----------------------------------------------------------------------*/

	public int getDay() {
		return day;
	}

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

	@Override
	public String toString() {
		StringBuilder daySB = new StringBuilder("day = ").append(this.day);
        daySB.append(" | ").append("color = ").append(this.color);
		return new String(daySB);
	}
}
