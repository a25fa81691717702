package evvoto.hepevt;

import hep.physics.Particle;
import hep.physics.ParticleEnumeration;
import hep.physics.ParticleProperties;
import hep.physics.ParticleType;

/**
 * One particle of a HEPEVT event, as read from its line:
 * ISTHEP IDHEP JMOHEP1 JMOHEP2 JDAHEP1 JDAHEP2 PX PY PZ E M VX VY VZ T.
 */
public class HepParticle implements Particle
{
    HepParticle(int status, int id, double[] p, double[] v)
    {
	this.status = status;
	this.id = id;
	this.p = p;
	this.v = v;
    }

    public int getStatusCode()
    {
	return status;
    }

    public ParticleType getType()
    {
	return ParticleProperties.get(id);
    }

    public double[] getMomentum()
    {
	double[] result = {p[0], p[1], p[2]};
	return result;
    }

    public double getEnergy()
    {
	return p[3];
    }

    /**
     * The mass given in the file (M), not the table's.
     */
    public double getMass()
    {
	return p[4];
    }

    public double[] getOrigin()
    {
	return v.clone();
    }

    /**
     * The first mother, or null when there is none.
     */
    public Particle getParent()
    {
	return parents.isEmpty() ? null : (Particle) parents.elementAt(0);
    }

    public ParticleEnumeration getParents()
    {
	return parents.particles();
    }

    public ParticleEnumeration getDaughters()
    {
	return daughters.particles();
    }

    private int status;
    private int id;
    private double[] p;	// PX PY PZ E M
    private double[] v;	// VX VY VZ
    final HepParticleVector parents = new HepParticleVector();
    final HepParticleVector daughters = new HepParticleVector();
}
