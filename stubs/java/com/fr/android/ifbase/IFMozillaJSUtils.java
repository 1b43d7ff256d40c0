package com.fr.android.ifbase;

import com.fr.android.stable.IFLogger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeCall;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.json.JsonParser;

import java.lang.reflect.Field;

/**
 * 报表 SDK 缺失部分的替代: Rhino 与 Java/JSON 之间的转换, 执行控件事件脚本.
 */
public class IFMozillaJSUtils {

    /**
     * 把当前正在执行的 JS 函数的参数和局部变量放进 scope, 供之后的回调使用.
     */
    public static void addCurrentActivationCallParams(Context cx, Scriptable scope) {
        addCurrentActivationCallParams(getCurrentActivationCall(cx), scope);
    }

    /**
     * 正在执行的 JS 函数调用 (没有时为 null). Rhino 1.7.14 只在包内字段 currentActivationCall 里保存它,
     * 没有公开的读取方法.
     */
    public static NativeCall getCurrentActivationCall(Context cx) {
        if (cx == null) {
            return null;
        }
        try {
            Field field = Context.class.getDeclaredField("currentActivationCall");
            field.setAccessible(true);
            return (NativeCall) field.get(cx);
        } catch (Exception e) {
            IFLogger.error("error in reading activation call: " + e.getMessage());
            return null;
        }
    }

    public static void addCurrentActivationCallParams(NativeCall call, Scriptable scope) {
        if (call == null || scope == null) {
            return;
        }
        for (Object id : call.getIds()) {
            String name = id.toString();
            ScriptableObject.putProperty(scope, name, call.get(name, call));
        }
    }

    public static NativeObject createJSNativeObject(Scriptable scope) {
        NativeObject object = new NativeObject();
        if (scope != null) {
            object.setParentScope(scope);
            object.setPrototype(ScriptableObject.getObjectPrototype(scope));
        }
        return object;
    }

    /**
     * 在控件的 scope 里执行事件脚本, 脚本出错只记日志.
     */
    public static void fireEvent(Context cx, Scriptable scope, String jsCode) {
        if (scope == null || jsCode == null) {
            return;
        }
        boolean entered = cx == null;
        Context context = entered ? enter() : cx;
        try {
            context.evaluateString(scope, jsCode, "event", 1, null);
        } catch (Exception e) {
            IFLogger.error("error in event: " + e.getMessage());
        } finally {
            if (entered) {
                Context.exit();
            }
        }
    }

    /**
     * JS 对象的属性逐个写入 json, 嵌套对象和数组一并转换.
     */
    public static void initNativeObject2JSON(Object nativeObject, JSONObject json) {
        if (!(nativeObject instanceof NativeObject) || json == null) {
            return;
        }
        NativeObject object = (NativeObject) nativeObject;
        for (Object id : object.getIds()) {
            try {
                json.put(id.toString(), toJSONValue(object.get(id.toString(), object)));
            } catch (Exception e) {
                IFLogger.error("error in converting " + id);
            }
        }
    }

    /**
     * JSON 文字转成 JS 对象或数组; 其它值原样交给 JS.
     */
    public static Object string2JSObject(Object value, Context cx, Scriptable scope) {
        if (value instanceof String && scope != null) {
            String s = ((String) value).trim();
            if (s.startsWith("{") || s.startsWith("[")) {
                Object parsed = parseJSON(s, cx, scope);
                if (parsed != null) {
                    return parsed;
                }
            }
        }
        return value;
    }

    public static Object string2NativeObject(String data, Scriptable scope) {
        Object parsed = data == null ? null : parseJSON(data.trim(), null, scope);
        return parsed == null ? data : parsed;
    }

    private static Object parseJSON(String text, Context cx, Scriptable scope) {
        boolean entered = cx == null && Context.getCurrentContext() == null;
        Context context = cx != null ? cx : entered ? enter() : Context.getCurrentContext();
        try {
            return new JsonParser(context, scope).parseValue(text);
        } catch (Exception e) {
            return null;
        } finally {
            if (entered) {
                Context.exit();
            }
        }
    }

    private static Context enter() {
        Context context = Context.enter();
        context.setOptimizationLevel(-1);
        return context;
    }

    private static Object toJSONValue(Object value) throws Exception {
        if (value instanceof NativeArray) {
            NativeArray array = (NativeArray) value;
            JSONArray result = new JSONArray();
            for (int i = 0; i < array.getLength(); i++) {
                result.put(toJSONValue(array.get(i, array)));
            }
            return result;
        }
        if (value instanceof NativeObject) {
            JSONObject result = new JSONObject();
            initNativeObject2JSON(value, result);
            return result;
        }
        if (value == null || value instanceof Undefined) {
            return JSONObject.NULL;
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return ((Double) value).longValue();
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        return value;
    }
}
