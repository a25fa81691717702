/*
 * Reports whether a fit succeeded through one yes-or-no query.
 */
package hep.lcd.event;

public interface FitStatus
{
    public boolean isOK();
}
