package oblivion.view.gam.query;

import java.util.List;
import java.util.Random;

import oblivion.view.gam.query.GAM.Gene;

/**
 * Chooses a parent from a population ranked by decreasing fitness.
 */
public abstract class Propagation extends GAMPart {

    Propagation(Object... params) {
        super(params);
    }

    abstract Gene parent(List<Gene> ranked, Random random);

    /** of two at random, the fitter with probability rate, else the other **/
    public static final class Compare extends Propagation {
        private final double rate;

        public Compare(double rate) {
            super(rate);
            this.rate = rate;
        }

        Gene parent(List<Gene> ranked, Random random) {
            int i = random.nextInt(ranked.size());
            int j = random.nextInt(ranked.size());
            boolean fitter = random.nextDouble() < rate;
            // A lower index is fitter in the ranked list. Rate 1 always takes the fitter of the
            // two, and rate 0.5 shows no preference.
            return ranked.get(fitter ? Math.min(i, j) : Math.max(i, j));
        }
    }

    /** any of the fittest rate of the population **/
    public static final class Elite extends Propagation {
        private final double rate;

        public Elite(double rate) {
            super(rate);
            this.rate = rate;
        }

        Gene parent(List<Gene> ranked, Random random) {
            // Clamped to at least one circle and at most all of them: rate 0.25 of 10 circles
            // rounds 2.5 up to 3.
            int n = Math.max(1, Math.min(ranked.size(), (int) Math.round(rate * ranked.size())));
            return ranked.get(random.nextInt(n));
        }
    }

    /** with probability rate, one chosen in proportion to its fitness above the least; else any **/
    public static final class Relative extends Propagation {
        private final double rate;

        public Relative(double rate) {
            super(rate);
            this.rate = rate;
        }

        Gene parent(List<Gene> ranked, Random random) {
            if (random.nextDouble() >= rate) {
                return ranked.get(random.nextInt(ranked.size()));
            }
            // The last circle is the least fit, so its weight is zero and the weighted draw never
            // picks it.
            double least = ranked.get(ranked.size() - 1).fitness;
            double sum = 0.0;
            for (Gene g : ranked) {
                sum += g.fitness - least;
            }
            double u = random.nextDouble() * sum;
            for (Gene g : ranked) {
                u -= g.fitness - least;
                if (u < 0.0) {
                    return g;
                }
            }
            // Reached when all fitnesses are equal, so sum and u are zero, or when rounding leaves
            // u just above zero after the last weight.
            return ranked.get(0);
        }
    }
}
