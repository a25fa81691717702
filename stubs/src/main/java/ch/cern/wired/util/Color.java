// Stand-in for the event display host (ch.cern.wired): its named colours, as java.awt.Color.
package ch.cern.wired.util;

/**
 * Returns each of eight named colours as the java.awt.Color constant of the same name.
 */
public class Color {
    public static java.awt.Color white()   { return java.awt.Color.white; }
    public static java.awt.Color yellow()  { return java.awt.Color.yellow; }
    public static java.awt.Color green()   { return java.awt.Color.green; }
    public static java.awt.Color magenta() { return java.awt.Color.magenta; }
    public static java.awt.Color red()     { return java.awt.Color.red; }
    public static java.awt.Color orange()  { return java.awt.Color.orange; }
    public static java.awt.Color blue()    { return java.awt.Color.blue; }
    public static java.awt.Color cyan()    { return java.awt.Color.cyan; }
}
