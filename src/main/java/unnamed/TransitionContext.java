package unnamed;

/**
 * What a RangeAction is applied to; it holds nothing of its own.
 */
public class TransitionContext {
}
