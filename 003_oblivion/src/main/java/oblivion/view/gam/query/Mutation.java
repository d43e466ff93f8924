package oblivion.view.gam.query;

import java.util.Random;

import oblivion.view.gam.query.GAM.Study;

/**
 * Moves a circle at random: its centre by up to amount times the extent of the points, its
 * radius by up to amount times the radius range.
 */
public abstract class Mutation extends GAMPart {

    Mutation(Object... params) {
        super(params);
    }

    /** the amount in the given generation, counted from 0 **/
    abstract double amount(int generation);

    /**
     * The genome is (x, y, radius). Each part moves by a uniform share in [-a, a) of its range and
     * is then clamped back into it. With a 0.1 and points spanning 200, the centre moves up to 20
     * each way.
     */
    void mutate(double[] genome, int generation, Study study, double minRadius, double maxRadius, Random random) {
        double a = amount(generation);
        genome[0] = clamp(genome[0] + a * (2.0 * random.nextDouble() - 1.0) * (study.maxX - study.minX), study.minX, study.maxX);
        genome[1] = clamp(genome[1] + a * (2.0 * random.nextDouble() - 1.0) * (study.maxY - study.minY), study.minY, study.maxY);
        genome[2] = clamp(genome[2] + a * (2.0 * random.nextDouble() - 1.0) * (maxRadius - minRadius), minRadius, maxRadius);
    }

    private static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    /** the amount shrinks by rate each generation **/
    public static final class Decreasing extends Mutation {
        private final double rate, amount;

        public Decreasing(double rate, double amount) {
            super(rate, amount);
            this.rate = rate;
            this.amount = amount;
        }

        double amount(int generation) {
            // Amount 0.2 and rate 0.1 give 0.2, 0.18 and 0.162 in generations 0 to 2. Rate 1 keeps
            // the full amount in generation 0 and gives nothing after.
            return amount * Math.pow(1.0 - rate, generation);
        }
    }

    /** the same amount every generation **/
    public static final class Linear extends Mutation {
        private final double amount;

        public Linear(double amount) {
            super(amount);
            this.amount = amount;
        }

        double amount(int generation) {
            return amount;
        }
    }
}
