/*
 * Runs JavaScript setTimeout and setInterval for script sessions using Android CountDownTimer
 * objects. Every timer is kept in a static map, keyed first by session ID and then by the numeric
 * timer ID returned to the script. setTimeout and setInterval build a SetTimeOutTask, start it,
 * and register it through addTimersToMap. When a task finishes, doFinish wraps the script text in
 * a function expression and evaluates it in the saved scope. clearInterval stops one timer by ID,
 * while releaseSessionTimers and releaseAllTimers cancel and drop whole sessions; both entry
 * points and each onFinish first check IFAppManager.hasRelease.
 */
package com.fr.android.script;

import android.content.Context;
import android.os.CountDownTimer;

import com.fr.android.ifbase.IFMozillaJSUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.platform.utils.IFAppManager;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.mozilla.javascript.NativeCall;
import org.mozilla.javascript.Scriptable;

/**
 * 单个手机应用 模拟 JS setTimeOut
 */
public class IFJSTimer {
    /**
     * Returned instead of a timer ID when the session is already released; real IDs are never
     * below FIRST_START, so scripts can tell the two apart.
     */
    private static final int NO_START = -1;
    /**
     * Offset added to the global timer count, so the smallest ID ever handed out is 4.
     */
    private static final int FIRST_START = 4;

    /*
     * <sessionID, <ID,Timer>>
     */
    private static HashMap<String, HashMap<Integer, SetTimeOutTask>> intervalManagers = new HashMap<String, HashMap<Integer, SetTimeOutTask>>();

    /**
     * Schedules one run of function after time milliseconds and returns its ID, or NO_START if the
     * session is released.
     */
    public static int setTimeout(Context context, final org.mozilla.javascript.Context jsContext, final Scriptable scope, final String function, int time, final String sessionID) {
        if (IFAppManager.hasRelease(sessionID)) {
            return NO_START;
        }
        IFMozillaJSUtils.addCurrentActivationCallParams(jsContext, scope);
        // Both lengths equal time, so the countdown fires onFinish once and onTick has nothing to
        // do; a time of 0 or less finishes inside start(), before the task is registered.
        SetTimeOutTask timeoutTask = new SetTimeOutTask(time, time, IFMozillaJSUtils.getCurrentActivationCall(jsContext), scope) {
            @Override
            public void onFinish() {
                // The session can be released while the countdown runs, so the check is repeated
                // before the script is evaluated.
                if (!IFAppManager.hasRelease(sessionID)) {
                    doFinish(scope, function);
                }
            }
        };
        timeoutTask.start();
        // The ID is assigned only after start(), and a finished task stays in the map afterwards.
        return addTimersToMap(sessionID, timeoutTask);
    }

    /**
     * Registers timer under a fresh ID in the session's map. It is synchronized on the class like
     * the other mutating methods, so two timers cannot receive the same ID.
     */
    private static synchronized int addTimersToMap(String sessionID, SetTimeOutTask timer) {
        int id = NO_START;
        HashMap<Integer, SetTimeOutTask> timerMap = getSessionMap(sessionID);
        if (timerMap != null) {
            // The id is the number of timers in all sessions plus 4. With 2 timers in one session
            // and 3 in another, the next id is 9. Cleared timers stay in their maps and still
            // count. A released session lowers the count, so ids this session still holds are
            // skipped.
            id = getIntervalCount() + FIRST_START;
            while (timerMap.containsKey(id)) {
                id++;
            }
            timerMap.put(id, timer);
        }
        return id;
    }

    /**
     * Sums the sizes of all session maps; it takes no lock itself and relies on its caller
     * addTimersToMap holding the class lock.
     */
    private static int getIntervalCount() {
        int count = 0;
        Iterator ite = intervalManagers.keySet().iterator();
        while (ite.hasNext()) {
            String key = ite.next().toString();
            HashMap<Integer, SetTimeOutTask> timerMap = intervalManagers.get(key);
            count += timerMap.size();
        }
        return count;
    }

    /**
     * Returns the session's map, inserting a new empty one when the key is absent or maps to null,
     * so the result is never null; a clearInterval call for an unknown session therefore leaves an
     * empty entry behind.
     */
    private static synchronized HashMap<Integer, SetTimeOutTask> getSessionMap(String sessionID) {
        HashMap<Integer, SetTimeOutTask> timerMap;
        if (intervalManagers.containsKey(sessionID)) {
            timerMap = intervalManagers.get(sessionID);
            if (timerMap == null) {
                timerMap = new HashMap<Integer, SetTimeOutTask>();
                intervalManagers.put(sessionID, timerMap);
            }
        } else {
            timerMap = new HashMap<Integer, SetTimeOutTask>();
            intervalManagers.put(sessionID, timerMap);
        }
        return timerMap;
    }

    /**
     * Evaluates the stored script text as an immediately called function; empty text or a null
     * scope does nothing.
     */
    private static void doFinish(final Scriptable scope, String function) {
        if (!IFStringUtils.isEmpty(function)) {
            String nf = function;
            // Text "function(){a()}" becomes "(function(){a()})()", and a bare statement "a()" is
            // wrapped to the same result, so either form runs once in its own function scope.
            if (nf.trim().startsWith("function")) {
                nf = "(" + function + ")" + "()";
            } else {
                nf = "(function(){" + function + "})()";
            }
            if (scope != null) {
                try {
                    IFContextManager.getJsCx().evaluateString(scope, nf, "new", 0, null);
                } catch (Exception ex) {
                    IFLogger.error("error in setTimeout : " + ex.getMessage());
                }
            }
        }
    }

    /**
     * Repeats fn every time milliseconds until cleared or the session is released, returning its
     * ID or NO_START; when isReloadParam is true the activation call params are never added to
     * scope, neither here nor when the timer fires.
     */
    public static int setInterval(Context context, org.mozilla.javascript.Context jsContext, final Scriptable scope, final String fn, int time, final String sessionID, final boolean isReloadParam) {
        if (IFAppManager.hasRelease(sessionID)) {
            return NO_START;
        }
        NativeCall nativeCall = IFMozillaJSUtils.getCurrentActivationCall(jsContext);
        if (!isReloadParam) {
            IFMozillaJSUtils.addCurrentActivationCallParams(nativeCall, scope);
        }
        SetTimeOutTask timer = doTimer(scope, nativeCall, fn, time, sessionID, isReloadParam);
        return addTimersToMap(sessionID, timer);
    }

    private static SetTimeOutTask doTimer(final Scriptable scope, final NativeCall nativeCall, final String fn, int time, final String sessionID, final boolean isReloadParam) {
        // A countdown of 0 ms finishes inside start(), and onFinish starts it again, so the
        // interval is at least 1 ms.
        SetTimeOutTask timer = new SetTimeOutTask(Math.max(time, 1), Math.max(time, 1), nativeCall, scope) {
            // Per-timer flag so the params are added again only on the first run, not on every
            // repeat.
            private boolean isActivationCallParamInit = false;

            @Override
            public void onFinish() {
                // Without the isStop check, a stopped interval would call start() again and keep
                // running.
                if (!IFAppManager.hasRelease(sessionID) && !isStop()) {
                    if (!isActivationCallParamInit && !isReloadParam) {
                        IFMozillaJSUtils.addCurrentActivationCallParams(nativeCall, scope);
                        isActivationCallParamInit = true;
                    }
                    doFinish(scope, fn);
                    // Restarting after the script has run gives a fixed delay between the end of
                    // one run and the start of the next, not a fixed rate.
                    start();
                }
            }
        };
        timer.start();
        return timer;
    }

    /**
     * Stops the timer whose ID is given as text; unknown IDs do nothing, and stopped tasks stay in
     * the session map, still counting toward new IDs.
     */
    public static synchronized void clearInterval(String clearId, String sessionID) {
        HashMap<Integer, SetTimeOutTask> timerMap = getSessionMap(sessionID);
        try {
            int timerId = Integer.parseInt(clearId);
            if (timerMap != null && timerMap.containsKey(timerId)) {
                SetTimeOutTask task = timerMap.get(timerId);
                if (task != null) {
                    task.stop();
                }
            }
        } catch (Exception ex) {
            if (timerMap != null && timerMap.containsKey(clearId)) {
                SetTimeOutTask task = timerMap.get(clearId);
                if (task != null) {
                    task.stop();
                }
            }
        }
    }

    /**
     * Cancels the timers of every session, then empties the map.
     */
    public static synchronized void releaseAllTimers() {
        if (!intervalManagers.isEmpty()) {
            // releaseSessionTimers removes entries, so iterate over a snapshot of the keys
            Iterator<String> it = new ArrayList<String>(intervalManagers.keySet()).iterator();
            while (it.hasNext()) {
                String key = it.next();
                if (intervalManagers.containsKey(key)) {
                    releaseSessionTimers(key);
                }
            }
            // Removes any entries left after the loop.
            intervalManagers.clear();
        }
    }

    /**
     * Cancels every timer of one session and removes the session from the map, so its IDs no
     * longer count toward new ones.
     */
    public static synchronized void releaseSessionTimers(String sessionID) {
        HashMap<Integer, SetTimeOutTask> timerMap = getSessionMap(sessionID);
        if (timerMap != null) {
            try {
                Iterator timerIdIterator = timerMap.keySet().iterator();
                while (timerIdIterator.hasNext()) {
                    String key = timerIdIterator.next().toString();
                    try {
                        int timerId = Integer.parseInt(key);
                        if (timerMap.containsKey(timerId)) {
                            SetTimeOutTask task = timerMap.get(timerId);
                            if (task != null) {
                                // Cancels the countdown without setting isStop.
                                task.cancel();
                            }
                        }
                    } catch (Exception ignore) {
                    }
                }
            } catch (Exception ignore) {
            }
            timerMap.clear();
            intervalManagers.remove(sessionID);
        }
    }

    /**
     * CountDownTimer used as a one-shot delay: onTick is empty and all work happens in the
     * onFinish each subclass supplies.
     */
    private abstract static class SetTimeOutTask extends CountDownTimer {
        private boolean isStop = false;
        private NativeCall nativeCall;
        private Scriptable scope;

        //原生的intervel是先加一个时间间隔  后执行runnable
        public SetTimeOutTask(long millisInFuture, long countDownInterval, NativeCall nativeCall, Scriptable scope) {
            super(millisInFuture, countDownInterval);
            this.nativeCall = nativeCall;
            this.scope = scope;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        public boolean isStop() {
            return isStop;
        }

        /**
         * Sets the flag before cancelling, so an interval that checks isStop in onFinish will not
         * schedule itself again.
         */
        public void stop() {
            isStop = true;
            this.cancel();
        }
    }
}
