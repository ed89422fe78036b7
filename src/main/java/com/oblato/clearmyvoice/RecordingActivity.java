/*
 * Hosts the recording screen's navigation. onCreate sets the theme and toolbar, wires the action
 * bar to the NavController with the graph's innermost start destination as the only top-level
 * destination, and requests the record-audio permission; onRequestPermissionsResult finishes the
 * activity if that permission is refused. The options menu is inflated through emailLauncher's
 * activity. Its items navigate to the about and what's-new destinations or start an email intent.
 * Up either pops the back stack or, with a single entry, restarts the task at the parent
 * destination through a deep-link intent. emailLauncherFactory must be non-null once
 * super.onCreate returns, because onCreate builds emailLauncher from it.
 */
package com.oblato.clearmyvoice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.di.InjectedActivity;
import app.email.EmailLauncher;
import app.email.EmailLauncherFactory;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public class RecordingActivity extends InjectedActivity {

    /**
     * Built in onCreate with the start destination as its only top-level destination;
     * onSupportNavigateUp only checks that it is non-null.
     */
    public AppBarConfiguration appBarConfiguration;
    /**
     * Must be set before onCreate builds emailLauncher from it; nothing in this class assigns it.
     */
    public EmailLauncherFactory emailLauncherFactory;
    /**
     * Created in onCreate. The menu handlers reach the activity, the context and the email intents
     * through it.
     */
    public EmailLauncher emailLauncher;

    /**
     * Only one permission is requested, so onRequestPermissionsResult checks grantResults[0]
     * alone.
     */
    public String[] requiredPermissions = {Manifest.permission.RECORD_AUDIO };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate and setContentView, so views are inflated with
        // it.
        setTheme(R.style.Theme_ClearMyVoice);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recording);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Makes the toolbar the support action bar that setupActionBarWithNavController later
        // updates.
        setSupportActionBar(toolbar);

        emailLauncher = emailLauncherFactory.createLauncher(this, getApplicationContext());

        // The nav_host_fragment in activity_recording must be a NavHostFragment; any other
        // fragment there throws ClassCastException.
        NavController navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();

        // The start destination of the graph is the only top-level destination.
        NavDestination startDestination = navController.getGraph();
        HashSet<Integer> topLevelDestinations = new HashSet<>();
        NavGraph graph;
        // Descends through nested graphs, stepping to each graph's start destination until a
        // non-graph node is reached. For example, root graph, then nested graph, then fragment
        // stops at the fragment.
        for (; startDestination instanceof NavGraph; startDestination = graph.findNode(graph.getStartDestination())) {
            graph = (NavGraph) startDestination;
        }
        // Only this one ID is top-level, so every other destination shows an Up arrow.
        topLevelDestinations.add(startDestination.getId());
        appBarConfiguration = new AppBarConfiguration.Builder(topLevelDestinations).build();

        // Keep the action bar in step with the current destination.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);

        // API 23 and up call the framework's requestPermissions directly; older versions go
        // through ActivityCompat.
        if (Build.VERSION.SDK_INT >= 23) {
            validateRequestPermissionsRequestCode(200);
            // 200 is the request code that onRequestPermissionsResult checks for.
            requestPermissions(requiredPermissions, 200);
        } else {
            ActivityCompat.requestPermissions(this, requiredPermissions, 200);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {        // Inflate the menu; this adds items to the action bar if it is present.
        // Returning true makes the inflated menu visible.
        emailLauncher.activity.getMenuInflater().inflate(R.menu.overflow_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Any item not handled below returns false, so default handling can run.
        switch (itemId) {
            case android.R.id.home:
                {
                    // The result of onSupportNavigateUp is ignored; the item still counts as
                    // handled.
                    emailLauncher.activity.onSupportNavigateUp();
                    break;
                }
            // Both items share one path because each item ID is also used as the ID of the
            // destination to navigate to.
            case R.id.aboutFragment:
            case R.id.whatsNewFragment:
                {
                    NavController navController = Navigation.findNavController(emailLauncher.activity, R.id.nav_host_fragment);
                    int enterAnim;
                    int exitAnim;
                    int popEnterAnim;
                    int popExitAnim;
                    // view animations or animators, depending on the destination type
                    if (navController.getCurrentDestination().getParent().findNode(item.getItemId()) instanceof ActivityNavigator.Destination) {
                        enterAnim = R.anim.nav_default_enter_anim;
                        exitAnim = R.anim.nav_default_exit_anim;
                        popEnterAnim = R.anim.nav_default_pop_enter_anim;
                        popExitAnim = R.anim.nav_default_pop_exit_anim;
                    } else {
                        enterAnim = R.animator.nav_default_enter_anim;
                        exitAnim = R.animator.nav_default_exit_anim;
                        popEnterAnim = R.animator.nav_default_pop_enter_anim;
                        popExitAnim = R.animator.nav_default_pop_exit_anim;
                    }
                    int popUpTo;
                    // Items outside the secondary category pop back to the innermost start
                    // destination, found by the same descent as in onCreate. Secondary items use
                    // -1, which names no destination.
                    if ((item.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
                        NavDestination destination;
                        NavGraph graph;
                        for (destination = navController.getGraph(); destination instanceof NavGraph; destination = graph.findNode(graph.getStartDestination())) {
                            graph = (NavGraph) destination;
                        }
                        popUpTo = destination.getId();
                    } else {
                        popUpTo = -1;
                    }
                    // navigated stays false when navigate throws IllegalArgumentException; the
                    // parent activity then gets the item.
                    boolean navigated = false;
                    // launchSingleTop avoids a second copy when the destination is already on top.
                    // popUpTo is not inclusive, so the start destination itself stays.
                    NavOptions navOptions = new NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(popUpTo, false)
                            .setEnterAnim(enterAnim).setExitAnim(exitAnim).setPopEnterAnim(popEnterAnim).setPopExitAnim(popExitAnim).build();
                    try {
                        navController.navigate(item.getItemId(), null, navOptions);
                        navigated = true;
                    } catch (IllegalArgumentException ignored) {}
                    // The item is reported unhandled only when navigation failed and the parent
                    // activity also declines it.
                    if (!navigated && !emailLauncher.activity.getParent().onOptionsItemSelected(item)) {
                        return false;
                    }
                    break;
                }
            case R.id.contactUs:
                {
                    // The email intent is built from emailLauncher's context and started from its
                    // activity.
                    Intent intent = emailLauncher.emailIntents.createEmailIntent(emailLauncher.context);
                    emailLauncher.activity.startActivity(intent);
                    break;
                }
            default:
                return false;
        }
        return true;
    }

    /**
     * Up navigation: with exactly one back stack entry it rebuilds a task to the parent
     * destination, otherwise popBackStack() decides.
     */
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // This fails fast when onCreate has not run; the configuration's top-level set is not
        // consulted below.
        Objects.requireNonNull (this.appBarConfiguration);
        int backStackCount = 0;
        // Counts entries that are not graphs. For example, a stack of root graph and fragment A
        // counts 1.
        for (NavBackStackEntry entry : navController.getBackStack()) {
            if (!(entry.getDestination() instanceof NavGraph)) backStackCount++;
        }
        if (backStackCount == 1) {
            // Find the nearest parent that does not start with the current destination.
            NavDestination destination = navController.getCurrentDestination();
            int destinationId;
            NavGraph parent;
            do {
                // The loop climbs while the parent starts with the current node. For example, if A
                // starts nested graph N and N is not the root's start, it ends with destination
                // set to the root.
                destinationId = destination.getId();
                parent = destination.getParent();
                destination = parent;
                if (destination == null) {
                    // With no suitable parent, returns false.
                    return false;
                }
            } while (parent.getStartDestination() == destinationId);
            Bundle bundle = new Bundle();
            // The launching intent is forwarded only when it carries data.
            if (getIntent() != null && getIntent().getData() != null) {
                // The launching intent is stored in the bundle that becomes the deep-link extras
                // below.
                bundle.putParcelable("android-support-nav:controller:deepLinkIntent", getIntent());
            }
            Context context = this;
            Intent intent;
            // For an Activity, the intent relaunches its own class; otherwise the package's launch
            // intent is used, or an empty intent if there is none.
            if (context instanceof Activity) {
                intent = new Intent(context, context.getClass());
            } else {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (intent == null) {
                    intent = new Intent();
                }
            }
            // NEW_TASK together with CLEAR_TASK replaces the current task instead of stacking on
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            NavGraph graph = navController.getGraph();
            int parentId = destination.getId();
            // The search runs only when a graph is set; with no graph, the check on the deep-link
            // IDs below throws.
            if (graph != null) {
                // breadth-first search of the graph for the parent
                ArrayDeque<NavDestination> deque = new ArrayDeque<>();
                deque.add(graph);
                NavDestination target = null;
                while (!deque.isEmpty() && target == null) {
                    NavDestination node = deque.poll();
                    // A match sets target, which ends the loop at its next condition check.
                    if (node.getId() == parentId) {
                        target = node;
                        continue;
                    }
                    if (node instanceof NavGraph) {
                        NavGraph nested = (NavGraph) node;
                        Iterator<NavDestination> children = nested.iterator();
                        while (children.hasNext()) {
                            deque.add(children.next());
                        }
                    }
                }
                if (target == null) {
                    // getResourceName turns the ID into a readable name for the message.
                    String displayName = context.getResources().getResourceName(parentId);
                    throw new IllegalArgumentException("Navigation destination " + displayName
                            + " cannot be found in the navigation graph " + graph);
                }
                // The library builds the ids from the graph down to the parent only inside its deep link builder.
                intent.putExtra("android-support-nav:controller:deepLinkIds", new NavDeepLinkBuilder(context).setGraph(graph)
                        .setDestination(parentId).createTaskStackBuilder().editIntentAt(0).getIntArrayExtra("android-support-nav:controller:deepLinkIds"));
            }
            // The extras hold the launching intent when it carried data; otherwise the bundle is
            // empty.
            intent.putExtra("android-support-nav:controller:deepLinkExtras", bundle);
            // The IDs are missing when the graph was null or the deep link builder produced none.
            if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                if (graph == null) {
                    throw new IllegalStateException("You must call setGraph() before constructing the deep link");
                }
                throw new IllegalStateException("You must call setDestination() before constructing the deep link");
            }
            TaskStackBuilder taskStack = TaskStackBuilder.create(context);
            // addNextIntentWithParentStack puts the parent activities declared for this activity
            // before it. A copy is stacked, so putting intent into each stacked intent never makes
            // intent contain itself.
            taskStack.addNextIntentWithParentStack(new Intent(intent));
            // Every stacked intent carries the built intent as an extra.
            for (int i = 0; i < taskStack.getIntentCount(); i++) {
                taskStack.editIntentAt(i).putExtra("android-support-nav:controller:deepLinkIntent", intent);
            }
            // Starts the rebuilt stack, then finish() removes this instance; returning true
            // reports Up as handled.
            taskStack.startActivities();
            finish();
            return true;
        }
        // Reached with zero or several back stack entries; the result of popBackStack() is returned.
        return navController.popBackStack();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // close the activity unless the audio permission was granted
        if (!(requestCode == 200 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            // Finishes on any other request code, on an empty result such as an interrupted
            // request, or on a denial.
            finish();
        }
    }

}
