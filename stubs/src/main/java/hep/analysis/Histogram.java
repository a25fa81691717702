// Stand-in for the analysis host's histogram: it counts the values filled into it.
package hep.analysis;

public class Histogram
{
    public Histogram(String name)
    {
        this.name = name;
    }

    public void fill(double x)
    {
        entries++;
    }

    public int getEntries()
    {
        return entries;
    }

    public String getName()
    {
        return name;
    }

    private String name;
    private int entries;
}
