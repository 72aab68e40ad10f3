package unnamed;

/**
 * The overlay of a view group, as ViewGroupUtils.createGroupImpl hands it out.
 */
public interface GroupOverlay {
}
