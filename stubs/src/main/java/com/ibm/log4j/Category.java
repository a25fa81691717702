// Stand-in for the old log4j Category: a named logger whose debug lines go to System.err only when the
// system property log4j.debug is set.
package com.ibm.log4j;

import java.util.Hashtable;

public class Category
{
    private Category(String name)
    {
        this.name = name;
    }

    public static synchronized Category getInstance(String name)
    {
        Category c = (Category) categories.get(name);
        if (c == null)
        {
            c = new Category(name);
            categories.put(name, c);
        }
        return c;
    }

    public void debug(Object message)
    {
        if (System.getProperty("log4j.debug") != null) System.err.println(name + " DEBUG: " + message);
    }

    private String name;
    private static Hashtable categories = new Hashtable();
}
