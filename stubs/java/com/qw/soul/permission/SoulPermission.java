// Stand-in for com.qw.soul.permission.SoulPermission: checks the app's permissions; asks for the
// missing ones on the top Activity and answers the listener when that Activity comes back
// (resumed after a pause). It tracks the Activities of the current Application from its first
// use on; with no Activity known yet, missing permissions are answered denied at once.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SoulPermission {

    private static final int REQUEST_CODE = 0x5e;
    private static SoulPermission instance;

    private Application application;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    /** 已发出请求、等待用户回答的 */
    private final List<PendingRequest> pending = new ArrayList<>();

    private SoulPermission() {
    }

    public static synchronized SoulPermission getInstance() {
        if (instance == null) {
            instance = new SoulPermission();
        }
        return instance;
    }

    /** 跟踪 app 的 Activity；换了 Application (新进程状态) 时重新开始 */
    private synchronized void attach(Application app) {
        if (app == null || app == application) {
            return;
        }
        application = app;
        topActivity = new WeakReference<>(null);
        pending.clear();
        app.registerActivityLifecycleCallbacks(new Tracker());
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        // Activities are tracked only from this first call, unlike the library, which sets itself
        // up at app start and knows the top Activity from launch.
        attach(currentApplication());
        if (application == null) {
            throw new IllegalStateException("SoulPermission: no Application");
        }
        String[] names = permissions.getPermissionsString();
        List<Permission> refused = refused(names);
        if (refused.isEmpty()) {
            listener.onAllPermissionOk(all(names));
            return;
        }
        Activity activity = topActivity.get();
        if (activity == null || activity.isFinishing()) {
            listener.onPermissionDenied(refused.toArray(new Permission[0]));
            return;
        }
        String[] ask = new String[refused.size()];
        for (int i = 0; i < ask.length; i++) {
            ask[i] = refused.get(i).permissionName;
        }
        pending.add(new PendingRequest(activity, names, listener));
        ActivityCompat.requestPermissions(activity, ask, REQUEST_CODE);
    }

    /** 当前进程的 Application；取不到时 null */
    private static Application currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private List<Permission> refused(String[] names) {
        List<Permission> refused = new ArrayList<>();
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(application, name) != PackageManager.PERMISSION_GRANTED) {
                refused.add(new Permission(name, PackageManager.PERMISSION_DENIED));
            }
        }
        return refused;
    }

    private static Permission[] all(String[] names) {
        Permission[] all = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            all[i] = new Permission(names[i], PackageManager.PERMISSION_GRANTED);
        }
        return all;
    }

    private void answer(PendingRequest request) {
        List<Permission> refused = refused(request.names);
        if (refused.isEmpty()) {
            request.listener.onAllPermissionOk(all(request.names));
        } else {
            request.listener.onPermissionDenied(refused.toArray(new Permission[0]));
        }
    }

    private static class PendingRequest {
        final WeakReference<Activity> activity;
        final String[] names;
        final CheckRequestPermissionsListener listener;
        /** 请求后 Activity 被系统权限框盖住过 */
        boolean paused;

        PendingRequest(Activity activity, String[] names, CheckRequestPermissionsListener listener) {
            this.activity = new WeakReference<>(activity);
            this.names = names;
            this.listener = listener;
        }
    }

    private class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
            List<PendingRequest> ready = new ArrayList<>();
            for (Iterator<PendingRequest> it = pending.iterator(); it.hasNext(); ) {
                PendingRequest request = it.next();
                // This stub learns the user's answer by checking the permissions again when the
                // requesting Activity resumes after a pause. The library instead receives the
                // system's permission-result callback.
                if (request.activity.get() == activity && request.paused) {
                    it.remove();
                    ready.add(request);
                }
            }
            for (PendingRequest request : ready) {
                answer(request);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (PendingRequest request : pending) {
                if (request.activity.get() == activity) {
                    request.paused = true;
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Gone before the user answered: nobody to answer.
            for (Iterator<PendingRequest> it = pending.iterator(); it.hasNext(); ) {
                Activity a = it.next().activity.get();
                if (a == null || a == activity) {
                    it.remove();
                }
            }
            if (topActivity.get() == activity) {
                topActivity = new WeakReference<>(null);
            }
        }
    }
}
