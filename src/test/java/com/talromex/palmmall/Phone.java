package com.talromex.palmmall;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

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
     * Starts the stand-in mall server on a free loopback port, unless palmmall.server is set; a
     * server started before is put back to its seed data.
     */
    public static void startServer() throws Exception {
        if (server != null) {
            server.reset();
        } else if (System.getProperty("palmmall.server") == null) {
            server = new MallServer();
            System.setProperty("palmmall.server", "http://127.0.0.1:" + server.start(0));
        }
    }

    /** Launches the manifest's launcher activity, as a device does. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
        settle();
        return top();
    }

    /** From the login screen: chooses 商场登录 (mall) or 商户登录, logs in and waits for the main screen. */
    public void login(String user, String password, boolean mall) {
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
            Screen s = new Screen();
            s.caller = caller;
            s.requestCode = requestCode;
            Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (below != null) {
                below.controller.pause();
            }
            stack.add(s);
            s.controller = Robolectric.buildActivity(cls, intent);
            s.controller.setup();
            if (below != null && !below.controller.get().isFinishing()) {
                below.controller.stop();
            }
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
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
                if (next != null) {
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
            quiet = server == null || server.idle(150) ? quiet + 1 : 0;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
        settle();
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
                out.add(root);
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
        if (v.getId() == View.NO_ID || v.getId() <= 0) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** The visible view with this id name or text, looked for in the top-most window first. */
    public View find(String key) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = find(windows.get(i), key);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no visible view \"" + key + "\" on screen:\n" + show());
    }

    /** Visible and at least partly inside the window (not on a pager's other page or in a closed drawer). */
    private static boolean onScreen(View v) {
        return v.getVisibility() == View.VISIBLE && (v.getWidth() == 0 || v.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    private static View find(View v, String key) {
        if (!onScreen(v)) {
            return null;
        }
        if (key.equals(idName(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), key);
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
        ((EditText) v).setText(text);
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
