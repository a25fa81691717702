// Stand-in for the physics library's ParticleProperties: a table of the common particles by PDG id.
package hep.physics;

import java.util.Hashtable;

public class ParticleProperties
{
    /**
     * The type for a PDG id; a negative id is the antiparticle (charge reversed). An id not in the
     * table gives a type named by the id, with mass 0 and charge 0.
     */
    public static ParticleType get(int pdgId)
    {
        ParticleType type = (ParticleType) table.get(Integer.valueOf(pdgId));
        if (type == null) type = new ParticleType(String.valueOf(pdgId), 0, 0);
        return type;
    }

    private static void add(int id, String name, String antiName, double mass, double charge)
    {
        table.put(Integer.valueOf(id), new ParticleType(name, mass, charge));
        if (antiName != null) table.put(Integer.valueOf(-id), new ParticleType(antiName, mass, -charge));
    }

    private static Hashtable table = new Hashtable();
    static
    {
        // id, name, antiparticle name (null: its own antiparticle), mass in GeV, charge
        add(1, "d", "dbar", 0.0047, -1./3);
        add(2, "u", "ubar", 0.0022, 2./3);
        add(3, "s", "sbar", 0.093, -1./3);
        add(4, "c", "cbar", 1.27, 2./3);
        add(5, "b", "bbar", 4.18, -1./3);
        add(6, "t", "tbar", 172.7, 2./3);
        add(11, "e-", "e+", 0.000510999, -1);
        add(12, "nu_e", "nu_ebar", 0, 0);
        add(13, "mu-", "mu+", 0.1056584, -1);
        add(14, "nu_mu", "nu_mubar", 0, 0);
        add(15, "tau-", "tau+", 1.77686, -1);
        add(16, "nu_tau", "nu_taubar", 0, 0);
        add(21, "g", null, 0, 0);
        add(22, "gamma", null, 0, 0);
        add(23, "Z0", null, 91.1876, 0);
        add(24, "W+", "W-", 80.377, 1);
        add(25, "H0", null, 125.25, 0);
        add(111, "pi0", null, 0.1349768, 0);
        add(211, "pi+", "pi-", 0.1395704, 1);
        add(130, "K0L", null, 0.497611, 0);
        add(310, "K0S", null, 0.497611, 0);
        add(311, "K0", "K0bar", 0.497611, 0);
        add(321, "K+", "K-", 0.493677, 1);
        add(2112, "n", "nbar", 0.9395654, 0);
        add(2212, "p", "pbar", 0.9382721, 1);
    }
}
