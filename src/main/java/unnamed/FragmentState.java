package unnamed;

/**
 * Base type of ChatFragmentHelper; it holds nothing of its own.
 */
public class FragmentState {
}
