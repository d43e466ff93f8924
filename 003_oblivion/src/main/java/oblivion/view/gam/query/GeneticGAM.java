package oblivion.view.gam.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A GAM that evolves a population of size circles. Each generation, the selection picks the
 * survivors, randomGeneCount fresh random circles join them, and the rest is filled with
 * children: two parents chosen by the propagation are crossed by the permutation, mutated with
 * probability mutability, and relocated. The termination ends the search.
 * <ul>
 * <li>enforceProximity: the second parent is sought (a few tries) among circles that overlap the
 * first;</li>
 * <li>anticonvergence: a child that repeats the centre and radius of a circle already in the next
 * generation (within half the minimum radius) is replaced by a random circle;</li>
 * <li>usePool: from generation firstAdd on, the countNum fittest accepted circles of each
 * generation are pooled, and the pool is the result; else the accepted circles of the last
 * generation;</li>
 * <li>returnAll: the result is every such circle; else only those whose centres lie outside any
 * fitter circle of the result.</li>
 * </ul>
 */
public final class GeneticGAM extends GAM {

    private static final int TRIES = 8;

    private final Mutation mutation;
    private final Permutation permutation;
    private final Propagation propagation;
    private final Relocation relocation;
    private final Selection selection;
    private final Termination termination;
    private final int size;
    private final int randomGeneCount;
    private final double mutability;
    private final boolean enforceProximity;
    private final boolean usePool;
    private final boolean returnAll;
    private final int countNum;
    private final int firstAdd;
    private final boolean anticonvergence;

    public GeneticGAM(int minCount, double minFitness, double minRadius, double maxRadius,
                      Mutation mutation, Permutation permutation, Propagation propagation,
                      Relocation relocation, Selection selection, Termination termination,
                      int size, int randomGeneCount, double mutability, boolean enforceProximity,
                      boolean usePool, boolean returnAll, int countNum, int firstAdd,
                      boolean anticonvergence) {
        super(minCount, minFitness, minRadius, maxRadius, mutation, permutation, propagation,
              relocation, selection, termination, size, randomGeneCount, mutability,
              enforceProximity, usePool, returnAll, countNum, firstAdd, anticonvergence);
        this.mutation = mutation;
        this.permutation = permutation;
        this.propagation = propagation;
        this.relocation = relocation;
        this.selection = selection;
        this.termination = termination;
        this.size = size;
        this.randomGeneCount = randomGeneCount;
        this.mutability = mutability;
        this.enforceProximity = enforceProximity;
        this.usePool = usePool;
        this.returnAll = returnAll;
        this.countNum = countNum;
        this.firstAdd = firstAdd;
        this.anticonvergence = anticonvergence;
    }

    /**
     * Runs until the termination says done. When size is zero or less the first population is
     * empty, so no generation runs and the result is empty.
     */
    List<Gene> search(Study study, Random random) {
        List<Gene> population = new ArrayList<Gene>();
        List<Gene> pool = new ArrayList<Gene>();
        List<Double> best = new ArrayList<Double>();
        List<Double> median = new ArrayList<Double>();
        for (int i = 0; i < size; i++) {
            population.add(randomGene(study, random));
        }
        // The empty check guards population.get(0) below. With size above zero every later
        // generation is refilled to size, so only the termination ends the loop.
        for (int generation = 0; !population.isEmpty(); generation++) {
            // Fittest first. Propagation and Selection read index 0 as best and lower indexes as
            // fitter.
            population.sort((a, b) -> Double.compare(b.fitness, a.fitness));
            best.add(population.get(0).fitness);
            // Index size/2 of the descending list: of 5 circles the third, and of 4 circles also
            // the third.
            median.add(population.get(population.size() / 2).fitness);
            if (usePool && (generation >= firstAdd)) {
                // At most countNum accepted circles per generation, taken fittest first. A
                // survivor carried over by selection is the same object, so it can enter the pool
                // in several generations.
                int added = 0;
                for (Gene g : population) {
                    if ((added < countNum) && accepts(g)) {
                        pool.add(g);
                        added++;
                    }
                }
            }
            // Checked after pooling, so the last generation still adds to the pool.
            if (termination.done(best, median)) {
                break;
            }
            List<Gene> next = selection.survivors(population, random);
            // Random circles only fill room left by the survivors. None are added when the
            // survivors already reach size.
            for (int i = 0; i < randomGeneCount && next.size() < size; i++) {
                next.add(randomGene(study, random));
            }
            while (next.size() < size) {
                // Parents come from the ranked old population. next is passed only for the
                // anticonvergence check.
                next.add(child(population, next, generation, study, random));
            }
            population = next;
        }
        List<Gene> found = new ArrayList<Gene>();
        for (Gene g : (usePool ? pool : population)) {
            if (accepts(g)) {
                found.add(g);
            }
        }
        return returnAll ? found : distinct(found);
    }

    private Gene child(List<Gene> ranked, List<Gene> next, int generation, Study study, Random random) {
        Gene a = propagation.parent(ranked, random);
        Gene b = propagation.parent(ranked, random);
        // Circles are disjoint when their centres lie farther apart than the sum of the radii,
        // e.g. radii 2 and 3 with centres 6 apart. After TRIES redraws the last b is used even if
        // it is still disjoint.
        for (int i = 0; enforceProximity && (i < TRIES) && (Math.hypot(a.x - b.x, a.y - b.y) > a.r + b.r); i++) {
            b = propagation.parent(ranked, random);
        }
        double[] genome = permutation.cross(a.genome(), b.genome(), random);
        // One draw decides for the whole genome: all three parts mutate or none.
        if (random.nextDouble() < mutability) {
            mutation.mutate(genome, generation, study, minRadius, maxRadius, random);
        }
        Gene child = relocation.relocate(study.test(genome), study);
        if (anticonvergence) {
            for (Gene g : next) {
                // Both the centre distance and the radius difference must be under half minRadius.
                // With minRadius 10 that means a centre within 5 and a radius within 5. The random
                // replacement is not checked again.
                if ((Math.hypot(g.x - child.x, g.y - child.y) < minRadius / 2.0) && (Math.abs(g.r - child.r) < minRadius / 2.0)) {
                    return randomGene(study, random);
                }
            }
        }
        return child;
    }
}
