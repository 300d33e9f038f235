/*
 * Stand-in for the native corner detection library, which can't be had here. TODO(issue 5).
 */
package com.appxy.tools;

public class LibImgFun {
    public static int[] ImgFunInt(String path) {
        return new int[8];
    }
}
