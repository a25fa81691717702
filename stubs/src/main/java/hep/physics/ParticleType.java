// Stand-in for the physics library's ParticleType: name, mass (GeV) and charge (units of e) of a kind of particle.
package hep.physics;

public class ParticleType
{
    ParticleType(String name, double mass, double charge)
    {
        this.name = name;
        this.mass = mass;
        this.charge = charge;
    }

    public String getName()
    {
        return name;
    }

    public double getMass()
    {
        return mass;
    }

    public double getCharge()
    {
        return charge;
    }

    private String name;
    private double mass;
    private double charge;
}
