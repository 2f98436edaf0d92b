/*
 * Replaces the standard fragment navigator so that navigating hides the current fragments and
 * shows the target instead of replacing them, which keeps fragment instances alive. The target is
 * looked up by a tag equal to its class name and is created only when absent. The parent class's
 * private mBackStack deque is read through reflection and updated to match the FragmentManager
 * back-stack entries, which are named "index-destId" by makeBackStackName. navigate returns the
 * destination only when a new entry was pushed. It returns null when state is saved, when
 * reflection fails or when a single-top replacement happens.
 */
package com.obvaro.imgcompress.tool;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import com.solraren.component.BayesLogger;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Map;

@Navigator.Name("fixFragment")
public class FixFragmentNavigator extends FragmentNavigator {

    public final Context context;
    public final FragmentManager fragmentManager;
    public final int containerId;

    public FixFragmentNavigator(@NonNull Context context, @NonNull FragmentManager fragmentManager, int containerId) {
        super(context, fragmentManager, containerId);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * For example, index 3 and destination id 42 give "3-42". The single-top path depends on this
     * format to pop the right entry.
     */
    public static String makeBackStackName(int backStackIndex, int destId) {
        return backStackIndex + "-" + destId;
    }

    @Override
    public final NavDestination navigate(Destination destination, Bundle args,
                                   NavOptions navOptions, Navigator.Extras navigatorExtras) {

        // 防止状态丢失后执行fragment事务
        if (fragmentManager.isStateSaved()) {
            BayesLogger.info(FixFragmentNavigator.class.getSimpleName(), "Ignoring navigate() call: " +
                    "FragmentManager has already saved its state");
            return null;
        }

        // A class name starting with '.' is relative to the app package and is made absolute here.
        String className = destination.getClassName();
        if (className.charAt(0) == '.') {
            className = context.getPackageName() + className;
        }
        // The tag is the class name, so at most one fragment per class is kept and reused across
        // navigations.
        Fragment frag = fragmentManager.findFragmentByTag(className);
        if (frag == null) {
            frag = instantiateFragment(context, fragmentManager, className, args);
        }

        frag.setArguments(args);
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // -1 means unset. When any of the four is set, the rest become 0 (no animation), because
        // setCustomAnimations takes all four.
        int enterAnim = navOptions != null ? navOptions.getEnterAnim() : -1;
        int exitAnim = navOptions != null ? navOptions.getExitAnim() : -1;
        int popEnterAnim = navOptions != null ? navOptions.getPopEnterAnim() : -1;
        int popExitAnim = navOptions != null ? navOptions.getPopExitAnim() : -1;
        if (enterAnim != -1 || exitAnim != -1 || popEnterAnim != -1 || popExitAnim != -1) {
            if (enterAnim == -1) {
                enterAnim = 0;
            }
            if (exitAnim == -1) {
                exitAnim = 0;
            }
            if (popEnterAnim == -1) {
                popEnterAnim = 0;
            }
            if (popExitAnim == -1) {
                popExitAnim = 0;
            }
            ft.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        }

        // Every existing fragment is hidden, and the show below re-shows the target in the same
        // transaction, even if it was already added.
        for (Fragment fragment : fragmentManager.getFragments()) {
            ft.hide(fragment);
        }

        if (!frag.isAdded()) {
            // 单一的fragment容器
            ft.add(containerId, frag, className);
        }
        ft.show(frag);

        ft.setPrimaryNavigationFragment(frag);

        final int destId = destination.getId();
        ArrayDeque<Integer> mBackStack;
        try {
            // the parent's back stack is private, read it through reflection
            Field mBackStackField = FragmentNavigator.class.getDeclaredField("mBackStack");
            mBackStackField.setAccessible(true);
            mBackStack = (ArrayDeque<Integer>) mBackStackField.get(this);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The first navigation is not added to the FragmentManager back stack, but it is still
        // recorded in mBackStack.
        boolean initialNavigation = mBackStack.isEmpty();
        boolean isSingleTopReplacement = navOptions != null && !initialNavigation
                && navOptions.shouldLaunchSingleTop()
                && mBackStack.peekLast() == destId;

        boolean isAdded;
        if (initialNavigation) {
            isAdded = true;
        } else if (isSingleTopReplacement) {
            // Single Top means we only want one instance on the back stack
            if (mBackStack.size() > 1) {
                // Remove the replaced entry from the FragmentManager's back stack
                // and put our replacement on the back stack in its place
                fragmentManager.popBackStack(
                        makeBackStackName(mBackStack.size(), mBackStack.peekLast()),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                ft.addToBackStack(makeBackStackName(mBackStack.size(), destId));
            }
            isAdded = false;
        } else {
            // A normal push names the entry by the new stack size: with 2 entries and destination
            // 7, the name is "3-7".
            ft.addToBackStack(makeBackStackName(mBackStack.size() + 1, destId));
            isAdded = true;
        }
        if (navigatorExtras instanceof FragmentNavigator.Extras) {
            FragmentNavigator.Extras extras = (FragmentNavigator.Extras) navigatorExtras;
            for (Map.Entry<View, String> sharedElement : extras.getSharedElements().entrySet()) {
                ft.addSharedElement(sharedElement.getKey(), sharedElement.getValue());
            }
        }
        // Reordering lets the FragmentManager optimise the hide, show and add operations within
        // the transaction.
        ft.setReorderingAllowed(true);
        ft.commit();
        // The commit succeeded, update our view of the world
        if (isAdded) {
            mBackStack.add(destId);
            return destination;
        } else {
            return null;
        }
    }
}
