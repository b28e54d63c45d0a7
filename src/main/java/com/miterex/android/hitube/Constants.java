/*
 * Declares API_KEY, a single public string constant for shared app configuration.
 */
package com.miterex.android.hitube;

public class Constants {

    public static final String API_KEY = "YOUR_API_KEY";
}
