package oblivion.view.gam.query;

import java.util.Random;

/**
 * Crossover: makes a child genome (x, y, radius) from two parent genomes.
 */
public abstract class Permutation extends GAMPart {

    abstract double[] cross(double[] a, double[] b, Random random);

    /** each part from either parent, at random **/
    public static final class Any extends Permutation {
        double[] cross(double[] a, double[] b, Random random) {
            double[] c = new double[a.length];
            for (int i = 0; i < c.length; i++) {
                // Each part is drawn on its own, so the child can take x from one parent and y
                // from the other.
                c[i] = random.nextBoolean() ? a[i] : b[i];
            }
            return c;
        }
    }

    /** a random point on the line between the parents **/
    public static final class MidLine extends Permutation {
        double[] cross(double[] a, double[] b, Random random) {
            // One t for every part keeps the child on the segment between the parents.
            double t = random.nextDouble();
            double[] c = new double[a.length];
            for (int i = 0; i < c.length; i++) {
                c[i] = a[i] + t * (b[i] - a[i]);
            }
            return c;
        }
    }

    /** the point midway between the parents **/
    public static final class MidPoint extends Permutation {
        double[] cross(double[] a, double[] b, Random random) {
            double[] c = new double[a.length];
            for (int i = 0; i < c.length; i++) {
                c[i] = (a[i] + b[i]) / 2.0;
            }
            return c;
        }
    }

    /** the parts before a random cut from the first parent, the rest from the second **/
    public static final class SinglePoint extends Permutation {
        double[] cross(double[] a, double[] b, Random random) {
            // The cut runs from 1 to length - 1, so each parent gives at least one part. For (x,
            // y, radius), cut 1 yields (a.x, b.y, b.r) and cut 2 yields (a.x, a.y, b.r). A genome
            // of one part makes nextInt(0) throw.
            int cut = 1 + random.nextInt(a.length - 1);
            // Cloned so the parent genome b is left unchanged.
            double[] c = b.clone();
            System.arraycopy(a, 0, c, 0, cut);
            return c;
        }
    }
}
