// Stand-in for the thor.kevin.lib utility library (not served by any registry): marks a view field
// that AnnotateUtil.initBindView fills by id.
package thor.kevin.lib.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件绑定注解: id 为控件 id, click 为 true 时以所在对象作为点击监听
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {

    int id();

    boolean click() default false;
}
