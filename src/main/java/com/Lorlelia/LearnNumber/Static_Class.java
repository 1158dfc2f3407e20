/*
 * Holds two public, mutable static ad unit ID strings for this package.
 */
package com.Lorlelia.LearnNumber;

class Static_Class {
    public static String banner="ca-app-pub-0000000000000000/1111111111";
    public static String insterrel="ca-app-pub-0000000000000000/2222222222";
}
