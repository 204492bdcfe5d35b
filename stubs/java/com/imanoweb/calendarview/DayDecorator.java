/* Stand-in for the Custom-Calendar-View widget (com.imanoweb.calendarview), which no registry serves: a day's colouring. */
package com.imanoweb.calendarview;

public interface DayDecorator {
    void decorate(DayView dayView);
}
