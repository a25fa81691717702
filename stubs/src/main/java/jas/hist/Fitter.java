// Stand-in for the analysis host's Fitter: the fit engine a Fittable1DFunction was fitted by. Nothing in
// the project calls its members.
package jas.hist;

public class Fitter
{
}
