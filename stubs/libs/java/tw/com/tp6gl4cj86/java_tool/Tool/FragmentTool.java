// Stand-in for tw.com.tp6gl4cj86's java_tool (no registry serves it): FragmentTool on androidx fragments.
package tw.com.tp6gl4cj86.java_tool.Tool;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.UUID;

public final class FragmentTool {
    public enum Method { ADD, REPLACE }

    private FragmentTool() {
    }

    public static void addFragmentAddToBackStack(Method method, FragmentManager manager, int containerId, Fragment fragment) {
        addFragmentAddToBackStack(method, manager, containerId, fragment, 0, 0, 0, 0);
    }

    /**
     * Adds or replaces into the container and pushes a back-stack entry whose name is also the
     * fragment's tag (class name plus a random suffix); committed allowing state loss.
     */
    public static void addFragmentAddToBackStack(Method method, FragmentManager manager, int containerId, Fragment fragment,
                                                 int enter, int exit, int popEnter, int popExit) {
        String name = fragment.getClass().getName() + "#" + UUID.randomUUID();
        FragmentTransaction transaction = manager.beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit);
        if (method == Method.ADD) {
            transaction.add(containerId, fragment, name);
        } else {
            transaction.replace(containerId, fragment, name);
        }
        transaction.addToBackStack(name).commitAllowingStateLoss();
    }

    /** The fragment of the top back-stack entry, or null. */
    public static Fragment getLastFragmentFromBackEntry(FragmentManager manager) {
        int count = manager.getBackStackEntryCount();
        if (count == 0) {
            return null;
        }
        String name = manager.getBackStackEntryAt(count - 1).getName();
        return name == null ? null : manager.findFragmentByTag(name);
    }
}
