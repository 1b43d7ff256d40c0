// Stand-in for the thor.kevin.lib utility library (not served by any registry): fills the
// @BindView fields of an object by reflection with findViewById on a root view or an activity.
package thor.kevin.lib.ui;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 注解工具: 为 @BindView 标注的字段查找并赋值控件
 */
public class AnnotateUtil {

    /**
     * 绑定 Activity 中标注的控件
     */
    public static void initBindView(Activity activity) {
        initBindView(activity, activity.getWindow().getDecorView());
    }

    /**
     * 绑定 View 自身 (自定义控件) 中标注的控件
     */
    public static void initBindView(View view) {
        initBindView(view, view);
    }

    /**
     * 在 root 中查找 target (及其父类, 到 android / java 的类为止) 标注的控件;
     * click 为 true 时 target 须实现 View.OnClickListener
     */
    public static void initBindView(Object target, View root) {
        for (Class<?> clazz = target.getClass(); clazz != null && !isFrameworkClass(clazz); clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                if (bindView == null) {
                    continue;
                }
                View view = root.findViewById(bindView.id());
                try {
                    field.setAccessible(true);
                    field.set(target, field.getType().cast(view));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                if (bindView.click() && view != null) {
                    view.setOnClickListener((View.OnClickListener) target);
                }
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> clazz) {
        String name = clazz.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }
}
