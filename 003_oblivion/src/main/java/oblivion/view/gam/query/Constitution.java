package oblivion.view.gam.query;

import oblivion.view.gam.query.GAM.Gene;
import oblivion.view.gam.query.GAM.Study;

/**
 * The fitness of a circle: a measure of how strongly its count of cases exceeds what its
 * population total leads one to expect. The density of a circle is its count per total.
 */
public abstract class Constitution extends GAMPart {

    Constitution(Object... params) {
        super(params);
    }

    abstract double fitness(Gene gene, Study study);

    static double density(Gene gene) {
        // A circle with a zero total gets density 0 instead of a division by zero.
        return (gene.total > 0.0) ? gene.count / gene.total : 0.0;
    }

    /** density of the circle over the density of all points **/
    static double relative(Gene gene, Study study) {
        // For example, 50 cases over 10000 overall is 0.005. A circle with 3 over 200 is 0.015,
        // which gives a relative density of 3.0.
        double all = (study.total > 0.0) ? study.count / study.total : 0.0;
        return (all > 0.0) ? density(gene) / all : 0.0;
    }

    /** 1 at the optimum, falling as the ratio of value to optimum moves from 1 **/
    static double closeness(double value, double optimum) {
        // Value 2 with optimum 4 gives 0.5, and value 8 also gives 0.5, so being over or under by
        // the same factor scores alike.
        return ((value <= 0.0) || (optimum <= 0.0)) ? 0.0 : Math.min(value / optimum, optimum / value);
    }

    /** relative density, the more so the nearer the sum of the points' distances from the centre is to optimalSum **/
    public static final class AddRadii extends Constitution {
        private final double optimalSum;

        public AddRadii(double optimalSum) {
            super(optimalSum);
            this.optimalSum = optimalSum;
        }

        double fitness(Gene gene, Study study) {
            return relative(gene, study) * closeness(gene.distances, optimalSum);
        }
    }

    /** count per total **/
    public static final class Density extends Constitution {
        double fitness(Gene gene, Study study) {
            return density(gene);
        }
    }

    /** relative density, at most maxFitness **/
    public static final class MaxAtN extends Constitution {
        private final double maxFitness;

        public MaxAtN(double maxFitness) {
            super(maxFitness);
            this.maxFitness = maxFitness;
        }

        double fitness(Gene gene, Study study) {
            // Relative densities above maxFitness all score maxFitness, so those circles tie.
            return Math.min(relative(gene, study), maxFitness);
        }
    }

    /** relative density, the more so the nearer the area is to optimalArea **/
    public static final class OptimalArea extends Constitution {
        private final double optimalArea;

        public OptimalArea(double optimalArea) {
            super(optimalArea);
            this.optimalArea = optimalArea;
        }

        double fitness(Gene gene, Study study) {
            // The area is pi r squared.
            return relative(gene, study) * closeness(Math.PI * gene.r * gene.r, optimalArea);
        }
    }

    /** relative density, the more so the nearer the radius is to optimalRadius **/
    public static final class OptimalRadius extends Constitution {
        private final double optimalRadius;

        public OptimalRadius(double optimalRadius) {
            super(optimalRadius);
            this.optimalRadius = optimalRadius;
        }

        double fitness(Gene gene, Study study) {
            return relative(gene, study) * closeness(gene.r, optimalRadius);
        }
    }

    /**
     * Significance of the count: the probability that a Poisson count of mean expectedDensity
     * times the total falls below it.
     */
    public static final class Poisson extends Constitution {
        private final double expectedDensity;

        public Poisson(double expectedDensity) {
            super(expectedDensity);
            this.expectedDensity = expectedDensity;
        }

        double fitness(Gene gene, Study study) {
            // The expected number of cases in the circle.
            double mean = expectedDensity * gene.total;
            // k is the largest integer below the count: a count of 3 gives 2, and 2.5 also gives
            // 2. The sum is therefore P(X < count).
            int k = (int) Math.ceil(gene.count) - 1;
            // No integer lies below a count of 1 or less.
            if (k < 0) {
                return 0.0;
            }
            // A zero mean puts all probability at 0, which lies below any count that reaches this
            // line.
            if (mean <= 0.0) {
                return 1.0;
            }
            double p = 0.0;
            // Each term is built in log space by adding log(mean / i), so mean^i and i! never
            // overflow. With mean 2 the terms are about 0.135, 0.271, 0.271.
            double log = -mean;
            for (int i = 0; i <= k; i++) {
                if (i > 0) {
                    log += Math.log(mean / i);
                }
                p += Math.exp(log);
            }
            // Rounding can push the sum slightly past 1.
            return Math.min(p, 1.0);
        }
    }

    /** density over the density of all points **/
    public static final class Relative extends Constitution {
        double fitness(Gene gene, Study study) {
            return relative(gene, study);
        }
    }

    /** percent by which the density exceeds that of all points **/
    public static final class RelativePercent extends Constitution {
        double fitness(Gene gene, Study study) {
            // A relative density of 1.5 gives 50. Lower densities give negative values, down to
            // -100.
            return 100.0 * (relative(gene, study) - 1.0);
        }
    }
}
