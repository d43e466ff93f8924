/*
 * Tests testCount circles, each drawn by randomGene from the study and the given Random, and
 * returns those that accepts passes, in the order they were drawn.
 */
package oblivion.view.gam.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A GAM that tests testCount circles of random centre and radius.
 */
public final class RandomGAM extends GAM {

    private final int testCount;

    public RandomGAM(int minCount, double minFitness, double minRadius, double maxRadius, int testCount) {
        super(minCount, minFitness, minRadius, maxRadius, testCount);
        this.testCount = testCount;
    }

    List<Gene> search(Study study, Random random) {
        List<Gene> found = new ArrayList<Gene>();
        // A testCount of zero or less skips the loop and returns an empty list; accepted circles
        // are not filtered for overlap or duplicates.
        for (int i = 0; i < testCount; i++) {
            Gene g = randomGene(study, random);
            if (accepts(g)) {
                found.add(g);
            }
        }
        return found;
    }
}
