package com.raltalia.common.utils;

/**
 * 图片工具类
 */
public class ImageUtil {
}
