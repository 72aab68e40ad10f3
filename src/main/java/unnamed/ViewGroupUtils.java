/*
 * Chooses, per API level, how to create a group overlay and how to suppress layout in a ViewGroup.
 * From API 29 suppressLayout is called directly. On API 18 to 28 it is also called, but a
 * NoSuchMethodError disables it for the rest of the process. Below 18, suppression is emulated: a
 * shared LayoutTransition with all five animators cleared is installed, and the previous
 * transition is saved in a view tag and restored on unsuppress. The non-public mLayoutSuppressed
 * flag is read and reset by reflection. Each reflective lookup is cached in AppUtils after its
 * first attempt, even when it fails.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;

import com.zenlavex.xaxvideoplayer.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewGroupUtils {

    public static boolean suppressLayoutAvailable = true;

    public static Method suppressLayoutMethod;
    public static boolean suppressLayoutMethodLookedUp;

    public static GroupOverlay createGroupImpl(ViewGroup viewGroup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new GroupOverlayApi18(viewGroup);
        }
        // Below API 18, the object from GroupOverlayReflection is cast to GroupOverlayApi14.
        return (GroupOverlayApi14) GroupOverlayReflection.create(viewGroup);
    }

    public static void setLayoutSuppressed(ViewGroup viewGroup, boolean suppress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewGroup.suppressLayout(suppress);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (suppressLayoutAvailable) {
                try {
                    viewGroup.suppressLayout(suppress);
                } catch (NoSuchMethodError e) {
                    // The flag is static, so after one failure every later call on these versions
                    // does nothing.
                    suppressLayoutAvailable = false;
                }
            }
        } else {
            // Built once and shared by every ViewGroup this method suppresses; all five transition
            // types get null animators.
            if (AppUtils.transitionCopy == null) {
                AppUtils.transitionCopy = new LayoutTransitionCopy();
                AppUtils.transitionCopy.setAnimator(LayoutTransition.APPEARING, null);
                AppUtils.transitionCopy.setAnimator(LayoutTransition.CHANGE_APPEARING, null);
                AppUtils.transitionCopy.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null);
                AppUtils.transitionCopy.setAnimator(LayoutTransition.DISAPPEARING, null);
                AppUtils.transitionCopy.setAnimator(LayoutTransition.CHANGING, null);
            }
            boolean wasSuppressed = false;
            if (suppress) {
                LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
                if (layoutTransition != null) {
                    // A running transition is cancelled through its non-public cancel method
                    // before it is replaced.
                    if (layoutTransition.isRunning()) {
                        if (!AppUtils.cancelMethodLookedUp) {
                            try {
                                AppUtils.cancelMethod = LayoutTransition.class.getDeclaredMethod("cancel");
                                AppUtils.cancelMethod.setAccessible(true);
                            } catch (NoSuchMethodException e) {
                                Log.i("ViewGroupUtilsApi14", "Failed to access cancel method by reflection");
                            }
                            // Set even when the lookup failed, so the method is not searched for
                            // again and cancelMethod stays null.
                            AppUtils.cancelMethodLookedUp = true;
                        }
                        Method cancelMethod = AppUtils.cancelMethod;
                        if (cancelMethod != null) {
                            try {
                                cancelMethod.invoke(layoutTransition);
                            } catch (IllegalAccessException e) {
                                Log.i("ViewGroupUtilsApi14", "Failed to access cancel method by reflection");
                            } catch (InvocationTargetException e) {
                                Log.i("ViewGroupUtilsApi14", "Failed to invoke cancel method by reflection");
                            }
                        }
                    }
                    // Saving is skipped when the shared copy is already installed. For example,
                    // suppressing twice keeps the original transition in the tag rather than the
                    // copy.
                    if (layoutTransition != AppUtils.transitionCopy) {
                        viewGroup.setTag(R.id.transition_layout_save, layoutTransition);
                    }
                }
                viewGroup.setLayoutTransition(AppUtils.transitionCopy);
                return;
            }

            viewGroup.setLayoutTransition(null);
            if (!AppUtils.layoutSuppressedFieldLookedUp) {
                try {
                    AppUtils.layoutSuppressedField = ViewGroup.class.getDeclaredField("mLayoutSuppressed");
                    AppUtils.layoutSuppressedField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("ViewGroupUtilsApi14", "Failed to access mLayoutSuppressed field by reflection");
                }
                AppUtils.layoutSuppressedFieldLookedUp = true;
            }
            Field layoutSuppressedField = AppUtils.layoutSuppressedField;
            if (layoutSuppressedField != null) {
                try {
                    // If the view had layout suppressed, the flag is cleared and a layout is
                    // requested so the view is laid out again.
                    wasSuppressed = layoutSuppressedField.getBoolean(viewGroup);
                    if (wasSuppressed) {
                        AppUtils.layoutSuppressedField.setBoolean(viewGroup, false);
                    }
                } catch (IllegalAccessException e) {
                    Log.i("ViewGroupUtilsApi14", "Failed to get mLayoutSuppressed field by reflection");
                }
            }
            if (wasSuppressed) {
                viewGroup.requestLayout();
            }
            // Restores the transition saved at suppress time and clears the tag. A second
            // unsuppress therefore leaves the transition null.
            LayoutTransition savedTransition = (LayoutTransition) viewGroup.getTag(R.id.transition_layout_save);
            if (savedTransition != null) {
                viewGroup.setTag(R.id.transition_layout_save, null);
                viewGroup.setLayoutTransition(savedTransition);
            }
        }
    }
}
