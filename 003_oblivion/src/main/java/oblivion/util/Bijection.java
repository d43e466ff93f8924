package oblivion.util;

/**
 * A one-to-one mapping between keys and values (see TreeBijection).
 */
public interface Bijection {
}
