package com.oblato.clearmyvoice;

import a.h.b.g;
import a.p.i;
import a.p.j;
import a.p.k;
import a.p.k$a;
import a.p.o;
import a.p.v.c_2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.di.InjectedActivity;
import app.email.EmailLauncher;
import app.email.EmailLauncherFactory;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Objects;

public class RecordingActivity extends InjectedActivity {

    public c_2 appBarConfiguration;
    public EmailLauncherFactory emailLauncherFactory;
    public EmailLauncher emailLauncher;

    public String[] requiredPermissions = {Manifest.permission.RECORD_AUDIO };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate and setContentView, so the views inflate with this theme.
        setTheme(R.style.Theme_ClearMyVoice);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recording);

        Toolbar toolbar = findViewById(R.id.toolbar);
        q().y(toolbar);

        // emailLauncherFactory must already be non-null here; nothing in this class assigns it.
        emailLauncher = emailLauncherFactory.createLauncher(this, getApplicationContext());

        NavController navController = ((NavHostFragment) g_2.a.e_2.G(R.id.nav_host_fragment)).w0();

        // The start destination of the graph is the only top-level destination.
        j startDestination = navController.e();
        HashSet topLevelDestinations = new HashSet<>();
        k graph;
        for (; startDestination instanceof k; startDestination = graph.i(graph.k)) {
            graph = (k) startDestination;
        }
        topLevelDestinations.add(startDestination.d);
        // Nested graphs are descended to their innermost start destination, so only that leaf
        // counts as top level.
        c_2 configuration = appBarConfiguration = new c_2(topLevelDestinations, null, null, null);

        // Keep the action bar in step with the current destination.
        a.p.v.a_2 listener = new a.p.v.b_2(this, configuration);
        if (!navController.h.isEmpty()) {
            a.p.e entry = navController.h.peekLast();
            listener.a(navController, entry.b, entry.c);
        }
        navController.l.add(listener);

        String[] permissions = requiredPermissions;
        int compatState = a.h.b.b_2.b;
        // Both branches use request code 200, the only code onRequestPermissionsResult accepts as
        // granted.
        if (Build.VERSION.SDK_INT >= 23) {
            p(200);
            requestPermissions(permissions, 200);
        } else {
            new Handler(Looper.getMainLooper()).post(new a.h.b.a_2(permissions, this, 200));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {        // Inflate the menu; this adds items to the action bar if it is present.
        // emailLauncher is set in onCreate, which runs before the options menu is created.
        emailLauncher.activity.getMenuInflater().inflate(R.menu.overflow_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        EmailLauncher emailLauncher = this.emailLauncher;
        int itemId = item.getItemId();
        boolean result = false;
        switch (itemId) {
            case android.R.id.home:
                {
                    emailLauncher.activity.v();
                    break;
                }
            case R.id.aboutFragment:
            case R.id.whatsNewFragment:
                {
                    NavController navController = g.r(emailLauncher.activity, R.id.nav_host_fragment);
                    int enterAnim;
                    int exitAnim;
                    int popEnterAnim;
                    int popExitAnim;
                    // view animations or animators, depending on the destination type
                    if (navController.c().c.i(item.getItemId()) instanceof a.p.a_2.a_3) {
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
                    // Only when these order bits are clear does navigation pop to the innermost
                    // start destination; otherwise popUpTo is -1.
                    if ((item.getOrder() & 0x30000) == 0) {
                        j destination;
                        k graph;
                        for (destination = navController.e(); destination instanceof k; destination = graph.i(graph.k)) {
                            graph = (k) destination;
                        }
                        popUpTo = destination.d;
                    } else {
                        popUpTo = -1;
                    }
                    // navigated stays 0 when navigate throws IllegalArgumentException; the parent
                    // activity then gets the item.
                    int navigated = 0;
                    o navOptions = new o(true, popUpTo, false, enterAnim, exitAnim, popEnterAnim, popExitAnim);
                    try {
                        navController.f(item.getItemId(), null, navOptions);
                        navigated = 1;
                    } catch (IllegalArgumentException ignored) {}
                    // False is returned only when navigation failed and the parent activity also
                    // declines the item.
                    if (navigated == 0 && !emailLauncher.activity.getParent().onOptionsItemSelected(item)) {
                        return result;
                    }
                    break;
                }
            case R.id.contactUs:
                {
                    // The mail intent is built from the launcher's stored context, not from this
                    // activity.
                    Intent intent = emailLauncher.emailIntents.createEmailIntent(emailLauncher.context);
                    emailLauncher.activity.startActivity(intent);
                    break;
                }
            default:
                // Unhandled items return false so the framework carries on with its own handling.
                return result;
        }
        return true;
    }

    /**
     * Up navigation: with exactly one back stack entry it rebuilds a task to the parent
     * destination, otherwise h() decides.
     */
    @Override
    public boolean v() {
        NavController navController = g.r(this, R.id.nav_host_fragment);
        // appBarConfiguration must be set, which onCreate does before any up request.
        Objects.requireNonNull (this.appBarConfiguration);
        navController.c();
        int backStackCount = navController.d();
        int n = 0;
        if (backStackCount == 1) {
            // Find the nearest parent that does not start with the current destination.
            j destination = navController.c();
            int destinationId;
            k parent;
            do {
                destinationId = destination.d;
                parent = destination.c;
                destination = parent;
                if (destination == null) {
                    // With no suitable parent, returns false because n is still 0.
                    return n != 0;
                }
            } while (parent.k == destinationId);
            Bundle bundle = new Bundle();
            Activity activity = navController.b;
            // The launching intent is forwarded only when it carries data; arguments of a matching
            // deep link join the bundle.
            if (activity != null && activity.getIntent() != null && navController.b.getIntent().getData() != null) {
                bundle.putParcelable("android-support-nav:controller:deepLinkIntent", navController.b.getIntent());
                j.a_2 match = navController.d_3.e(new i(navController.b.getIntent()));
                if (match != null) {
                    bundle.putAll(match.b.a(match.c));
                }
            }
            Context context = navController.a_4;
            Intent intent;
            // An Activity context relaunches its own class; otherwise the package launch intent,
            // or an empty intent if none exists.
            if (context instanceof Activity) {
                intent = new Intent(context, context.getClass());
            } else {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (intent == null) {
                    intent = new Intent();
                }
            }
            intent.addFlags(268468224);
            k graph = navController.e();
            int parentId = destination.d;
            if (graph != null) {
                // breadth-first search of the graph for the parent
                ArrayDeque deque = new ArrayDeque<>();
                deque.add(graph);
                j target = null;
                while (!deque.isEmpty() && target == null) {
                    j node = (j) deque.poll();
                    if (node.d == parentId) {
                        target = node;
                        continue;
                    }
                    if (node instanceof k) {
                        k nested = (k) node;
                        k$a children = new k$a(nested);
                        while (children.hasNext()) {
                            deque.add((j) children.next());
                        }
                    }
                }
                // The parent must exist somewhere in the graph, else IllegalArgumentException.
                if (target == null) {
                    String displayName = j.d(context, parentId);
                    throw new IllegalArgumentException("Navigation destination " + displayName
                            + " cannot be found in the navigation graph " + graph);
                }
                intent.putExtra("android-support-nav:controller:deepLinkIds", target.b());
            }
            intent.putExtra("android-support-nav:controller:deepLinkExtras", bundle);
            // Without destination IDs no deep link can be built; a missing graph and a missing
            // destination get separate messages.
            if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                if (graph == null) {
                    throw new IllegalStateException("You must call setGraph() before constructing the deep link");
                }
                throw new IllegalStateException("You must call setDestination() before constructing the deep link");
            }
            a.h.b.i taskStack = new a.h.b.i(context);
            taskStack.a(new Intent(intent));
            // Every stacked intent carries the built intent as an extra; n ends at the stack size.
            for (; n < taskStack.b.size(); n++) {
                taskStack.b.get(n).putExtra("android-support-nav:controller:deepLinkIntent", intent);
            }
            taskStack.c();
            Activity current = navController.b;
            // This activity is finished only after the task stack has been started.
            if (current != null) {
                current.finish();
            }
            return true;
        }
        // Reached with zero or several back stack entries; the result of h() is returned.
        n = navController.h() ? 1 : 0;
        return n != 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // close the activity unless the audio permission was granted
        if (!(requestCode == 200 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            finish();
        }
    }

}
