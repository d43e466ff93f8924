package oblivion.view.gam.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Openshaw's GAM: circles of every radius from minRadius to maxRadius in steps of stepSize,
 * centred on a grid of spacing stepSize over the bounds of the points.
 */
public final class SystematicGAM extends GAM {

    private final double stepSize;

    public SystematicGAM(int minCount, double minFitness, double minRadius, double maxRadius, double stepSize) {
        super(minCount, minFitness, minRadius, maxRadius, stepSize);
        this.stepSize = stepSize;
    }

    /** number of steps from a up to b; one when the step is not positive **/
    private int steps(double a, double b) {
        // The 1.0e-9 keeps the last step when (b - a) / stepSize falls just short of a whole
        // number. Radii 1 to 2 in steps of 0.5 give 3. A non-positive step tests only the lower
        // bound.
        return (stepSize > 0.0) ? (int) Math.floor((b - a) / stepSize + 1.0e-9) + 1 : 1;
    }

    List<Gene> search(Study study, Random random) {
        List<Gene> found = new ArrayList<Gene>();
        int nr = steps(minRadius, maxRadius);
        int nx = steps(study.minX, study.maxX);
        int ny = steps(study.minY, study.maxY);
        for (int k = 0; k < nr; k++) {
            for (int i = 0; i < nx; i++) {
                for (int j = 0; j < ny; j++) {
                    // Tests nr * nx * ny circles in all, starting at (minX, minY, minRadius).
                    Gene g = study.test(study.minX + i * stepSize, study.minY + j * stepSize,
                                        minRadius + k * stepSize);
                    if (accepts(g)) {
                        found.add(g);
                    }
                }
            }
        }
        return found;
    }
}
