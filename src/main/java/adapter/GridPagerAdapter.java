package adapter;

/**
 * Declared by HomeFragment and never used.
 */
public class GridPagerAdapter {
}
