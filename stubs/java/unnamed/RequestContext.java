// Stand-in for the push service SDK's request context (not served by any registry): it carries nothing.
package unnamed;

/**
 * Empty marker class.
 */
public class RequestContext {
}
