/*
 * Tests GaussianBoxFunction: the value is flat inside the box and half that at its edges, the erfc
 * term is interpolated between table entries, and parameters can be set by hand or from a fit. It
 * also tests that GaussianBoxRandom repeats its sequence for a given seed, and that with zero
 * width it stays inside the box.
 */
package hep.lcd.contrib.util.functions;

import static org.junit.Assert.*;

import jas.hist.Fitter;
import org.junit.Test;

public class GaussianBoxTest {

    @Test
    public void valueFlatInsideHalfAtEdgesInterpolatedBetween() {
        GaussianBoxFunction f = new GaussianBoxFunction(0, 10, 0, 100);   // low 2, high 8, amplitude 80
        assertEquals(80, f.valueAt(5), 1e-6);
        assertEquals(40, f.valueAt(2), 1e-6);
        assertEquals(40, f.valueAt(8), 1e-6);
        // sigma = slope*sqrt(4) = 1/sqrt2, so (x-low)/(sqrt2*sigma) = 0.05: erfc between table entries
        double[] p = {3.95, 10, 2, 0, 0.5/Math.sqrt(2)};
        // The expected value is 2 minus the mean of the two neighbouring entries, 1 and 0.8875371,
        // which is a linear interpolation at the halfway point. Rounding to either entry would
        // miss by about 0.056, far above the 1e-6 tolerance.
        double expect = 2 - (1.0 + 0.8875371)/2;
        assertEquals(expect, new GaussianBoxFunction(p).valueAt(4), 1e-6);
        // f was built with other parameters, so this passes only if the two-argument valueAt uses
        // p in place of f's own parameters.
        assertEquals(expect, f.valueAt(4, p), 1e-6);
    }

    @Test
    public void parametersByHandAndFromFit() {
        GaussianBoxFunction f = new GaussianBoxFunction(0, 10, 0, 100);
        Fitter fit = new Fitter();
        f.setFit(fit, new double[] {1, 2, 3, 4, 5});
        assertArrayEquals(new double[] {1, 2, 3, 4, 5}, f.getParameterValues(), 0);
        assertSame(fit, f.getFit());
        // Setting any parameter by hand drops the fit, so getFit is null afterwards.
        for (int i = 0; i < 5; i++) f.setParameter(i, 10 + i);
        assertArrayEquals(new double[] {10, 11, 12, 13, 14}, f.getParameterValues(), 0);
        assertNull(f.getFit());
        try {
            // There are five parameters (0 to 4), so index 5 and an array of 4 values must both be
            // rejected.
            f.setParameter(5, 1);
            fail();
        } catch (IllegalArgumentException x) { }
        try {
            f.setFit(fit, new double[4]);
            fail();
        } catch (IllegalArgumentException x) { }
    }

    @Test
    public void randomRepeatableWithSeed() {
        GaussianBoxRandom a = new GaussianBoxRandom(10, 20, 0.01, 0.1, 7), b = new GaussianBoxRandom(10, 20, 0.01, 0.1, 7);
        // Both generators share seed 7, so their numbers must match exactly (delta 0).
        for (int i = 0; i < 20; i++) assertEquals(a.nextDouble(), b.nextDouble(), 0);
        GaussianBoxRandom flat = new GaussianBoxRandom(10, 20, 0, 0, 7);   // zero width: the box itself
        for (int i = 0; i < 100; i++) {
            double x = flat.nextDouble();
            assertTrue(x >= 10 && x < 20);
        }
    }
}
