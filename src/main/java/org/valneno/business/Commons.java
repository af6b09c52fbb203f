/*
 * Holds mutable static bounds for character font size: 23 max, 13 min.
 */
package org.valneno.business;

public class Commons {
    // 字符的最大字号
    public static float FONT_SIZE_MAX = 23f;
    // 字符的最小字号
    public static float FONT_SIZE_MIN = 13f;
}
