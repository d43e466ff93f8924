package oblivion.view.gam.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Besag and Newell's method: around each point with cases, a circle grows from minRadius by
 * incrementScale times the radius range until it holds minCount cases or reaches maxRadius;
 * that circle is then tested.
 */
public final class BesagNewellGAM extends GAM {

    private final double incrementScale;

    public BesagNewellGAM(int minCount, double minFitness, double minRadius, double maxRadius, double incrementScale) {
        super(minCount, minFitness, minRadius, maxRadius, incrementScale);
        this.incrementScale = incrementScale;
    }

    List<Gene> search(Study study, Random random) {
        List<Gene> found = new ArrayList<Gene>();
        // For example, radii 1 to 5 with scale 0.25 give steps of 1.0: 1, 2, 3, 4, 5.
        double increment = incrementScale * (maxRadius - minRadius);
        for (int i = 0; i < study.x.length; i++) {
            // Only points with a positive count become centres.
            if (study.c[i] <= 0.0) {
                continue;
            }
            Gene g = study.test(study.x[i], study.y[i], minRadius);
            // Growth stops at the first radius that reaches minCount. A zero increment, or a step
            // past maxRadius, leaves the circle at minRadius.
            while ((g.count < minCount) && (increment > 0.0) && (g.r + increment <= maxRadius)) {
                g = study.test(study.x[i], study.y[i], g.r + increment);
            }
            if (accepts(g)) {
                found.add(g);
            }
        }
        return found;
    }
}
