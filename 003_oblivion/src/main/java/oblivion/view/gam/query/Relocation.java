package oblivion.view.gam.query;

import oblivion.view.gam.query.GAM.Gene;
import oblivion.view.gam.query.GAM.Study;

/**
 * Moves the centre of a new circle towards its points, keeping the radius.
 */
public abstract class Relocation extends GAMPart {

    Relocation(Object... params) {
        super(params);
    }

    abstract Gene relocate(Gene gene, Study study);

    /** to the centroid of its points, weighted by their counts (unweighted when it has none) **/
    public static final class Centroid extends Relocation {
        Gene relocate(Gene gene, Study study) {
            // A circle with no points has no centroid and would divide by zero.
            if (gene.points.length == 0) {
                return gene;
            }
            double sx = 0.0, sy = 0.0, sw = 0.0;
            for (int i : gene.points) {
                // When gene.count is zero every point weighs 1, which keeps sw above zero.
                double w = (gene.count > 0.0) ? study.c[i] : 1.0;
                sx += w * study.x[i];
                sy += w * study.y[i];
                sw += w;
            }
            // Tested afresh with the same radius, so the moved circle may cover other points.
            return study.test(sx / sw, sy / sw, gene.r);
        }
    }

    /**
     * A circle of at least minimumPoints points but fitness below minimumFitness moves to its
     * point of greatest difference between count and expectedDensity times total.
     */
    public static final class Difference extends Relocation {
        private final double expectedDensity;
        private final int minimumPoints;
        private final double minimumFitness;

        public Difference(double expectedDensity, int minimumPoints, double minimumFitness) {
            super(expectedDensity, minimumPoints, minimumFitness);
            this.expectedDensity = expectedDensity;
            this.minimumPoints = minimumPoints;
            this.minimumFitness = minimumFitness;
        }

        Gene relocate(Gene gene, Study study) {
            // Only circles with enough points and a fitness still below minimumFitness move. All
            // others come back unchanged.
            if ((gene.points.length == 0) || (gene.points.length < minimumPoints) || (gene.fitness >= minimumFitness)) {
                return gene;
            }
            int best = gene.points[0];
            for (int i : gene.points) {
                // The score is count minus expectedDensity times total, e.g. 5 - 0.1 * 20 = 3. The
                // strict comparison keeps the earliest point on ties.
                if (study.c[i] - expectedDensity * study.t[i] > study.c[best] - expectedDensity * study.t[best]) {
                    best = i;
                }
            }
            // The centre lands on the chosen point itself.
            return study.test(study.x[best], study.y[best], gene.r);
        }
    }
}
