/*
 * Declares no members; all behavior comes from FragmentState.
 */
package unnamed;

public class ChatFragmentHelper extends FragmentState {
}
