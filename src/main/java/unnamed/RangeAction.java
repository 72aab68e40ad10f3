/*
 * Holds a from and to pair; each subclass decides what apply does with a TransitionContext.
 */
package unnamed;

public abstract class RangeAction {
        public final int from;
        public final int to;

        public RangeAction(int from, int to) {
            this.from = from;
            this.to = to;
        }

        public abstract void apply(TransitionContext ctx);
    }
