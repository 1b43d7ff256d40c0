package com.talromex.palmmall;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import mallserver.MallServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device under Robolectric: starts the activities the app starts, finishes and resumes
 * them as a phone does, delivers activity results, and lets a user (Start) or a test look at the
 * screen, type, click, go back and wait for the server's answers.
 */
public class Phone {

    private static class Screen {
        ActivityController<? extends Activity> controller;
        Activity caller;
        int requestCode;
    }

    public static MallServer server;
    private final List<Screen> stack = new ArrayList<Screen>();

    /**
     * Starts the stand-in mall server, which also serves the report server's requests, on a free
     * loopback port, unless palmmall.server is set; a
     * server started before is put back to its seed data.
     */
    public static void startServer() throws Exception {
        if (server != null) {
            server.reset();
        } else if (System.getProperty("palmmall.server") == null) {
            server = new MallServer();
            int port = server.start(0);
            System.setProperty("palmmall.server", "http://127.0.0.1:" + port);
            if (System.getProperty("palmmall.report") == null) {
                System.setProperty("palmmall.report", "127.0.0.1:" + port);
            }
        }
    }

    /** The phone of the test that ran last: its screens are closed when another one launches. */
    private static Phone last;

    /** Launches the manifest's launcher activity, as a device does. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // screens an earlier test left open are closed first, so their bus subscriptions end;
        // answers still on their way reach them before they close
        if (last != null && last != this) {
            try {
                last.await();
            } catch (RuntimeException e) {
                // a screen that fails on its answer is closed all the same
            }
            for (int i = last.stack.size() - 1; i >= 0; i--) {
                Activity a = last.stack.get(i).controller.get();
                if (!a.isDestroyed()) {
                    try {
                        last.stack.get(i).controller.pause().stop().destroy();
                    } catch (RuntimeException e) {
                        // a screen that cannot close cleanly any more is dropped all the same
                    }
                }
            }
            last.stack.clear();
        }
        last = this;
        // the phone's media player plays any file or address it is given (Robolectric's player
        // needs to be told what each source holds): a clip of one second
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
        settle();
        return top();
    }

    /** From the login screen: chooses 商场登录 (mall) or 商户登录, logs in and waits for the main screen. */
    public void login(String user, String password, boolean mall) {
        await(); // the login screen's version check answers first (it fills in the saved user name)
        click(mall ? "商场登录" : "商户登录");
        type("login_username_edittext", user);
        type("login_password_edittext", password);
        click("btn_login");
        await();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Activity caller, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && clearTop(cls, intent)) {
                return;
            }
            Screen s = new Screen();
            s.caller = caller;
            s.requestCode = requestCode;
            Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (below != null) {
                below.controller.pause();
            }
            stack.add(s);
            s.controller = Robolectric.buildActivity(cls, delivered(intent));
            s.controller.setup();
            if (below != null && !below.controller.get().isFinishing()) {
                below.controller.stop();
            }
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP: finishes the screens above the newest one of this class; with
     * FLAG_ACTIVITY_SINGLE_TOP that one stays and gets the intent (true), else it is finished too.
     */
    private boolean clearTop(Class<?> cls, Intent intent) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).controller.get().getClass() == cls) {
                for (int j = stack.size() - 1; j > i; j--) {
                    stack.get(j).controller.get().finish();
                }
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    stack.get(i).controller.newIntent(intent);
                    return true;
                }
                stack.get(i).controller.get().finish();
                return false;
            }
        }
        return false;
    }

    /** The intent as the started screen gets it on a device: unparcelled, so its extras are copies, not the caller's objects. */
    private static Intent delivered(Intent intent) {
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    /** Runs the main looper and follows the app's activity starts and finishes until nothing changes. */
    public void settle() {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Activity top = top();
            if (top != null) {
                ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
                if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                    allow(top, next);
                    changed = true;
                } else if (next != null && next.intent.getComponent() == null) {
                    outside = next;
                    outsideCaller = top;
                } else if (next != null) {
                    open(next.intent, top, next.requestCode);
                    changed = true;
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen s = stack.get(i);
                Activity a = s.controller.get();
                if (a.isFinishing() || a.isDestroyed()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    if (!a.isDestroyed()) {
                        s.controller.pause().stop().destroy();
                    }
                    if (s.caller != null && s.requestCode >= 0 && !s.caller.isFinishing()) {
                        deliverResult(s.caller, s.requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    }
                    if (wasTop && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).controller.restart().resume();
                    }
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** The system's permission dialog, where the user allows what the app asks for. */
    private static void allow(Activity activity, ShadowActivity.IntentForResult request) {
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length]; // each PackageManager.PERMISSION_GRANTED (0)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        activity.onRequestPermissionsResult(request.requestCode, names, results);
    }

    /** The app's last request to another app (no component: the system's image picker, camera...). */
    private ShadowActivity.IntentForResult outside;
    private Activity outsideCaller;

    /** Answers the app's last request to another app with that app's result, as it returns. */
    public void answer(int resultCode, Intent data) {
        deliverResult(outsideCaller, outside.requestCode, resultCode, data);
        outside = null;
        settle();
    }

    /**
     * Answers the app's last request to another app with this picture, as the system's image
     * picker does (its address) or the camera (written where the app asked for it).
     */
    public void pick(File picture) throws java.io.IOException {
        if (outside == null) {
            throw new IllegalStateException("the app has asked no other app for a picture");
        }
        Uri output = outside.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            java.nio.file.Files.copy(picture.toPath(), new File(output.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * A moment after a tap or a wait: the phone's clock moves on, so animations run to their
     * end; those that a phone steps while drawing (a drawer sliding open) take their step here.
     */
    private void passTime() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        for (View w : windows()) {
            computeScroll(w);
        }
    }

    private static void computeScroll(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                computeScroll(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void deliverResult(Activity caller, int requestCode, int resultCode, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(caller, requestCode, resultCode, data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits until the app's requests to the stand-in server have been answered and handled. */
    public void await() {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 5) {
            settle();
            quiet = (server == null || server.idle(150)) && !backgroundWork() && !volleyBusy() ? quiet + 1 : 0;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
        passTime();
        settle();
    }

    /** True while an AsyncTask of the app (a download, an upload) is still running or waiting. */
    private static boolean backgroundWork() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    /**
     * True while one of Volley's dispatcher threads works on a request (one not yet sent to the
     * server counts too), rather than waiting for the next.
     */
    private static boolean volleyBusy() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            boolean dispatcher = false;
            boolean waiting = false;
            for (StackTraceElement frame : stack) {
                dispatcher |= frame.getClassName().matches("com\\.android\\.volley\\.(Cache|Network)Dispatcher");
                waiting |= frame.getMethodName().equals("take") && frame.getClassName().endsWith("BlockingQueue");
            }
            if (dispatcher && !waiting) {
                return true;
            }
        }
        return false;
    }

    /** The windows on screen, bottom first: the top activity's window, then its dialogs and popups. */
    public List<View> windows() {
        List<View> out = new ArrayList<View>();
        Activity top = top();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (root == null || !root.isShown()) {
                continue;
            }
            boolean otherActivity = false;
            for (Screen s : stack) {
                Activity a = s.controller.get();
                if (a != top && a.getWindow() != null && a.getWindow().peekDecorView() == root) {
                    otherActivity = true;
                }
            }
            if (!otherActivity) {
                // the top activity's own window lies under the dialogs it shows
                out.add(top != null && top.getWindow() != null && top.getWindow().peekDecorView() == root ? 0 : out.size(), root);
            }
        }
        return out;
    }

    /** The screen as text: the top activity, each visible view with an id or a text, and the last toast. */
    public String show() {
        StringBuilder sb = new StringBuilder();
        sb.append("activity: ").append(top() == null ? "-" : top().getClass().getName()).append('\n');
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            sb.append(i == 0 ? "window:\n" : "dialog/popup:\n");
            describe(windows.get(i), sb, "  ");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            sb.append("toast: ").append(toast).append('\n');
        }
        return sb.toString();
    }

    private void describe(View v, StringBuilder sb, String indent) {
        if (!onScreen(v)) {
            return;
        }
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
            sb.append(indent).append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
            if (text != null && text.length() > 0) {
                sb.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            }
            if (v instanceof Checkable) {
                sb.append(((Checkable) v).isChecked() ? " [checked]" : " [unchecked]");
            }
            if (!v.isEnabled()) {
                sb.append(" [disabled]");
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), sb, indent);
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) == 0) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The visible view with this id name or text, looked for in the top-most window first; if it
     * is not on screen, that window's list or scroll view is scrolled down (then up) to bring it
     * in, as a user scrolls to it.
     */
    public View find(String key) {
        // KEY#N: the n-th view on screen with that id name or text
        int nth = 1;
        if (key.matches(".+#\\d+")) {
            nth = Integer.parseInt(key.substring(key.lastIndexOf('#') + 1));
            key = key.substring(0, key.lastIndexOf('#'));
        }
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = find(windows.get(i), key, new int[]{nth});
            for (int direction = 1, n = 0; v == null && direction >= -1 && n < 100; n++) {
                if (scroll(windows.get(i), direction)) {
                    settle();
                    v = find(windows.get(i), key, new int[]{nth});
                } else {
                    direction -= 2;
                }
            }
            if (v != null) {
                return v;
            }
        }
        // not there yet: a moment passes (a row or a drawer that is opening finishes moving); else,
        // kept to the side of a list row (a swipe-to-delete button), the user swipes the row open
        passTime();
        windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = find(windows.get(i), key, new int[]{nth});
            if (v != null) {
                return v;
            }
        }
        for (int i = windows.size() - 1; i >= 0; i--) {
            View hidden = findHidden(windows.get(i), key);
            if (hidden != null && swipeOpen(hidden) && onScreen(hidden)) {
                return hidden;
            }
        }
        throw new AssertionError("no visible view \"" + key + "\" on screen:\n" + show());
    }

    private static View findHidden(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (key.equals(idName(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findHidden(((ViewGroup) v).getChildAt(i), key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Swipes the list row on screen that holds v from right to left. */
    private boolean swipeOpen(View v) {
        View row = v;
        while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        if (!(row.getParent() instanceof android.widget.AbsListView) || !onScreen(row)) {
            return false;
        }
        View list = (View) row.getParent();
        float x = row.getLeft() + row.getWidth() * 0.9f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        float[] at = {x, x - row.getWidth() * 0.2f, x - row.getWidth() * 0.5f, x - row.getWidth() * 0.8f, x - row.getWidth() * 0.8f};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < at.length; i++) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 20, actions[i], at[i], y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        passTime();
        settle();
        return true;
    }

    /** Scrolls the outermost visible list or scroll view that can still move by half its height. */
    private static boolean scroll(View v, int direction) {
        if (!onScreen(v)) {
            return false;
        }
        if (v.canScrollVertically(direction) && v.getHeight() > 0) {
            if (v instanceof android.widget.AbsListView) {
                ((android.widget.AbsListView) v).scrollListBy(direction * v.getHeight() / 2);
            } else {
                v.scrollBy(0, direction * v.getHeight() / 2);
            }
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (scroll(g.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Visible and at least partly inside the window (not on a pager's other page or in a closed drawer). */
    private static boolean onScreen(View v) {
        return v.getVisibility() == View.VISIBLE && (v.getWidth() == 0 || v.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** The left[0]-th view under v with this id name or text; left counts down the ones passed. */
    private static View find(View v, String key, int[] left) {
        if (!onScreen(v)) {
            return null;
        }
        if ((key.equals(idName(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))) && --left[0] == 0) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), key, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void type(String id, String text) {
        View v = find(id);
        if (!(v instanceof EditText)) {
            throw new AssertionError(id + " is no text field");
        }
        if (v.getParent() instanceof android.widget.NumberPicker) {
            // the field of a picker's wheel: the user turns the wheel to this value
            ((android.widget.NumberPicker) v.getParent()).setValue(Integer.parseInt(text));
            settle();
            return;
        }
        ((EditText) v).setText(text);
        if ((((EditText) v).getImeOptions() & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_SEARCH) {
            // a search field: the user then presses the keyboard's search key
            ((EditText) v).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        settle();
    }

    /** Clicks a view by id name or text: the view itself, its clickable ancestor, or the list row holding it. */
    public void click(String key) {
        View v = find(key);
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            ViewParent parent = c.getParent();
            if (c.isClickable() || c.hasOnClickListeners()) {
                c.performClick();
                break;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                break;
            }
        }
        passTime();
        settle();
    }

    public void back() {
        List<View> windows = windows();
        View root = windows.isEmpty() ? top().getWindow().getDecorView() : windows.get(windows.size() - 1);
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Draws the windows on screen into a PNG file. */
    public void shot(String file) throws Exception {
        List<View> windows = windows();
        if (stack.size() > 1 && top().getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false)) {
            // a translucent (dialog) activity: the screen under it shows through
            windows.add(0, stack.get(stack.size() - 2).controller.get().getWindow().getDecorView());
        }
        View base = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View w : windows) {
            int[] at = new int[2];
            w.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            w.draw(canvas);
            canvas.restore();
        }
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
