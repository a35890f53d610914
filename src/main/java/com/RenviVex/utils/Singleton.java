/*
 * Keeps one eagerly created instance, returned by getInstance, holding two public mutable lists of
 * selected subject names and ids.
 */
package com.RenviVex.utils;

import java.util.ArrayList;

public class Singleton {
    private static Singleton ourInstance = new Singleton();
    public ArrayList<String> selectedSubjectName = new ArrayList<String>();
    public ArrayList<String> selectedSubjectId = new ArrayList<String>();
    public static Singleton getInstance() {
        return ourInstance;
    }

    private Singleton() {
    }
}
