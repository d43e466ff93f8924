package oblivion.view.gam.query;

import java.util.List;

/**
 * Ends the genetic search, given the best and the median fitness of each generation so far.
 */
public abstract class Termination extends GAMPart {

    Termination(Object... params) {
        super(params);
    }

    abstract boolean done(List<Double> best, List<Double> median);

    /** whether the last value is no greater than the one window generations before **/
    static boolean plateau(List<Double> values, int window) {
        int n = values.size();
        // Needs more than window values and counts an equal value as not risen. Window 3 over 1,
        // 2, 2, 2 compares 2 with 1 and goes on; over 2, 2, 2, 2 it stops. A window of 0 or less
        // never stops.
        return (window > 0) && (n > window) && (values.get(n - 1) <= values.get(n - 1 - window));
    }

    /** after limit generations **/
    public static final class Generations extends Termination {
        private final int limit;

        public Generations(int limit) {
            super(limit);
            this.limit = limit;
        }

        boolean done(List<Double> best, List<Double> median) {
            // There is one entry per generation evaluated. Limit 1 therefore stops after the first
            // population is ranked and pooled, before any children.
            return best.size() >= limit;
        }
    }

    /** after limit generations, or once the best fitness has not risen for window generations **/
    public static final class BestPlateau extends Termination {
        private final int limit, window;

        public BestPlateau(int limit, int window) {
            super(limit, window);
            this.limit = limit;
            this.window = window;
        }

        boolean done(List<Double> best, List<Double> median) {
            return (best.size() >= limit) || plateau(best, window);
        }
    }

    /** after limit generations, or once the median fitness has not risen for window generations **/
    public static final class MedianPlateau extends Termination {
        private final int limit, window;

        public MedianPlateau(int limit, int window) {
            super(limit, window);
            this.limit = limit;
            this.window = window;
        }

        boolean done(List<Double> best, List<Double> median) {
            // median grows in step with best, so limit counts generations here too.
            return (median.size() >= limit) || plateau(median, window);
        }
    }
}
