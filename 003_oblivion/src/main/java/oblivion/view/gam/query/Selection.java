package oblivion.view.gam.query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import oblivion.view.gam.query.GAM.Gene;

/**
 * Chooses the circles of a population, ranked by decreasing fitness, that survive into the next
 * generation.
 */
public abstract class Selection extends GAMPart {

    Selection(Object... params) {
        super(params);
    }

    abstract List<Gene> survivors(List<Gene> ranked, Random random);

    static int share(double rate, int n) {
        // Rounded and clamped to [0, n]. Rate 0.3 of 10 gives 3, a rate above 1 gives n, and a
        // negative rate gives 0.
        return Math.max(0, Math.min(n, (int) Math.round(rate * n)));
    }

    /** the fittest survival rate of the population **/
    public static final class Elite extends Selection {
        private final double rate;

        public Elite(double rate) {
            super(rate);
            this.rate = rate;
        }

        List<Gene> survivors(List<Gene> ranked, Random random) {
            // Copied because subList is a view. The caller adds to the result, which would
            // otherwise change ranked.
            return new ArrayList<Gene>(ranked.subList(0, share(rate, ranked.size())));
        }
    }

    /** the fitter of each random pair, up to survival rate of the population **/
    public static final class Pairs extends Selection {
        private final double rate;

        public Pairs(double rate) {
            super(rate);
            this.rate = rate;
        }

        List<Gene> survivors(List<Gene> ranked, Random random) {
            List<Integer> order = new ArrayList<Integer>();
            for (int i = 0; i < ranked.size(); i++) {
                order.add(i);
            }
            // Shuffled indexes are paired without overlap, and the smaller index of each pair is
            // the fitter. At most half the population survives whatever the rate: 10 circles at
            // rate 0.8 ask for 8 but give 5.
            Collections.shuffle(order, random);
            int n = share(rate, ranked.size());
            List<Gene> kept = new ArrayList<Gene>();
            for (int i = 0; (i + 1 < order.size()) && (kept.size() < n); i += 2) {
                kept.add(ranked.get(Math.min(order.get(i), order.get(i + 1))));
            }
            return kept;
        }
    }

    /** each with probability rising from 0 at the least fitness to 1 at the greatest **/
    public static final class Probabilistic extends Selection {
        List<Gene> survivors(List<Gene> ranked, Random random) {
            double most = ranked.get(0).fitness;
            double least = ranked.get(ranked.size() - 1).fitness;
            List<Gene> kept = new ArrayList<Gene>();
            for (Gene g : ranked) {
                // When all fitnesses are equal every circle is kept. Otherwise the least fit has p
                // 0 and is dropped.
                double p = (most > least) ? (g.fitness - least) / (most - least) : 1.0;
                // The fittest is always kept, so the result is never empty. ranked must not be
                // empty for get(0) above.
                if (random.nextDouble() < p || g == ranked.get(0)) {
                    kept.add(g);
                }
            }
            return kept;
        }
    }
}
