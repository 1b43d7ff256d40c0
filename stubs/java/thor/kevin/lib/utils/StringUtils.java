// Stand-in for the thor.kevin.lib utility library (not served by any registry): string helpers.
package thor.kevin.lib.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或空串
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
