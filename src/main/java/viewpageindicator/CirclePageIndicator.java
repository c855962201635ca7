package viewpageindicator;

/**
 * Declared by HomeFragment and never used.
 */
public class CirclePageIndicator {
}
