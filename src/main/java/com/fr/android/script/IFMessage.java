/*
 * Shows JavaScript-style toast, alert, prompt and confirm dialogs for scripts. Each dialog method
 * first passes the current activation call params into scope, then builds an AlertDialog. Its
 * buttons compile the callback text as a function in that scope and call it with the button's
 * result: nothing for alert, the typed text or nothing for prompt, true or false for confirm.
 * Callback errors are logged, and the dialog is dismissed either way. The methods return right
 * after show(), so a script continues before the user answers.
 */
package com.fr.android.script;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.fr.android.ifbase.IFMozillaJSUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.report.R;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class IFMessage {

    /**
     * Shows msg briefly; the call does not wait and returns nothing to the script.
     */
    public static void toast(final Context context, final org.mozilla.javascript.Context jsContext, final String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows title and message with a single confirm button and no cancel button.
     */
    public static void alert(final Context context, final org.mozilla.javascript.Context jsContext, final Scriptable scope, final String title, final String message, final String callback) {
        IFMozillaJSUtils.addCurrentActivationCallParams(jsContext, scope);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String confirm = IFResourceUtil.getStringById(R.string.fr_confirm_sure);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (IFStringUtils.isNotBlank(callback)) {
                    // The callback runs in the Rhino context bound to the thread handling the
                    // click, not in the jsContext argument.
                    org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.getCurrentContext();
                    try {
                        org.mozilla.javascript.Context.getCurrentContext();
                        Function fct = cx.compileFunction(scope, callback, "callback", 1, null);
                        // scope serves as both the lookup scope and this, and alert passes no
                        // arguments.
                        fct.call(cx, scope, scope, new Object[]{});
                    } catch (Exception e) {
                        IFLogger.error(e.getMessage());
                    }
                }
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Works like alert, with an EditText prefilled with value; OK passes the entered text and
     * Cancel calls the same callback with no argument.
     */
    public static void prompt(final Context context, final org.mozilla.javascript.Context jsContext, final Scriptable scope, final String title, final String message, final String value, final String callback) {
        IFMozillaJSUtils.addCurrentActivationCallParams(jsContext, scope);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        final EditText input = new EditText(context);
        builder.setView(input);
        input.setText(value);
        builder.setPositiveButton(IFResourceUtil.getStringById(R.string.fr_confirm_sure), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (IFStringUtils.isNotBlank(callback)) {
                            org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.getCurrentContext();
                            try {
                                org.mozilla.javascript.Context.getCurrentContext();
                                Function fct = cx.compileFunction(scope, callback, "callback", 1, null);
                                // input.getText() is an Editable, so the script receives that
                                // object rather than a plain string.
                                fct.call(cx, scope, scope, new Object[]{
                                        input.getText()
                                });
                            } catch (Exception e) {
                                IFLogger.error(e.getMessage());
                            }
                        }
                        dialog.dismiss();
                    }
                }
        );
        builder.setNegativeButton(IFResourceUtil.getStringById(R.string.fr_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (IFStringUtils.isNotBlank(callback)) {
                            org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.getCurrentContext();
                            try {
                                org.mozilla.javascript.Context.getCurrentContext();
                                Function fct = cx.compileFunction(scope, callback, "callback", 1, null);
                                // With no arguments, the callback's first parameter is undefined
                                // on Cancel.
                                fct.call(cx, scope, scope, new Object[]{});
                            } catch (Exception e) {
                                IFLogger.error(e.getMessage());
                            }
                        }
                        dialog.dismiss();
                    }
                }
        );
        builder.create().show();
    }

    /**
     * OK calls the callback with true and Cancel with false, mirroring the result of a browser
     * confirm().
     */
    public static void confirm(final Context context, final org.mozilla.javascript.Context jsContext, final Scriptable scope, final String title, final String message, final String callback) {
        IFMozillaJSUtils.addCurrentActivationCallParams(jsContext, scope);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(IFResourceUtil.getStringById(R.string.fr_confirm_sure), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (IFStringUtils.isNotBlank(callback)) {
                            org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.getCurrentContext();
                            try {
                                org.mozilla.javascript.Context.getCurrentContext();
                                Function fct = cx.compileFunction(scope, callback, "callback", 1, null);
                                fct.call(cx, scope, scope, new Object[]{
                                        Boolean.valueOf(true)
                                });
                            } catch (Exception e) {
                                IFLogger.error(e.getMessage());
                            }
                        }
                        dialog.dismiss();
                    }
                }
        );
        builder.setNegativeButton(IFResourceUtil.getStringById(R.string.fr_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (IFStringUtils.isNotBlank(callback)) {
                            org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.getCurrentContext();
                            try {
                                org.mozilla.javascript.Context.getCurrentContext();
                                Function fct = cx.compileFunction(scope, callback, "callback", 1, null);
                                fct.call(cx, scope, scope, new Object[]{
                                        Boolean.valueOf(false)
                                });
                            } catch (Exception e) {
                                IFLogger.error(e.getMessage());
                            }
                        }
                        // Dismissed only after the callback returns, so a slow callback keeps the
                        // dialog on screen until it finishes.
                        dialog.dismiss();
                    }
                }
        );
        builder.create().show();
    }
}
